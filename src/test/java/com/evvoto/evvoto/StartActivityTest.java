/*
 * Covers StartActivity's choice of the next screen from what the userInfo preferences hold.
 * Without a token, the login screen follows after about two seconds. A token the server accepts
 * restores APP.userBean and opens HomeActivity. A refused token with stored WeChat details signs
 * in again and saves the new token. A refused token without them, or a failed connection, leads to
 * WxLoginActivity.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evvoto.evvoto.activity.HomeActivity;
import com.evvoto.evvoto.activity.StartActivity;
import com.evvoto.evvoto.activity.WxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestSupport {

    /**
     * The same preferences file and keys that StartActivity reads at start.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutStoredTokenTheLoginScreenFollowsAfterTwoSeconds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling 1900 ms, then 200 ms more, brackets the delay: nothing has started at 1.9 s, and
        // the login screen has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(WxLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedTokenKeepsTheUserAndOpensHome() throws Exception {
        String token = signIn("start-ok", "Ann").getData().getToken();
        // Clearing the in-memory user means the nickname check can only pass if StartActivity
        // reloads the user from the stored token.
        APP.userBean = null;
        prefs().edit().putString("token", token).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        assertEquals("Ann", APP.userBean.getData().getUserInfo().getNickName());
    }

    @Test
    public void refusedTokenSignsInAgainWithTheStoredWeChatDetails() {
        APP.userBean = null;
        // The token is one the server does not accept. The WeChat details let StartActivity sign
        // in again as Ben, with an empty head image.
        prefs().edit().putString("token", "signed-out").putString("wx_openId", "start-again")
                .putString("wx_name", "Ben").putString("wx_headimg", "").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        assertNotNull(APP.userBean);
        assertEquals("Ben", APP.userBean.getData().getUserInfo().getNickName());
        // The token from the fresh sign-in replaces the refused one in the preferences.
        assertEquals(APP.userBean.getData().getToken(), prefs().getString("token", null));
    }

    @Test
    public void storedTokenWithoutConnectionShowsTheLoginScreen() {
        prefs().edit().putString("token", "kept").commit();
        // The token check cannot reach the server here, and that must lead to the login screen,
        // not to home.
        StartActivity start = offline(() -> Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(WxLoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void refusedTokenWithoutWeChatDetailsShowsTheServersMessageAndTheLoginScreen() {
        prefs().edit().putString("token", "signed-out").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(WxLoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        // With no wx_openId stored, signing in again is impossible. The toast carries the message
        // that the refusal brought back.
        assertEquals("微信信息缺失，请重新授权", ShadowToast.getTextOfLatestToast());
    }
}
