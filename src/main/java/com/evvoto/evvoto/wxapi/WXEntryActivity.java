/*
 * Receives WeChat's callbacks for this app. A successful sign-in starts a two-step exchange: the
 * auth code is posted with the app id and secret to get an access token and an openid, and those
 * two are then posted to fetch the user's profile. Both requests use WxCallback, which parses the
 * body as JSON and ends the sign-in with a toast if the request fails or a field is missing. The
 * last step stores the openid, nickname and head image URL in the userInfo preferences, posts them
 * as a SuccussEvent and closes the screen. Any other response closes it at once.
 */
package com.evvoto.evvoto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvoto.evvoto.event.SuccussEvent;
import com.evvoto.evvoto.http.ApiConfigs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.slh.library.utils.SharedUtils;
import com.slh.library.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Called by the WeChat SDK with WeChat's answers. The auth code of a sign-in is turned into the
 * user's openId, name and head image, which are stored and posted as a SuccussEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the request or response carried by the intent to this activity's
        // onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, ApiConfigs.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent arrives while the activity is already running; setIntent keeps getIntent in
        // step before that intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful auth response starts the exchange. A cancelled or denied sign-in, or a
        // share result, just closes the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void getAccessToken(String code) {
        // grant_type authorization_code marks this as the OAuth step that trades the code for a
        // token.
        OkGo.<String>post(ApiConfigs.WX_ACCESS_TOKEN).tag(this)
                .params("appid", ApiConfigs.WX_APP_ID)
                .params("secret", ApiConfigs.WX_APP_SECRET)
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(new WxCallback() {
                    @Override
                    void onAnswer(JSONObject json) throws JSONException {
                        // getString throws if a field is missing, as in an error answer without
                        // access_token, and WxCallback turns that into a failed sign-in.
                        getUserInfo(json.getString("access_token"), json.getString("openid"));
                    }
                });
    }

    private void getUserInfo(String accessToken, String openId) {
        OkGo.<String>post(ApiConfigs.WX_USERINFO).tag(this)
                .params("access_token", accessToken)
                .params("openid", openId)
                .execute(new WxCallback() {
                    @Override
                    void onAnswer(JSONObject json) throws JSONException {
                        String openId = json.getString("openid");
                        String name = json.getString("nickname");
                        String headImg = json.getString("headimgurl");
                        // Preferences are opened under the userInfo name first, because the three
                        // puts that follow depend on that init.
                        SharedUtils.init(WXEntryActivity.this, "userInfo");
                        SharedUtils.put("wx_openId", openId);
                        SharedUtils.put("wx_name", name);
                        SharedUtils.put("wx_headimg", headImg);
                        // Subscribers get the same three values that were just stored.
                        EventBus.getDefault().post(new SuccussEvent(openId, name, headImg));
                        finish();
                    }
                });
    }

    /**
     * An answer of WeChat's OAuth API as JSON; an error answer or a failed request ends the
     * sign-in.
     */
    private abstract class WxCallback extends StringCallback {
        /**
         * Called with the parsed body. A JSONException thrown here also counts as a failed
         * sign-in.
         */
        abstract void onAnswer(JSONObject json) throws JSONException;

        @Override
        public void onSuccess(Response<String> response) {
            try {
                // A body that is not a JSON object throws JSONException as well, which ends the
                // sign-in.
                onAnswer(new JSONObject(response.body()));
            } catch (JSONException e) {
                loginFailed();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            loginFailed();
        }
    }

    private void loginFailed() {
        ToastUtil.showToast("微信登录失败");
        // The screen is closed after a failure just as after a success.
        finish();
    }
}
