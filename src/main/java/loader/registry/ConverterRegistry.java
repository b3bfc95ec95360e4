/*
 * Stores converter entries in named buckets and reports which resource classes can be produced for
 * a model class. entriesFor creates a bucket on first use and records the key's order, and
 * findHandlers walks the buckets in that order, gathering the resource classes of matching
 * entries.
 */
package loader.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * registry of model to data converters
 */
public class ConverterRegistry {
	public final List<String> keys = new ArrayList<>();
	public final Map<String, List<ConverterEntry<?, ?>>> entriesByKey = new HashMap<>();

	/**
	 * Returns the stored list itself, so entries a caller adds to it are seen by later
	 * findHandlers calls.
	 */
	public final synchronized List<ConverterEntry<?, ?>> entriesFor(String key) {
		if (!keys.contains(key)) {
			keys.add(key);
		}
		List<ConverterEntry<?, ?>> entries = entriesByKey.get(key);

		if (entries == null) {
			entries = new ArrayList<>();
			entriesByKey.put(key, entries);
		}

		return entries;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public synchronized <T, R> List<Class<R>> findHandlers(Class<T> modelClass,
														   Class<R> resourceClass) {
		List<Class<R>> result = new ArrayList<>();

		for (String key : keys) {
			List<ConverterEntry<?, ?>> entries = entriesByKey.get(key);
			if (entries == null) {
				continue;
			}
			for (ConverterEntry<?, ?> entry : entries) {
				if (entry.handles(modelClass, resourceClass)) {
					// Keeps each resource class once, in the order it is first matched.
					if (!result.contains((Class<R>) entry.resourceClass)) {
						result.add((Class<R>) entry.resourceClass);
					}
				}
			}
		}
		return result;
	}

	public static class ConverterEntry<T, R> {
		public final Class<T> modelClass;
		public final Class<R> resourceClass;
		public final ResourceDecoder<T, R> modelLoader;

		public ConverterEntry(
				Class<T> modelClass,
				Class<R> resourceClass,
				ResourceDecoder<T, R> modelLoader) {
			this.modelClass = modelClass;
			this.resourceClass = resourceClass;
			this.modelLoader = modelLoader;
		}

		/**
		 * Example: an entry for Object to Bitmap handles a query of String and Object, since
		 * Object accepts String and Object accepts Bitmap.
		 */
		public boolean handles(Class<?> modelClass, Class<?> resourceClass) {
			return this.modelClass.isAssignableFrom(modelClass)
					&& resourceClass.isAssignableFrom(this.resourceClass);
		}
	}
}
