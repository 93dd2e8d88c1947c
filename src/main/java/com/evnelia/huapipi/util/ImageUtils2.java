/*
 * Maps a remote image URL to its local file under the chat SDK's image directory, for full images
 * and for "th"-prefixed thumbnails, and decodes raw resources with memory-saving options.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import java.io.InputStream;

/**
 * 工具类
 * 
 */
public class ImageUtils2 {
	/**
	 * 返回本地指定路径图片路径
	 * @param remoteUrl 远程图片地址
	 * @return 本地图片路径
	 */
	public static String getImagePath(String remoteUrl) {
		// Everything after the last slash is the name, e.g. ".../files/abc.jpg" maps to
		// imageDir/abc.jpg; a string with no slash is kept whole.
		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/")+1, remoteUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
		EMLog.d("msg", "image path:" + path);
		return path;
	}
	
	/**
	 * 返回本地指定路径缩略图路径
	 * @param thumbernailPath 缩略图地址
	 * @return 本地缩略图路径
	 */
	public static String getThumbnailImagePath(String thumbernailPath) {
		String thumbPath = thumbernailPath.substring(thumbernailPath.lastIndexOf("/") + 1, thumbernailPath.length());
		// Thumbnails share the directory and get a "th" prefix, so "abc.jpg" becomes "thabc.jpg".
		String newThumbPath = PathUtil.getInstance().getImagePath() + "/" + "th" + thumbPath;
		EMLog.d("msg", "thum image path:" + newThumbPath);
		return newThumbPath;
	}
	
	/**
     * 加载本地（drawable目录下）图片
     * @param context
     * @param resourceId
     * @return bitmap
     */
    public static Bitmap loadLocalImg(Context context, int resourceId){
    	BitmapFactory.Options options = new BitmapFactory.Options();  
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 内存不足时允许回收像素数据
        options.inPurgeable = true;  
        options.inInputShareable = true;
    	InputStream is = context.getResources().openRawResource(resourceId);
    	// decodeStream returns null when the resource cannot be decoded.
    	return BitmapFactory.decodeStream(is, null, options);
    }
}
