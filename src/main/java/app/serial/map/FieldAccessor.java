/*
 * Base for reading and writing one reflected Field on a message object; AccessorFactory builds an
 * accessor for a given field, and subclasses decide how get and set reach it.
 */
package app.serial.map;

import java.lang.reflect.Field;

public abstract class FieldAccessor {

    public final Field field;

    public FieldAccessor(Field field) {
        this.field = field;
    }

    public abstract <T> T get(Object message);

    public abstract void set(Object message, Object value);

    public interface AccessorFactory {

        FieldAccessor create(Field field);
    }
}
