package app.http.common;

import com.heytap.wearable.support.widget.HeySwitch;

import java.lang.reflect.Field;

/**
 * Looks up the switch widget's private "hasTouched" field once, when the class loads, and makes it
 * accessible. If the lookup fails, the stack trace is printed and the field stays null.
 */
public final class SwitchReflection {
    public static final Field HAS_TOUCHED_FIELD;
    static {
        Field field;
        try {
            Field declaredField = HeySwitch.class.getDeclaredField("hasTouched");
            declaredField.setAccessible(true);
            field = declaredField;
        } catch (Exception e) {
            e.printStackTrace();
            field = null;
        }
        HAS_TOUCHED_FIELD = field;
    }
}
