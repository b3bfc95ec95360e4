/*
 * Backs a Kotlin delegated Boolean property with one SharedPreferences entry. The first get reads
 * the stored value, or defaultValue if the key is absent, and caches it. Each set replaces the
 * cache and persists through apply(). Because apply() writes asynchronously, later reads return
 * the new value from memory without waiting for the disk write.
 */
package app.pref;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class BooleanPreference implements ReadWriteProperty {

    public final SharedPreferences prefs;

    public final String key;

    public final boolean defaultValue;

    /**
     * False until the first get or set; loaded is never reset afterwards, so this delegate does
     * not pick up later changes made to the key through other editors.
     */
    public boolean loaded;

    public boolean value;

    public BooleanPreference(SharedPreferences prefs, String key, boolean defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        if (!loaded) {
            value = prefs.getBoolean(key, defaultValue);
            loaded = true;
        }
        return value;
    }

    public void setValue(Object thisRef, KProperty property, Object value) {
        boolean booleanValue = (Boolean) value;
        Intrinsics.checkNotNullParameter(property, "property");
        this.value = booleanValue;
        loaded = true;
        prefs.edit().putBoolean(key, booleanValue).apply();
    }

    // The names some callers use for getValue and setValue.
    public Object a(Object thisRef, KProperty property) {
        return getValue(thisRef, property);
    }

    public void b(Object thisRef, KProperty property, Object value) {
        setValue(thisRef, property, value);
    }
}
