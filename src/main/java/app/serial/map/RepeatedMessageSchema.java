/*
 * Reads, writes and pipes array values. writeTo emits the component type id through the registry,
 * then the length under field 3 and the dimension count under field 2, then the elements through
 * the registry's arraySchema. mergeFrom and the pipe path both read a leading field number, accept
 * only 15 or 17 and pass the resulting flag to ArrayCodec, which rebuilds the array or forwards
 * it.
 */
package app.serial.map;

import app.serial.core.GraphInput;
import app.serial.core.Input;
import app.serial.core.Output;
import app.serial.core.Pipe;
import app.serial.core.StatefulOutput;
import app.serial.error.InputFormatException;

/**
 * Encoder for array values, written with their dimensions and component type.
 */
public abstract class RepeatedMessageSchema extends Encoder {

    public final Pipe.PipeSchema<Object> arrayPipeSchema;

    public RepeatedMessageSchema(TypeRegistry type) {
        super(type);
        arrayPipeSchema = new Pipe.PipeSchema<Object>(this) {
            @Override
            public void transfer(Pipe t, Input rd,
                                 Output registry) {
                try {
                    TypeRegistry p = RepeatedMessageSchema.this.strategy;
                    int fieldNumber = rd.readFieldNumber(wrappedSchema);
                    // Field 17 sets the flag true and 15 sets it false; any other number is
                    // rejected as corrupt input.
                    boolean unknown;
                    switch (fieldNumber) {
                        case 17:
                            unknown = true;
                            break;
                        case 15:
                            unknown = false;
                            break;
                        default:
                            throw new InputFormatException("Corrupt input.");
                    }
                    ArrayCodec.transferArray(t, rd, registry, fieldNumber, this, unknown, p);
                } catch (Throwable thrown) {
                    throw RepeatedMessageSchema.sneakyThrow(thrown);
                }
            }
        };
    }

    @Override
    public Pipe.PipeSchema<Object> getPipeSchema() {
        return arrayPipeSchema;
    }

    @Override
    public void mergeFrom(Input f, Object x) {
        try {
            TypeRegistry p = strategy;
            int fieldNumber = f.readFieldNumber(this);
            boolean unknown;
            switch (fieldNumber) {
                case 17:
                    unknown = true;
                    break;
                case 15:
                    unknown = false;
                    break;
                default:
                    throw new InputFormatException("Corrupt input.");
            }
            // The wrapper holds the newly allocated array that the elements are merged into.
            ArrayCodec.ArrayWrapper result = ArrayCodec.newArrayWrapper(f, this, unknown, p);
            if (f instanceof GraphInput) {
                GraphInput rawReader = (GraphInput) f;
                // The array is recorded with the GraphInput before its elements are read, so
                // nested references back to it can resolve.
                rawReader.updateLast(result.array, x);
            }
            // Elements are merged through the registry's wrapper schema, and the finished array is
            // stored into x afterwards.
            p.arrayWrapperSchema.mergeFrom(f, result);
            setValue(result.array, x);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void writeTo(Output w,
                        Object x) {
        TypeRegistry p = strategy;
        Class<?> type = x.getClass().getComponentType();
        int depth = 1;
        // Walks down the component types to count dimensions: for a String[][] value the loop runs
        // once, giving depth 2 and component type String.
        while (type.isArray()) {
            depth++;
            type = type.getComponentType();
        }
        p.writeArrayId(w, type);
        // Length goes under field 3 and depth under field 2, after the type id and before the
        // elements.
        w.writeUInt32(3, ((Object[]) x).length,
                false);
        w.writeUInt32(2, depth, false);
        if (w instanceof StatefulOutput) {
            StatefulOutput extensionWriter = (StatefulOutput) w;
            // arraySchema is recorded as the latest schema, with this encoder passed alongside it,
            // before the elements are written.
            extensionWriter.updateLast(p.arraySchema, this);
        }
        p.arraySchema.writeTo(w, x);
    }

    // rethrows checked read errors without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast rethrows the original throwable unchanged; the return type only lets
        // callers use throw.
        throw (T) thrown;
    }

}
