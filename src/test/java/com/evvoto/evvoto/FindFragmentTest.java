/*
 * Tests the find tab of HomeActivity against the stub server, with notes made through direct API
 * calls by one user and read by another. The first test checks that only public notes are listed,
 * and what a row and its tap show. The second checks paging when a refresh loses its connection,
 * and when a load-more is refused and then repeated.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvoto.evvoto.activity.HomeActivity;
import com.evvoto.evvoto.activity.PreviewActivity;
import com.evvoto.evvoto.bean.IndexBean;
import com.slh.library.help.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest extends AppTestSupport {

    @Test
    public void publicNotesOfOthersWithFirstImageAndAuthor() throws Exception {
        signIn("find-author", "Hal");
        // The stored image's address is used twice, comma-joined, as the pic of the public note,
        // and the row must still load an image.
        String img = storeImage("bqfind1");
        addNote("hidden diary", "", "#FF5B58", 0);
        addNote("open letter", img + "," + img, "#FF5B58", 1);
        signIn("find-reader", "Ivy");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_home_tab_find);
        RecyclerView list = home.findViewById(R.id.recycler_find);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View first = row(list, 0);
        assertEquals("open letter", ((TextView) first.findViewById(R.id.tv_item_find_title)).getText().toString());
        assertEquals("Hal", ((TextView) first.findViewById(R.id.tv_item_find_name)).getText().toString());
        // Only the length of the time text is checked, since its value depends on when the note
        // was made.
        assertEquals(19, ((TextView) first.findViewById(R.id.tv_item_find_time)).getText().length());
        ImageView image = first.findViewById(R.id.iv_item_find);
        waitUntil(() -> image.getDrawable() != null);
        // Each row is scrolled into view before it is read, because the list lays out only the
        // rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TextView title = row(list, i).findViewById(R.id.tv_item_find_title);
            assertNotNull(title.getText());
            if (title.getText().toString().equals("hidden diary")) {
                throw new AssertionError("a private note is public");
            }
        }
        list.scrollToPosition(0);
        click(row(list, 0));
        Intent preview = nextStarted(home);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A preview opened from the find list carries type 2, where one opened from the own-notes
        // list carries 1.
        assertEquals(2, preview.getIntExtra("type", 0));
        assertEquals("Hal", ((IndexBean.DataBean.ListBean) preview.getSerializableExtra("listBean")).getNickName());
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgainAndALostConnectionClosesTheDialog() throws Exception {
        signIn("find-many", "Jo");
        for (int i = 1; i <= 11; i++) {
            addNote("shared " + i, "", "#FF5B58", 1);
        }
        signIn("find-pages", "Kit");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_home_tab_find);
        RecyclerView list = home.findViewById(R.id.recycler_find);
        View refresh = home.findViewById(R.id.srl_find);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A pull down made while offline: the refresh request is cancelled, and the loading dialog
        // it opened must still close.
        offline(() -> { drag(refresh, 100, 400); return null; });
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The first note of page 2 is read straight from the server, then the session is ended so
        // that the next load-more is refused.
        String next = call("find", Constant.TOKEN, "page", "2").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("content").getAsString();
        call("exitLogin", Constant.TOKEN);
        list.scrollToPosition(9);
        row(list, 9);
        drag(refresh, 400, 100);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        signIn("find-pages", "Kit");
        // After signing in again, load-more must fetch page 2 again rather than page 3, so row 10
        // holds that same note.
        drag(refresh, 400, 100);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(10);
        assertEquals(next, ((TextView) row(list, 10).findViewById(R.id.tv_item_find_title)).getText().toString());
    }
}
