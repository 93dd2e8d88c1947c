/*
 * Reads a bitmap from a resource's raw stream in one call, closing the stream afterwards.
 */
package com.evnelia.huapipi.original.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageReader {

    /**
     * Decodes a drawable resource from its raw stream; null when it cannot be decoded.
     */
    public static Bitmap read(Context context, int resId) {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
