/*
 * Shows a pager of images taken from a comma-separated url extra, opened at the position extra,
 * and saves a chosen image into the system media store as a PNG. onCreate reads the extras and
 * views. initView then builds the names and wires ImagePagerAdapter, SaveButtonListener and
 * PageChangeListener, each given this activity. saveimg is the public entry point for saving.
 */
package com.evnelia.huapipi.original.activity.tracing;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.text.format.DateFormat;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.util.FileUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.MyViewPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.OutputStream;

/**
 * 作品详情页
 */
public class ImageCartonActivity extends BaseActivity {

	MyViewPage viewPager;
	private ImageButton saveButton;

	private Intent intent;
	String[] names;

	int position;
	private String url;
	private String[] urls;

	/**
	 * bucketId is the String hash of this path and is written with every saved image, together
	 * with the folder name as the bucket display name.
	 */
	private final String cameraDir = FileUtils.getSDCard() + "/DCIM/Camera";
	private final String bucketId = String.valueOf(cameraDir.hashCode());

	@Override
	public String getName() {
		return "ImageCartonActivity";
	}

	public void initView() {

		// 点击该图片的url
		if (StringUtils.isNotBlank(url)) {

			// Each part becomes a name with everything from the first "!" removed, so
			// "a.png!small" gives "a.png"; urls keeps the full parts.
			urls = url.split(",");
			names = new String[urls.length];
			for (int i = 0; i < urls.length; i++) {
				if (urls[i].contains("!")) {
					names[i] = urls[i].substring(0, urls[i].indexOf("!"));
				} else {
					names[i] = urls[i];
				}
			}
		} else {
			// A blank url still yields one name, "ppp", so the pager has a page.
			names = new String[1];
			names[0] = "ppp";
		}

		viewPager.setAdapter(new ImagePagerAdapter(this));
		// The adapter must be set before setCurrentItem, which jumps to the tapped image.
		viewPager.setCurrentItem(position);

		saveButton.setOnClickListener(new SaveButtonListener(this));

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_carton);

		viewPager = (MyViewPage) findViewById(R.id.viewPage);
		saveButton = (ImageButton) findViewById(R.id.save_button);

		intent = getIntent();
		// 点击的是第几张图片
		position = intent.getIntExtra("position", 0);
		url = intent.getStringExtra("url");

		initView();
	}

	public void saveimg(String imgPath) {

		// 显示保存中的进度框
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, "保存中...", false, false);
		}

		ContentValues values = new ContentValues(8);
		// Title and display name use the current time with a 24-hour kk field.
		String nowTime = DateFormat.format(
				"yyyy-MM-dd kk.mm.ss", System.currentTimeMillis())
				.toString();
		values.put(Images.Media.TITLE, nowTime);
		values.put(Images.Media.DISPLAY_NAME, nowTime);
		values.put(Images.Media.DESCRIPTION, "paintapp");
		values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(Images.Media.MIME_TYPE, "image/png");
		values.put(Images.ImageColumns.ORIENTATION, 0);
		String bucketName = new File(cameraDir).getName().toLowerCase();
		values.put(Images.ImageColumns.BUCKET_ID, bucketId);
		values.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);

		// 存储图片的位置路径
		Uri uri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI,
				values);
		try {

			// The image is loaded synchronously on the calling thread; PNG is lossless, so the
			// quality value 100 does not change the output.
			Bitmap bimap = ImageLoader.getInstance().loadImageSync(imgPath);
			OutputStream outStream = getContentResolver()
					.openOutputStream(uri);
			// 输出图片
			bimap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

			outStream.close();
			Toast.makeText(this, "图片已成功保存至：" + cameraDir + "/",
					Toast.LENGTH_SHORT).show();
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
