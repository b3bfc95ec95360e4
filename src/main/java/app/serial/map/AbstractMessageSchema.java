/*
 * Reads, writes and pipes a polymorphic value whose concrete type id is stored in one field ahead
 * of its body. Writing asks the registry to emit the id, records the resolved schema with a
 * StatefulOutput and then writes the body. Reading resolves the schema from the same field,
 * creates the instance, passes it to GraphInput.updateLast and merges the body into it. Piping
 * reads the id and forwards the id and the body to another Output. The reflected causeField
 * carries the self-cause relation through the read and write paths.
 */
package app.serial.map;

import app.serial.core.GraphInput;
import app.serial.core.Input;
import app.serial.core.Output;
import app.serial.core.Pipe;
import app.serial.core.Schema;
import app.serial.core.StatefulOutput;
import app.serial.error.InputFormatException;

import java.lang.reflect.Field;

/**
 * Encoder for throwables, read and written under field number {@code 52}.
 * A throwable that is its own cause is written without its cause field.
 */
public abstract class AbstractMessageSchema extends Encoder {

    private static final int MESSAGE_FIELD_NUMBER = 52;

    /**
     * Null when the reflective lookup fails; then reads skip the placeholder cause and writes use
     * the plain schema for every value.
     */
    public static final Field causeField;

    static {
        Field declaredField;
        try {
            declaredField = Throwable.class.getDeclaredField("cause");
            declaredField.setAccessible(true);
        } catch (Exception e) {
            declaredField = null;
        }
        causeField = declaredField;
    }

    public AbstractMessageSchema(TypeRegistry messageType) {
        super(messageType);
    }

    @Override
    public Pipe.PipeSchema<Object> getPipeSchema() {
        return messageFieldSchema;
    }

    /**
     * Pipe path: the id field is read against the wrapped schema and the nested pipe schema
     * carries the body to the output.
     */
    public final Pipe.PipeSchema<Object> messageFieldSchema = new Pipe.PipeSchema<Object>(this) {
        @Override
        public void transfer(Pipe t, Input rd, Output registry) {
            try {
                TypeRegistry p = AbstractMessageSchema.this.strategy;
                int fieldNumber = rd.readFieldNumber(wrappedSchema);
                if (fieldNumber != MESSAGE_FIELD_NUMBER) {
                    throw new InputFormatException("Corrupt input.");
                }
                // mergeFrom, the pipe path and writeMessage all use the same field number, so data
                // written here reads back through either path.
                AbstractMessageSchema.mergeMessage(this, t, rd, registry, p, fieldNumber);
            } catch (Throwable thrown) {
                throw AbstractMessageSchema.sneakyThrow(thrown);
            }
        }
    };

    @Override
    public void mergeFrom(Input reader, Object x) {
        try {
            TypeRegistry p = strategy;
            int fieldNumber = reader.readFieldNumber(this);
            if (fieldNumber != MESSAGE_FIELD_NUMBER) {
                throw new InputFormatException("Corrupt input.");
            }
            // setValue stores the fully merged object into x only after its body has been read.
            setValue(readMessage(reader, x, p, fieldNumber), x);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void writeTo(Output writer, Object x) {
        TypeRegistry messageType = strategy;

        writeMessage(writer, x, this, messageType);
    }

    public static Object readMessage(Input reader, Object existing,
                                     TypeRegistry message, int selectedFieldNumber) {
        Schema fieldSubMessageSchema = message.resolveSchema(reader,
                selectedFieldNumber).getSchema();
        // The instance is created before merging so that GraphInput can record it against
        // existing, which lets back-references inside the body resolve to it.
        Object m = fieldSubMessageSchema.newMessage();
        if (reader instanceof GraphInput) {
            GraphInput rawReader = (GraphInput) reader;
            rawReader.updateLast(m, existing);
        }
        Field causeField = AbstractMessageSchema.causeField;
        if (causeField != null) {
            // an unset cause means the throwable was written as its own cause
            Object cause;
            try {
                cause = causeField.get(m);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (cause == null) {
                try {
                    // The placeholder is set before mergeFrom, so a cause read from the input can
                    // still replace it.
                    causeField.set(m, m);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        fieldSubMessageSchema.mergeFrom(reader, m);
        return m;
    }

    public static void mergeMessage(Pipe.PipeSchema<Object> pipeSchema, Pipe t,
                                    Input r, Output registry, TypeRegistry message,
                                    int selectedFieldNumber) {
        // transferId both reads the type id from r and writes it to registry before the body is
        // piped.
        Pipe.PipeSchema messageFieldSchema = message
                .transferId(r, registry, selectedFieldNumber).getPipeSchema();
        if (registry instanceof StatefulOutput) {
            StatefulOutput extensionRegistry = (StatefulOutput) registry;
            // The nested pipe schema is recorded as the latest one, with the outer schema passed
            // alongside it.
            extensionRegistry.updateLast(messageFieldSchema, pipeSchema);
        }
        messageFieldSchema.transfer(t, r, registry);
        return;
    }

    public static void writeMessage(Output writer, Object value, Schema<?> currentSchema, TypeRegistry m) {
        // The concrete class of value decides the schema, so a subclass is written with its own
        // fields, not those of a declared type.
        Schema messageSchema = m
                .writeId(writer, 52, value.getClass())
                .getSchema();
        if (writer instanceof StatefulOutput) {
            StatefulOutput extensionWriter = (StatefulOutput) writer;
            extensionWriter.updateLast(messageSchema, currentSchema);
        }
        boolean complete = false;
        if (messageSchema instanceof ReflectiveSchema) {
            // a throwable that is its own cause is written without the cause field
            Field causeField = AbstractMessageSchema.causeField;
            ReflectiveSchema compiledMessageSchema;
            if (causeField != null &&
                    (compiledMessageSchema = (ReflectiveSchema) messageSchema).getFieldCount() > 1) {
                // The fast path assumes the field at index 1 is the cause; if its name differs,
                // the value is written normally with all fields.
                Property cause = (Property) compiledMessageSchema.getFields()
                        .get(1);
                if (cause.name.equals("cause")) {
                    Object throwableCause;
                    try {
                        throwableCause = causeField.get(value);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The check is by identity, so only a throwable whose cause points at itself
                    // skips the field; any other cause, null included, is written in full.
                    if (throwableCause == value) {
                        ((Property) compiledMessageSchema
                                .getFields()
                                .get(0))
                                .writeTo(writer, value);
                        int size = compiledMessageSchema.getFieldCount();
                        // Index 1 is skipped; with four fields, for example, indexes 0, 2 and 3
                        // are written.
                        for (int i = 2; i < size; i++) {
                            ((Property) compiledMessageSchema
                                    .getFields()
                                    .get(i))
                                    .writeTo(writer, value);
                        }
                        complete = true;
                    }
                }
            }
        }
        if (complete) {
            return;
        }
        // Reached when the schema is not reflective, causeField is missing, the schema has one
        // field or fewer, or the cause is not the value itself.
        messageSchema.writeTo(writer, value);
        return;
    }

    // rethrows checked read errors without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
