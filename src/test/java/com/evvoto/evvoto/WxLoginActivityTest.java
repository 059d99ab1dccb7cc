/*
 * Tests WxLoginActivity's WeChat sign-in in three cases: an answer delivered by hand to
 * WXEntryActivity.onResp, a stored openId that signs in without WeChat, and a refused or cancelled
 * attempt. For an answer with code c42, the test expects an openId, a name and a head image
 * derived from that code in the userInfo preferences, that nickname in APP.userBean, and
 * HomeActivity started.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvoto.evvoto.activity.HomeActivity;
import com.evvoto.evvoto.activity.WxLoginActivity;
import com.evvoto.evvoto.event.SuccussEvent;
import com.evvoto.evvoto.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxLoginActivityTest extends AppTestSupport {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own controller.
     * closeLogin takes that controller through pause, stop and destroy after the test.
     */
    private ActivityController<WxLoginActivity> controller = Robolectric.buildActivity(WxLoginActivity.class);

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @After
    public void closeLogin() {
        controller.pause().stop().destroy();
    }

    /**
     * Stands in for WeChat calling back: errCode and code are set on a SendAuth.Resp and passed
     * straight to onResp. The entry activity is returned so the test can check that it finishes.
     */
    private WXEntryActivity answerFromWeChat(int errCode, String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatAnswerIsTurnedIntoTheUserAndOpensHome() {
        WxLoginActivity login = controller.setup().get();
        click(login, R.id.iv_wxlogin);
        WXEntryActivity entry = answerFromWeChat(BaseResp.ErrCode.ERR_OK, "c42");
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertEquals("wx-c42", prefs().getString("wx_openId", null));
        assertEquals("微信用户c42", prefs().getString("wx_name", null));
        // Only the end of the head-image URL is checked.
        assertTrue(prefs().getString("wx_headimg", "").endsWith("/qiniu/head-c42"));
        assertEquals("微信用户c42", APP.userBean.getData().getUserInfo().getNickName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void storedOpenIdSignsInAtOnce() {
        // With wx_openId already stored, tapping the WeChat button signs in directly, using the
        // name stored under nickName.
        prefs().edit().putString("wx_openId", "wx-stored").putString("nickName", "Cy").putString("head", "").commit();
        WxLoginActivity login = controller.setup().get();
        click(login, R.id.iv_wxlogin);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("Cy", APP.userBean.getData().getUserInfo().getNickName());
    }

    @Test
    public void refusedOrCancelledSignInStaysOnTheLoginScreen() {
        WxLoginActivity login = controller.setup().get();
        // A SuccussEvent posted on the default EventBus with an empty first value is refused. The
        // wait ends when the missing-information toast appears.
        EventBus.getDefault().post(new SuccussEvent("", "nobody", ""));
        waitUntil(() -> "微信信息缺失，请重新授权".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled answer still finishes the entry activity, but it stores no openId and starts
        // no screen.
        WXEntryActivity cancelled = answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(null, prefs().getString("wx_openId", null));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        click(login, R.id.wc_back);
        assertTrue(login.isFinishing());
    }
}
