/*
 * Stand-in for Qiniu's UploadManager (com.qiniu:qiniu-android-sdk). The served SDK is wired to
 * Qiniu's cloud; this one posts the file under its key and token to the storage stand-in at
 * Constant.QN_IMG_URL, where the image is then served, and reports the end on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.slh.library.help.Constant;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The options are ignored, unlike in the Qiniu SDK, which takes extra params, a MIME type and
     * a progress handler from them. The file is sent as the raw body with the token in the query,
     * not as a multipart form.
     */
    public void put(String filePath, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        HttpUrl url = HttpUrl.get(Constant.QN_IMG_URL + key).newBuilder()
                .addQueryParameter("token", String.valueOf(token)).build();
        RequestBody file = RequestBody.create(MediaType.get("application/octet-stream"), new File(filePath));
        CLIENT.newCall(new Request.Builder().url(url).post(file).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(handler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception ignored) {
                }
                complete(handler, key, new ResponseInfo(response.code(), response.isSuccessful() ? null
                        : json == null ? body : json.optString("error", body)), json);
            }
        });
    }

    private static void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                                 final JSONObject response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
