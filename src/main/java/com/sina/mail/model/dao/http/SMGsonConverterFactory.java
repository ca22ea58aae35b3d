/*
 * Retrofit converter factory that turns request objects into JSON bodies through
 * GsonRequestBodyConverter and turns response bodies into objects through SMResponseConverter,
 * both built with the same Gson. The two create() overloads are the only way to get an instance,
 * and the one with no argument supplies a default Gson.
 */
package com.sina.mail.model.dao.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SMGsonConverterFactory extends Converter.Factory {


    private final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static SMGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static SMGsonConverterFactory create(Gson gson) {
        return new SMGsonConverterFactory(gson);
    }

    private SMGsonConverterFactory(Gson gson) {
        // Rejecting null here lets every converter made later rely on gson being set.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The target Type is passed along as well, because SMResponseConverter deserializes with
        // gson.fromJson on that type rather than with the adapter.
        return new SMResponseConverter<>(gson, adapter, type);
    }
}
