package loader.registry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.ArrayMap;

import pool.ListPool;

import key.LoadKey;

import path.DecodePath;
import path.LoadPath;

/**
 * holder for load path
 */
public class LoadPathHolder {
	/**
	 * Shared fallback path typed Object throughout, holding one decode path with no decoders.
	 */
	public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH;

	/**
	 * Keyed by LoadKey; currentKey is a separate reference and is not tied to this map.
	 */
	public final ArrayMap<LoadKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    public final AtomicReference<LoadKey> currentKey = new AtomicReference<>();

	static {
		Class<Object> dataClass = Object.class;
		Class<Object> resourceClass = Object.class;
		Class<Object> transcodeClass = Object.class;
		List<DecodePath<Object, Object, Object>> singletonDecodePathList = Collections.singletonList(new DecodePath<>(
				dataClass, resourceClass, transcodeClass, Collections.emptyList(), new ListPool<>(), null));
		EMPTY_LOAD_PATH =
				new LoadPath<>(dataClass, resourceClass, transcodeClass, singletonDecodePathList, null);
	}
}
