/*
 * Drawing start screen that shows a pull-to-refresh grid of tracing templates fetched over HTTP
 * and a fan menu of three buttons around a toggle. Each button leads to LMDSDrawingBoardActivity:
 * camera uses request code 2, album uses request code 3, and "new" opens directly.
 * onActivityResult routes codes 2 and 3 to the camera and album handlers. Those handlers pass the
 * image path and orientation as intent extras. The camera's target path is kept in the static
 * AppState.currentPaintName and saved in instance state so it survives recreation while the camera
 * app is open. A first-run guide overlay shows until the "TUYA_LIMO_YINDAO1" flag in the
 * "user_info" preferences is set, either by opening the menu or by tapping skip.
 */
package com.evnelia.huapipi.original.myactivity.sendcontent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ComicAdapter;
import com.evnelia.huapipi.image.ImageList;
import com.evnelia.huapipi.image.ImageItem;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.original.myactivity.AlbumActivity;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.original.myactivity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SendComicActivity extends BaseActivity implements View.OnClickListener {

	private Button skipTutorialButton;

	private Button cameraButton; // 相机按钮
	private Button albumButton; // 相册按钮
	private Button newDrawButton; // 新建按钮
 
	private ImageView menuToggle; // 菜单切换按钮(功能菜单按钮)

	private TextView scrollTopView, backView, albumView;
	
	private Animation animation;

	private boolean guideSeen;

	private FrameLayout guideLayout;

	/**
	 * Pixel offsets of the three fan buttons on an arc, filled once by initOffsets and reused by
	 * the show and hide animations.
	 */
	private int[] xOffsets, yOffsets;

	/**
	 * Current page of the tracing list. getMore increments it before requesting, so the first
	 * getMore call asks for page 2.
	 */
	int page = 1;

	int spacing;
	// 标识是否展开功能菜单
	boolean menuOpen = false;
 
	private SharedPreferences prefs; // 用户信息引用
	private SharedPreferences.Editor prefsEditor;
	
	private WindowManager windowManager;

	// 间距
	private int margin;

	Toast toast;

	@SuppressLint("HandlerLeak")
	Handler handler = new ComicHandler(this);

	/**
	 * Converts degrees to radians and scales by r, truncating toward zero. For example, angle 30
	 * and r 100 give 100 × 0.5 = 50.
	 */
	private int getSinOffset(int angle, float r) {
		double radian = Math.PI * (angle / 180f);
		return (int) (r * Math.sin(radian));
	}

	private int getCosOffset(int angle, float r) {
		double radian = Math.PI * (angle / 180f);
		return (int) (r * Math.cos(radian));
	}

	/**
	 * Each call overwrites the animation field, but the returned object is the one started on the
	 * view. The listener gets the view and the xEnd and yEnd values to use when the animation
	 * finishes.
	 */
	private Animation createMoveAnimation(float xFromDelta, float yToDelta, final View v, final int xEnd, final int yEnd,
			long durationMillis) {
		animation = new TranslateAnimation(0, xFromDelta, 0, yToDelta);
		animation.setDuration(durationMillis);
		animation.setAnimationListener(new AnimationEndListener(this, v, xEnd, yEnd));
		
		return animation;
	}

	/**
	 * Places the buttons at 150°, 90° and 30° on a 75 dp radius. With r = 200 px this gives (−173,
	 * 100), (0, 200) and (173, 100): cos 150° × 200 = −173.2 truncates to −173, and cos 90° is a
	 * tiny non-zero value that truncates to 0.
	 */
	private void initOffsets() {
		xOffsets = new int[3];
		yOffsets = new int[3];

		int toggleSize = AppUtil.dip2Pix(75, SendComicActivity.this);
		for (int i = 0; i < 3; i++) {
			xOffsets[i] = getCosOffset(150 - 60 * i, toggleSize);
			yOffsets[i] = getSinOffset(150 - 60 * i, toggleSize);
		}
	}

	private void showFanMenu() {
		// Opening the menu while the guide is showing counts as having seen it. This relies on
		// prefsEditor being created in onCreate.
		if (guideLayout.getVisibility() == View.VISIBLE) {
			prefsEditor.putBoolean("TUYA_LIMO_YINDAO1", true);
			prefsEditor.commit();
			guideLayout.setVisibility(View.GONE);
		}

		// The buttons must be visible before their animations start. Y deltas are negated because
		// screen y grows downward, so a positive sine offset moves a button up. The camera button
		// is pushed a further margin left, the new-drawing button a further margin right, and all
		// three one margin up.
		cameraButton.setVisibility(View.VISIBLE);
		albumButton.setVisibility(View.VISIBLE);
		newDrawButton.setVisibility(View.VISIBLE);
 
		// 封装—— 跳转动画 startAnimation
		cameraButton.startAnimation(createMoveAnimation(xOffsets[0] - margin, -yOffsets[0] - margin, cameraButton,
				xOffsets[0] - margin, yOffsets[0] + margin, 100));
		albumButton.startAnimation(createMoveAnimation(xOffsets[1], -yOffsets[1] - margin, albumButton, xOffsets[1],
				yOffsets[1] + margin, 100));
		newDrawButton.startAnimation(createMoveAnimation(xOffsets[2] + margin, -yOffsets[2] - margin, newDrawButton,
				xOffsets[2] + margin, yOffsets[2] + margin, 100));

		menuToggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawing_broad_menu_close));
	}

	/**
	 * The buttons are hidden first, then given animations that run the open offsets back toward
	 * the toggle.
	 */
	final void hideFanMenu() {
		cameraButton.setVisibility(View.GONE);
		albumButton.setVisibility(View.GONE);
		newDrawButton.setVisibility(View.GONE);

		cameraButton.startAnimation(createMoveAnimation(-xOffsets[0], yOffsets[0], cameraButton, -xOffsets[0] + margin,
				-yOffsets[0] - margin, 100));
		albumButton.startAnimation(createMoveAnimation(-xOffsets[1], yOffsets[1], albumButton, -xOffsets[1],
				-yOffsets[1] - margin, 100));
		newDrawButton.startAnimation(createMoveAnimation(-xOffsets[2], yOffsets[2], newDrawButton, -xOffsets[2]
				- margin, -yOffsets[2] - margin, 100));
		menuToggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawing_broad_menu_open));

	}

	/**
	 * Converts dp to pixels, rounding with +0.5. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
	 */
	public int getConversionDip(float inDip) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (inDip * scale + 0.5f);
	}

	// 图片获取的uri----->path
	private String getPathFromUri(Uri contentUri) {

		// Reads the DATA column for the content URI. If anything throws, it falls back to the URI
		// text minus its first five characters, which is the length of "file:".
		String path = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			path = contentUri.toString().substring(5);
		}

		return path;
	}
	
	Intent intent;
	// 更新内容——获取
	final void loadTracingList() {
		// The dialog is shown only if it is not already up, so a retry tap during loading does not
		// stack dialogs. TracingCallback receives the response with this activity.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(SendComicActivity.this, true, false);
		}

		AppState.httpClient.get("http://api.drawingapp.example/temp/tracing/list", new TracingCallback(this));
	}

	// 相册获取图片
	public void getImageFromAblum(Intent data, int requestCode, int resultCode) {
		// resultCode is checked before data is touched, so a cancelled pick only toasts and
		// launches nothing.
		if (resultCode == RESULT_CANCELED) {
			ToastHelper.showBasicToast("您取消了操作", toast, this);
			return;
		} else {
			intent = new Intent(SendComicActivity.this, LMDSDrawingBoardActivity.class);
			intent.putExtra("ACTION_TEMPLATE_LURL", getPathFromUri(data.getData()));
			intent.putExtra("ACTION_TEMPLET_FROM", requestCode); // requestCode=3表示从相册获取
			intent.putExtra("ACTION_ORITATION_TAG", getOrientation(data.getData()));

			// Both photo paths send template id 0 and type 0. toggle_new sends type 1 for a blank
			// drawing.
			intent.putExtra("ACTION_TPLID_TAG", 0L);

			intent.putExtra("ACTION_MTYPE_TAG", 0);
			startActivity(intent);
		}
	}

	// 此处是照相中的图片拍摄
	public void getImageFromCamer(int resultCode, int requestCode) {

		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(SendComicActivity.this, "您取消了操作", Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent = new Intent(SendComicActivity.this, LMDSDrawingBoardActivity.class);
			// The camera returns no data, so the path saved in AppState.currentPaintName before
			// launch is the only link to the photo.
			intent.putExtra("ACTION_TEMPLATE_LURL", AppState.currentPaintName);
			intent.putExtra("ACTION_TEMPLET_FROM", requestCode); // requestCode=2表示从拍摄获取
			// The file is rotated on disk before its orientation is queried.
			Uri uri = Uri.fromFile(new File(AppState.currentPaintName));
			fixImageOrientation(AppState.currentPaintName);
			intent.putExtra("ACTION_ORITATION_TAG", getOrientation(uri));

			intent.putExtra("ACTION_TPLID_TAG", 0L);

			intent.putExtra("ACTION_MTYPE_TAG", 0);
			startActivity(intent);
		}

	}

	// 按Exif中的方向信息旋转图片并保存
	private void fixImageOrientation(String imagePath) {
		// Maps only EXIF rotations of 90, 180 and 270. Undefined, normal and mirrored values leave
		// degree at 0, and so does a failed ExifInterface. With degree 0 the file is not
		// rewritten, though the bitmap has still been loaded.
		int degree = 0;
		
		Bitmap bitmap = BitmapUtils.getLoacalBitmap(imagePath, 4);
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		}
		
		if (degree != 0) {
			// 旋转图片
			Matrix m = new Matrix();
			m.postRotate(degree); 
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					m, true);
			// The rotated bitmap is written back over the original path, so the drawing board
			// receives an upright file.
			BitmapUtils.savaBitmap(bitmap, imagePath);
		}
	}

	/**
	 * 从媒体库中获取图片的朝向信息
	 */
	private String getOrientation(Uri uri) {
		// Returns null when the query yields no cursor or no row, or when the ORIENTATION column
		// is missing. The cursor is closed in finally whatever happens.
		String orientation = null;
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			try {
				int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
				if (cursor.moveToFirst() && index >= 0) {
					orientation = cursor.getString(index);
				}
			} finally {
				cursor.close();
			}
		}
		return orientation;
	}

	/**
	 * The page counter is advanced before the request is sent. MoreCallback gets this activity to
	 * handle the next page.
	 */
	public void getMore() {
		page++;
		RequestParams params = new RequestParams();
		params.put("page", page + "");

		AppState.httpClient.get("http://api.drawingapp.example/temp/tracing/list", params, new MoreCallback(this));
	}

	@Override
	public String getName() {
		return SendComicActivity.class.getSimpleName();
	}

	// view中是否包含数据
	public boolean haslmData() {
		// True only for a non-null, non-empty comicList. scrollTop uses it to avoid scrolling an
		// empty grid.
		if (comicList != null && comicList.size() > 0) {
			return true;
		}
		return false;
	}

	PullToRefreshGridView pullRefreshGrid;
	ComicAdapter adapter;
	List<ImageItem> comicList;
	ImageList tracingInfo;
	View networkErrorView;

	public void initView() {
		spacing = AppUtil.dip2Pix(6, SendComicActivity.this);
		albumView = (TextView) this.findViewById(R.id.my_album);
		albumView.setOnClickListener(SendComicActivity.this);
		scrollTopView = (TextView) this.findViewById(R.id.scrollTop);

		backView = (TextView) this.findViewById(R.id.target_back);
		backView.setOnClickListener(SendComicActivity.this);
		scrollTopView.setOnClickListener(SendComicActivity.this);
		pullRefreshGrid = (PullToRefreshGridView) this.findViewById(R.id.pullRefreshGrid);

		// 引导布局
		guideLayout = (FrameLayout) this.findViewById(R.id.layout_guide);
		// guideSeen is read in onCreate before initView, so the overlay appears only until the
		// preference flag is stored.
		if (!guideSeen) {
			guideLayout.setVisibility(View.VISIBLE);
		}

		cameraButton = (Button) this.findViewById(R.id.toggle_camera);
		albumButton = (Button) this.findViewById(R.id.toggle_album);
		newDrawButton = (Button) this.findViewById(R.id.toggle_new);

		skipTutorialButton = (Button) this.findViewById(R.id.skip_button);

		menuToggle = (ImageView) this.findViewById(R.id.toggle_menu);
		networkErrorView = findViewById(R.id.load_network);

		albumButton.setOnClickListener(SendComicActivity.this);
		newDrawButton.setOnClickListener(SendComicActivity.this);
		cameraButton.setOnClickListener(SendComicActivity.this);
		menuToggle.setOnClickListener(SendComicActivity.this);
		skipTutorialButton.setOnClickListener(SendComicActivity.this);
		networkErrorView.setOnClickListener(SendComicActivity.this);
		
		// BOTH lets the grid be pulled from the top and from the bottom. RefreshListener gets this
		// activity to decide what each pull does.
		pullRefreshGrid.setMode(Mode.BOTH);
		pullRefreshGrid.setOnRefreshListener(new RefreshListener(this));

		// Offline, the grid is hidden and the error view shown. Tapping that view calls
		// loadTracingList again through the load_network case.
		if (AppUtil.isNetWork(SendComicActivity.this)) {
			loadTracingList();
		} else {
			pullRefreshGrid.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
			ToastHelper.nowifiToast(toast, SendComicActivity.this);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes match the startActivityForResult calls in onClick: 2 for camera and 3 for album.
		// Other codes are ignored.
		switch (requestCode) {
		case 3:
			getImageFromAblum(data, requestCode, resultCode);
			break;
		case 2:
			getImageFromCamer(resultCode, requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.target_back:
			SendComicActivity.this.finish();
			break;
		case R.id.scrollTop:
			if (haslmData()) {
				((GridView) pullRefreshGrid.getRefreshableView()).setSelection(1);
			}
			break;
		case R.id.my_album: // 教学专辑
			intent = new Intent(SendComicActivity.this, AlbumActivity.class);
			intent.putExtra("albumId", 59);
			intent.putExtra("albumName", "新手绘画教程");
			startActivity(intent);
			break;
		case R.id.load_network:
			loadTracingList();
			break;
		// 拍摄
		case R.id.toggle_camera:
			MobclickAgent.onEvent(SendComicActivity.this, "DrawActivity_camera");

			intent = new Intent("android.media.action.IMAGE_CAPTURE");

			// The file name is the current time in milliseconds plus ".jpg". The same name builds
			// both the stored path and the EXTRA_OUTPUT URI, so the camera writes exactly where
			// getImageFromCamer later reads.
			String fileName = System.currentTimeMillis() + ".jpg";

			AppState.currentPaintName = AppState.handCashDir + "/" + fileName;
			Uri cameraUri = Uri.fromFile(new File(AppState.handCashDir, fileName));

			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, 2);

			break;
		case R.id.toggle_album:
			MobclickAgent.onEvent(SendComicActivity.this, "DrawActivity_album");

			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 3);
			break; 

  		case R.id.toggle_new: // 新画
			MobclickAgent.onEvent(SendComicActivity.this, "DrawActivity_new");
			intent = new Intent(SendComicActivity.this, LMDSDrawingBoardActivity.class);
			intent.putExtra("ACTION_TPLID_TAG", 0L);

			intent.putExtra("ACTION_MTYPE_TAG", 1);
			intent.putExtra("ACTION_IF_CHANGE_SIZE", false);
			startActivity(intent);
			break;
		case R.id.toggle_menu: // 功能菜单的展开与隐藏
			// The flag and the animation are switched together so the next tap does the opposite.
			if (menuOpen) {
				hideFanMenu();
				menuOpen = false;
			} else {
				menuOpen = true;
				showFanMenu();
			}
			break;

		case R.id.skip_button:
			// Same effect as opening the menu while the guide is up: store the seen flag and hide
			// the overlay.
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("TUYA_LIMO_YINDAO1", true);
			prefsEditor.commit();
			guideLayout.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path only when the static value is null and a saved state
		// exists. getImageFromCamer needs that path once the camera returns.
		if (AppState.currentPaintName == null && savedInstanceState != null) {
			AppState.currentPaintName = savedInstanceState.getString("currentPaintName");
		}
		setContentView(R.layout.layout_comic);
		
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		// Created here so showFanMenu can write the guide flag without fetching an editor itself.
		prefsEditor = prefs.edit();
		guideSeen = prefs.getBoolean("TUYA_LIMO_YINDAO1", false);
		initOffsets();
		margin = AppUtil.dip2Pix(15, SendComicActivity.this);
		
		windowManager = getWindowManager();

		// User info and screen pixels are initialised when there is no current user, or when there
		// is one but userId is 0. Otherwise the step is skipped.
		if (AppState.currentUser != null) {
			if (AppState.userId == 0) {
				UserPrefs.initUserInfo(SendComicActivity.this);
				ScreenConfig.initScreenPixels(
						windowManager.getDefaultDisplay().getWidth(),
						windowManager.getDefaultDisplay().getHeight());
			}
		} else {
			UserPrefs.initUserInfo(SendComicActivity.this);
			
			ScreenConfig.initScreenPixels(windowManager.getDefaultDisplay().getWidth(),
					windowManager.getDefaultDisplay().getHeight());
		}
		
		// Runs last because it reads guideSeen and may start loading, both of which need the
		// preferences and offsets set above.
		initView();
	}
 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentPaintName", AppState.currentPaintName);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Leaving the screen with the menu open closes it, so the toggle and menuOpen match when
		// the user returns.
		if (menuOpen) {
			hideFanMenu();
			menuOpen = false;
		}
	}
 
}
