package analytics.crashlytics;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Converters built as {@code new c_2(gson, adapter, kind)}. Kind 24 is json.JsonConverterFactory's
 * response body converter: the body is read as one JSON document by the type's adapter, and a body
 * with anything left after that document is refused.
 */
public final class c_2 implements Converter<ResponseBody, Object> {
    public final Gson gson;
    public final TypeAdapter adapter;
    public final int kind;

    public c_2(Gson gson, TypeAdapter adapter, int kind) {
        this.gson = gson;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Object convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
        try {
            Object result = this.adapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
