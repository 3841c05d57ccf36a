/*
 * Streams a response body through the given Gson type adapter to produce a T, and rejects a body
 * that has anything left after the value. The body is closed whether conversion succeeds or fails.
 */
package unnamed;

import com.google.gson.JsonIOException;
import java.io.IOException;

public final class JsonConverter<T> implements ResponseConverter<ResponseBody, T> {


    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;


    public JsonConverter(Gson gson, TypeAdapter<T> typeAdapter) {

        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }


    @Override
    public T convert(ResponseBody value) {

        JsonReader jsonReader = gson.newJsonReader(value.charStream());

        try {
            T result = typeAdapter.read(jsonReader);
            // Peeking for END_DOCUMENT catches trailing content, such as a second JSON object
            // after the first, which the adapter's read alone would leave unread.
            JsonToken token = jsonReader.peek();
            if (token != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        }
        catch (IOException e) {
            // I/O errors become an unchecked JsonIOException that keeps the original exception as
            // its cause.
            throw new JsonIOException(e);
        }
        finally {
            value.close();
        }
    }
}
