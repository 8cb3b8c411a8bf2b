/*
 * Drives the mine tab's feedback screens against the local backend: the feedback form, the image
 * picker it opens, the submission, and the list of past feedback. Photos stands in for the phone's
 * media store, so that the picker lists the files the test writes, newest first. openForm waits on
 * a log line for the new-reply check, and openRecords waits for the list's loading view to go.
 * Dialog messages are found through the dialogs Robolectric has recorded as shown. Results travel
 * between screens by handing the picker's result back to the form.
 */
package com.dalvalio.zhun.tong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvalio.zhun.tong.bean.SuggestRecord;
import com.dalvalio.zhun.tong.http.HttpAsyncTaskTest;
import com.dalvalio.zhun.tong.mmy.activity.SelectImageActivity;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the mine tab: the form, its images, the submission and the list of my feedback, against the local backend. */
public class SuggestTest extends AppTest {

    /** The phone's photo store: the images the test adds, newest first, paths stored as on a device (with a closing NUL). */
    public static class Photos extends ContentProvider {
        /**
         * Paths are kept newest first, which fixes the picker's positions: after a, b, c and d are
         * inserted, position 0 is d and position 3 is a.
         */
        private final List<String> paths = new ArrayList<>();

        public Uri insert(Uri uri, ContentValues values) {
            // Each insert goes to the front of the list, and the returned Uri ends in the new
            // count, for example 4 after the fourth photo.
            paths.add(0, values.getAsString(MediaStore.Images.Media.DATA));
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                // Each path is returned as bytes followed by a NUL, the way DATA is stored on a
                // device.
                cursor.addRow(new Object[]{(path + "\0").getBytes()});
            }
            return cursor;
        }

