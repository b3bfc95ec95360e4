/*
 * Stand-in for the accessory SDK's byte-buffer pool (outside code, not served by a registry):
 * buffers kept per size class. Nothing in the app fills the pool, so it reports itself as not
 * initialised.
 */
package loader.error;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.TreeMap;

public final class BufferPool {

    public static final Object lock = new Object();
    public static final TreeMap<Integer, ArrayDeque<PooledBuffer>> pool = new TreeMap<>();
    public static final HashMap<Integer, Stats> stats = new HashMap<>();
    public static int maxPooledSize;

    public static boolean isInitialized() {
        return !pool.isEmpty();
    }

    /** The smallest size class that holds size bytes, or size itself above the largest class. */
    public static int sizeClassFor(int size) {
        Integer sizeClass = pool.ceilingKey(size);
        return sizeClass == null ? size : sizeClass;
    }

    /** A free buffer of the class with its used length set to size, or null when none is free. */
    public static PooledBuffer acquire(int sizeClass, int size, boolean clear) {
        ArrayDeque<PooledBuffer> free = pool.get(sizeClass);
        PooledBuffer buffer = free == null ? null : free.poll();
        if (buffer != null) {
            buffer.size = size;
            if (clear) {
                java.util.Arrays.fill(buffer.data, (byte) 0);
            }
        }
        return buffer;
    }

    public static Stats statsFor(int sizeClass) {
        return stats.get(sizeClass);
    }

    public static void createStats(int sizeClass) {
        stats.put(sizeClass, new Stats());
    }

    public static final class Stats {
        public int allocations;

        public static void recordAllocation(Stats stats) {
            stats.allocations++;
        }
    }
}
