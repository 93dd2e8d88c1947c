/*
 * Decodes a chat image thumbnail off the UI thread and binds it to an ImageView. The seven
 * execute() arguments fill the package-visible fields, and ImageClickListener and
 * FetchMessageRunnable later read those fields through the task. On success the bitmap is cached
 * under imagePath and the view becomes clickable. A null result for a failed message, with a
 * network present, starts a thread that fetches the message again.
 */
package com.evnelia.huapipi.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import java.io.File;

/**
 * 图片加载基础类 完成decode
 */
public class ChatImageLoadTask extends AsyncTask {
	Activity activity = null;
	private ImageView imageView = null;
	EMMessage.ChatType chatType;
	String fallbackPath = null;
	String imagePath = null;
	String remotePath = null;
	EMMessage message = null;

	/**
	 * params must be, in this order: local path, fallback path, remote path, chat type, ImageView,
	 * Activity and message; any other order fails with ClassCastException.
	 */
	protected Bitmap decodeImage(Object[] params) {
		this.imagePath = ((String) params[0]);
		this.fallbackPath = ((String) params[1]);
		this.remotePath = ((String) params[2]);
		this.chatType = ((EMMessage.ChatType) params[3]);
		this.imageView = ((ImageView) params[4]);
		this.activity = ((Activity) params[5]);
		this.message = ((EMMessage) params[6]);
		Bitmap bitmap = null;
		if (new File(this.imagePath).exists()) {
			bitmap = ImageUtils.decodeScaleImage(this.imagePath, 160, 160);
		} else {
			// Only outgoing messages fall back to the second path, so a received image with no
			// local file yields null.
			if (this.message.direct == EMMessage.Direct.SEND) {
				bitmap = ImageUtils.decodeScaleImage(this.fallbackPath, 160, 160);
			}
		}
		return bitmap;
	}

	protected void showImage(Bitmap bitmap) {
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
			ImageCache.getInstance().put(this.imagePath, bitmap);
			this.imageView.setClickable(true);
			this.imageView.setTag(this.imagePath);
			this.imageView.setOnClickListener(new ImageClickListener(this));
		} else if (this.message.status == EMMessage.Status.FAIL && AppUtil.isNetWork(activity)) {
			new Thread(new FetchMessageRunnable(this)).start();
		}
	}

	@Override
	protected Object doInBackground(Object... os) {
		return decodeImage(os);
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		showImage((Bitmap) bitmap);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
