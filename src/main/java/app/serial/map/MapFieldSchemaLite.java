/*
 * Handles one Map field of a message with enum keys and values of any type handled by a Delegate.
 * Whole-map reads, writes and pipes go through reflection and the map schema from PropertyBase,
 * under this property's number. Keys use keyConverterLite, with EnumCodec.transfer and
 * valueSchemaLite when piped; values are read, written and piped entirely by mapConverter.
 */
package app.serial.map;

import app.serial.core.FieldType;
import app.serial.core.Input;
import app.serial.core.MapSchema;
import app.serial.core.Output;
import app.serial.core.Pipe;
import app.serial.core.Tag;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reflective map field with enum keys whose values go through a {@link Delegate}.
 */
public final class MapFieldSchemaLite extends PropertyBase {
    public final Field mapFieldLite;

    public final EnumCodec keyConverterLite;
    public final TypeRegistry valueSchemaLite;

    public final Delegate mapConverter;

    public MapFieldSchemaLite(FieldType message, int number,
                              String name, Tag defaultValue,
                              MapSchema.MessageFactory type, Field mapField,
                              EnumCodec keyHelper,
                              TypeRegistry valueSchema, Delegate mapConverter) {
        super(message, number, name, defaultValue, type);
        this.mapFieldLite = mapField;
        this.keyConverterLite = keyHelper;
        this.valueSchemaLite = valueSchema;
        this.mapConverter = mapConverter;
        // Required for private fields; without it reflective get and set throw
        // IllegalAccessException.
        mapField.setAccessible(true);
    }

    @Override
    public void mergeFrom(Input in, Object message) {
        try {
            Map map = (Map) mapFieldLite.get(message);
            // The field is replaced by whatever mergeObject returns, which may be a new map when
            // the current one is null.
            mapFieldLite.set(message, in.mergeObject(map, schema));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void transfer(Pipe s, Input r,
                         Output rg, boolean packed) {
        rg.writeObject(number, s,
                schema.pipeSchema, packed);
    }

    @Override
    public void writeTo(Output w, Object message) {
        Map<?, ?> map;
        try {
            map = (Map<?, ?>) mapFieldLite.get(message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // An absent map writes no field at all, which leaves the reader's current value untouched.
        if (map != null) {
            w.writeObject(number, map, schema,
                    false);
        }
    }

    @Override
    public Object readKey(Input in,
                          MapSchema.MapWrapper data) {
        return keyConverterLite.read(in);
    }

    @Override
    public void writeKey(Output rg, int data, Object key,
                         boolean packed) {
        Enum<?> enumKey = (Enum<?>) key;
        keyConverterLite.write(rg, data, packed, enumKey);
    }

    @Override
    public void transferKey(Pipe s, Input r,
                            Output rg, int data, boolean packed) {
        // Key piping relies on EnumCodec with valueSchemaLite, the same call MapFieldSchema uses.
        EnumCodec.transfer(r, rg, data, packed, valueSchemaLite);
    }

    @Override
    public void readValueInto(Input in,
                              MapSchema.MapWrapper data, Object key) {
        Enum<?> enumKey = (Enum<?>) key;
        Object value = mapConverter.readFrom(in);
        // A null key is kept in nullKeyValue, outside the map, while other entries are put into
        // the map with their enum key.
        if (key == null) {
            data.nullKeyValue = value;
        } else {
            data.map.put(enumKey, value);
        }
    }

    @Override
    public void writeValue(Output rg, int data, Object key,
                           boolean packed) {
        // Unlike the key path, the argument is passed to mapConverter unchanged, without an Enum
        // cast.
        mapConverter.writeTo(rg, data, key, packed);
    }

    @Override
    public void transferValue(Pipe s, Input r,
                              Output rg, int data, boolean packed) {
        // Value piping is left wholly to the delegate, so it must consume exactly one value from
        // r.
        mapConverter.transfer(s, r, rg, data, packed);
    }
}
