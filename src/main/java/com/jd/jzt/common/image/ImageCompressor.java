/*
 * Shrinks an image file to a JPEG under maxBytes by decoding it subsampled to about 2048 px, then
 * re-encoding in memory while lowering quality and, after that, halving the bitmap, and writes the
 * last encoding to destPath.
 */
package com.jd.jzt.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Re-encodes an image as a JPEG of at most maxBytes: first lower quality, then halved sides.
 */
public class ImageCompressor {

    /**
     * Returns true only when destPath was written.
     */
    public static boolean compress(String srcPath, String destPath, int maxBytes) {
        // Decode no larger than about 2048 px on the long side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = 1;
        // The sample size is a power of two. For example, a 5000 px side gives 5000/1 and
        // 5000/2=2500, both over 2048, so inSampleSize ends at 4, which yields a 1250 px side.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 75, 60, 45, 30 and then stays at 30 while each later pass halves both
        // sides. The loop also stops once a side is 1 px, so the written bytes can still be over
        // maxBytes.
        while (out.size() > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > 30) {
                quality -= 15;
            } else {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                // The old bitmap is freed as soon as the half-size copy exists.
                bitmap.recycle();
                bitmap = smaller;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The encoded bytes stay in out, so the bitmap can be freed before the file write.
        bitmap.recycle();
        try (FileOutputStream file = new FileOutputStream(destPath)) {
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
