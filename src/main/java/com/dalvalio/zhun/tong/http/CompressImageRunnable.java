/*
 * Wraps the compression of one image as a Runnable so that it can run on its own thread. run
 * passes the stored directory, image and latch back to the owning task's compressImage, which
 * counts the latch down when it finishes.
 */
package com.dalvalio.zhun.tong.http;

import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;

import java.util.concurrent.CountDownLatch;

class CompressImageRunnable implements Runnable {

    final SuggestHttpAsyncTask task;

    final String path;

    final ImageInfo imageInfo;

    final CountDownLatch latch;

    CompressImageRunnable(final SuggestHttpAsyncTask task, String path,
                          ImageInfo imageInfo, CountDownLatch latch) {
        this.task = task;
        this.path = path;
        this.imageInfo = imageInfo;
        this.latch = latch;
    }

    @Override
    public void run() {
        task.compressImage(path, imageInfo, latch);
    }
}
