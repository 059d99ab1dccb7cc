/*
 * Stand-in for OkGo 3's AbsCallback: converts the raw answer and takes the result.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** Runs on OkHttp's thread; what it throws goes to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.e("OkGo", "request failed", response.getException());
    }
}
