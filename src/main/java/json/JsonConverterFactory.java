/*
 * Supplies Retrofit with JSON converters backed by one shared Gson instance. For each requested
 * type it looks up a Gson TypeAdapter and wraps it, in a JsonRequestBodyConverter for outgoing
 * bodies and in c_2 for responses.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import analytics.crashlytics.c_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;

import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory
{
    public final Gson gson;

    public JsonConverterFactory(Gson gson)
    {
        this.gson = gson;
    }

    // Converter that turns a value into a JSON request body
    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        // The full generic Type is kept in the token, so a parameterised type such as a List of
        // some model gets an adapter for that element type.
        TypeToken<?> typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new JsonRequestBodyConverter(gson, adapter);
    }

    // Converter that reads a JSON response body
    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        TypeToken<?> typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        // The response side gets the same Gson and adapter as requests, plus the constant 24.
        return new c_2(gson, adapter, 24);
    }
}
