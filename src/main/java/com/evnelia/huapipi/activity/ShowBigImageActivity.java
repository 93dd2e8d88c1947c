/*
 * Shows one picture full screen and can save it to the device gallery. onCreate picks the source
 * in order: a local uri that exists, then a remote path that is downloaded to a local file, and
 * otherwise a default image. A local image comes from ImageCache, or from a ScaledImageLoadTask
 * capped at 640x960, and it is kept in the bitmap field. saveimg needs that field: it writes the
 * bitmap as a PNG through MediaStore under the camera folder's bucket.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.util.FileUtils;
import com.evnelia.huapipi.util.ImageCache;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.util.ScaledImageLoadTask;
import com.evnelia.huapipi.view.TouchImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示原始图片
 */
public class ShowBigImageActivity extends BasePageActivity implements View.OnClickListener {

	private TextView saveButton;
	private TextView cancelText;
	private TextView closeText;

	@Override
	public void onBackPressed() {
		// The caller gets RESULT_OK only when shouldSetResult is true, and the page finishes
		// either way.
		if (shouldSetResult) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * 图片
	 */
	TouchImageView image;
	/**
	 * 进度条
	 */
	private ProgressBar loadingBar;
	/**
	 * 图片路径
	 */
	String localPath;
	/**
	 * 图片
	 */
	Bitmap bitmap;
	/**
	 * 返回时是否设置结果
	 */
	boolean shouldSetResult;
	/**
	 * 显示等待消息
	 */
	ProgressDialog progressDialog;

	/**
	 * 默认图片资源
	 */
	int defaultImageRes = R.drawable.default_image;

	/**
	 * 图片
	 */
	private Uri imageUri;
	/**
	 * 图片文件夹路径
	 */
	private final String cameraPath = FileUtils.getSDCard() + "/DCIM/Camera";
	/**
	 * 相册目录id
	 */
	private final String bucketId = String.valueOf(cameraPath.hashCode());

	/**
	 * 下载图片
	 */
	private void downloadImage(final String remoteFilePath, Map<String, String> secretMap) {

		// The progress dialog is shown before the download starts, and it cannot be closed by
		// touching outside it.
		String st1 = getResources().getString(R.string.Download_the_pictures);
		// 默认先显示下载
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(st1);
		progressDialog.show();

		// download the file
		localPath = getLocalFilePath(remoteFilePath);
		// ImageDownloadCallback gets this activity to receive the download result for localPath.
		ImageDownloadCallback callback = new ImageDownloadCallback(this);

		// secretMap holds a "share-secret" entry only when onCreate had a non-empty secret.
		EMChatManager.getInstance().downloadFile(remoteFilePath, localPath, secretMap, callback);
	}

	/**
	 * 获取图片地址
	 */
	public String getLocalFilePath(String remoteUrl) {
		String localPath;
		// Only the file name after the last slash is kept, so "a/b/c.png" maps to "<image
		// dir>/c.png", and a name with no slash is used as it is.
		if (remoteUrl.contains("/")) {
			localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		} else {
			localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
		}
		return localPath;
	}

	/**
	 * 获取页面中文名
	 */
	@Override
	public String getName() {
		return "ShowBigImage";
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 关闭
			case R.id.image:
				finish();
				break;

			// 保存
			case R.id.picture_save:
				saveimg();
					break;
			// 关闭
			case R.id.picture_close:
					finish();
				break;
		}
	}

	/**
	 * 创建
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.showimg);

		super.onCreate(savedInstanceState);

		image = (TouchImageView) findViewById(R.id.image);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		cancelText = (TextView) findViewById(R.id.picture_cancel);
		closeText = (TextView) findViewById(R.id.picture_close);
		// Only the save button is shown; the cancel and close labels are hidden, although their
		// listeners stay set.
		closeText.setVisibility(View.GONE);
		cancelText.setVisibility(View.GONE);
		saveButton = (TextView) findViewById(R.id.picture_save);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		closeText.setOnClickListener(this);
		// 获取默认图片资源
		defaultImageRes = getIntent().getIntExtra("default_image", R.drawable.default_image);
		// 获取图片
		imageUri = getIntent().getParcelableExtra("uri");
		// 获取远程地址
		String remoteFilePath = getIntent().getExtras().getString("remotepath");
		// getExtras() must not be null here, so the intent has to carry extras.
		String secret = getIntent().getExtras().getString("secret");

		// 判断图片是否存在
		if (imageUri != null && new File(imageUri.getPath()).exists()) {

			// 本地路径不为空
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// 从缓存中加载图片
			bitmap = ImageCache.getInstance().get(imageUri.getPath());
			// 图片不存在设置加载动画和任务
			if (bitmap == null) {
				// 设置动画
				ScaledImageLoadTask task = new ScaledImageLoadTask(this, imageUri.getPath(), image, loadingBar, 640, 960) {
					@Override
					protected void showResult(Bitmap result) {
						super.showResult(result);
						bitmap = result;
					}
				};
				// From API 11 on, execute() runs tasks one at a time, so the thread pool is used
				// to keep this load from waiting behind other tasks.
				if (Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					task.execute();
				}
			} else {
				image.setImageBitmap(bitmap);
			}

			// 本地路径为空&&远程路径不为空
		} else if (remoteFilePath != null) {
			Map<String, String> maps = new HashMap<String, String>();
			if (!TextUtils.isEmpty(secret)) {
				maps.put("share-secret", secret);
			}
			// 下载图片
			downloadImage(remoteFilePath, maps);
			// 本地路径为空&&远程路径为空
		} else {
			// 设置为默认图片
			image.setImageResource(defaultImageRes);
		}
		// 点击当前退出
		image.setOnClickListener(this);
	}

	/**
	 * 保存图片
	 */
	public void saveimg() {

		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, "保存中...", false, false);
		}
		// The capacity of 8 matches the eight columns put below.
		ContentValues values = new ContentValues(8);
		// The title and display name are the current local time formatted to the second, with the
		// hour from 1 to 24.
		String tirdPartyImgName = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString();
		values.put(Images.Media.TITLE, tirdPartyImgName);
		values.put(Images.Media.DISPLAY_NAME, tirdPartyImgName);
		values.put(Images.Media.DESCRIPTION, "sketchpad");
		values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(Images.Media.MIME_TYPE, "image/png");
		values.put(Images.ImageColumns.ORIENTATION, 0);

		File parentFile = new File(cameraPath);
		String folderName = parentFile.getName().toLowerCase();
		// The bucket id and folder name make the new row list under the camera folder's bucket.
		values.put(Images.ImageColumns.BUCKET_ID, bucketId);
		values.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, folderName);
		try {
			// When no bitmap has been loaded, no MediaStore row is created and only the failure
			// toast is shown.
			if (bitmap != null) {
				Uri uri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
				OutputStream outStream = getContentResolver().openOutputStream(uri);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.close();
				Toast.makeText(this, "图片已成功保存至：" + cameraPath + "/", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
			}
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
