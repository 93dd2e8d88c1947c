/*
 * Copies a local image into the shared media store so it shows in the gallery. It inserts a
 * MediaStore row with a timestamp title and camera-folder bucket values. It then opens that row's
 * output stream and writes the image, decoded synchronously by ImageLoader, as PNG. A toast
 * reports success or failure, so the method must run where a Toast can be shown.
 */
package com.evnelia.huapipi.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.OutputStream;

/**
 * 保存图片至Gallery
 */
public class GalleryImageSaver {
    /**
     * cameraDir is the external storage root plus /DCIM/Camera; bucketId below is that path's
     * String.hashCode, stored in the row as bucket_id.
     */
    private static final String cameraDir = FileUtils.getSDCard() + "/DCIM/Camera";
    private static final String bucketId = String.valueOf(cameraDir.hashCode());

    /**
     * 保存本地图片至Gallery
     * @param context
     * @param localUrl 本地图片路径
     */
    @SuppressLint("DefaultLocale")
    public static void saveLocalImg(Context context, String localUrl){
        ContentValues values = new ContentValues(8);
        // kk is the 1-24 hour field, so the title reads like yyyy-MM-dd kk.mm.ss on a 24-hour
        // clock.
        String title = String.valueOf(DateFormat.format("yyyy-MM-dd kk.mm.ss",
                System.currentTimeMillis()));
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, "sketchchat");
        values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put("orientation", Integer.valueOf(0));
        // The last path segment, lowercased, gives "camera".
        String bucketName = new File(cameraDir).getName().toLowerCase();
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);

        // insert returns the new row's Uri, and the image bytes are stored by writing to that
        // Uri's stream.
        Uri uri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try{
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImageSync("file://"+ localUrl)
            .compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            Toast.makeText(context, "图片已成功保存至：" + cameraDir + "/", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
