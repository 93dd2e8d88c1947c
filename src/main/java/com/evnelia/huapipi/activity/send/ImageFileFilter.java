/*
 * Filename filter for listing a folder's pictures. It matches by suffix only and is
 * case-sensitive, so a name like PHOTO.JPG is left out, and dir is never looked at.
 */
package com.evnelia.huapipi.activity.send;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps the file names of a folder that end in .jpg, .png or .jpeg, the suffixes
 * LoadImageFoldersTask counts for the folder.
 */
class ImageFileFilter implements FilenameFilter {

	final ImageFloderActivity activity;

	ImageFileFilter(ImageFloderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".jpg") || filename.endsWith(".png")
				|| filename.endsWith(".jpeg");
	}
}
