package com.slh.library.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns the response body into T with Gson, T being the type argument of the anonymous subclass.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = GSON.fromJson(response.body().charStream(), type);
        if (body == null) {
            throw new IllegalStateException("empty response");
        }
        return body;
    }
}
