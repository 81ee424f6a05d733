/*
 * Lets Moshi decode a BaseResult subclass even when the server sends an error envelope that the
 * normal adapter rejects. create wraps the next adapter in Moshi's chain. fromJson buffers the
 * JSON and tries that adapter first. Only when it throws JsonDataException on an object whose
 * numeric code is neither 0 nor 200 does it build a bare instance through allocate and copy code
 * and msg into it.
 */
package api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.zenrivan.android.api.model.BaseResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * A failed call's envelope carries code and msg but no data, which the result classes require.
 * Such an answer is read as the declared result class with only code and msg set, so the caller
 * still gets the server's code and message.
 */
final class EnvelopeAdapterFactory implements JsonAdapter.Factory {
    /**
     * allocateInstance creates raw without running any constructor, so every field except code and
     * msg keeps its default value. If the reflection fails, a plain BaseResult is returned instead
     * of raw.
     */
    private static BaseResult allocate(Class<?> raw) {
        try {
            java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (BaseResult) ((sun.misc.Unsafe) field.get(null)).allocateInstance(raw);
        } catch (ReflectiveOperationException e) {
            return new BaseResult();
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Class<?> raw = Types.getRawType(type);
        // Returning null tells Moshi to try the next factory, so BaseResult itself and all types
        // outside its hierarchy pass through untouched.
        if (raw == BaseResult.class || !BaseResult.class.isAssignableFrom(raw)) {
            return null;
        }
        JsonAdapter<Object> full = moshi.nextAdapter(this, type, annotations);
        return new JsonAdapter<Object>() {
            @Override
            public Object fromJson(JsonReader reader) throws IOException {
                // The JSON is buffered as Maps, Lists, Strings and Doubles so it can be read
                // twice. For example, {"code":401,"msg":"expired"} fails the full adapter, 401.0
                // becomes 401, and the result carries 401 and "expired". A numeric msg of 5 would
                // become "5.0".
                Object value = reader.readJsonValue();
                try {
                    return full.fromJsonValue(value);
                } catch (JsonDataException e) {
                    if (!(value instanceof Map) || !(((Map<?, ?>) value).get("code") instanceof Number)) {
                        throw e;
                    }
                    Map<?, ?> map = (Map<?, ?>) value;
                    int code = ((Number) map.get("code")).intValue();
                    // With code 0 or 200 the missing field is still treated as an error and the
                    // original exception propagates.
                    if (code == 0 || code == 200) {
                        throw e;
                    }
                    BaseResult result = allocate(raw);
                    result.setCode(code);
                    result.setMsg(map.get("msg") == null ? null : String.valueOf(map.get("msg")));
                    return result;
                }
            }

            @Override
            public void toJson(JsonWriter writer, Object value) throws IOException {
                full.toJson(writer, value);
            }
        };
    }
}
