package com.dalvalio.zhun.tong.mmy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The feedback screen's image picker: up to three photos, handed back in the order picked. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /** The phone's photo store: four images, their paths stored as on a device (with a closing NUL). */
    public static class Photos extends ContentProvider {
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String name : new String[]{"a", "b", "c", "d"}) {
                cursor.addRow(new Object[]{("/sdcard/" + name + ".jpg\0").getBytes()});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aFourthPickIsRefusedAndThePicksComeBackInOrder() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        SelectImageActivity none = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        none.click_complete(none.findViewById(R.id.empty_text));
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        ImageInfo kept = new ImageInfo();
        kept.setPath("/sdcard/b.jpg");
        Intent intent = new Intent().putParcelableArrayListExtra("ImageDataList", new ArrayList<>(Collections.singletonList(kept)));
        SelectImageActivity screen = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.empty_text);
        String prefix = screen.getString(R.string.text_select_image);
        assertEquals(prefix + "(1/3)", title.getText().toString());
        RecyclerView grid = screen.findViewById(R.id.item_list);
        for (int position : new int[]{0, 2, 3}) {
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prefix + "(3/3)", title.getText().toString());
        assertEquals(screen.getString(R.string.text_selectimage_too_many), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        screen.click_complete(title);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<String> paths = new ArrayList<>();
        for (ImageInfo info : SelectImageActivity.getSelectedImages(shadowOf(screen).getResultIntent())) {
            paths.add(info.getPath());
        }
        assertEquals("[/sdcard/b.jpg, /sdcard/a.jpg, /sdcard/c.jpg]", paths.toString());
    }
}
