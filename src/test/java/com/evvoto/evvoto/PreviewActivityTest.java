/*
 * Drives PreviewActivity under Robolectric with notes made through the AppTestSupport helpers, and
 * checks what it shows and which controls it offers. For the signed-in user's own note (type 1),
 * it checks the text, time and image count. It then checks that the edit icon starts
 * SubmitWordActivity with type 2 and the same note, and that delete finishes the screen and
 * removes the note. For a note opened by a second account (type 2), it checks that the author row
 * is shown and the edit and delete icons are hidden.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvoto.evvoto.activity.PreviewActivity;
import com.evvoto.evvoto.activity.SubmitWordActivity;
import com.evvoto.evvoto.bean.IndexBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest extends AppTestSupport {

    /**
     * Package-private and static so SubmitWordActivityTest can open a preview of a note it saved.
     * setup() runs the lifecycle through resume, so the views are filled before this returns.
     */
    static PreviewActivity open(IndexBean.DataBean.ListBean note, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("listBean", note).putExtra("type", type);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private String text(PreviewActivity preview, int id) {
        return ((TextView) preview.findViewById(id)).getText().toString();
    }

    @Test
    public void ownNoteShowsItsTextAndImagesAndIsEditedAndDeleted() throws Exception {
        signIn("preview-own", "Max");
        String img = storeImage("bqpreview1");
        // The same image URL appears twice. The expected count of 2 therefore means one entry per
        // comma-separated item, not one per distinct image.
        addNote("my plan", img + "," + img, "#FF5B58", 0);
        IndexBean.DataBean.ListBean note = myNotes().get(0);
        PreviewActivity preview = open(note, 1);
        assertEquals("my plan", text(preview, R.id.tv_preview_content));
        assertEquals(note.getCtime(), text(preview, R.id.tv_preview_time));
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recycler_preview_imgs)).getAdapter().getItemCount());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_preview_user_info).getVisibility());

        click(preview, R.id.iv_preview_edit);
        Intent edit = nextStarted(preview);
        assertEquals(SubmitWordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("type", 0));
        assertEquals(note.getId(), ((IndexBean.DataBean.ListBean) edit.getSerializableExtra("listBean")).getId());

        click(preview, R.id.iv_preview_del);
        // Removal is not finished when the click returns, so the test waits for the activity to
        // finish before reading the note list.
        waitUntil(preview::isFinishing);
        assertTrue(myNotes().isEmpty());
    }

    @Test
    public void othersNoteShowsItsAuthorAndCannotBeChanged() throws Exception {
        signIn("preview-author", "Ned");
        addNote("their note", "", "#FF5B58", 1);
        IndexBean.DataBean.ListBean note = myNotes().get(0);
        // Signing in as a second account after creating the note makes it someone else's note.
        // Type 2 is also what SearchActivity passes when another user's row is opened.
        signIn("preview-reader", "Oli");
        PreviewActivity preview = open(note, 2);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_preview_user_info).getVisibility());
        assertEquals("Ned", text(preview, R.id.tv_preview_name));
        assertEquals(View.GONE, preview.findViewById(R.id.iv_preview_edit).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_preview_del).getVisibility());
        // The back icon finishes the screen at once, so no wait is needed.
        click(preview, R.id.iv_finish_preview);
        assertTrue(preview.isFinishing());
    }
}
