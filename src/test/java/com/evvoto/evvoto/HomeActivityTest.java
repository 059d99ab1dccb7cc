/*
 * Robolectric tests of HomeActivity against the stub server: the tab bar and add button; the
 * own-notes list with its paging, refresh, pin and open; the handling of a session the server has
 * ended; and the side drawer with its menu and logout. Each test signs in its own user, and any
 * notes are made through direct API calls before the activity is built.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoto.evvoto.activity.AboutActivity;
import com.evvoto.evvoto.activity.FeedBackActivity;
import com.evvoto.evvoto.activity.HomeActivity;
import com.evvoto.evvoto.activity.PreviewActivity;
import com.evvoto.evvoto.activity.SubmitWordActivity;
import com.evvoto.evvoto.activity.WxLoginActivity;
import com.evvoto.evvoto.bean.IndexBean;
import com.evvoto.evvoto.fragment.FindFragment;
import com.evvoto.evvoto.fragment.HomeFragment;
import com.slh.library.help.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestSupport {

    private HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void tabBarSwitchesTheListsAndAddOpensANewNote() throws Exception {
        signIn("home-tabs", "Dee");
        HomeActivity home = openHome();
        Fragment notes = null;
        Fragment find = null;
        // The two tab fragments are found by type among those the activity added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) notes = f;
            if (f instanceof FindFragment) find = f;
        }
        // Tabs switch by hiding and showing fragments: find starts hidden, and choosing a tab
        // shows it and hides the other.
        assertTrue(find.isHidden());
        click(home, R.id.tv_home_tab_find);
        assertFalse(find.isHidden());
        assertTrue(notes.isHidden());
        click(home, R.id.tv_home_tab_note);
        assertFalse(notes.isHidden());
        click(home, R.id.iv_home_add);
        Intent add = nextStarted(home);
        assertEquals(SubmitWordActivity.class.getName(), add.getComponent().getClassName());
        // A new note is opened with type 1, the same value the own-notes preview carries below.
        assertEquals(1, add.getIntExtra("type", 0));
    }

    @Test
    public void myNotesPageRefreshPinAndOpen() throws Exception {
        signIn("home-notes", "Eve");
        for (int i = 1; i <= 12; i++) {
            // Twelve private notes, only the last in a different colour; the first page shows ten
            // of them while the sum shows all twelve.
            addNote("note " + i, "", i == 12 ? "#4C8CFF" : "#FF5B58", 0);
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recycler_home);
        TextView sum = home.findViewById(R.id.tv_home_sum);
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && "12".equals(sum.getText().toString()));
        // Row 0 is the newest note, so its colour strip must show the colour of note 12.
        assertEquals(Color.parseColor("#4C8CFF"), ((ColorDrawable) row(list, 0).findViewById(R.id.view_item_home).getBackground()).getColor());

        // Two load-more rounds: scrolling to row 9 and dragging up brings the list to 12 rows.
        // After the first round, pause and resume reload page one and bring it back to 10, and the
        // second round checks that paging then starts over from page 2.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(9);
            row(list, 9);
            drag(home.findViewById(R.id.srl_home), 400, 100);
            waitUntil(() -> list.getAdapter().getItemCount() == 12);
            if (i == 0) {
                controller.pause().resume();
                waitUntil(() -> list.getAdapter().getItemCount() == 10);
            }
        }
        list.scrollToPosition(0);
        row(list, 0);
        // A pull down replaces the list with the first page again.
        drag(home.findViewById(R.id.srl_home), 100, 400);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A pull down while offline: its request is cancelled, and the loading dialog must still
        // close.
        offline(() -> { drag(home.findViewById(R.id.srl_home), 100, 400); return null; });
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Row 1 holds note 11 with the unpinned icon; tapping it swaps the icon, and the server
        // then lists note 11 first.
        ImageView pin = row(list, 1).findViewById(R.id.iv_item_home_top);
        assertEquals(R.drawable.icon_top_u, shadowOf(pin.getDrawable()).getCreatedFromResId());
        click(pin);
        waitUntil(() -> shadowOf(((ImageView) row(list, 1).findViewById(R.id.iv_item_home_top)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_top_s);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals("note 11", call("index", Constant.TOKEN, "page", "1", "pageSize", "10")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());

        // Row 0 must still open note 12 after the pin, so the pin does not reload the list.
        click(row(list, 0));
        Intent preview = nextStarted(home);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("type", 0));
        assertEquals("note 12", ((IndexBean.DataBean.ListBean) preview.getSerializableExtra("listBean")).getContent());
    }

    @Test
    public void refusedSessionShowsTheServersMessageAndLoadsNothing() throws Exception {
        // The session is ended on the server before the activity opens, so the first list load is
        // refused: the app shows the server's message as a toast and keeps the list empty.
        signIn("home-out", "Fay");
        addNote("kept", "", "#FF5B58", 0);
        call("exitLogin", Constant.TOKEN);
        HomeActivity home = openHome();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_home)).getAdapter().getItemCount());
    }

    @Test
    public void drawerShowsTheUserAndItsMenuWorks() throws Exception {
        // The token is kept for the tokenLogin call at the end.
        String token = signIn("home-drawer", "Gus").getData().getToken();
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_home);
        assertEquals("Gus", ((TextView) home.findViewById(R.id.iv_home_drawer_name)).getText().toString());
        // The mine button toggles the drawer: one tap opens it and the next closes it.
        click(home, R.id.iv_home_show_mine);
        // computeScroll() moves the drawer along, as each drawn frame does on a device
        waitUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.LEFT); });
        click(home, R.id.iv_home_show_mine);
        waitUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.LEFT); });

        click(home, R.id.ll_mine_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        click(home, R.id.ll_mine_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // The share popup dims the activity's window to alpha 0.5 while it is open; picking WeChat
        // closes it and sets alpha back to 1.
        click(home, R.id.ll_mine_recommend);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertEquals(0.5f, home.getWindow().getAttributes().alpha, 0.001);
        click(share.getContentView().findViewById(R.id.ll_share_wechat));
        assertFalse(share.isShowing());
        assertEquals(1f, home.getWindow().getAttributes().alpha, 0.001);

        // Logout starts WxLoginActivity and finishes this activity. It also sets Constant.TOKEN
        // and the token in the userInfo preferences to an empty string, after which tokenLogin
        // with the old token must answer code 4010.
        click(home, R.id.btn_exit_login);
        assertEquals(WxLoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", Constant.TOKEN);
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(4010, call("tokenLogin", null, "token", token).get("code").getAsInt());
    }
}
