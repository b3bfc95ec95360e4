/*
 * Base for stores that hand out preference delegates, all tied to one SharedPreferences file that
 * is named by name and opened in private mode. getPreferences opens the file on its first call and
 * caches it in prefs. booleanPreference and both $default helpers create a new delegate on every
 * call, and each of them gets that shared instance.
 */
package app.pref;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

public abstract class PreferenceStore {

    public final Context context;

    public final String name;

    /**
     * Null until getPreferences first runs; it is assigned only inside the class-level lock and
     * then reused.
     */
    public SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    // Bit 2 of the mask means the default value was omitted by the caller.
    public static ReadWriteProperty booleanPreference$default(PreferenceStore store, String name, boolean defaultValue, int mask, Object unused) {
        if ((mask & 2) != 0) {
            defaultValue = false;
        }
        return store.booleanPreference(name, defaultValue);
    }

    public static ReadWriteProperty longPreference$default(PreferenceStore store, String name, long defaultValue, int mask, Object unused) {
        // When mask bit 2 is set, the passed default is ignored and the delegate starts from 0.
        if ((mask & 2) != 0) {
            defaultValue = 0L;
        }
        return new LongPreference(store.getPreferences(), name, defaultValue);
    }

    public final ReadWriteProperty<Object, Boolean> booleanPreference(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return new BooleanPreference(getPreferences(), key, defaultValue);
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            // Double-checked locking: the second read inside the lock keeps two threads from both
            // opening the file. The lock is the class object, so every store instance contends for
            // the same monitor.
            synchronized (PreferenceStore.class) {
                sharedPreferences = prefs;
                if (sharedPreferences == null) {
                    Context context = this.context;
                    String str = this.name;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(str, "name");
                    // Mode 0 is Context.MODE_PRIVATE, as the checked message on the next line
                    // states.
                    SharedPreferences sp = context.getSharedPreferences(str, 0);
                    Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPreferences(name, Context.MODE_PRIVATE)");
                    prefs = sp;
                    sharedPreferences = sp;
                }
            }
        }
        return sharedPreferences;
    }
}
