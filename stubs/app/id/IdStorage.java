/*
 * Stand-in for the device-id SDK's storage (outside code, not served by a registry). Ids are kept
 * for two hours, in memory and in the app's preferences. The package trust check refuses every
 * package, and decode hands its input back undecoded, so no id service is ever trusted here.
 */
package app.id;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class IdStorage {
    private static final String PREFS = "device_ids";

    public static long validityMillis(String key) {
        return 2 * 60 * 60 * 1000L;
    }

    public static long getValidityDuration(String key) {
        return validityMillis(key);
    }

    /** The cached id, read from the preferences when not in memory; "" when absent or expired. */
    public static String readCached(Context context, String key, HashMap<String, IdRecord> cache) {
        IdRecord record = cache.get(key);
        if (record == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String value = prefs.getString(key, null);
            if (value == null) {
                return "";
            }
            record = new IdRecord(value, prefs.getLong(key + ".expiresAt", 0L));
            cache.put(key, record);
        }
        return record.expiresAt > System.currentTimeMillis() ? record.value : "";
    }

    public static void save(Context context, IdRecord record, String key) {
        if (record != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(key, record.value).putLong(key + ".expiresAt", record.expiresAt).apply();
        }
    }

    public static boolean isTrustedPackage(Context context, String packageName) {
        return false;
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
