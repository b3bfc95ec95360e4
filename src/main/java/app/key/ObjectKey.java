/*
 * Wraps any non-null object as a Glide Key. The disk cache digest takes the object's toString
 * bytes in Key.CHARSET, while equals and hashCode use the object itself.
 */
package app.key;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {

    public final Object b;

    public ObjectKey(Object obj) {
        Objects.requireNonNull(obj, "Argument must not be null");
        this.b = obj;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects whose toString output is equal produce the same digest, even when equals
        // says they differ.
        messageDigest.update(this.b.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.b.equals(((ObjectKey) obj).b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public String toString() {
        // The returned builder then gets the wrapped object and a closing brace appended.
        StringBuilder builder = androidx.activity.result.a_2.a("ObjectKey{object=");
        builder.append(this.b);
        builder.append('}');
        return builder.toString();
    }
}
