package app.core;

import android.provider.Settings;

/**
 * The only effect is the settings lookup, run once when the class loads.
 */
public final class FamilyModeUris {

    public static final FamilyModeUris INSTANCE = null;

    static {
        // the looked-up URI is not kept
        Settings.Global.getUriFor("family_device_pair_type");
    }
}
