/*
 * Answers Retrofit's request for a body converter only when the type is a plain class, building a
 * protostuff runtime schema from it that the returned lambda reuses. Responses are decoded into a
 * fresh message made from the schema. Requests are encoded to a byte array sent with the
 * protostuff media type.
 */
package app.api;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads and writes the DTO bodies in the protostuff format, by the fields' @Tag numbers.
 */
public final class ProtostuffConverterFactory extends Converter.Factory {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/x-protostuff");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A parameterised type such as List<T> is not a Class; returning null lets Retrofit try
        // other factories or fail for lack of a converter.
        if (!(type instanceof Class)) {
            return null;
        }
        Schema<?> schema = RuntimeSchema.getSchema((Class<?>) type);
        // The whole body is read into memory before decoding.
        return body -> read(schema, body.bytes());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        Schema<Object> schema = (Schema<Object>) RuntimeSchema.getSchema((Class<?>) type);
        // Each request gets its own new LinkedBuffer, so no buffer is shared between calls.
        return value -> RequestBody.create(MEDIA_TYPE,
                ProtostuffIOUtil.toByteArray(value, schema, LinkedBuffer.allocate()));
    }

    private static <T> T read(Schema<T> schema, byte[] bytes) {
        // mergeFrom fills this empty message field by field; an empty body leaves every field at
        // its default.
        T message = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes, message, schema);
        return message;
    }
}
