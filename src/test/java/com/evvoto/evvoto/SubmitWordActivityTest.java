/*
 * Tests SubmitWordActivity for new notes (type 1) and edits of existing ones (type 2): text,
 * colour, visibility, picking and uploading images, and what survives failed attempts. Picks are
 * simulated by answering the activity's request 999 with temporary PNG files. Uploaded images are
 * checked by fetching the stored URLs and comparing bytes. After a submit, each test waits for the
 * activity to finish, then reads the saved note back through myNotes or opens PreviewActivity on
 * it.
 */
package com.evvoto.evvoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoto.evvoto.activity.PreviewActivity;
import com.evvoto.evvoto.activity.SubmitWordActivity;
import com.evvoto.evvoto.bean.IndexBean;
import com.slh.library.help.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubmitWordActivityTest extends AppTestSupport {

    private SubmitWordActivity open(int type, IndexBean.DataBean.ListBean note) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitWordActivity.class)
                .putExtra("type", type).putExtra("listBean", note);
        SubmitWordActivity submit = Robolectric.buildActivity(SubmitWordActivity.class, intent).setup().get();
        waitUntil(() -> true);
        return submit;
    }

    /** Taps the add tile and answers the picker with count new image files, or cancels it; file i is image(i). */
    private void pick(SubmitWordActivity submit, int count) throws Exception {
        RecyclerView images = submit.findViewById(R.id.recycler_submit_works);
        // The add tile is always the last row of the image list, hence itemCount - 1.
        click(row(images, images.getAdapter().getItemCount() - 1));
        ShadowActivity.IntentForResult picker = shadowOf(submit).getNextStartedActivityForResult();
        // 999 is the request code under which the activity asks for images.
        assertEquals(999, picker.requestCode);
        Intent result = new Intent();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("pick", ".png");
            Files.write(file.toPath(), image(i));
            // The first file creates the ClipData and later files are added as items, so a pick of
            // several comes back as one ClipData holding count entries.
            if (result.getClipData() == null) {
                result.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
            } else {
                result.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        // A count of 0 answers RESULT_CANCELED with an empty intent, the cancelled-pick case.
        shadowOf(submit).receiveResult(picker.intent, count > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /** PNG with i trailing zero bytes, so that each picked file of one pick is its own image. */
    private static byte[] image(int i) {
        // For example, image(0) is PNG itself and image(2) is PNG plus two zero bytes. Uploads are
        // later matched byte for byte against these arrays.
        return Arrays.copyOf(PNG, PNG.length + i);
    }

    private int colorIcon(RecyclerView colors, int position) {
        // Reads the drawable resource the colour tile at position shows. The chosen colour shows
        // its _one icon and the others show _two.
        return shadowOf(((ImageView) row(colors, position).findViewById(R.id.iv_item_submit_works_color)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newNoteWithColourVisibilityAndUploadedImages() throws Exception {
        signIn("submit-new", "Pat");
        SubmitWordActivity submit = open(1, null);
        ((EditText) submit.findViewById(R.id.et_submit_works_content)).setText("with picture");
        RecyclerView colors = submit.findViewById(R.id.recycler_submit_works_color);
        assertEquals(R.drawable.icon_red_one, colorIcon(colors, 0));
        // Choosing the second colour switches the first tile from red_one to red_two and the
        // second to blue_one. The saved colour then becomes #4C8CFF.
        click(row(colors, 1));
        assertEquals(R.drawable.icon_red_two, colorIcon(colors, 0));
        assertEquals(R.drawable.icon_blue_one, colorIcon(colors, 1));
        click(submit, R.id.ll_submit_works_look);
        // The visibility control opens a PopupWindow. The test takes the latest one from the
        // application's shadow and clicks its tv_dialog_look_all option.
        PopupWindow look = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(look.getContentView().findViewById(R.id.tv_dialog_look_all));
        assertEquals("所有人可见", ((TextView) submit.findViewById(R.id.tv_submit_work_look)).getText().toString());
        pick(submit, 2);
        click(submit, R.id.tv_title_bar_right);
        waitUntil(submit::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        IndexBean.DataBean.ListBean note = myNotes().get(0);
        assertEquals("with picture", note.getContent());
        assertEquals("#4C8CFF", note.getHex_color());
        // The look-all option is saved as is_open 1.
        assertEquals(1, note.getIs_open());
        String[] pics = note.getPic().split(",");
        assertEquals(2, pics.length);
        for (int i = 0; i < pics.length; i++) {
            // Each stored URL starts with Constant.QN_IMG_URL plus a "bq" key, and fetching URL i
            // must return exactly image(i). This checks both the content and the order of the
            // uploads.
            assertTrue(pics[i].startsWith(Constant.QN_IMG_URL + "bq"));
            assertArrayEquals(image(i), fetch(pics[i]));
        }
        // Opening the saved note in PreviewActivity confirms that both uploaded images show there.
        PreviewActivity preview = PreviewActivityTest.open(note, 1);
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recycler_preview_imgs)).getAdapter().getItemCount());
    }

    @Test
    public void editKeepsUploadedImagesAndThePreviewShowsTheEdit() throws Exception {
        signIn("submit-edit", "Quinn");
        String first = storeImage("bqedit1");
        String second = storeImage("bqedit2");
        // Both images are stored before the edit starts, so the edit must keep them by URL. The
        // colour #F7D297 should select the third (yellow) tile.
        addNote("draft", first + "," + second, "#F7D297", 1);
        // The edit is started from a live preview so the end of the test can check that this same
        // preview shows the edit.
        PreviewActivity preview = PreviewActivityTest.open(myNotes().get(0), 1);
        click(preview, R.id.iv_preview_edit);
        Intent intent = nextStarted(preview);
        // Built from the intent the preview started, so the note and type 2 come from
        // PreviewActivity, not from this test.
        SubmitWordActivity submit = Robolectric.buildActivity(SubmitWordActivity.class, intent).setup().get();
        EditText content = submit.findViewById(R.id.et_submit_works_content);
        assertEquals("draft", content.getText().toString());
        assertEquals("所有人可见", ((TextView) submit.findViewById(R.id.tv_submit_work_look)).getText().toString());
        assertEquals(R.drawable.icon_yellow_one, colorIcon(submit.findViewById(R.id.recycler_submit_works_color), 2));
        RecyclerView images = submit.findViewById(R.id.recycler_submit_works);
        // Two existing images plus the add tile give three rows.
        assertEquals(3, images.getAdapter().getItemCount());
        // Deleting the first image leaves only the second URL, which the save must store
        // unchanged.
        click(row(images, 0).findViewById(R.id.iv_item_image_del));
        assertEquals(2, images.getAdapter().getItemCount());
        content.setText("final");
        click(submit, R.id.tv_title_bar_right);
        waitUntil(submit::isFinishing);
        assertEquals("编辑成功!", ShadowToast.getTextOfLatestToast());
        IndexBean.DataBean.ListBean note = myNotes().get(0);
        assertEquals("final", note.getContent());
        assertEquals(second, note.getPic());
        // The preview, still open and never reopened, now shows the new text and the one remaining
        // image.
        assertEquals("final", ((TextView) preview.findViewById(R.id.tv_preview_content)).getText().toString());
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.recycler_preview_imgs)).getAdapter().getItemCount());
    }

    @Test
    public void failedUploadOrSaveKeepsTheImagesForAnotherTry() throws Exception {
        signIn("submit-retry", "Ted");
        String kept = storeImage("bqretry1");
        addNote("retry", kept, "#FF5B58", 0);
        IndexBean.DataBean.ListBean note = myNotes().get(0);
        // Opened while offline. A submit from this screen must fail and leave the stored note as
        // it was.
        SubmitWordActivity noToken = offline(() -> open(2, note));
        pick(noToken, 1);
        click(noToken, R.id.tv_title_bar_right);
        // The progress dialog closing marks the end of the failed attempt.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(kept, myNotes().get(0).getPic());
        // After the failure, the kept image, the new pick and the add tile are all still listed,
        // ready for another try.
        assertEquals(3, ((RecyclerView) noToken.findViewById(R.id.recycler_submit_works)).getAdapter().getItemCount());

        SubmitWordActivity submit = open(2, note);
        pick(submit, 1);
        // Calling exitLogin with Constant.TOKEN on the server makes this attempt fail as well. The
        // list of three rows is still kept afterwards.
        call("exitLogin", Constant.TOKEN);
        click(submit, R.id.tv_title_bar_right);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ((RecyclerView) submit.findViewById(R.id.recycler_submit_works)).getAdapter().getItemCount());
        // Signing in again as the same user lets a second click on the same screen succeed with
        // the images still listed.
        signIn("submit-retry", "Ted");
        click(submit, R.id.tv_title_bar_right);
        waitUntil(submit::isFinishing);
        String[] pics = myNotes().get(0).getPic().split(",");
        // The kept URL stays first and the new pick, image(0), comes after it.
        assertEquals(kept, pics[0]);
        assertArrayEquals(image(0), fetch(pics[1]));
    }

    @Test
    public void addTileStaysAfterACancelledPickAndGoesAtSixImages() throws Exception {
        signIn("submit-tile", "Rae");
        SubmitWordActivity submit = open(1, null);
        RecyclerView images = submit.findViewById(R.id.recycler_submit_works);
        pick(submit, 0);
        // A cancelled pick leaves only the add tile.
        assertEquals(1, images.getAdapter().getItemCount());
        pick(submit, 2);
        assertEquals(3, images.getAdapter().getItemCount());
        pick(submit, 4);
        // 2 + 4 gives six images and no add tile, so the count is 6 rather than 7.
        assertEquals(6, images.getAdapter().getItemCount());
        // Idling the main looper lets row 5 be bound before its delete icon is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, row(images, 5).findViewById(R.id.iv_item_image_del).getVisibility());
        click(row(images, 5).findViewById(R.id.iv_item_image_del));
        // Deleting one of six images brings the add tile back, so the count stays 6. Row 5 then
        // becomes the tile, whose delete icon ends up hidden.
        assertEquals(6, images.getAdapter().getItemCount());
        waitUntil(() -> row(images, 5).findViewById(R.id.iv_item_image_del).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void emptyTextSendsNothingAndTheBackIconCloses() throws Exception {
        signIn("submit-empty", "Sam");
        SubmitWordActivity submit = open(1, null);
        click(submit, R.id.tv_title_bar_right);
        // Empty text is refused with a toast. The myNotes check below shows that nothing was
        // saved.
        assertEquals("请输入便签内容!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        List<IndexBean.DataBean.ListBean> notes = myNotes();
        assertTrue(notes.isEmpty());
        // The title bar's left icon finishes the screen at once, without a wait.
        click(submit, R.id.iv_title_bar_left);
        assertTrue(submit.isFinishing());
    }
}
