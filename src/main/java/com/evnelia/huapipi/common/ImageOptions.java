/*
 * Shared Universal Image Loader display presets, each built once when the class loads. Most of
 * them cache in memory and on disk, honour EXIF orientation and decode to RGB_565, which uses two
 * bytes per pixel and drops alpha. They differ mainly in the placeholder drawables shown while
 * loading, for an empty URI and on failure, and in whether a RoundedBitmapDisplayer rounds the
 * corners. exactScaleOptions and noMemoryOptions depart from the usual caching, and
 * exactScaleOptions also from the usual pixel format.
 */
package com.evnelia.huapipi.common;

import android.graphics.Bitmap;

import com.evnelia.huapipi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {

	/**
	 * A corner radius of 1800 px is more than half the side of any square image up to 3600 px, so
	 * such images are drawn as circles; the other 1800 presets round the same way.
	 */
	public static DisplayImageOptions roundedLargeOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_pic)
			.showImageForEmptyUri(R.drawable.default_pic)
			.showImageOnFail(R.drawable.default_pic)
			.cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Mixed placeholders: an empty URI shows default_error, while loading and failure show
	 * default_pic.
	 */
	public static DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_pic)
			.showImageForEmptyUri(R.drawable.default_error)
			.showImageOnFail(R.drawable.default_pic).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions plainPlaceholderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_error)
			.showImageForEmptyUri(R.drawable.default_error)
			.showImageOnFail(R.drawable.default_error).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.poster_default)
			.showImageForEmptyUri(R.drawable.poster_default)
			.showImageOnFail(R.drawable.poster_default)
			.cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions emptyUriOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_error)
			.showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_error).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * No memory or disk cache, full ARGB_8888 with alpha, and EXACTLY scaling so the bitmap is
	 * scaled down to the target size; no placeholders are set.
	 */
	public static DisplayImageOptions exactScaleOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Radius 20 rounds only the corners, unlike the 1800 presets.
	 */
	public static DisplayImageOptions roundedSmallOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_error)
			.showImageForEmptyUri(R.drawable.default_error)
			.showImageOnFail(R.drawable.default_error).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(20)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static DisplayImageOptions roundedPhotoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_logo)
			.showImageForEmptyUri(R.drawable.default_logo)
			.showImageOnFail(R.drawable.default_logo).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static DisplayImageOptions roundedAvatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar2)
			.showImageForEmptyUri(R.drawable.default_avatar2)
			.showImageOnFail(R.drawable.default_avatar2).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Uses one literal resource id for all three placeholder states.
	 */
	public static DisplayImageOptions plainPicOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(2131034305)
			.showImageForEmptyUri(2131034305)
			.showImageOnFail(2131034305).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions cacheOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.group_pic_bitmap)
			.showImageForEmptyUri(R.drawable.group_pic_bitmap)
			.showImageOnFail(R.drawable.group_pic_bitmap).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Sets no placeholder images; caching and decoding match the common presets.
	 */
	public static DisplayImageOptions memoryOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Skips the memory cache but keeps the disk cache, so each display decodes again from the disk
	 * copy instead of reusing a bitmap held in memory.
	 */
	public static DisplayImageOptions noMemoryOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.default_error)
			.showImageForEmptyUri(R.drawable.default_error)
			.showImageOnFail(R.drawable.default_error).build();

	public static DisplayImageOptions roundedAltOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.group_default_pic)
			.showImageForEmptyUri(R.drawable.group_default_pic)
			.showImageOnFail(R.drawable.group_default_pic).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Radius 12, the smallest of the rounded presets, with the poster placeholder.
	 */
	public static DisplayImageOptions roundedCornerOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.poster_default)
			.showImageForEmptyUri(R.drawable.poster_default)
			.showImageOnFail(R.drawable.poster_default).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(12)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Same pattern as plainPicOptions, with a different literal resource id.
	 */
	public static DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(2131034112)
			.showImageForEmptyUri(2131034112)
			.showImageOnFail(2131034112).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions roundedDefaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.yuan4)
			.showImageForEmptyUri(R.drawable.yuan4)
			.showImageOnFail(R.drawable.yuan4).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
}
