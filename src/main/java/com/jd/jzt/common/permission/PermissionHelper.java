/*
 * Narrows a permission list to the ones the activity does not hold and requests only those under
 * the caller's request code. The activity has to forward its onRequestPermissionsResult here,
 * which shows one toast if anything was refused.
 */
package com.jd.jzt.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.dalvalio.zhun.tong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions (API 23+) an activity does not hold yet.
 */
public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * checkSelfPermission and requestPermissions exist only from API 23, so this must not be
     * called on older devices.
     */
    @TargetApi(23)
    public void requestPermissions(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no request is made and no result callback arrives
        // for this code.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * Tells the user once when any of the asked permissions was refused.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and permissions are not checked. The first refusal shows the toast and
        // returns, so it appears once, and an empty grantResults shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, R.string.text_permission_denied, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
