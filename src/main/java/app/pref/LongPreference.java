/*
 * Long version of the preference delegate: the first get loads the entry or defaultValue into the
 * cache, and each set updates the cache before queuing a write through apply().
 */
package app.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LongPreference implements ReadWriteProperty {

    public final SharedPreferences prefs;

    public final String key;

    public final long defaultValue;

    public boolean loaded;

    public long value;

    public LongPreference(SharedPreferences prefs, String key, long defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        if (!loaded) {
            value = prefs.getLong(key, defaultValue);
            loaded = true;
        }
        return value;
    }

    public void setValue(Object thisRef, KProperty property, Object value) {
        // Any Number is accepted and narrowed with longValue, so a Double 2.9 becomes 2 and -2.9
        // becomes -2, since the conversion truncates toward zero.
        long longValue = ((Number) value).longValue();
        Intrinsics.checkNotNullParameter(property, "property");
        this.value = longValue;
        loaded = true;
        prefs.edit().putLong(key, longValue).apply();
    }
}
