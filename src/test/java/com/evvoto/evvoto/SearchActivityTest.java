/*
 * Exercises SearchActivity against notes added through AppTestSupport: which notes a keyword
 * finds, what type each opened row passes on, how keywords are validated, paging by dragging
 * srl_search, and how a lost connection affects the progress dialog. Results arrive
 * asynchronously, so each check waits on the adapter's item count before reading rows.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvoto.evvoto.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestSupport {

    private String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_search_title)).getText().toString();
    }

    @Test
    public void searchFindsOwnAndPublicNotesAndOpensThemByOwner() throws Exception {
        signIn("search-other", "Jon");
        // The last argument of addNote is the visibility (1 is open to all, as
        // SubmitWordActivityTest shows through is_open). Jon's tart is public, his secret is
        // private, and Kim's pie is private.
        addNote("quince tart", "", "#FF5B58", 1);
        addNote("quince secret", "", "#FF5B58", 0);
        signIn("search-me", "Kim");
        addNote("quince pie", "", "#FF5B58", 0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("quince");
        click(search, R.id.tv_search);
        // Searching as Kim must give exactly two rows: her own private note and Jon's public one,
        // never Jon's private note.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The order is part of the check: the own note comes first, then the other user's.
        assertEquals("quince pie", title(list, 0));
        assertEquals("quince tart", title(list, 1));
        // The own row opens with type 1 and the other user's row with type 2, the two cases
        // PreviewActivity tells apart.
        click(row(list, 0));
        assertEquals(1, nextStarted(search).getIntExtra("type", 0));
        click(row(list, 1));
        assertEquals(2, nextStarted(search).getIntExtra("type", 0));
    }

    @Test
    public void emptyKeywordSendsNothingAndTheKeyboardActionSearches() throws Exception {
        signIn("search-keys", "Lou");
        addNote("walnut", "", "#FF5B58", 0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_search);
        EditText keyword = search.findViewById(R.id.et_search);
        // A keyword of spaces only counts as empty and gives the prompt toast instead of a search.
        keyword.setText("   ");
        click(search, R.id.tv_search);
        assertEquals("请输入您要搜索的内容!", ShadowToast.getTextOfLatestToast());
        keyword.setText("walnut");
        // The keyboard's search action runs the same search as the tv_search button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        keyword.setText("");
        // Resetting means the next toast check can only pass if the empty keyword shows the prompt
        // again, not because of the earlier toast.
        ShadowToast.reset();
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的内容!", ShadowToast.getTextOfLatestToast());
        // An empty keyword leaves the previous results in place.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewKeywordOrAReturnStartsAtPageOneAndALostConnectionClosesTheDialog() throws Exception {
        signIn("search-pages", "Max");
        // Eleven matching notes: the first load shows 10 and the drag at the bottom adds the 11th,
        // so results come in pages of ten. The plum note is left out of every fig search.
        for (int i = 1; i <= 11; i++) {
            addNote("fig " + i, "", "#FF5B58", 0);
        }
        addNote("plum", "", "#FF5B58", 0);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        RecyclerView list = search.findViewById(R.id.recycler_search);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("fig");
        click(search, R.id.tv_search);
        // Two rounds. The first ends with pause and resume, and the second expects 10 rows again,
        // which shows that returning to the screen reloads from page one instead of keeping 11.
        for (int i = 0; i < 2; i++) {
            waitUntil(() -> list.getAdapter().getItemCount() == 10);
            list.scrollToPosition(9);
            // Calling row after scrolling makes the last row laid out, so the list really is at
            // its bottom before the drag asks for the next page.
            row(list, 9);
            drag(search.findViewById(R.id.srl_search), 400, 100);
            waitUntil(() -> list.getAdapter().getItemCount() == 11);
            list.scrollToPosition(0);
            row(list, 0);
            if (i == 0) {
                controller.pause().resume();
            }
        }
        keyword.setText("plum");
        click(search, R.id.tv_search);
        // A new keyword replaces the 11 fig rows with one row, so it also starts from page one.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The search fails for lack of connection. The only requirement is that the progress
        // dialog is dismissed afterwards.
        offline(() -> { click(search, R.id.tv_search); return null; });
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
