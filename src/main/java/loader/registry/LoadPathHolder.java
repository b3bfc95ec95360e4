/*
 * Holds a cache of Glide LoadPath objects keyed by MultiClassKey, a current key in an
 * AtomicReference, and one shared LoadPath built when the class loads.
 */
package loader.registry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

/**
 * holder for load path
 */
public class LoadPathHolder {
	public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH;

	/**
	 * Keyed by MultiClassKey; currentKey is a separate reference and is not tied to this map.
	 */
	public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();

	static {
		// All three classes are Object, and the single DecodePath has an empty decoder list and a
		// UnitTranscoder, so this path does no type-specific decoding.
		Class<Object> dataClass = Object.class;
		Class<Object> resourceClass = Object.class;
		Class<Object> transcodeClass = Object.class;
		List<DecodePath<Object, Object, Object>> singletonDecodePathList = Collections.singletonList(new DecodePath<>(
				dataClass, resourceClass, transcodeClass, Collections.emptyList(), new UnitTranscoder<>(), null));
		EMPTY_LOAD_PATH =
				new LoadPath<>(dataClass, resourceClass, transcodeClass, singletonDecodePathList, null);
	}
}
