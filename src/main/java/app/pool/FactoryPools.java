package app.pool;

import android.util.Log;

import pools.BoundedPool;
import pools.Pool;

/**
 * Object pools that create new instances with a {@link Factory} when the pool is empty.
 */
public final class FactoryPools {

    public FactoryPools() {
    }

    /**
     * Creates new objects for a pool.
     */
    public interface Factory<T> {

        /**
         * returns a new instance.
         */
        T newInstance();
    }

    /**
     * an interface for resetting objects that are released to a {@link Pool}.
     */
    public interface Resetter<T> {

        /**
         * reset the object after release.
         */
        void reset(T object);
    }

    /**
     * Implemented by pooled objects that record whether they are released.
     */
    public interface Poolable {

        /**
         * returns the state that records whether this object is released.
         */
        ReleaseState getPoolable();
    }

    /**
     * returns a pool of the given size that creates objects with {@code factory} when it is empty.
     *
     * @param poolSize maximum number of pooled objects
     * @param factory produces objects for pool if the pool is empty
     */
    public static <T extends Poolable> Pool<T> create(int poolSize, Factory<T> factory) {
        // The backing pool holds at most poolSize objects, and objects are never reset on release
        // because the no-op resetter is used.
        BoundedPool pool = new BoundedPool<>(poolSize);
        Resetter resetter = EMPTY_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * Pool that creates objects with a factory when empty and resets them on release.
     *
     * @param <T> type of elements
     */
    public static final class FactoryPool<T> implements Pool<T> {
        /**
         * The fields are public and final; none of the constructor arguments is checked for null.
         */
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Returns a pooled object, or a new one from the factory when the backing pool returns
         * null. For a Poolable, getPoolable() must return a ReleaseState.Tracker or the cast
         * throws ClassCastException; its released flag is cleared before return.
         */
        @Override
        public T acquire() {
            T result = pool.acquire();

            if (result == null) {
                // Object not in the pool.
                result = factory.newInstance();
                // Checked first so the class-name string is only built when verbose logging is
                // enabled.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Mark a poolable object as in use.
            if (result instanceof Poolable) {
                ((ReleaseState.Tracker) ((Poolable) result).getPoolable()).released = false;
            }

            return result;
        }

        /**
         * The object is marked released and reset before it is handed to the backing pool, and it
         * is reset even if the pool then refuses it. The return value comes from the backing pool
         * unchanged.
         */
        @Override
        public boolean release(T object) {
            // Mark a poolable object as released.
            if (object instanceof Poolable) {
                ((ReleaseState.Tracker) ((Poolable) object).getPoolable()).released = true;
            }
            resetter.reset(object);
            return pool.release(object);
        }
    }

    /**
     * Shared no-op resetter; it is typed on Object so one instance serves every element type.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        public void reset(Object object) {
        }
    };
}
