/*
 * Stand-in for OkGo 3's PostRequest: posts a form through OkHttp, converts the body through the
 * callback and calls onSuccess or onError on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request.Builder request;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        request = new Request.Builder().url(url);
    }

    public PostRequest<T> tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        if (value != null) {
            request.header(key, value);
        }
        return this;
    }

    /** A null value is left out of the form. */
    public PostRequest<T> params(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /**
     * Unlike OkGo 3, this stub calls no onStart or onFinish and applies no cache mode. Each
     * request ends in exactly one onSuccess or onError, posted to the main looper.
     */
    public void execute(final AbsCallback<T> callback) {
        OkGo.CLIENT.newCall(request.post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    response = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable e) {
                    response = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
