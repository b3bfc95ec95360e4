/*
 * Handles one Map field of a message with enum keys and enum values. Whole-map work reads or
 * replaces the field by reflection and hands the map to Input.mergeObject or Output.writeObject
 * under this property's number, using the map schema from PropertyBase. The per-entry hooks read
 * and write keys with keyConverter and values with enumConverter, and piping calls
 * EnumCodec.transfer with valueSchema for both keys and values.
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
 * Reflective map field with enum keys and enum values.
 */
public final class MapFieldSchema extends PropertyBase {

    public final Field mapField;

    public final EnumCodec keyConverter;

    public final TypeRegistry valueSchema;

    public final EnumCodec enumConverter;

    public MapFieldSchema(FieldType message, int number, String name, Tag defaultValue,
                          MapSchema.MessageFactory type, Field mapField,
                          EnumCodec keyHelper,
                          TypeRegistry valueSchema,
                          EnumCodec enumValueHelper) {
        super(message, number, name, defaultValue, type);
        this.mapField = mapField;
        this.keyConverter = keyHelper;
        this.valueSchema = valueSchema;
        this.enumConverter = enumValueHelper;
        // Lets reflection reach a private field; without it the get and set calls below throw
        // IllegalAccessException.
        mapField.setAccessible(true);
    }

    @Override
    public void mergeFrom(Input in, Object message) {
        try {
            Map map = (Map) mapField.get(message);
            // mergeObject gets the current map, which may be null, and its result is stored back,
            // so the field may end up holding a different map instance.
            mapField.set(message, in.mergeObject(map, schema));
        } catch (Exception e) {
            // Reflection failures are wrapped unchecked because the overridden method declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void transfer(Pipe s, Input r,
                         Output rg, boolean packed) {
        // Piping writes the nested map through the map schema's pipe schema, so entries are copied
        // without building a Map.
        rg.writeObject(number, s,
                schema.pipeSchema, packed);
    }

    @Override
    public void writeTo(Output w, Object message) {
        Map<?, ?> map;
        try {
            map = (Map<?, ?>) mapField.get(message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A null map writes nothing, so on reading the field keeps whatever value it already had.
        if (map != null) {
            w.writeObject(number, map,
                    schema, false);
        }
    }

    @Override
    public Object readKey(Input in,
                          MapSchema.MapWrapper data) {
        return keyConverter.read(in);
    }

    @Override
    public void writeKey(Output writer, int number, Object key,
                         boolean repeated) {
        Enum<?> enumKey = (Enum<?>) key;
        keyConverter.write(writer, number, repeated, enumKey);
    }

    @Override
    public void transferKey(Pipe key,
                            Input in,
                            Output rg, int number, boolean repeated) {
        EnumCodec.transfer(in, rg, number, repeated, valueSchema);
    }

    @Override
    public void readValueInto(Input in,
                              MapSchema.MapWrapper data, Object key) {
        Enum<?> enumKey = (Enum<?>) key;
        Object value = enumConverter.read(in);
        // A null key goes into the wrapper's separate nullKeyValue slot, not into the map.
        if (key == null) {
            data.nullKeyValue = value;
        } else {
            data.map.put(enumKey, value);
        }
    }

    @Override
    public void writeValue(Output rg, int data, Object key,
                           boolean packed) {
        Enum<?> enumKey = (Enum<?>) key;
        // The third argument is cast to Enum and written with enumConverter, the value converter,
        // under the given field number.
        enumConverter.write(rg, data, packed, enumKey);
    }

    @Override
    public void transferValue(Pipe s, Input r,
                              Output rg, int data, boolean packed) {

        // Piping a value uses the same EnumCodec.transfer call as piping a key, both with
        // valueSchema.
        EnumCodec.transfer(r, rg, data, packed, valueSchema);
    }
}
