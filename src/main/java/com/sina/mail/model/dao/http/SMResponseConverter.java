/*
 * Retrofit response converter that reads the whole body as text and checks its integer "r" field
 * first. When r is 0, the full JSON is deserialized with Gson into the requested type. Any other r
 * yields a FreeMailResponse holding r, with the "d" text as its error message.
 */
package com.sina.mail.model.dao.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class SMResponseConverter<T> implements Converter<ResponseBody,T> {

    private final Gson gson;
    private TypeAdapter<T> adapter;
    private  Type mType;

    public SMResponseConverter(Gson gson, TypeAdapter<T> adapter, Type mType) {
        this.gson = gson;
        this.adapter = adapter;
        this.mType = mType;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String modelString = value.string();
            JSONObject jsonObject = new JSONObject(modelString);
            int r = jsonObject.getInt("r");

            if(r == 0){
                return gson.fromJson(modelString, mType);
            }

            FreeMailResponse<Object> mailResponse = new FreeMailResponse();
            mailResponse.setErrorMsg(jsonObject.getString("d"));
            mailResponse.setR(r);

            // The cast is unchecked, so this branch fits only callers whose T is a
            // FreeMailResponse.
            return (T)mailResponse;

        } catch (Exception e) {
            // Bad JSON, a missing r or d field, or a Gson failure all surface as a
            // RuntimeException carrying only the original message, and the finally block closes
            // the body in every case.
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
    }


}
