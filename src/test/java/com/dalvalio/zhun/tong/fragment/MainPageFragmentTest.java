package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.AppVersionInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's unread dot and update dialog. */
public class MainPageFragmentTest extends AppTest {

    private static MainPageFragment home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.logIn("adv_main", "main123")).setup().get();
        return AppTest.fragment(main, MainPageFragment.class);
    }

    @Test
    public void unreadDotShowsOnlyForAPositiveSumWithACountList() throws Exception {
        MainPageFragment home = home();
        MainPageUnreadCallback unread = new MainPageUnreadCallback(home);
        unread.onSuccess("{\"success\":true,\"data\":{\"countList\":[{\"type\":1,\"count\":2}],\"sum\":2}}");
        assertEquals(View.VISIBLE, home.iconView.getVisibility());
        unread.onSuccess("{\"success\":true,\"data\":{\"countList\":[],\"sum\":0}}");
        assertEquals(View.INVISIBLE, home.iconView.getVisibility());
        unread.onSuccess("{\"success\":true,\"data\":{\"sum\":4}}");
        unread.onSuccess("{\"success\":false,\"data\":{\"countList\":[],\"sum\":4}}");
        assertEquals(View.INVISIBLE, home.iconView.getVisibility());
    }

    @Test
    public void onlyANewerVersionOffersTheUpdate() throws Exception {
        MainPageFragment home = home();
        // The server's version 2 is newer than the installed 1.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.version_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本名称:1.1.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        dialog.findViewById(R.id.update_version).performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app-server.example/download/app-1.1.0.apk", open.getDataString());

        AppVersionInfo info = new AppVersionInfo();
        info.setVersionCode(1);
        home.callback.onVersionAvailable(info);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        info.setVersionCode(3);
        home.callback.onVersionAvailable(info);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_version).performClick();
        assertEquals("下载链接异常", ShadowToast.getTextOfLatestToast());
    }
}