        /**
         * Only insert and query matter for these tests, so the other operations report nothing
         * changed.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Logs in, opens the mine tab and its feedback entry; returns the form once the server said whether there are new replies. */
    private static SuggestActivity openForm(Intent start) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Idles the looper after tab_2 so the mine tab is in place before its feedback entry is
        // tapped.
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.account_suggest).performClick();
        // Clearing the log first means the wait below only sees the isHasNewResponse line written
        // for this form.
        ShadowLog.clear();
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("isHasNewResponse:")));
        return form;
    }

    private static int badge(SuggestActivity form) {
        // The badge view is VISIBLE when there are new replies and GONE otherwise.
        return form.findViewById(R.id.v_suggest_new_reply).getVisibility();
    }

    /** The records entry of the form: the list once it has loaded (or failed). */
    private static MySuggestRecordActivity openRecords(SuggestActivity form) throws Exception {
        form.findViewById(R.id.layout_suggest_record).performClick();
        MySuggestRecordActivity screen = Robolectric.buildActivity(MySuggestRecordActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The loading view goes GONE both on success and on failure, so the caller then checks the
        // content or error layout.
        waitFor(() -> screen.findViewById(R.id.layout_record_loading).getVisibility() == View.GONE);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean messageShown(String text) {
        // Looks through every recorded dialog for one that is still showing and has a tv_errorInfo
        // view with exactly this text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tv_errorInfo);
            if (message != null && dialog.isShowing() && text.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void closeLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
    }

    /** A photo file the test writes, added to the phone's photo store. */
    private static ImageInfo photo(String name, int side) throws Exception {
        // HttpAsyncTaskTest.image writes the image file, and its path goes into the store under
        // DATA so the picker can list it.
        ImageInfo info = HttpAsyncTaskTest.image(name, side);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, info.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return info;
    }

    /** The form's add-image button: the picker it opens, given its intent as Android does, through a parcel. */
    private static SelectImageActivity openPicker(SuggestActivity form) {
        form.findViewById(R.id.btn_suggest_image).performClick();
        // Copies the intent through a parcel so that only what survives parcelling reaches the
        // picker, as on a device.
        Parcel parcel = Parcel.obtain();
        shadowOf(form).getNextStartedActivityForResult().intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(SelectImageActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    private static void tap(SelectImageActivity picker, int... positions) {
        RecyclerView grid = picker.findViewById(R.id.item_list);
        for (int position : positions) {
            // findViewHolderForAdapterPosition needs the grid to have laid out that position.
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The picker's result, handed back to the form. */
    private static void giveBack(SelectImageActivity picker, SuggestActivity form) {
        // Answers the intent the form started with the result code and data that the picker set.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void theFormShowsTheBadgeOnlyWhenTheServerHasNewReplies() throws Exception {
        // The server reports new replies for adv_main but none for adv_sub_jtk.
        assertEquals(View.VISIBLE, badge(openForm(logIn("adv_main", "main123"))));
        assertEquals(View.GONE, badge(openForm(logIn("adv_sub_jtk", "sub123"))));
    }

    @Test
    public void upToThreePhotosArePickedAndTheFormCountsThem() throws Exception {
        // Registers Photos under the media authority so the app's queries of the photo store reach
        // it.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        for (String name : new String[]{"a.png", "b.png", "c.png", "d.png"}) {
            photo(name, 20);
        }
        SuggestActivity form = openForm(logIn("adv_main", "main123"));
        SelectImageActivity picker = openPicker(form);
        TextView title = picker.findViewById(R.id.empty_text);
        assertEquals(picker.getString(R.string.text_selectimage_empty_title), title.getText().toString());
        // Positions run d, c, b, a. The taps pick b, then d, then c. The fourth tap, on a, is
        // refused with a too-many message and the title stays at 3/3.
        tap(picker, 2, 0, 1, 3);
        assertEquals(picker.getString(R.string.text_select_image) + "(3/3)", title.getText().toString());
        assertEquals(picker.getString(R.string.text_selectimage_too_many), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Tapping the title confirms the choice and sets the picker's result.
        title.performClick();
        giveBack(picker, form);
        List<String> names = new ArrayList<>();
        for (ImageInfo image : form.selectedImages) {
            names.add(Paths.get(image.getPath()).getFileName().toString());
        }
        // The form keeps the images in the order they were tapped.
        assertEquals(Arrays.asList("b.png", "d.png", "c.png"), names);
        TextView count = form.findViewById(R.id.tv_suggest_image_count);
        assertEquals(form.getString(R.string.suggest_image_count, 3), count.getText().toString());

        // The picker again: the three are still marked; back returns nothing and the form keeps them.
        picker = openPicker(form);
        assertEquals(picker.getString(R.string.text_select_image) + "(3/3)", ((TextView) picker.findViewById(R.id.empty_text)).getText().toString());
        ((ViewGroup) picker.findViewById(R.id.empty_text).getParent()).getChildAt(0).performClick();   // 返回
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        giveBack(picker, form);
        assertEquals(3, form.selectedImages.size());
    }

    @Test
    public void aSubmittedEntryCarriesItsUploadedImagesTheLargeOneShrunk() throws Exception {
        SuggestActivity form = openForm(logIn("adv_main", "main123"));
        View submit = form.findViewById(R.id.btn_suggest_submit);
        EditText input = form.findViewById(R.id.et_suggest_content);
        input.setText("导出报表太慢");
        submit.performClick();
        // Text with no feedback type chosen is refused with a toast.
        assertEquals("请输入反馈问题类型", ShadowToast.getTextOfLatestToast());
        RadioGroup types = form.findViewById(R.id.rg_suggest_type);
        types.check(types.getChildAt(1).getId());
        // Text that is only spaces is refused as blank, and no progress dialog opens.
        input.setText("  ");
        submit.performClick();
        assertEquals(form.getString(R.string.suggest_input_can_not_blank), ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());

        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        byte[] smallBytes = Files.readAllBytes(Paths.get(photo("small.png", 60).getPath()));
        // Newest first means position 0 is large.png and position 1 is small.png, so tapping 1 and
        // then 0 sends the small image first.
        photo("large.png", 1200);
        SelectImageActivity picker = openPicker(form);
        tap(picker, 1, 0);
        picker.findViewById(R.id.empty_text).performClick();
        giveBack(picker, form);
        // nanoTime makes the content unique, so the newest entry in the list can be matched to
        // this submission.
        String content = "导出报表太慢 " + System.nanoTime();
        input.setText(content);
        submit.performClick();
        assertTrue(form.progressDialog.isShowing());
        waitFor(() -> messageShown("感谢您的反馈，我们会尽快处理"));
        assertFalse(form.progressDialog.isShowing());
        closeLatestDialog();
        // Closing the thank-you message finishes the form.
        assertTrue(form.isFinishing());

        // My newest entry, and the images as the server serves them back.
        MySuggestRecordActivity records = Robolectric.buildActivity(MySuggestRecordActivity.class).setup().get();
        waitFor(() -> records.isReqSuccess);
        SuggestRecord.Record entry = (SuggestRecord.Record) records.adapter.getItem(0);
        assertEquals(content, entry.getContent());
        // The second radio button was checked, and the entry comes back with type 2.
        assertEquals(2, entry.getType());
        assertEquals(2, entry.getImgUrl().size());
        ViewGroup row = (ViewGroup) records.adapter.getView(0, null, records.listView).findViewById(R.id.layout_record_images);
        // With two images, the row shows slot 1 and hides slot 2.
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(View.GONE, row.getChildAt(2).getVisibility());
        // The small image comes back from the server byte for byte.
        assertArrayEquals(smallBytes, fetch(entry.getImgUrl().get(0)));
        byte[] shrunk = fetch(entry.getImgUrl().get(1));
        // The large image comes back at 1 << 20 bytes (1048576) or fewer, yet it still decodes
        // 1200 pixels wide.
        assertTrue(shrunk.length <= 1 << 20);
        assertEquals(1200, BitmapFactory.decodeByteArray(shrunk, 0, shrunk.length).getWidth());
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body of the image URL into memory.
        try (BufferedSource in = Okio.buffer(Okio.source(new URL(url).openStream()))) {
            return in.readByteArray();
        }
    }

    @Test
    public void myFeedbackListsMyEntriesAndOpeningItReadsTheReplies() throws Exception {
        Intent start = logIn("adv_sub_a", "sub123");
        SuggestActivity form = openForm(start);
        assertEquals(View.VISIBLE, badge(form));
        MySuggestRecordActivity screen = openRecords(form);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_record_content).getVisibility());
        ListView list = screen.findViewById(R.id.lv_suggest_record);
        // adv_sub_a has two entries, newest first, and only the first one has a reply.
        assertEquals(2, list.getAdapter().getCount());
        View replied = list.getAdapter().getView(0, null, list);
        assertEquals("其他", text(replied, R.id.tv_record_type));
        assertEquals("能否增加子账户的消息提醒", text(replied, R.id.tv_record_content));
        // Only the time of day is fixed, so only the end of the time text is checked.
        assertTrue(text(replied, R.id.tv_record_time).endsWith(" 09:30:45"));
        assertEquals(screen.getString(R.string.suggest_replied), text(replied, R.id.tv_record_reply));
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("充值记录页面加载很慢", text(older, R.id.tv_record_content));
        assertEquals(screen.getString(R.string.suggest_no_reply), text(older, R.id.tv_record_reply));
        // Tapping a replied entry shows its reply in a dialog.
        list.performItemClick(replied, 0, 0);
        assertTrue(messageShown("感谢建议，子账户消息提醒已在规划中"));
        closeLatestDialog();

        // The list marked the replies read: the form no longer shows the badge.
        assertEquals(View.GONE, badge(openForm(start)));

        // adv_sub_jtk has no entries, so the content layout shows the empty text.
        screen = openRecords(openForm(logIn("adv_sub_jtk", "sub123")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_record_content).getVisibility());
        assertEquals("你还没任何反馈", text(screen.findViewById(R.id.layout_record_content), R.id.tv_record_empty));
    }

    @Test
    public void withoutLoginTheServerRefusesAndTheScreensSayIt() throws Exception {
        // The form is built without a login intent, so the server refuses the submission.
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        RadioGroup types = form.findViewById(R.id.rg_suggest_type);
        types.check(types.getChildAt(0).getId());
        ((EditText) form.findViewById(R.id.et_suggest_content)).setText("导出报表太慢");
        form.findViewById(R.id.btn_suggest_submit).performClick();
        waitFor(() -> messageShown("未登录或登录已过期"));
        assertFalse(form.progressDialog.isShowing());
        closeLatestDialog();
        // After a failed submission, closing the message leaves the form open.
        assertFalse(form.isFinishing());

        MySuggestRecordActivity screen = openRecords(form);
        View error = screen.findViewById(R.id.layout_record_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Tapping the error view retries: loading shows, then the error comes back because the
        // request fails again.
        error.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_record_loading).getVisibility());
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_record_content).getVisibility());
    }
}
