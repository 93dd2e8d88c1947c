/*
 * Static file helpers: recursive delete, directory and .nomedia creation, existence checks, saving
 * a bitmap as PNG, and downloading an image into a directory. The download reuses an existing
 * non-empty copy. getImageURI is the one helper declared to throw IOException; the others report
 * failure by return value.
 */
package com.evnelia.huapipi.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 管理应用的相关文件
 * 
 **/
public class FileUtils {
	
	// 递归删除文件或者文件目录
	public static void RecursionDeleteFile(File file) {
		// 如果是文件，直接删掉
		if (file.isFile()) {
			file.delete();
			return;
		}
		// 如果是目录
		if (file.isDirectory()) {
			// listFiles returns null when the directory cannot be listed, and that case is handled
			// like an empty directory.
			File[] childFile = file.listFiles();
			// 如果目录为null,或者目录是空的，直接删除这个目录
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			// 递归删除文件目录
			for (File f : childFile) {
				// 递归函数
				RecursionDeleteFile(f);
			}
			// 删除文件夹
			file.delete();
		}
	}

	/**
	 * 创建文件夹，已存在时返回false
	 */
	public static boolean createDir(String dirPath) {
		File dir = new File(dirPath);
		// mkdirs also creates missing parents; the result is true only when this call created the
		// directory, so an existing path gives false.
		if (!dir.exists()) return dir.mkdirs();
		return false;
	}

	/**
	 * 在指定目录下创建.nomedia文件用来过滤照片
	 *
	 * @param path 目录路径
	 */
	public static boolean createFile(String path) {
		// The file is .nomedia inside path, so path must already be a directory for createNewFile
		// to succeed.
		File file = new File(path, ".nomedia");
		boolean flag = false;
		if (!file.exists()) {
			try {
				// false means either the file was already there or creation failed; an IOException
				// is printed and also leaves false.
				flag = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 根据路径删除文件
	 * @param path 文件路径
	 * @return 文件存在并已删除时返回true
	 */
	public static boolean deleteFileByPath(String path) {
		if (path == null)
			return false;
		boolean flag = false;
		File file = new File(path);
		if (file.exists()) {
			// The flag reflects that the file existed, not the result of delete().
			file.delete();
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取文件
	 *
	 * @param uri 文件路径
	 * @return 文件不存在时返回null
	 */
	public static File returnFile(String uri) {
		File file = new File(uri);
		if (!file.exists()) {
			return null;
		}
		return file;
	}

	/**
	 * 某个文件是否存在
	 * @param path 文件路径
	 * @return 是否存在
	 */
	public static boolean isExitFile(String path) {
		return new File(path).exists();
	}

	/**
	 * 获取sd卡根目录
	 *
	 * @return 外部存储根目录
	 */
	public static File getSDCard() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * Writes bmp as lossless PNG, replacing any existing file, and returns true only if the
	 * written file is non-empty. The bitmap is recycled in the finally block on success and
	 * failure alike, so callers must not use bmp afterwards.
	 */
	public static boolean saveBitmapToFile(Bitmap bmp, String filePath) {
		if (bmp == null) {
			return false;
		}
		boolean result = false;
		File file = new File(filePath);
		try {
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			} else {
				file.createNewFile();
			}
			FileOutputStream stream = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
			stream.close();
			// A zero-length file counts as failure even when compress returned normally.
			if (file.length() > 0) {
				//保存文件成功
				result = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			bmp.recycle();
		}
		return result;
	}
	/**
	 * 利用指定路径的图片的fileName， 通过网络下载图片到dir中。返回下载的文件保存的路径
	 * 
	 * @param url 网络图片的地址
	 * @param dirPath 图片下载到本地的路径
	 * @return String 图片在本地的路径，下载失败时返回null
	 * @throws IOException
	 */
	public static String getImageURI(String url, String dirPath) throws IOException {
		// 获取图片名字
		String fileName = url.substring(url.lastIndexOf("/"));
		// fileName keeps the slash found by lastIndexOf, e.g. ".../img/b.png" gives "/b.png", and
		// File(dirPath, child) joins that as dirPath/b.png.
		File file = new File(dirPath, fileName);
		// 如果存在图片的缓存，直接返回
		if (file.exists() && file.length() > 0) { return file.getAbsolutePath(); }

		// 开始下载
		URL mURL = null;
		mURL = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
		// 5 * 1000 ms gives a five-second connect timeout; reads use the connection's default.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);

		// Any status other than 200 returns null without creating the file.
		if(conn.getResponseCode() == 200) {
			InputStream is = conn.getInputStream();
			FileOutputStream fos = null;
			// done marks a complete copy; if the loop or close throws, finally closes fos and
			// deletes the partial file, so the cache check above does not pick up a half-written
			// image.
			boolean done = false;
			try {
				fos = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) != -1) fos.write(buf, 0, len);
				fos.close();
				done = true;
			} finally {
				if (!done) {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					file.delete();
				}
				// The input stream is closed on both the success path and the failure path.
				is.close();
			}
			return file.getAbsolutePath();
		}
		return null;
	}
}
