/*
 * Lets the user browse the image files of one directory and pick images from them. onCreate reads
 * the screen height, sets up the views, starts a background scan on a new thread behind a progress
 * dialog, and then reads the "from" and "tag" extras. Choosing a directory in the popup calls
 * selected(), which lists that directory's image files, newest-first order aside, into the grid.
 * The chosen images live in the static ImageAdapter.selectedImages, which outlives this screen and
 * is shared with later screens, so the Next and Back handlers read it and clear it.
 */
package com.evnelia.huapipi.original.myactivity.sendcontent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ImageAdapter;
import com.evnelia.huapipi.bean.AlbumBean;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.original.myactivity.MainActivity;
import com.evnelia.huapipi.view.popup.ImageDirPopupWindow;
import com.evnelia.huapipi.view.popup.OnImageDirSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ImageFloderActivity extends BaseActivity implements View.OnClickListener, OnImageDirSelectedListener {

	private List<String> imageNames;
	private GridView imageGrid;
	private ImageAdapter imageAdapter;
	private RelativeLayout folderBar;

	private LinearLayout backLayout;
	/**
	 * Static, so code outside this activity can reach the button through the class. initViews
	 * reassigns it on every creation, so it always refers to the latest instance's button.
	 */
	public static Button nextButton;

	private TextView folderNameView;// 当前文件夹名称

	private int screenHeight;

	private ImageDirPopupWindow dirPopup;// 文件夹弹出菜单

	private Intent intent;
	private String fromSource;
	private String tag;

	ImageView arrowView;

	ImageView maskView;
	HashSet<String> selectedSet = new HashSet<String>();

	// 文件夹列表
	List<AlbumBean> dirList = new ArrayList<AlbumBean>();

	int index = 0;

	int imageCount;

	/**
	 * The handler is built around this activity, so messages posted from the scan thread can reach
	 * it on the UI thread.
	 */
	Handler handler = new ImageHandler(this);

	// 当前文件目录
	File imageDir;

	ProgressDialog progressDialog;

	// 更新图片
	final void refreshImages() {
		if (imageDir == null) {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
		} else {
			// Arrays.asList使用的是原来的数组引用。
			imageNames = Arrays.asList(imageDir.list(new ImageFileFilter(this)));
			Collections.reverse(imageNames);
			imageAdapter = new ImageAdapter(getApplicationContext(), imageNames, R.layout.item_gridview_folder,
					imageDir.getAbsolutePath());
			imageGrid.setAdapter(imageAdapter);
		}
	}

	final void initDirPopup() {
		// 生成弹出窗口
		dirPopup = new ImageDirPopupWindow(LayoutParams.FILL_PARENT, (int) ((double) screenHeight * (0.6)), dirList,
				LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_listpopwindow_one, null));

		dirPopup.setOnDismissListener(new DismissHandler(this));
		// Registers this activity as the listener, so picking an entry in the popup calls
		// selected().
		dirPopup.setOnImageDirSelected(this);
	}

	/**
	 * 在工作线程中检索外部存储中的全部图片
	 */
	private void scanExternalImages() {
		// Without mounted external storage the method toasts and returns, so neither the progress
		// dialog nor the scan thread is started.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog goes into a field so code running after the scan can reach it, since this
		// method returns as soon as the thread starts.
		progressDialog = ProgressDialog.show(ImageFloderActivity.this, null, "正在加载...");
		new Thread(new ScanRunnable(this)).start();
	}

	private void initViews() {
		maskView = (ImageView) findViewById(R.id.maskView);
		imageGrid = (GridView) findViewById(R.id.gridView1);
		folderNameView = (TextView) findViewById(R.id.tv_folder_name);
		arrowView = (ImageView) findViewById(R.id.arrow);
		arrowView.setImageResource(R.drawable.arrow_down);
		nextButton = (Button) findViewById(R.id.next_button);

		// The button is made clickable only when more than one image is already selected. The
		// label shows the count out of 3, so two selected images give "下一步(2/3)". Otherwise it is
		// greyed and unclickable.
		if (ImageAdapter.selectedImages.size() > 1) {
			nextButton.setClickable(true);
			nextButton.setTextColor(getResources().getColor(R.color.white));
			nextButton.setText("下一步(" + ImageAdapter.selectedImages.size() + "/3)");
		} else {
			nextButton.setText("下一步");
			nextButton.setTextColor(getResources().getColor(R.color.text_light_gray));
			nextButton.setClickable(false);
		}

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		nextButton.setOnClickListener(this);
		folderBar = (RelativeLayout) findViewById(R.id.fold_bar);
		folderBar.setOnClickListener(this);
	}

	private void goBack() {

		// Only when launched with from = "SendContentDialog" does Back clear the shared selection
		// and open MainActivity. From any other source it just finishes and the selection is kept.
		if (fromSource != null && fromSource.equals("SendContentDialog")) {
			intent = new Intent();
			intent.setClass(ImageFloderActivity.this, MainActivity.class);
			ImageAdapter.selectedImages.clear();
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public String getName() {
		return ImageFloderActivity.class.getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			ImageFloderActivity.this.goBack();
			break;
		case R.id.next_button:
			// Does nothing while the selection is empty. With tag "sendPic" it just finishes and
			// returns to the caller. Otherwise it opens SendPicActivity first and then finishes.
			if (ImageAdapter.selectedImages.size() > 0) {
				if (tag != null && tag.equals("sendPic")) {
					ImageFloderActivity.this.finish();
				} else {
					intent = new Intent();
					intent.setClass(ImageFloderActivity.this, SendPicActivity.class);
					startActivity(intent);
					ImageFloderActivity.this.finish();
				}
			}
			break;

		case R.id.fold_bar:
			// dirPopup is created in initDirPopup, which has to have run before the folder bar is
			// tapped. The mask view is shown together with the dropdown.
			dirPopup.setAnimationStyle(R.style.popwindowAnimation);
			dirPopup.showAsDropDown(folderBar, 0, 0);
			maskView.setVisibility(View.VISIBLE);

			arrowView.setImageResource(R.drawable.arrow_down);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgfloder);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		screenHeight = outMetrics.heightPixels;

		initViews();
		// fromSource and tag are only read later, in goBack and onClick, so reading them after the
		// scan starts still gives those handlers their values.
		scanExternalImages();
		intent = getIntent();
		fromSource = intent.getStringExtra("from");
		tag = intent.getStringExtra("tag");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same goBack path as the on-screen back button, and returning true
		// stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ImageFloderActivity.this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void selected(AlbumBean dir) {

		// Repeats refreshImages' listing for the chosen path but also sets imageDir, so a later
		// refreshImages call lists this same directory.
		imageDir = new File(dir.getDir());

		// Only names accepted by ImageFileFilter are listed here, as in refreshImages.
		imageNames = Arrays.asList(imageDir.list(new ImageFileFilter(this)));
		Collections.reverse(imageNames);

		imageAdapter = new ImageAdapter(
				getApplicationContext(), imageNames,
				R.layout.item_gridview_folder, imageDir.getAbsolutePath());

		imageGrid.setAdapter(imageAdapter); // 设置Gridview的适配器
		// Drops the first character of the name, so "/Camera" shows as "Camera". The name must
		// have at least one character or substring throws.
		String dirName = dir.getName().substring(1, dir.getName().length());
		folderNameView.setText(dirName);
		// The popup is dismissed only after the grid has its new adapter.
		dirPopup.dismiss();
	}

}
