/*
 * Pool task that decodes one image for one view, caches it and posts the result to the UI thread,
 * then gives back its dispatch permit.
 */
package com.evnelia.huapipi.http;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable {
	final ImageLoaderLocal owner;

	private final ImageView view;
	private final String url;

	LoadTask(final ImageLoaderLocal owner, final ImageView view,
			final String url) {
		this.owner = owner;
		this.view = view;
		this.url = url;

	}

	@Override
	public void run() {
		/*
		 * 加载图片 图片的压缩 1.获得图片需要显示的大小 2.压缩图片
		 */
		// 获得图片需要显示的大小
		final ImageSize imageSize = owner.getImageSize(view);
		// 压缩图片
		final int width = imageSize.width;
		final int height = imageSize.height;
		final Bitmap bm = owner.decodeSampledBitmap(url, width, height);
		// 把图片加入到缓存
		owner.addBitmapToCache(url, bm);
		final LoadResult result = new LoadResult(owner);
		// The bitmap is read back from the cache, so an entry stored earlier wins over this
		// decode. If nothing is cached, a null bitmap is posted.
		result.bitmap = owner.getBitmapFromCache(url);
		result.view = view;
		result.url = url;
		final Message message = Message.obtain();
		message.obj = result;
		owner.uiHandler.sendMessage(message);
		// Released only after the result is posted, which lets PoolHandler's blocked acquire move
		// on to the next task.
		owner.poolSemaphore.release();

	}
}
