/*
 * Plugs into Retrofit as a converter factory that claims only body types that are HttpModel
 * classes, returning null for all others so Retrofit asks the next factory. Response bodies are
 * deserialized from the body's character stream, and the body is then closed. Request bodies are
 * serialized into an in-memory buffer as UTF-8 and sent with the XML media type.
 */
package ru.cytanex.api;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.cytanex.api.http.HttpModel;

/**
 * Converts HttpModel request and response bodies to and from XML with the API's serializer.
 * Responses are read leniently, so elements a class does not map are skipped.
 */
final class HttpModelConverter extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/xml; charset=UTF-8");

    private final Serializer serializer;

    HttpModelConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    /**
     * Only a plain Class passes, so a parameterized type such as a List of models is not a Class
     * and falls through to other converters.
     */
    private static boolean isModel(Type type) {
        return type instanceof Class && HttpModel.class.isAssignableFrom((Class<?>) type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isModel(type)) {
            return null;
        }
        final Class<?> cls = (Class<?>) type;
        return (Converter<ResponseBody, Object>) body -> {
            try {
                Object value = serializer.read(cls, body.charStream(), false);
                // A null result becomes an exception instead of reaching the caller as an empty
                // body.
                if (value == null) {
                    throw new IllegalStateException("Could not deserialize body as " + cls);
                }
                return value;
            } catch (RuntimeException | IOException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // Closing in finally releases the body whether reading succeeds or fails.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isModel(type)) {
            return null;
        }
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            try {
                // The writer's UTF-8 matches the charset in MEDIA_TYPE; flushing before
                // readByteString is required, or characters still held by the writer would be
                // missing from the body.
                OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), "UTF-8");
                serializer.write(value, osw);
                osw.flush();
            } catch (RuntimeException | IOException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
