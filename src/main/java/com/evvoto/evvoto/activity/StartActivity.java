/*
 * Splash screen that picks where to go at start. A saved token is checked with TOKEN_LOGIN; if
 * that returns 4120 or 4010, it retries with WECHAT_LOGIN using the wx_ values stored in
 * preferences. On success, either path stores the token, uid, nickname and head image in
 * SharedUtils, Constant and APP.userBean, then opens HomeActivity; any other outcome opens
 * WxLoginActivity. Every navigation goes through MyHandler with a two-second delay, and onDestroy
 * removes any pending messages.
 */
package com.evvoto.evvoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvoto.evvoto.APP;
import com.evvoto.evvoto.R;
import com.evvoto.evvoto.bean.UserBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.base.BaseActivity;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.SharedUtils;

import java.lang.ref.WeakReference;

public class StartActivity extends BaseActivity {

    /**
     * Message what 1 opens WxLoginActivity and what 2 opens HomeActivity; both then finish this
     * activity.
     */
    MyHandler mhandler = new MyHandler(this);
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The "userInfo" preferences must be initialised before the token is read; the later put
        // calls write to the same store.
        SharedUtils.init(this, "userInfo");
        token = SharedUtils.getString("token");
        // With no saved token there is no network call; the splash stays for two seconds and then
        // goes to the login screen.
        if (TextUtils.isEmpty(token)) {
            mhandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            tokenLogin();
        }
    }

    private void tokenLogin() {
        OkGo.<UserBean>post(ApiConfigs.TOKEN_LOGIN)
                .tag(this)
                .params("token", token)
                .execute(new JsonCallback<UserBean>() {
            @Override
            public void onSuccess(Response<UserBean> response) {
                // Replaces the stored token with the one returned, so the next start sends the new
                // value.
                if (response.body().getCode() == 2000) {
                    SharedUtils.put("token", response.body().getData().getToken());
                    SharedUtils.put("uid", response.body().getData().getUserInfo().getUid());
                    SharedUtils.put("nickName", response.body().getData().getUserInfo().getNickName());
                    SharedUtils.put("head", response.body().getData().getUserInfo().getHeadImgUrl());
                    // Constant.TOKEN and Constant.UID are static values read by later requests,
                    // such as the token header in SearchActivity's search.
                    Constant.TOKEN = response.body().getData().getToken();
                    Constant.UID = response.body().getData().getUserInfo().getUid();
                    APP.userBean = response.body();
                    mhandler.sendEmptyMessageDelayed(2, 2000);
                } else if (response.body().getCode() == 4120 || response.body().getCode() == 4010) {
                    String openId = SharedUtils.getString("wx_openId");
                    String name = SharedUtils.getString("wx_name");
                    String headImgUrl = SharedUtils.getString("wx_headimg");
                    userLogin(openId, name, headImgUrl);
                } else {
                    mhandler.sendEmptyMessageDelayed(1, 2000);
                }
            }

            @Override
            public void onError(Response<UserBean> response) {
                super.onError(response);
                mhandler.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    private void userLogin(String openId, String name, String headImgUrl) {
        OkGo.<UserBean>post(ApiConfigs.WECHAT_LOGIN)
                .tag(this)
                .params("openId", openId)
                .params("nickName", name)
                .params("headImgUrl", headImgUrl)
                .execute(new JsonCallback<UserBean>() {
            @Override
            public void onSuccess(Response<UserBean> response) {
                if (response.body().getCode() == 2000) {
                    SharedUtils.put("token", response.body().getData().getToken());
                    SharedUtils.put("uid", response.body().getData().getUserInfo().getUid());
                    SharedUtils.put("nickName", response.body().getData().getUserInfo().getNickName());
                    SharedUtils.put("head", response.body().getData().getUserInfo().getHeadImgUrl());
                    Constant.TOKEN = response.body().getData().getToken();
                    Constant.UID = response.body().getData().getUserInfo().getUid();
                    APP.userBean = response.body();
                    mhandler.sendEmptyMessageDelayed(2, 2000);
                } else {
                    // The server's message is shown before the delayed move to the login screen.
                    Toast.makeText(StartActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    mhandler.sendEmptyMessageDelayed(1, 2000);
                }
            }

            @Override
            public void onError(Response<UserBean> response) {
                super.onError(response);
                mhandler.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            // Passing null removes every queued message, so a delayed navigation does not start an
            // activity after this one is destroyed.
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A static class holding only a WeakReference, so delayed messages in the queue do not keep
     * the activity itself reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<StartActivity> mActivity;

        MyHandler(StartActivity activity) {
            this.mActivity = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is read back when the message is handled, two seconds after it was
            // sent.
            StartActivity activity = this.mActivity.get();
            switch (msg.what) {
                case 1:
                    activity.startActivity(new Intent(activity, WxLoginActivity.class));
                    activity.finish();
                    break;
                case 2:
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                    break;
                default:
                    break;
            }

        }
    }
}
