/*
 * Serialises one value to JSON with a Gson TypeAdapter into an in-memory okio Buffer through a
 * UTF-8 writer. It then wraps the bytes in an OkHttp RequestBody labelled application/json with
 * UTF-8 charset.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;

import okio.Buffer;
import okio.ByteString;

import okhttp3.RequestBody;

import retrofit2.Converter;

public final class JsonRequestBodyConverter implements Converter
{
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public final Gson gson;
    public final TypeAdapter adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter adapter)
    {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException
    {
        ByteString obj;
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Going through gson.newJsonWriter applies the Gson instance's writer settings, such as
        // null serialisation and HTML escaping, rather than a bare JsonWriter's defaults.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes the OutputStreamWriter, flushing its buffered
        // characters into the Buffer; reading before this could yield a truncated body.
        jsonWriter.close();
        try
        {
            // Exactly buffer.size() bytes are requested, so the read cannot run past the end and
            // the EOFException branch is unreachable in practice.
            obj = new ByteString(buffer.readByteArray(buffer.size()));
        }
        catch (EOFException e)
        {
            throw new AssertionError(e);
        }
        return RequestBody.create(MEDIA_TYPE, obj);
    }
}
