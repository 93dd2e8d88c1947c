/*
 * Runs the entry screen for starting a drawing: a pull-to-refresh grid of tracing items loaded
 * from a list endpoint, plus a fold-out menu of camera, album and blank-canvas buttons. Camera and
 * album results return through onActivityResult with request codes 2 and 3. They are wrapped in a
 * DrawBean and sent to LMDSDrawingBoardActivity, while the blank option goes straight to
 * BlankDrawnActivity. The camera output path sits in the static AppState.currentPaintName, which
 * is saved in onSaveInstanceState and restored in onCreate. A one-time guide overlay is tracked by
 * a boolean in the user_info preferences.
 */
package com.evnelia.huapipi.activity.send;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.image.ImageItem;
import com.evnelia.huapipi.image.ImageList;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendComicActivity extends BasePageActivity implements
		View.OnClickListener {
	/**
	 * Page of the list; it starts at 1 and only getMore changes it.
	 */
	int page = 1;
	int margin;
	/**
	 * Whether the fold-out menu is open; onClick and onPause keep it in step with expandMenu and
	 * collapseMenu.
	 */
	boolean expanded = false;
	/**
	 * Offsets on a circle, filled by initScreenSize; expandMenu uses index 0 for the camera, 1 for
	 * the album and 2 for the blank-canvas button.
	 */
	private int[] offsetX;
	private int[] offsetY;
	/**
	 * Extra pixel shift added to the animation targets; it is set in onCreate from 15 dp and is
	 * zero until then.
	 */
	private int radius;
	private TextView titleText;
	private TextView subtitleText;
	private TextView tutorialText;
	PullToRefreshGridView refreshGrid;
	View emptyView;
	private Animation animation;
	ImageList lmRecord;
	List<ImageItem> lmData;
	private SharedPreferences prefs;
	private FrameLayout guideLayout;
	private Button camera;
	private Button album;
	private Button originalPaint;
	private boolean guideShown;
	private Button clearGuideButton;
	private SharedPreferences.Editor editor;
	private ImageView paintMoreImage;
	Toast toast;
	Intent intent;

	ImageGridAdapter tracingAdapter;

	/**
	 * 计算点在圆上的三角函数sin函数已度数为参数
	 */
	private int sinOffset(int angle, float radius) {
		// Degrees are turned into radians before Math.sin, and the int cast truncates toward zero,
		// e.g. angle 90 with radius 150 gives 150.
		double rAngle = (angle / 180.0F) * Math.PI;
		int offsetY = (int) (radius * Math.sin(rAngle));
		return offsetY;
	}

	/**
	 * 计算点在圆上的三角函数cos函数已度数为参数
	 */
	private int cosOffset(int angle, float radius) {
		// Same conversion as sinOffset; e.g. angle 90 gives a cosine just above zero, so any
		// radius truncates to 0.
		double rAngle = (angle / 180.0F) * Math.PI;
		int offsetX = (int) (radius * Math.cos(rAngle));
		return offsetX;
	}

	/**
	 * 设置动画的x/y方向移动属性
	 */
	private Animation createAnimation(float toX, float toY, View btn,
			int offsetX, int offsetY, long duration) {
		// Translates from the view's own position by (toX, toY). The field is overwritten on every
		// call, but each call returns a new Animation, so the three buttons animate independently.
		animation = new TranslateAnimation(0.0F, toX, 0.0F, toY);
		animation.setDuration(duration);

		// The target button and its offsets go to MarginAnimationListener, which is registered on
		// this animation for its start and end events.
		Animation.AnimationListener listener = new MarginAnimationListener(this, btn,
				offsetX, offsetY);
		animation.setAnimationListener(listener);
		return animation;
	}

	@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
	Handler handler = new ComicHandler(this);

	private String getPathFromUri(Uri uri) {
		String path = "";
		try {
			String[] stringArray = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, stringArray, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			path = cursor.getString(columnIndex);
		} catch (Exception localException) {
			// On any failure, a null cursor or a missing column included, the path falls back to
			// the Uri text without its first five characters, the length of 'file:'.
			path = uri.toString().substring(5);
		}
		return path;
	}

	final void ensureUserInfo() {
		// The dialog is shown only if it is not already up, so a retry from the empty view does
		// not stack a second one.
		if (!LoadingDialog.isShowing())
			LoadingDialog.show(this, true, false);
		// Requests the list with no page parameter; ComicListCallback receives the response.
		AppState.httpClient.get(
				"http://api.service.example/temp/tracing/list",
				new ComicListCallback(this));
	}
	
	private void fixImageOrientation(String imagePath) {
		Bitmap bitmap = BitmapUtils.getLoacalBitmap(imagePath, 4);

		int rotate = 0;

		ExifInterface exif = null;
		try {
			// If the EXIF header cannot be read, the trace is printed, rotate stays 0 and the file
			// is left as it is.
			exif = new ExifInterface(imagePath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);

			// Only the three plain rotations are mapped; mirrored and undefined values keep rotate
			// at 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		}

		if (rotate != 0) {
			android.graphics.Matrix matrix = new android.graphics.Matrix();
			matrix.postRotate(rotate);
			// Rotates the whole bitmap with filtering and writes it back over the same path, so
			// later readers get an upright file.
			Bitmap cropBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			BitmapUtils.savaBitmap(cropBitmap, imagePath);
		}
	}

	private String readOrientation(Uri xx) {
		String orientation = null;

		 // A null projection returns every column; only the first row's orientation column is
		 // read.
		 Cursor cursor = getContentResolver().query(xx,
		 null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			orientation = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
			cursor.close();
		}
		return orientation;
	}

	private void initScreenSize() {
		offsetX = new int[3];
		offsetY = new int[3];
		// Angles run 150, 90 and 30 degrees for i = 0..2 on a 75 dp circle, fanning left, up and
		// right. E.g. with a 150 px radius the middle button gets offsetX 0 and offsetY 150.
		for (int i = 0; i < 3; ++i) {
			offsetX[i] = cosOffset(150 - i * 60,
					AppUtil.dip2Pix(75, this));
			offsetY[i] = sinOffset(150 - i * 60,
					AppUtil.dip2Pix(75, this));
		}
	}

	private void expandMenu() {
		// Opening the menu counts as having seen the guide, so the flag is saved through the
		// editor created in onCreate and the overlay is hidden.
		if (guideLayout.getVisibility() == View.VISIBLE) {
			editor.putBoolean("TUYA_LIMO_YINDAO1", true);
			editor.commit();
			guideLayout.setVisibility(View.GONE);
		}
		camera.setVisibility(View.VISIBLE);
		album.setVisibility(View.VISIBLE);
		originalPaint.setVisibility(View.VISIBLE);
		
		// toY is negated because screen y grows downward, and radius pushes the outer buttons
		// further out and every button higher. The listener gets the y offset with the opposite
		// sign.
		this.camera.startAnimation(createAnimation(offsetX[0] - radius,
				-offsetY[0] - radius, camera, offsetX[0] - radius, offsetY[0]
						+ radius, 100L));
		this.album.startAnimation(createAnimation(offsetX[1],
				-offsetY[1] - radius, album, offsetX[1], offsetY[1] + radius,
				100L));
		this.originalPaint.startAnimation(createAnimation(offsetX[2] + radius,
				-offsetY[2] - radius, originalPaint, offsetX[2] + radius,
				offsetY[2] + radius, 100L));
		this.paintMoreImage.setBackgroundResource(R.drawable.option_more_active02);
	}

	final void collapseMenu() {
		// Buttons are hidden before the return animations start; each translation runs opposite to
		// the matching one in expandMenu.
		this.camera.setVisibility(View.GONE);
		album.setVisibility(View.GONE);
		originalPaint.setVisibility(View.GONE);
		this.camera.startAnimation(createAnimation(-offsetX[0], offsetY[0],
				this.camera, -offsetX[0] + radius, -offsetY[0] - radius, 100L));
		this.album.startAnimation(createAnimation(-offsetX[1], offsetY[1],
				album, -offsetX[1], -offsetY[1] - radius, 100L));
		this.originalPaint.startAnimation(createAnimation(-offsetX[2],
				offsetY[2], originalPaint, -offsetX[2] - radius, -offsetY[2]
						- radius, 100L));
		this.paintMoreImage.setBackgroundResource(R.drawable.option_more_animation02);
	}

	public int getConversionDip(float pixel) {
		float f = getResources().getDisplayMetrics().density;
		// Multiplies by density and adds 0.5 before the int cast so the result rounds, e.g. 5 at
		// density 1.5 gives 8.
		return (int) (0.5F + pixel * f);
	}

	/*
	 * 从图库获取绘画图片
	 */
	public void getImageFromAblum(Intent data, int requestCode, int resultCode) {
		// data is read only when the result is not a cancel.
		if (resultCode == RESULT_CANCELED) {
			ToastHelper.showBasicToast("您取消了操作", toast, this);
		} else {
			DrawBean drawBean = new DrawBean();
			drawBean.setStencilID(0L);
			drawBean.setStenicLocalPath(getPathFromUri(data.getData()));
			drawBean.setFrom("ALBUM");
			drawBean.setType("TRACING");
			intent = new Intent(this, LMDSDrawingBoardActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("draw", drawBean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/*
	 * 从相机获取绘画图片
	 */
	public void getImageFromCamer(int resultCode, int requestCode) {
		// Relies on AppState.currentPaintName having been set in onClick before the camera
		// started, or restored in onCreate.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(this, "您取消了操作", Toast.LENGTH_SHORT).show();
		} else {
			DrawBean bean = new DrawBean();
			bean.setStencilID(0L);
			bean.setStenicLocalPath(AppState.currentPaintName);
			Uri uri = Uri.fromFile(new File(AppState.currentPaintName));
			// 先修正图像方向再读取方向
			fixImageOrientation(AppState.currentPaintName);
			readOrientation(uri);
			
			bean.setFrom("CAMERA");
			bean.setType("TRACING");
			intent = new Intent(this, LMDSDrawingBoardActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("draw", bean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	public void getMore() {
		// The page is incremented before the request, so the first call asks for page 2, sent as
		// its decimal string.
		++page;
		RequestParams requestParams = new RequestParams();
		requestParams.put("page", new StringBuilder(String.valueOf(page))
				.toString());
		AppState.httpClient.get(
				"http://api.service.example/temp/tracing/list", requestParams,
				new ComicMoreCallback(this));
	}

	@Override
	public String getName() {
		return "SendComicActivity";
	}
	
	public boolean haslmData(){
		// False for both null and empty data, so callers need no separate null check.
		if((lmData != null) && lmData.size()>0){
			return true;
		}
		return false;
	}

	public void initView() {
		margin = AppUtil.dip2Pix(6, this);
		tutorialText = (TextView) findViewById(R.id.tracing_tutotial);
		tutorialText.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tracing_title_text);
		subtitleText = (TextView) findViewById(R.id.tracing_subtitle_text);
		subtitleText.setOnClickListener(this);
		titleText.setOnClickListener(this);
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.tracing_dragdropgrid);
		guideLayout = (FrameLayout) findViewById(R.id.tuya_yindao);

		// The overlay shows only while the preference flag read in onCreate is still false.
		if (!guideShown) {
			guideLayout.setVisibility(View.VISIBLE);
		}

		camera = (Button) findViewById(R.id.tracing_camera);
		album = (Button) findViewById(R.id.tracing_album);
		originalPaint = (Button) findViewById(R.id.tracing_ornigal);
		clearGuideButton = (Button) findViewById(R.id.tuya_yindaohide);
		paintMoreImage = (ImageView) findViewById(R.id.paint_more_image);
		emptyView = findViewById(R.id.tracing_empty_view);

		album.setOnClickListener(this);
		originalPaint.setOnClickListener(this);
		camera.setOnClickListener(this);
		paintMoreImage.setOnClickListener(this);
		clearGuideButton.setOnClickListener(this);
		emptyView.setOnClickListener(this);

		// BOTH enables pulling down as well as pulling up on the grid.
		refreshGrid.setMode(Mode.BOTH);
		refreshGrid.setOnRefreshListener(new ComicRefreshListener(this));
		// When offline the grid is hidden and the empty view shown; tapping that view retries
		// through ensureUserInfo.
		if (!AppUtil.isNetWork(this)) {
			refreshGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			ToastHelper.nowifiToast(toast, this);
		}else{
			ensureUserInfo();
		}
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 2 and 3 match the startActivityForResult calls for camera and album; other codes
		// are ignored.
		switch (requestCode) {
		case 2:
			getImageFromCamer(resultCode, requestCode);
			break;
		case 3:
			getImageFromAblum(data, requestCode, resultCode);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tracing_tutotial:{
			MobclickAgent.onEvent(this, "PAINT_CLICK_TUTORIAL");
			intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("albumId", 59L);
			intent.putExtra("albumName", "新手绘画教程");
			startActivity(intent);
			} break;
		case  R.id.tracing_subtitle_text:{
			MobclickAgent.onEvent(this, "PAINT_CLICK_CANCEL");
			this.finish();
	        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
			} break;
		case  R.id.tracing_title_text:{
			// Jumps the grid to position 1, but only when list data exists.
			if(haslmData()){
				((GridView)refreshGrid.getRefreshableView()).setSelection(1);
			}
			} break;
		case  R.id.tracing_empty_view:{
			ensureUserInfo();
			} break;
		case R.id.tracing_camera:
			MobclickAgent.onEvent(this, "MOREPAINT_CLICK_CAMERA");
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String currentImageName = new StringBuilder(String
					.valueOf(System.currentTimeMillis())).append(".jpg")
					.toString();
			// The same path is stored in AppState and passed to the camera as EXTRA_OUTPUT, so
			// getImageFromCamer later reads the file the camera wrote. The name is the current
			// time in milliseconds plus .jpg.
			AppState.currentPaintName = new StringBuilder(
					String.valueOf(AppState.handCashDir)).append("/")
					.append(currentImageName).toString();
			intent.putExtra("output", Uri.fromFile(new File(
					AppState.handCashDir, currentImageName)));

			startActivityForResult(intent, 2);
			break;
		case R.id.tracing_album:
			MobclickAgent.onEvent(this, "MOREPAINT_CLICK_ALBUM");
			intent = new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 3);
			break;
		case R.id.tracing_ornigal:{
			MobclickAgent.onEvent(this, "MOREPAINT_CLICK_ORIGINAL");
			DrawBean drawBean2 = new DrawBean();
			//绘制白底图
			drawBean2.setFrom("CREATION");
			drawBean2.setType("BLANK");
			// The blank canvas gets a single floor of type 1 with empty MD5 and path, serialized
			// to JSON by fastjson.
			FloorInfo floor2 = new FloorInfo();
			floor2.setFloorType(1);
			floor2.setFloorMd5("");
			floor2.setLocalPath("");
			List<FloorInfo> floorList = new ArrayList<FloorInfo>();
			floorList.add(floor2);
			drawBean2.setFloorWrok(JSONObject.toJSONString(floorList));
			intent = new Intent(this, BlankDrawnActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("draw", drawBean2);
			intent.putExtras(bundle2);
			startActivity(intent);
			} break;
		case R.id.paint_more_image:
			MobclickAgent.onEvent(this, "PAINT_CLICK_PAINTMORE");
			// The flag and the menu change together, so the next tap takes the other branch.
			if (this.expanded) {
				collapseMenu();
				expanded = false;
			} else {
				expanded = true;
				expandMenu();
			}
			break;
		case R.id.tuya_yindaohide:
			// The flag is committed synchronously before the overlay is hidden, so the guide stays
			// off on later launches.
			editor = prefs.edit();
			editor.putBoolean("TUYA_LIMO_YINDAO1", true);
			editor.commit();
			guideLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Restores the camera path only when the static field is empty and saved state exists, so
		// a path already in memory wins.
		if (AppState.currentPaintName == null && bundle != null) {
			AppState.currentPaintName = bundle.getString("currentPaintName");
		}
		setContentView(R.layout.activity_tracing_drawing);
		prefs = this.getSharedPreferences("user_info", MODE_PRIVATE);
		editor = prefs.edit();
		// Read before initView, which uses it to decide whether the guide is shown.
		guideShown = prefs.getBoolean("TUYA_LIMO_YINDAO1", false);

		// Offsets and radius are set before initView wires the menu buttons that use them.
		initScreenSize();
		radius = AppUtil.dip2Pix(15, this);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		boolean result;
		// 4 is KeyEvent.KEYCODE_BACK; back finishes with the same transition as the cancel text.
		if (keyCode == 4) {
			this.finish();
	        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, keyevent);
		}
		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, keeping the camera path across recreation.
		outState.putString("currentPaintName", AppState.currentPaintName);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Folds an open menu when the screen is left, and resets the flag to match.
		if (this.expanded) {
			collapseMenu();
			expanded = false;
		}
	}
	
}
