/*
 * Gives each collection-valued property a CollectionSchema built from the supplied factory; the
 * whole collection goes through that schema, and subclasses supply the per-element read, write and
 * transfer steps.
 */
package app.serial.map;

import app.serial.core.CollectionSchema;
import app.serial.core.FieldType;
import app.serial.core.Input;
import app.serial.core.Output;
import app.serial.core.Pipe;
import app.serial.core.Tag;

import java.util.Collection;

/**
 * Base of reflective collection fields; subclasses read, write and transfer single elements.
 */
public abstract class ListFieldSchema<T, V> extends Property<T> {

    public final CollectionSchema<V> listElementSchema;

    public ListFieldSchema(FieldType message, int number,
                           String name, Tag defaultValue,
                           CollectionSchema.MessageFactory factory) {
        super(message, number, name, false, defaultValue);
        // Built once per property and kept for its lifetime; the anonymous subclass adds nothing
        // beyond the factory.
        listElementSchema = new CollectionSchema<V>(factory) {
        };
    }

    public abstract void readElement(Input str,
                                     Collection<V> data);

    /**
     * data is the field number each element is written under, and packed is passed through from
     * the caller.
     */
    public abstract void writeElement(Output rg, int data,
                                      V value,
                                      boolean packed);

    public abstract void transferElement(Pipe s, Input r,
                                         Output rg, int data, boolean packed);
}
