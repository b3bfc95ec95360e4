/*
 * Stand-in for the account SDK's shared preferences (a sign-in service, not rebuilt): no account
 * SDK is on the device, so there are no preferences to read.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsProvider {

    public static SharedPreferences getPreferences(Context context) {
        return null;
    }
}
