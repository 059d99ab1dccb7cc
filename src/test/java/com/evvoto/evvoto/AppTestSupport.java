package com.evvoto.evvoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evvoto.evvoto.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.slh.library.help.Constant;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * Starts the server stand-in once per test JVM and points the app at it, before any app class
 * reads the address.
 */
public abstract class AppTestSupport {
    private static StubServer server;

    static {
        if (System.getProperty("evvoto.server") == null) {
            try {
                server = new StubServer(0);
                System.setProperty("evvoto.server", "http://localhost:" + server.getPort());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    /** A 4 x 4 PNG image. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGP4z8DwHxkzkC4AADxAH+HggXe0AAAAAElFTkSuQmCC");

    /** Runs the main looper, time passing, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs action while the server answers nothing, then drops the app's requests, as a lost connection does. */
    public static <T> T offline(java.util.function.Supplier<T> action) {
        synchronized (server) {
            T result = action.get();
            com.lzy.okgo.OkGo.CLIENT.dispatcher().cancelAll();
            return result;
        }
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger over the view from fromY to toY, as a pull down or up. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the activity to start another one, and gives its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Calls the notes server stand-in directly, as another device of the user would. */
    public static JsonObject call(String api, String token, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(Constant.SERVER + "/api/" + api).post(form.build());
        if (token != null) {
            request.header("token", token);
        }
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Signs a WeChat user in on the server and sets the session as the app's login does. */
    public static UserBean signIn(String openId, String name) throws Exception {
        UserBean user = new Gson().fromJson(call("wechatLogin", null, "openId", openId, "nickName", name, "headImgUrl", ""), UserBean.class);
        Constant.TOKEN = user.getData().getToken();
        Constant.UID = user.getData().getUserInfo().getUid();
        APP.userBean = user;
        return user;
    }

    /** Stores PNG in the storage stand-in under key, and gives its address. */
    public static String storeImage(String key) throws Exception {
        String token = call("qnToken", null).get("data").getAsString();
        Request upload = new Request.Builder().url(Constant.QN_IMG_URL + key + "?token=" + token)
                .post(okhttp3.RequestBody.create(null, PNG)).build();
        HTTP.newCall(upload).execute().close();
        return Constant.QN_IMG_URL + key;
    }

    public static byte[] fetch(String url) throws Exception {
        try (okhttp3.Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The signed-in user's notes as the server lists them, newest first. */
    public static java.util.List<com.evvoto.evvoto.bean.IndexBean.DataBean.ListBean> myNotes() throws Exception {
        return new Gson().fromJson(call("index", Constant.TOKEN, "page", "1", "pageSize", "50"),
                com.evvoto.evvoto.bean.IndexBean.class).getData().getList();
    }

    public static void addNote(String content, String pic, String color, int isOpen) throws Exception {
        call("addBq", Constant.TOKEN, "content", content, "pic", pic, "hex_color", color, "is_open", String.valueOf(isOpen));
    }
}
