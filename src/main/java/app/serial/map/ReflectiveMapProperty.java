/*
 * Binds a map-valued property to a reflected field. Whole-map reads and writes go through that
 * field, while single keys and values are encoded with the codec from typeInfo and with
 * valueConverter. readMapEntry coordinates with the decoder through a shared MapEntry, which holds
 * a value until its key arrives.
 */
package app.serial.map;

import app.serial.core.Decoder;
import app.serial.core.ElementKind;
import app.serial.core.Encoder;
import app.serial.core.FieldName;
import app.serial.core.MergingDecoder;
import app.serial.core.Schema;
import app.serial.core.ValueCodec;
import app.serial.core.WriteContext;
import java.lang.reflect.Field;
import java.util.Map;

public final class ReflectiveMapProperty extends PropertyBase<Object, Object, Object> {
    public final Field field;
    public final CardPageBuilder typeInfo;
    public final ValueCodec valueConverter;
    public final WriteContext.MapWriter mapWriter;
    public final Schema.Factory mapFactory;
    public final Class mapClass;

    public ReflectiveMapProperty(FieldName name, int idx, String tag, ElementKind elem, Schema.Factory role,
                                 Field field, CardPageBuilder typeInfo, ValueCodec valueConverter,
                                 WriteContext.MapWriter mapWriter, Schema.Factory mapFactory, Class mapClass) {
        super(name, idx, tag, elem, role);
        this.field = field;
        this.typeInfo = typeInfo;
        this.valueConverter = valueConverter;
        this.mapWriter = mapWriter;
        this.mapFactory = mapFactory;
        this.mapClass = mapClass;
        // Done once here so that the later field get and set calls also work on non-public fields.
        this.field.setAccessible(true);
    }

    @Override
    public MapReader<Object> createReader(ReaderOptions mapConverter) {
        return MapReaders.create(tag, owner, field, mapFactory, mapClass, valueConverter, mapWriter, mapConverter);
    }

    @Override
    public void readField(Decoder in, Object target) {
        try {
            // The current map is passed as the existing instance, and whatever the decoder returns
            // is stored back into the field.
            field.set(target, in.read((Map) field.get(target), element));
        } catch (Exception ex) { throw new RuntimeException(ex); }
    }

    @Override
    public void writeValue(WriteContext context, Decoder in, Encoder out, boolean p) {
        out.write(tag, context, element.element, p);
    }

    @Override
    public void writeField(Encoder out, Object target) {
        Map map;
        try { map = (Map) field.get(target); }
        catch (Exception ex) { throw new RuntimeException(ex); }
        // A null field writes nothing, so an absent map produces no tag in the output.
        if (map != null) out.write(tag, map, element, false);
    }

    @Override public Object readMap(Decoder in, Schema.MapEntry<Object, Object> entry) {
        // Null is passed as the existing instance, so every call decodes a fresh object.
        return in.read(null, typeInfo.codec());
    }

    @Override public void writeIndexed(Encoder out, int idx, Object value, boolean p) {
        out.write(idx, value, typeInfo.codec(), p);
    }

    @Override public void readIndexed(WriteContext context, Decoder in, Encoder out, int idx, boolean p) {
        out.write(idx, context, typeInfo.writer(), p);
    }

    // Stores the read value under the key, or keeps it pending in the entry while no key is known.
    @Override
    public void readMapEntry(Decoder in, Schema.MapEntry<Object, Object> entry, Object key) {
        Object value = in.read(entry, valueConverter);
        // A result other than the entry itself is a newly decoded value, and it is merged with the
        // entry before it is stored.
        if (value != entry) {
            ((MergingDecoder) in).merge(value, entry);
            if (key != null) entry.map.put(key, value);
            else entry.value = value;
            return;
        }
        // If the decoder returned the entry itself, the value is already held pending, so once a
        // key is known it moves into the map.
        if (key != null) {
            Object pending = entry.value;
            // The slot is cleared first so that a pending value is never stored under two keys.
            entry.value = null;
            entry.map.put(key, pending);
        }
    }

    @Override public void writeValueAt(Encoder out, int idx, Object value, boolean p) {
        out.write(idx, value, valueConverter, p);
    }

    @Override public void writeMapAt(WriteContext context, Decoder in, Encoder out, int idx, boolean p) {
        out.write(idx, context, mapWriter, p);
    }
}
