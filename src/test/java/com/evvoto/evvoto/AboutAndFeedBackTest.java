/*
 * Robolectric tests of the about screen's labels and of the feedback screen, which posts the typed
 * text to the stub server and finishes, or shows a toast and stays open when the text is empty.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.evvoto.evvoto.activity.AboutActivity;
import com.evvoto.evvoto.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedBackTest extends AppTestSupport {

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("便签", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        // Signing in first gives the app a session token in Constant.TOKEN.
        signIn("feedback", "Tom");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("more colours please");
        click(feedback, R.id.tv_feedback_send);
        // The send is answered over the network, so the test runs the main looper until the
        // activity finishes rather than checking right away.
        waitUntil(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackShowsAToastAndStays() throws Exception {
        signIn("feedback-empty", "Uma");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.tv_feedback_send);
        // The empty-text toast is checked straight after click, since click has already idled the
        // main looper and no server answer is awaited.
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertFalse(feedback.isFinishing());
    }
}
