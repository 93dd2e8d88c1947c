/*
 * Picture helpers: md5 hands off to Md5Util, and getSmallBitmap decodes a file in two passes,
 * first reading only its size and then reading the pixels at a reduced sample size.
 */
package com.evnelia.huapipi.original.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class BitmapUtils {

    public static String md5(File file) throws IOException {
        return Md5Util.md5(file);
    }

    /**
     * MD5 of the content of the file at path; "" when it cannot be read.
     */
    public static String md5(String path) {
        return Md5Util.md5(path);
    }

    /**
     * Decodes the image at path scaled down so that neither side exceeds 1280 pixels (by a power
     * of two sample size); null when it cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 3000x2000 image, 3000/1 and 3000/2 exceed 1280 but 3000/4 = 750 does not, so
        // sampleSize is 4 and the result is about 750x500. An unreadable file leaves the sizes
        // non-positive, so the loop stops at 1.
        while (options.outWidth / sampleSize > 1280 || options.outHeight / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
