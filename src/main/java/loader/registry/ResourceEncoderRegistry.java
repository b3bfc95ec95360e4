/*
 * Holds resource encoders by data class and returns the first one whose class accepts a requested
 * type.
 */
package loader.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * registry of resource encoders
 */
public class ResourceEncoderRegistry {
	public final List<ResourceEncoderEntry<?>> entries = new ArrayList<>();

	/**
	 * List order settles ties: with entries for Object then Bitmap, a Bitmap lookup returns the
	 * Object encoder, and null means no entry matched.
	 */
	public synchronized <Z> ResourceEncoder<Z> findEncoder(Class<Z> dataClass) {
		final int size = entries.size();
		for (int i = 0; i < size; i++) {
			ResourceEncoderEntry<?> entry = entries.get(i);
			if (entry.dataClass.isAssignableFrom(dataClass)) {
				//noinspection unchecked
				return (ResourceEncoder<Z>) entry.encoder;
			}
		}
		return null;
	}

	public static final class ResourceEncoderEntry<T> {
		public final Class<T> dataClass;
		public final ResourceEncoder<T> encoder;

		public ResourceEncoderEntry(Class<T> dataClass, ResourceEncoder<T> encoder) {
			this.dataClass = dataClass;
			this.encoder = encoder;
		}
	}
}
