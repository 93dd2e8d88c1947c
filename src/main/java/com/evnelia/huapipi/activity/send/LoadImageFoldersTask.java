/*
 * Scans the device's JPEG and PNG images through MediaStore and builds one AlbumBean per folder.
 * Each holds the folder path, the first image met there and a count of image files on disk. Beans
 * go into the activity's folders list, while dirIndex and currentDir track the largest folder, and
 * scannedDirs keeps a folder from being added twice. When done, it releases scannedDirs and posts
 * code 272 for the activity.
 */
package com.evnelia.huapipi.activity.send;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evnelia.huapipi.bean.AlbumBean;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得图片最多的那个相册
 */
class LoadImageFoldersTask implements Runnable {
	
	final ImageFloderActivity activity;
	
	LoadImageFoldersTask(ImageFloderActivity activity){
		this.activity = activity;
	}

	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();

		
		// Rows come in ascending modification time, so the first path seen for each folder is its
		// oldest matching image.
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
						"image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

		String firstImage = null;

		while (mCursor.moveToNext()) 
		{

			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			
		
			
			if (firstImage == null)
				firstImage = path;
		
			File parentFile = new File(path).getParentFile();
			if (parentFile == null)
				continue;
			String dirPath = parentFile.getAbsolutePath();
			AlbumBean folderBean = null;

			// A folder is marked as scanned on its first row, so its later rows are skipped at
			// once.
			if (activity.scannedDirs.contains(dirPath))
				continue;
			else {
				activity.scannedDirs.add(dirPath);
				folderBean = new AlbumBean();
				folderBean.setDir(dirPath);
				folderBean.setFirstImagePath(path);
			}

			// list() returns null when the folder can't be read. The folder stays in scannedDirs,
			// so it is skipped for the rest of the scan and never counted.
			if (parentFile.list() == null)
				continue;
			// The count comes from the file system by name suffix, not from MediaStore, so it can
			// differ from the number of cursor rows for that folder.
			int picSize = parentFile.list(new FilenameFilter() {
				public boolean accept(File dir, String filename) {

					if (filename.endsWith(".jpg") || filename.endsWith(".png")
							|| filename.endsWith(".jpeg"))
					{
						
						return true;
					}
					return false;
				}
			}).length;


			folderBean.setCount(picSize);
			activity.folders.add(folderBean);
	

			// dirIndex holds the largest count so far. With folders of 12 then 30 images,
			// currentDir ends at the second; a tie keeps the earlier folder.
			if (picSize > activity.dirIndex) {
				activity.dirIndex = picSize;
				activity.currentDir = parentFile;
			}
		}
		mCursor.close();

		// scannedDirs is needed only while the cursor is walked and is released once the scan
		// ends.
		activity.scannedDirs = null;

		
		activity.handler.sendEmptyMessage(272);
	}
}
