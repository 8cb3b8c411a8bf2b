package com.dalvalio.zhun.tong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.dalvalio.zhun.tong.util.PrefsStore;

import backend.LocalBackend;
import push.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's Application, then its launcher
 * activity, then each activity the app itself starts. For each screen it writes a PNG of the window under
 * target/screens and prints the texts the screen shows. The local backend and push server (stubs/server) are
 * started first, and the push service the app asks for is run as the host would run it. Run it
 * with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        LocalBackend.start();
        PushServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the push service the Application asked for, run as the host would; it gets its device token
        AppTest.runPushService();
        AppTest.waitFor(() -> !TextUtils.isEmpty(PrefsStore.getInstance().getString(app, "msg_token")));
        System.out.println("push: device token " + PrefsStore.getInstance().getString(app, "msg_token"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent next = new Intent(launch).setClassName(app, launchers.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            screenshot(root, png);
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("screen " + n + ": " + type.getSimpleName() + " -> " + png + "\n  texts:" + texts);
            next = nextScreen(app);
        }
    }

    /** The next activity of this app that the app started, passing over requests to the system (permissions...). */
    private static Intent nextScreen(Application app) {
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                return started;
            }
        }
        return null;
    }

    private static void screenshot(View root, File png) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null && hint.length() > 0) {
                texts.append(" [hint: ").append(hint).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
