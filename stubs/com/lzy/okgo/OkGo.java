/*
 * Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry here serves: only the members that the
 * app calls. Requests go through OkHttp and the callbacks run on the main thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
