/*
 * Saves an image loaded by Universal Image Loader into the device media store for MoreDialog. When
 * loading completes it inserts a row describing a PNG named after the current time and placed in
 * the dialog's camera bucket, then writes the bitmap into that row's output stream. Every outcome
 * (failure, cancellation, success or write error) closes the shared LoadingDialog if it is showing
 * and ends with a toast.
 */
package com.evnelia.huapipi.dialog;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.evnelia.huapipi.util.LoadingDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.OutputStream;

class SaveImageListener implements ImageLoadingListener {
	final MoreDialog dialog;

	SaveImageListener(MoreDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		Toast.makeText(dialog.context, "保存失败！", 0).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ContentValues values = new ContentValues(8);

		// The k pattern gives hours 1 to 24, and dots separate the time fields; two saves within
		// the same second get the same title.
		String titleName = DateFormat.format("yyyy-MM-dd kk.mm.ss",
				System.currentTimeMillis()).toString();

		values.put(Images.Media.TITLE, titleName);
		values.put(Images.Media.DISPLAY_NAME, titleName);
		values.put(Images.Media.DESCRIPTION, "huapipi");

		values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(Images.Media.MIME_TYPE, "image/png");
		values.put(Images.Media.ORIENTATION, 0);

		File parentFile = new File(dialog.cameraDir);

		String folderName = parentFile.getName().toLowerCase();

		// BUCKET_ID and the bucket display name tie the row to the folder at cameraDir, using the
		// dialog's precomputed hash and the folder name in lower case.
		values.put(Images.ImageColumns.BUCKET_ID, dialog.cameraDirHash);
		values.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, folderName);

		Uri values1 = dialog.context.getContentResolver().insert(
				Images.Media.EXTERNAL_CONTENT_URI, values);

		try {

			OutputStream outStream = dialog.context.getContentResolver()
					.openOutputStream(values1);

			// PNG is lossless, so the quality value 100 does not change the output.
			loadedImage.compress(CompressFormat.PNG, 100, outStream);
			outStream.close();
			Toast.makeText(dialog.context,
					"图片已成功保存至：" + dialog.cameraDir + "/", Toast.LENGTH_SHORT)
					.show();
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			Toast.makeText(dialog.context, "保存失败！", 0).show();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		Toast.makeText(dialog.context, "取消保存！", 0).show();
	}
}
