/*
 * Singleton loader that decodes local image files, scaled down to their ImageView's size, and
 * shows them through a memory cache. loadImage tags the view with the path and either posts a
 * cache hit to the UI handler or queues a LoadTask. Each queued task sends one message to the
 * LoaderThread's looper, whose PoolHandler takes a task (newest first under LIFO) and hands it to
 * the thread pool. poolSemaphore limits dispatch: the looper blocks once permits run out until a
 * finished task releases one. Results return through UiHandler, which skips views whose tag has
 * since changed.
 */
package com.evnelia.huapipi.http;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoaderLocal {
	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoaderLocal sInstance;
	// 图片缓存的核心类
	private LruCache<String, Bitmap> cache;
	private Thread loaderThread;

	private LinkedList<Runnable> taskQueue;

	ExecutorService threadPool;
	private Type type = Type.LIFO;
	Handler poolHandler;
	Handler uiHandler;
	/**
	 * Starts with threadCount permits. PoolHandler takes one after each dispatch and LoadTask
	 * gives one back when it finishes.
	 */
	volatile Semaphore poolSemaphore;
	/**
	 * Starts at zero. LoaderThread releases it once poolHandler exists, and addTask waits on it
	 * until then.
	 */
	volatile Semaphore poolReady;

	private ImageLoaderLocal(final int threadCount, final Type type) {
		poolReady = new Semaphore(0);

		init(threadCount, type);
	}

	/**
	 * Scales only when both sides exceed the target. For 2000×1500 into 500×400, the ratios round
	 * to 4 and 4, giving 4. For 2000×300 the height is within the target, giving 1.
	 */
	private int calculateInSampleSize(final Options options, final int width,
			final int height) {
		int inSampleSize = 1;
		// 源图片的宽度
		final int realWidth = options.outWidth;
		final int realHeight = options.outHeight;
		if (realWidth > width && realHeight > height) {
			final int widthRatio = Math.round(((float) realWidth) / width);
			final int heightRatio = Math.round(((float) realHeight) / height);
			inSampleSize = Math.max(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	/**
	 * Reads a private ImageView field by reflection. Any failure, a value of zero or less, or
	 * Integer.MAX_VALUE yields 0, which makes the caller fall back to the next source.
	 */
	private static int getFieldValue(final Object object, final String string) {
		int value = 0;
		try {
			final Field field = ImageView.class.getDeclaredField(string);
			field.setAccessible(true);
			final int fieldValue = (Integer) field.get(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (final Exception e) {
		}
		return value;
	}

	/**
	 * 根据path在缓存中获取bitmap
	 * 
	 * @param key
	 * @return
	 */
	Bitmap getBitmapFromCache(final String key) {
		return cache.get(key);
	}

	/**
	 * 根据图片预期的大小的宽和高获得缩放的Bitmap对象
	 * 
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	Bitmap decodeSampledBitmap(final String path, final int width,
			final int height) {
		// 获取图片的宽和高，并不把他加载至内存
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, width, height);

		// 重新读入图片并且计算
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 获得压缩图片的大小
	 * 
	 * @param imageView
	 * @return
	 */
	ImageSize getImageSize(final ImageView imageView) {
		// Each side is taken from the first positive value among: the laid-out size (skipped for
		// WRAP_CONTENT), the layout parameter, the max size field, and the screen size. A
		// MATCH_PARENT view not yet laid out measures 0, its parameter is negative, and with no
		// max set it gets the screen width.
		final ImageSize imageSize = new ImageSize(this);
		final DisplayMetrics displayMetrics = imageView.getContext()
				.getResources().getDisplayMetrics();
		final LayoutParams layoutParams = imageView.getLayoutParams();
		int width = 0;
		if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
			width = 0;
		} else {
			width = imageView.getWidth();
		}
		if (width <= 0) {
			width = layoutParams.width;
		}
		if (width <= 0) {
			width = getFieldValue(imageView, "mMaxWidth");
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels;
		}

		int height = 0;
		if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
			height = 0;
		} else {
			height = imageView.getHeight();
		}

		if (height <= 0) {
			height = layoutParams.height;
		}
		if (height <= 0) {
			height = getFieldValue(imageView, "mMaxHeight");
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels;
		}

		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}

	// 从任务队列中取出一个方法
	final synchronized Runnable takeTask() {
		if (type == Type.FIFO) {
			return taskQueue.removeFirst();
		} else if (type == Type.LIFO) {
			return taskQueue.removeLast();
		}
		return null;
	}

	private void init(final int threadCount, final Type type) {
		// 后台轮询线程
		loaderThread = new LoaderThread(this);
		loaderThread.start();

		// 最大的缓存容量
		// 获取程序可用的最大内存
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The cache gets one eighth of the heap limit in bytes. For example, a 64 MB limit gives
		// an 8 MB cache.
		final int cacheMemory = maxMemory / 8;
		cache = new BitmapCache(this, cacheMemory);

		threadPool = Executors.newFixedThreadPool(threadCount);
		poolSemaphore = new Semaphore(threadCount);

		taskQueue = new LinkedList<Runnable>();
		// A null type falls back to LIFO, so the most recently requested image is loaded first.
		this.type = type == null ? Type.LIFO : type;

	}

	/**
	 * 向任务集合中添加方法
	 * 
	 * @param runnable
	 */
	private synchronized void addTask(final Runnable runnable) {
		try {
			// 等待后台线程创建好 poolHandler
			if (poolHandler == null) {
				poolReady.acquire();
			}
		} catch (final InterruptedException e) {
		}
		taskQueue.add(runnable);
		// One message per added task keeps messages and queued tasks equal in number.
		poolHandler.sendEmptyMessage(0x110);
	}

	/**
	 * 向缓存中添加位图
	 * 
	 * @param key
	 * @param bitmap
	 */
	void addBitmapToCache(final String key, final Bitmap bitmap) {
		// The first bitmap stored under a key is kept, and null decodes are never cached.
		if (getBitmapFromCache(key) == null) {
			if (bitmap != null) {
				cache.put(key, bitmap);
			}
		}
	}

	/**
	 * 单例获得该实例对象
	 * 
	 * @return
	 */
	public static ImageLoaderLocal getInstance() {
		// Both overloads share sInstance, so whichever runs first fixes threadCount and type, and
		// later arguments are ignored.
		if (sInstance == null) {
			synchronized (ImageLoaderLocal.class) {
				if (sInstance == null) {
					sInstance = new ImageLoaderLocal(1, Type.LIFO);
				}
			}
		}
		return sInstance;

	}

	/**
	 * 单例获得该实例对象
	 * 
	 * @return
	 */
	public static ImageLoaderLocal getInstance(final int threadCount,
			final Type type) {
		if (sInstance == null) {
			synchronized (ImageLoaderLocal.class) {
				if (sInstance == null) {
					sInstance = new ImageLoaderLocal(threadCount, type);
				}
			}
		}
		return sInstance;
	}

	@SuppressLint("HandlerLeak")
	public void loadImage(final String path, final ImageView imageView) {

		// The tag is compared with the result's url in UiHandler, so a view reused for another
		// path ignores the late result.
		imageView.setTag(path);

		// Handler() binds to the looper of the calling thread, so the first loadImage call decides
		// where results are delivered.
		if (uiHandler == null) {
			uiHandler = new UiHandler(this);
		}

		// 根据path在缓存中获取bitmap
		final Bitmap bitmap = getBitmapFromCache(path);
		// Cache hits also go through the handler, so every view is updated in the same way.
		if (bitmap != null) {
			final LoadResult result = new LoadResult(this);
			result.bitmap = bitmap;
			result.view = imageView;
			result.url = path;
			final Message message = Message.obtain();
			message.obj = result;
			uiHandler.sendMessage(message);
		} else {
			addTask(new LoadTask(this, imageView, path));
		}
	}

}
