/*
 * Turns an HTTP response body into a T by streaming its characters through a Gson reader and the
 * given type adapter. It rejects any body that holds more than one JSON value, and it closes the
 * body whether parsing succeeds or throws.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
        T result;
        try {
            result = this.adapter.read(jsonReader);
            // Peeking after the read catches trailing content, so a body such as {"a":1}{"a":2}
            // fails instead of quietly dropping the second value.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            value.close();
        }

        return result;
    }
}
