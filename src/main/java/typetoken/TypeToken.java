/*
 * Captures a generic Java type at runtime, keeping its canonical form, its raw class and a cached
 * hash; equality compares the canonical types through TypeUtil.
 */
package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtil;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hashValue;

    /**
     * Reads the type argument of the direct superclass, so it only works from a subclass such as
     * new TypeToken<List<String>>(){}, which gives type List<String> and rawType List; a
     * superclass with no type argument throws.
     */
    public TypeToken() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof Class<?>){
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType pType = (ParameterizedType) superType;
        type = TypeUtil.canonicalize(pType.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) TypeUtil.getRawType(type);
        hashValue = type.hashCode();
    }


    public TypeToken(Type type) {
        this.type = TypeUtil.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) TypeUtil.getRawType(this.type);
        this.hashValue = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof TypeToken && TypeUtil.areEqual(type, ((TypeToken<?>) object).type);
    }

    @Override
    public final int hashCode() {
        return hashValue;
    }

    @Override
    public final String toString() {
        return TypeUtil.typeToString(type);
    }
}
