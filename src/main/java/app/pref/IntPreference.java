/*
 * Int version of the Boolean preference delegate: the first get loads the entry or defaultValue
 * and caches it, and each set overwrites the cache and queues a write through apply().
 */
package app.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class IntPreference implements ReadWriteProperty {

    public final SharedPreferences prefs;

    public final String key;

    public final int defaultValue;

    public boolean loaded;

    public int value;

    public IntPreference(SharedPreferences prefs, String key, int defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        if (!loaded) {
            value = prefs.getInt(key, defaultValue);
            loaded = true;
        }
        return value;
    }

    public void setValue(Object thisRef, KProperty property, Object value) {
        // Any Number is accepted and narrowed with intValue, so a Long 4294967297 (2^32 + 1) is
        // cached and stored as 1.
        int intValue = ((Number) value).intValue();
        Intrinsics.checkNotNullParameter(property, "property");
        this.value = intValue;
        loaded = true;
        prefs.edit().putInt(key, intValue).apply();
    }
}
