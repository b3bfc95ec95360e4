/*
 * Holds a plain list that pairs data classes with Glide Encoder instances, with no lookup or
 * locking of its own.
 */
package loader.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/**
 * Registry for data encoders.
 */
public class EncoderRegistry {
    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
