/*
 * Runs the WeChat sign-in screen and exchanges a WeChat identity for an app token. A tap on the
 * login image either reuses an openId already saved in the "userInfo" preferences or sends a
 * WeChat authorization request through the SDK. A SuccussEvent posted on the default EventBus
 * carries an openId, name and head image into the same login method. On success the token and
 * profile are stored and HomeActivity replaces this screen. EventBus registration and the WeChat
 * API handle are both set up in onCreate and released in onDestroy.
 */
package com.evvoto.evvoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoto.evvoto.APP;
import com.evvoto.evvoto.R;
import com.evvoto.evvoto.bean.UserBean;
import com.evvoto.evvoto.event.SuccussEvent;
import com.evvoto.evvoto.http.ApiConfigs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.base.BaseActivity;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.SharedUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WxLoginActivity extends BaseActivity {

    /**
     * WeChat SDK handle, created and registered in onCreate and detached in onDestroy;
     * onViewClicked relies on it already being set.
     */
    private IWXAPI wxAPI;
    private String text = "";
    private static final String TAG = "WxLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        ButterKnife.bind(this);
        // Registration lets eventBusRespone receive SuccussEvent; the matching unregister happens
        // in onDestroy.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(this, ApiConfigs.WX_APP_ID, true);
        // 将该app注册到微信
        wxAPI.registerApp(ApiConfigs.WX_APP_ID);

    }

    @OnClick({R.id.wc_back, R.id.iv_wxlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wc_back:
                finish();
                break;
            case R.id.iv_wxlogin:
                // A stored non-empty openId skips WeChat authorization entirely, and nickname and
                // head are read from the "nickName" and "head" keys that login's success path
                // writes; a null or empty openId falls through to a fresh auth request.
                if (SharedUtils.getString("wx_openId") != null && !TextUtils.isEmpty(SharedUtils.getString("wx_openId"))) {
                    login(SharedUtils.getString("wx_openId"), SharedUtils.getString("nickName"), SharedUtils.getString("head"));
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // The snsapi_userinfo scope asks WeChat for profile access rather than just
                    // the openId.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_xb_live_state";
                    wxAPI.sendReq(req);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxAPI != null) {
            wxAPI.detach();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prefs file must be initialized before the reads below; login repeats this init
        // because an event can arrive before onResume.
        SharedUtils.init(this, "userInfo");
        Log.e(TAG, "onResume: openId" + SharedUtils.getString("wx_openId") + ", headImg +" + SharedUtils.getString("wx_headimg"));
    }

    @Subscribe
    public void eventBusRespone(SuccussEvent successEvent) {
        // Hands the event's openId, name and head image to the same login call used by the
        // stored-openId path.
        login(successEvent.getOpenId(), successEvent.getName(), successEvent.getHeadImg());
    }

    /**
     * Posts the identity to the login endpoint, and the asynchronous callback decides between
     * going to HomeActivity and showing an error.
     */
    private void login(String openId, String name, String head) {
        SharedUtils.init(this, "userInfo");

        OkGo.<UserBean>post(ApiConfigs.WECHAT_LOGIN).tag(this)
                .params("openId", openId)
                .params("nickName", name)
                .params("headImgUrl", head)
                .execute(new JsonCallback<UserBean>() {
                    @Override
                    public void onSuccess(Response<UserBean> response) {
                        // Only code 2000 counts as success; any other code shows the server's
                        // message and leaves the user on this screen.
                        if (response.body().getCode() == 2000) {
                            SharedUtils.put("token", response.body().getData().getToken());
                            SharedUtils.put("uid", response.body().getData().getUserInfo().getUid());
                            SharedUtils.put("nickName", response.body().getData().getUserInfo().getNickName());
                            SharedUtils.put("head", response.body().getData().getUserInfo().getHeadImgUrl());
                            // Constant.TOKEN is the value later requests send as their "token"
                            // header, as FindFragment does.
                            Constant.TOKEN = response.body().getData().getToken();
                            Constant.UID = response.body().getData().getUserInfo().getUid();
                            APP.userBean = response.body();
                            // Finishing after starting HomeActivity removes the login screen from
                            // the back stack.
                            startActivity(new Intent(WxLoginActivity.this,HomeActivity.class));
                            finish();
                        } else {
                            Toast.makeText(WxLoginActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<UserBean> response) {
                        super.onError(response);
                        // Transport or parse failures show the response message instead of the
                        // server's msg field.
                        Toast.makeText(WxLoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
