/*
 * Shows a swipeable pager of full-screen images taken from a comma-separated URL list passed in
 * the intent, one inflated page per URL. onCreate reads the extras and a local placeholder bitmap,
 * then initView turns the raw URLs into load URLs and titles and builds every page before
 * attaching the adapter. Each page first shows the placeholder, then asks the application's image
 * loader to load its URL. The save button on a page calls saveimg with that page's index, which
 * writes the bitmap held in imgs at that index into the media store.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.ImageUtils2;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.MyViewPage;
import com.evnelia.huapipi.view.largeview.BitmapHelper;
import com.evnelia.huapipi.view.largeview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ImageCartonActivity extends BasePageActivity{
	String[] titles;
	private Intent intent;
	private String urlString;
	private String suffix;
	private String fromSource;
	int position;
	private MyViewPage vp;
	private String[] rawUrls;
	private String[] url2;
	List<View> listViews;
	private Bitmap bim;
	Bitmap[] imgs;

	@Override
	public String getName() {
		return "ImageCartonActivity";
	}

	/**
	 * Needs urlString, suffix, fromSource, position, bim, vp and listViews set first, which
	 * onCreate does before calling it; every page is built and added to listViews before the
	 * adapter is set.
	 */
	public void initView() {
		if (StringUtils.isNotBlank(urlString)) {
			rawUrls = urlString.split(",");
			titles = new String[rawUrls.length];
			url2 = new String[rawUrls.length];
			for (int i = 0; i < rawUrls.length; i++) {
				// Everything from the first "!" onward is dropped before the suffix is added, e.g.
				// "a.jpg!s" with suffix "!big" gives load URL "a.jpg!big" and title "a.jpg", while
				// "b.jpg" gives "b.jpg!big" and "b.jpg".
				if (rawUrls[i].contains("!")) {
					url2[i] = rawUrls[i].substring(0, rawUrls[i].indexOf("!")) + suffix;
					titles[i] = rawUrls[i].substring(0, rawUrls[i].indexOf("!"));
				} else {
					url2[i] = rawUrls[i] + suffix;
					titles[i] = rawUrls[i];
				}
			}
		} else {
			// With no URL list there is still exactly one page, using a fixed placeholder as both
			// URL and title, so the pager is never empty.
			url2 = new String[1];
			url2[0] = "ppp";
			titles = new String[1];
			titles[0] = "ppp";
		}
		// Sized to match url2 so a page index can be used directly; every entry starts as null.
		imgs = new Bitmap[url2.length];
		LayoutInflater inflater = LayoutInflater.from(ImageCartonActivity.this);
		for (int i = 0; i < url2.length; i++) {
			View v = inflater.inflate(R.layout.activity_viewpage_item, null);
			SubsamplingScaleImageView img = (SubsamplingScaleImageView) v.findViewById(R.id.subsamplingsaleimageview);
			img.setIvDismiss(new ImageCartonCloseCallback(this));
			Button button1 = (Button) v.findViewById(R.id.butSave);
			// The placeholder goes in first so the page has something to show while the loader
			// works.
			img.setImage(BitmapHelper.bitmap(bim));
			HuapipiApplication.imageLoader.loadImage(url2[i], new ImageCartonLoadListener(this,img,i));
			// The download button stays in its layout default state unless the "from" extra is
			// blank.
			if (StringUtils.isBlank(fromSource)) {
				Button bt = (Button) v.findViewById(R.id.down);
				bt.setVisibility(View.VISIBLE);
				bt.setOnClickListener(new ImageCartonDownloadListener(this,bt,img));
			}
			button1.setOnClickListener(new SaveImageClickListener(this,i));
			listViews.add(v);
		}
		vp.setAdapter(new ImagePagerAdapter(this));
		// Must run after setAdapter, since the starting page index from the intent only applies
		// once the pages exist.
		vp.setCurrentItem(position);
		vp.setOnPageChangeListener(new ImagePagerChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpage);
		listViews = new ArrayList<View>();
		bim = ImageUtils2.loadLocalImg(ImageCartonActivity.this, R.drawable.empty_color);
		vp = (MyViewPage) findViewById(R.id.viewpager);
		intent = getIntent();
		position = intent.getIntExtra("position", 0);
		urlString = intent.getStringExtra("url");
		fromSource = intent.getStringExtra("from");
		suffix = intent.getStringExtra("suffix");
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The loading dialog is shown only if one is not already up, and the finally block closes it
	 * whether the save succeeds or throws.
	 */
	public void saveimg(int position) {
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(ImageCartonActivity.this, "保存中...", false, false);
		}
		try {
			// insertImage returns the new item's URI as a string, which is passed on to the media
			// scanner.
			String url = MediaStore.Images.Media.insertImage(getContentResolver(), imgs[position], "huap", null);
			ToastHelper.showBasicToast("保存成功", null, ImageCartonActivity.this);
			// 通知图库扫描新图片
			MediaScannerConnection.scanFile(ImageCartonActivity.this,
					new String[] { url }, null,
					null);
		} catch (Exception e) {
			// Any exception from the insert or the scan ends up here and only shows the failure
			// toast.
			ToastHelper.showBasicToast("保存失败", null, ImageCartonActivity.this);
		} finally {
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
		}
	}
}
