/*
 * Tests HttpAsyncTask and SuggestHttpAsyncTask against the local backend. record appends
 * "success:" plus the body or "error:" plus the code to calls, so each test can compare the exact
 * order of deliveries. Every test runs its tasks, waits on get with a timeout, then idles the main
 * looper so posted callbacks have been delivered before calls is read. image writes a noise PNG
 * into the cache directory, and the last test calls compressImage directly with a latch to check
 * which images get replaced.
 */
package com.dalvalio.zhun.tong.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The error paths of the two request tasks, and the feedback task's image shrinking and upload. */
public class HttpAsyncTaskTest extends AppTest {

    /**
     * Synchronized so that appends made from task threads and from the main thread are not
     * interleaved.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private final RequestCallback record = new RequestCallback() {
        public void onSuccess(String json) {
            calls.add("success:" + json);
        }

        public void onError(int code, String msg) {
            calls.add("error:" + code);
        }
    };

    @Test
    public void anEmptyAddressIsReportedOnceAndNothingIsDelivered() throws Exception {
        HttpAsyncTask task = new HttpAsyncTask();
        task.setListener(record);
        SuggestHttpAsyncTask suggest = new SuggestHttpAsyncTask();
        suggest.setEndpoint("");
        suggest.setCallback(record);
        // A task may be cancelled before it runs, in which case get throws CancellationException;
        // either way, each task must report one error 1000.
        for (AsyncTask<Void, ?, String> t : Arrays.<AsyncTask<Void, ?, String>>asList(task, suggest)) {
            try {
                t.execute().get(5, TimeUnit.SECONDS);
            } catch (CancellationException expected) {
                // the task never ran
            }
        }
        // Delivers callbacks posted to the main looper before calls is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error:1000", "error:1000"), calls);
    }

    @Test
    public void aRefusedRequestReportsItsStatusAndNoResult() throws Exception {
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://portal.example/common/noSuchPage");
        task.setListener(record);
        SuggestHttpAsyncTask missing = new SuggestHttpAsyncTask();
        missing.setEndpoint("https://ads.example/opt/message/noSuchPage");
        missing.setCallback(record);
        // A missing page makes get return null and reports status 404 through onError.
        assertNull(task.execute().get(15, TimeUnit.SECONDS));
        assertNull(missing.execute().get(15, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error:404", "error:404"), calls);

        // Feedback with a photo, not logged in: the refused upload is dropped, the request still goes out and brings the server's refusal.
        calls.clear();
        SuggestHttpAsyncTask suggest = new SuggestHttpAsyncTask();
        suggest.setEndpoint("https://ads.example/opt/message/suggest");
        suggest.setBody("{\"type\":1,\"content\":\"hello\"}");
        suggest.setImages(Collections.singletonList(image("photo.png", 50)));
        suggest.setCallback(record);
        // The task returns the server's refusal body, containing code 3, and also delivers that
        // same body through onSuccess.
        String refusal = suggest.execute().get(15, TimeUnit.SECONDS);
        assertTrue(refusal, refusal.contains("\"code\":3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success:" + refusal), calls);
    }

    /** A PNG of noise, which no codec shrinks much. */
    public static ImageInfo image(String name, int side) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A fixed seed keeps the noise the same on every run; the alpha byte is forced to full so
        // each pixel is opaque.
        int[] noise = new Random(7).ints(side * side).map(c -> c | 0xff000000).toArray();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageInfo info = new ImageInfo();
        info.setPath(file.getPath());
        return info;
    }

    @Test
    public void onlyPicturesOverOneMegabyteAreReplacedByACopyWithinIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        ImageInfo big = image("big.png", 1200);
        ImageInfo small = image("small.png", 100);
        String smallPath = small.getPath();
        // A 1200 by 1200 noise PNG must exceed 1 MiB (1 << 20 bytes) for the test to mean
        // anything.
        assertTrue(new File(big.getPath()).length() > 1 << 20);

        // One count per call, the null info included; a count of 0 afterwards shows each call
        // counts down exactly once.
        CountDownLatch latch = new CountDownLatch(3);
        for (ImageInfo info : new ImageInfo[]{big, small, null}) {
            new SuggestHttpAsyncTask().compressImage(dir.getPath(), info, latch);
        }
        assertEquals(0, latch.getCount());
        // The small image keeps its path, while the big one's path now points to a copy in the
        // given directory, named ending in big.png, at most 1 MiB and still 1200 pixels wide, so
        // the size came down without scaling.
        assertEquals(smallPath, small.getPath());
        File copy = new File(big.getPath());
        assertEquals(dir, copy.getParentFile());
        assertTrue(copy.getName().endsWith("big.png"));
        assertTrue(copy.length() > 0 && copy.length() <= 1 << 20);
        assertEquals(1200, BitmapFactory.decodeFile(copy.getPath()).getWidth());
    }
}
