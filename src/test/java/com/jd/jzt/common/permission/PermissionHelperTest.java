/*
 * Runs the first-start guide activity under Robolectric with read-storage already granted and
 * checks the runtime permission request it makes. It then feeds results into
 * onRequestPermissionsResult directly. Counting toasts across the two results shows that a grant
 * is silent and a refusal gives one message. Finally, with every permission granted, a new guide
 * must make no request at all.
 */
package com.jd.jzt.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dalvalio.zhun.tong.FirstStartAppActivity;
import com.dalvalio.zhun.tong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The first-run guide asks only for the permissions it lacks, and says so once when one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void onlyMissingPermissionsAreAskedForAndARefusalIsToldOnce() {
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String phone = Manifest.permission.READ_PHONE_STATE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        FirstStartAppActivity guide = Robolectric.buildActivity(FirstStartAppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        // Read-storage was granted already, so only write-storage and phone-state are asked for,
        // in that order.
        assertArrayEquals(new String[]{write, phone}, asked.requestedPermissions);
        // Request code 99 is the one the results below must carry to be handled.
        assertEquals(99, asked.requestCode);

        // Results are delivered by calling the callback as the system would after its dialog; with
        // both granted, no toast is shown.
        guide.onRequestPermissionsResult(99, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ShadowToast.shownToastCount());
        guide.onRequestPermissionsResult(99, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Two refusals in one result still give a single toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(guide.getString(R.string.text_permission_denied), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write, phone);
        FirstStartAppActivity again = Robolectric.buildActivity(FirstStartAppActivity.class).setup().get();
        // With nothing missing, the new guide records no permission request.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
