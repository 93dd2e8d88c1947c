/*
 * Runs a layered drawing board. onCreate reads a DrawBean from the intent and parses its floor
 * JSON into FloorInfo entries. initScreenSize then stacks one CanvasView per entry, or one blank
 * page, in pageContainer. Only currentDrawView has drawing enabled; each page switch disables the
 * old view, enables the new one and pushes the shared tool fields (color, alpha, pencil and eraser
 * sizes, brushMode) into it with setAll. floorChecked is kept parallel to the container's children
 * and chooses which pages the preview merges. saveDrawing writes each page and a merged image as
 * PNG files, stores their paths as JSON in the DrawBean and persists it through the database
 * helper.
 */
package com.evnelia.huapipi.canves;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ColorPanelActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.Md5Util;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BlankDrawnActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Static handle set in onCreate and cleared in onDestroy, so other classes can reach the live
	 * activity; it is null when none exists.
	 */
	public static BlankDrawnActivity instance = null;
	CanvasView currentDrawView;// 画布对象
	private LinearLayout  addPageLayout, deletePageLayout;
	/**
	 * Saved pages parsed from the DrawBean JSON; they are read only while building the initial
	 * canvases.
	 */
	private List<FloorInfo> floors= new ArrayList<FloorInfo>();
	TextView titleText, sizeText;// 画哪一页
	
	private Button undoButton, previewButton, redoButton, eraserButton, brushButton ;
	View previewView ;
	DrawBean draw;
	ImageView saveButton, addIcon, pageCountIcon ;
	private ImageView toggleButton, colorButton, increaseButton, decreaseButton ;
	FrameLayout pageContainer, toolPanel;
	WhiteScaleView whiteScale;
	private WaveView waveView;
	private RelativeLayout backButton, canvasOverlay;
	private FrameLayout frameOverlay;
	private ScaleView scaleView;
	PopupWindow previewPopup;
	Toast toast  ;
	private RelativeLayout brushPanel;
	ListView pageList;
	FloorAdapter adapter; 		// 自定义页码适配器
	private SeekBar seekBar; 	// 调节画笔大小

	// 存放每一页信息状态
	List<Boolean> floorChecked = new ArrayList<Boolean>();
	// 画笔模式
	boolean brushMode = true;
	/**
	 * Holds the launching intent after onCreate, then is replaced by the color panel intent each
	 * time the color button is used.
	 */
	Intent colorIntent;
	private ScaleGestureDetector scaleGestureDetector;
	/**
	 * Tool state shared by all pages; a page only receives these values through setAll when it
	 * becomes current, so changing a field alone does not reach the view already drawing.
	 */
	int brushColor = Color.BLACK, brushAlpha = 255, pencilSize = 5, eraserSize = 4;
	CircleView circleView;

	
	/**
	 * Only binds view fields and inflates the preview layout; it must run before initScreenSize
	 * and the listener setup, which dereference these fields.
	 */
	@SuppressLint("InflateParams") 
	private void initViews() {
		scaleView = (ScaleView) findViewById(R.id.scalecirclview);
		// Preview content is inflated once without a parent and reused by every preview popup;
		// clicks on it go to ClearDialogListener.
		previewView = LayoutInflater.from(BlankDrawnActivity.this).inflate(R.layout.dialog_look, null);
		previewView.setOnClickListener(new ClearDialogListener(
				BlankDrawnActivity.this));
		backButton = (RelativeLayout) findViewById(R.id.drawboard_left_title_back_btn);// 返回
		saveButton = (ImageView) findViewById(R.id.drawboard_title_write);// 保存
		toggleButton = (ImageView) findViewById(R.id.drawboard_btn_togglebutton);// 画笔和图层按钮切换
		frameOverlay = (FrameLayout) findViewById(R.id.drawBoardCanvasPanelFrameOverlay);
		canvasOverlay = (RelativeLayout) findViewById(R.id.drawBoardCanvasPanelOverlay);
		waveView = (WaveView) findViewById(R.id.scale_wave_img_v);
		undoButton = (Button) findViewById(R.id.undo);// 撤销
		previewButton = (Button) findViewById(R.id.preview_btn);// 预览
		redoButton = (Button) findViewById(R.id.redo);// 恢复
		colorButton = (ImageView) findViewById(R.id.drawcolor);// 画笔颜色的视图
		whiteScale = (WhiteScaleView) findViewById(R.id.scale_v);
		brushButton = (Button) findViewById(R.id.brush); // 画笔弹出按钮
		eraserButton = (Button) findViewById(R.id.eraser);// 橡皮擦
		titleText = (TextView) findViewById(R.id.drawboard_title_page_num);
		pageContainer = (FrameLayout) findViewById(R.id.drawBoardCanvasPanelContainer);// 画板
		pageList = (ListView) findViewById(R.id.layerSelectorDialogPageList); // 小页号的集合
		toolPanel = (FrameLayout) findViewById(R.id.drawBoardRightPanel);
		addPageLayout = (LinearLayout) findViewById(R.id.drawBoardRightPanelAddPageBtn);// 增加页号
		deletePageLayout = (LinearLayout) findViewById(R.id.drawBoardRightPanelDeletePageBtn); // 删除页
		pageCountIcon = (ImageView) findViewById(R.id.drawBoardRightPanelPageCountIcon);// 页数图标
		addIcon = (ImageView) findViewById(R.id.drawBoardRightPanelAddPageIcon); // 增加页图标
		seekBar = (SeekBar) findViewById(R.id.scaleSeekBar);
		sizeText = (TextView) this.findViewById(R.id.defaultScaleText);
		increaseButton = (ImageView) findViewById(R.id.scaleSeekIncreaseButton); // 增加
		decreaseButton = (ImageView) findViewById(R.id.scaleSeekDecreaseButton); // 减小
		brushPanel = (RelativeLayout) findViewById(R.id.layerSelectorDialogView);// 底部画笔弹窗
		circleView = (CircleView) findViewById(R.id.handwrite_point_circle_v);// 画笔颜色点
	}

	// 根据撤销和恢复是否为空切换按钮图标
	final void updateUndoRedoIcons(CanvasView view) {
		undoButton.setBackgroundResource(view.isUndoEmpty() ? R.drawable.selected_handwrite_unredo_press : R.drawable.btn_undo);
		redoButton.setBackgroundResource(view.isRedoEmpty() ? R.drawable.handwrite_redo_press : R.drawable.btn_redo);
	}

	/**
	 * Builds the pages and the initial tool state; the first child becomes currentDrawView, so
	 * bindListeners, which attaches CanvasListener to it, has to run afterwards.
	 */
	private void initScreenSize() {
		scaleGestureDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener(this));
		
		colorButton.setImageBitmap(BitmapUtils.getBitmap(BlankDrawnActivity.this,
				AppUtil.dip2Pix(40, getApplicationContext()), brushColor, true));
		
		// The wave background bitmap is decoded only for its height, which sets both the width and
		// the height of the wave view, making it square.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.wave_bg);
		waveView.getLayoutParams().width = b.getHeight();
		waveView.getLayoutParams().height = b.getHeight();
		waveView.setImageBitmap(BitmapUtils.getBitmap(b.getHeight(),getResources().getColor(R.color.wave_fill_color)));
		
		// One CanvasView per saved floor, loaded from its local path when one is set; each starts
		// non-drawable and adds a true entry to floorChecked, keeping that list the same length as
		// pageContainer's children.
		if(CollectionUtils.isNotEmpty(floors)){
			for (int i = 0; i < floors.size(); i++) {
				FloorInfo floorInfo = floors.get(i);
				CanvasView cv = new CanvasView(getApplicationContext(), null);
				if(StringUtils.isNotBlank(floorInfo.getLocalPath())){
					cv.setDefaultBitMapByPath(floorInfo.getLocalPath());
				}
				cv.setCanDraw(false);
				pageContainer.addView(cv);
				floorChecked.add(true);
			}
		}else{
			// With no saved floors a single blank page is created the same way, so the container
			// has a child for getChildAt(0) below.
			CanvasView cv = new CanvasView(getApplicationContext(), null);
			cv.setDefaultBitMapByPath("");
			cv.setCanDraw(false);
			pageContainer.addView(cv);
			floorChecked.add(true);
		}
		
		// Page 0 becomes the current drawable page, in brush mode with the default tool values.
		currentDrawView = (CanvasView) pageContainer.getChildAt(0);
		currentDrawView.toBrush();
		currentDrawView.setCanDraw(true);
		currentDrawView.setAll(brushColor, eraserSize, pencilSize, brushAlpha,true);
		// The white bitmap is square, with both sides equal to the screen height.
		whiteScale.setBitmap(BitmapUtils.createWhiteBitmap(ScreenConfig.screenSize.height,
				ScreenConfig.screenSize.height), false);
		
		// Page list selection starts at 0 to match currentDrawView; later page switches read
		// adapter.selectItem to pick the child.
		if(adapter == null){
			adapter = new FloorAdapter(this);
		}
		adapter.setSelectItem(0);
		pageList.setAdapter(adapter);
		
		updateModeButtons();
		circleView.setRingCicleColor(Color.RED);
		circleView.setInnerCicleColor(Color.WHITE);
		// The disk is set to 40 dp in pixels and the inner size to 4, so CircleView draws a red
		// disk with a white center of radius 2 px.
		circleView.setInnerCicleSize(AppUtil.dip2Pix(40, getApplicationContext()));
		circleView.setRingCicleSize(4);
	}
	
	/**
	 * Swaps the brush and eraser icons to show which of the two modes brushMode selects.
	 */
	private void updateModeButtons() {
		if (brushMode == true) {
			brushButton.setBackgroundResource(R.drawable.selected_handwrite_brush);
			eraserButton.setBackgroundResource(R.drawable.hand_eraser_press);
		} else {
			brushButton.setBackgroundResource(R.drawable.hand_write_brush_press);
			eraserButton.setBackgroundResource(R.drawable.selected_handwrite_eraser);
		}
	}

	private void bindListeners() {
		waveView.setOnMoveListener(new WaveMoveListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		currentDrawView.setListener(new CanvasListener(this));
	}

	private void setClickListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		brushButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		addPageLayout.setOnClickListener(this);
		deletePageLayout.setOnClickListener(this);
		pageList.setOnItemClickListener(new ItemClickListener(
				BlankDrawnActivity.this));
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
	}
	
	/**
	 * Sets both buttons to the icons used for an empty history, as suits a freshly added page.
	 */
	private void resetUndoRedoIcons() {
		undoButton.setBackgroundResource(R.drawable.selected_handwrite_unredo_press);
		redoButton.setBackgroundResource(R.drawable.handwrite_redo_press);
	}
	
	/**
	 * Offers three buttons whose actions are handled by CancelExitListener,
	 * ContinueDrawingListener and ExitClickListener; this method itself changes no state.
	 */
	private void showExitDialog() {
		ConfirmDialog confirmDialog=new ConfirmDialog(this);
        confirmDialog.setMessage("先存一下，等会儿再画");
        confirmDialog.setPositiveButton1("不了", new CancelExitListener(this));
        confirmDialog.setPositiveButton2("再画一会", new ContinueDrawingListener(this));
        confirmDialog.setPositiveButton3("保存", new ExitClickListener(this));
        confirmDialog.create().show();
	}
	
	/**
	 * Returns the static instance, which is null before onCreate or after onDestroy.
	 */
	public static BlankDrawnActivity getBlankDrawInstance() {
		if (instance != null) {
			return instance;
		} else {
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode; only result 1 is handled, and a null
		// intent returns early.
		if (data == null) {
			return;
		} else
			switch (resultCode) {
			case 1:
				// Defaults are opaque black, the same value as Color.BLACK, and full alpha 255; a
				// returned color of 0 is ignored, so nothing changes in that case.
				int initColor = data.getIntExtra("color_value", -16777216);
				int alaphaColor = data.getIntExtra("ALAFER", 255);
				if (initColor != 0) {
					colorButton.setImageBitmap(BitmapUtils.getBitmap(BlankDrawnActivity.this,
							AppUtil.dip2Pix(40, getApplicationContext()), initColor, true));
					brushColor = initColor;
					brushAlpha = alaphaColor;
					currentDrawView.setCanDraw(false);
					// The page is re-read from adapter.selectItem rather than reusing
					// currentDrawView, and setAll passes brushMode so the new color applies
					// without changing between brush and eraser.
					currentDrawView = (CanvasView) pageContainer.getChildAt(adapter.selectItem);
					currentDrawView.setAll(brushColor, eraserSize, pencilSize, brushAlpha,brushMode);
					currentDrawView.setCanDraw(true);
				}
				break;
			}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawboard_left_title_back_btn: // 返回
			showExitDialog();
			break;
		case R.id.drawboard_title_write: // 保存
			// Saving is delegated to SaveTask, started with an empty string argument.
			SaveTask saveTask = new SaveTask(this);
			saveTask.execute("");
			break;
		case R.id.drawboard_btn_togglebutton: // 图层切换
			// Toggles the right page panel and always hides the bottom brush panel.
			if (toolPanel.getVisibility() == ImageView.VISIBLE) {
				toolPanel.setVisibility(ImageView.GONE);
			} else {
				toolPanel.setVisibility(ImageView.VISIBLE);
			}
			brushPanel.setVisibility(RelativeLayout.GONE);
			break;
		case R.id.undo: // 撤销
			// After undo or redo the icons are refreshed from the view's current history state.
			currentDrawView.undo();
			updateUndoRedoIcons(currentDrawView);
			break;
		case R.id.preview_btn: // 预览
			// 显示画板预览内容
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// Only pages whose floorChecked entry is true are merged, in container order; the
			// index i is used for both lists, so they must stay the same length.
			for (int i = 0; i < pageContainer.getChildCount(); i++) {
				if (floorChecked.get(i)) {
					bitmaps.add(((CanvasView) pageContainer.getChildAt(i)).getBitmap());
				}
			}
			Bitmap toBitmap = BitmapUtils.SynthesisBitmap(this, bitmaps);
			ImageView previewImage;
			previewImage = (ImageView) previewView.findViewById(R.id.popup_add_image);
			previewImage.setVisibility(View.VISIBLE);
			previewImage.setImageBitmap(toBitmap);
			show_preview();
			break;
		case R.id.redo: // 恢复
			currentDrawView.redo();
			updateUndoRedoIcons(currentDrawView);
			break;
		case R.id.drawBoardRightPanelAddPageBtn: // 增加图层
			// Adds a page only while there are at most two, so three is the maximum; with 2 pages
			// the check passes, floorChecked grows to 3 and the check below switches the icon to
			// its full state.
			if (floorChecked.size() <= 2) {
				pageCountIcon.setBackgroundResource(R.drawable.selected_memorialday_add_btn);
				floorChecked.add(true);
				adapter.notifyDataSetChanged();
				CanvasView cw2 = new CanvasView(getApplicationContext(), null);
				// New pages get AddPageListener instead of the CanvasListener bound to the first
				// page in bindListeners.
				cw2.setListener(new AddPageListener(this, cw2));
				pageContainer.addView(cw2);
				// ScrollRunnable is posted 400 ms later, after the adapter has been told about the
				// extra row.
				Handler handler = new Handler();
				Runnable r=new ScrollRunnable(this) ;
				handler.postDelayed(r, 400);
				// The new last child becomes selected and current; the old page stops accepting
				// strokes first.
				adapter.setSelectItem(pageContainer.getChildCount() - 1);
				adapter.notifyDataSetChanged();
				currentDrawView.setCanDraw(false);
				currentDrawView = (CanvasView) pageContainer.getChildAt(pageContainer.getChildCount() - 1);
				currentDrawView.setCanDraw(true);
				resetUndoRedoIcons();// 新图层的撤销和恢复图标复位
				currentDrawView.setAll(brushColor, eraserSize, pencilSize, brushAlpha,brushMode);
				addIcon.setBackgroundResource(R.drawable.draw_page_add_selected);
			}
			// Runs even when no page was added, so the icon always shows whether the three-page
			// limit is reached.
			if(floorChecked.size()>2){
				pageCountIcon.setBackgroundResource(R.drawable.handwrite_has_selected_memorialday_add_btn);
			}else{
				pageCountIcon.setBackgroundResource(R.drawable.selected_memorialday_add_btn);
			}
			break;

		case R.id.drawBoardRightPanelDeletePageBtn: // 删除图层
			// 删除图层操作
			if (floorChecked.size() > 1) {
				showDeleteDialog();
			}
			break;
		case R.id.scaleSeekDecreaseButton: // 增加减按钮
			int num = seekBar.getProgress();
			// This button never takes progress below 1: at 1, the test 1 - 1 > 0 fails and nothing
			// changes.
			if (num - 1 > 0) {
				seekBar.setProgress(num - 1);
				sizeText.setText(seekBar.getProgress() + "");
			}
			break;
		case R.id.scaleSeekIncreaseButton: // 增加加按钮
			int num1 = seekBar.getProgress();
			// From 0 the increase jumps straight to 2; otherwise it steps by 1 up to 80, so at 80
			// it stays 80.
			if (num1 == 0) {
				seekBar.setProgress(num1 + 2);
				
			} else if (num1 + 1 < 81) {
				seekBar.setProgress(num1 + 1);
			}
			sizeText.setText(seekBar.getProgress() + "");
			break;
		case R.id.drawcolor: // 调色板
			colorIntent=new Intent(BlankDrawnActivity.this,ColorPanelActivity.class);
			// The current page's brush color is passed to the panel; the result comes back in
			// onActivityResult with result code 1.
			colorIntent.putExtra("ACTION_COLOR_NUM", currentDrawView.getmBrushColor());
			startActivityForResult(colorIntent, 1);
			overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
			break;
		case R.id.brush:
			brushButton.setBackgroundResource(R.drawable.selected_handwrite_brush);
			eraserButton.setBackgroundResource(R.drawable.hand_eraser_press);
			// With the panel open in brush mode, tapping brush just hides it; if it was in eraser
			// mode, the panel stays visible, slides up from 100 px below and the seek bar is
			// loaded with the pencil size.
			if (brushPanel.getVisibility() == RelativeLayout.VISIBLE) { // 画板弹出状态，手动调节
				brushPanel.setVisibility(RelativeLayout.INVISIBLE);
				if (brushMode == false) {
					brushMode = true;
					Animation brushAnimation = new TranslateAnimation(0, 0, 100.0f, 0);
					brushAnimation.setDuration(100);
					brushPanel.setVisibility(RelativeLayout.VISIBLE);
					brushPanel.setAnimation(brushAnimation);
					seekBar.setProgress(currentDrawView.getBrush_pencil());
				}
			} else {
				brushMode = true;
				brushPanel.setVisibility(RelativeLayout.VISIBLE);
				seekBar.setProgress(currentDrawView.getBrush_pencil());
			}
			sizeText.setText(currentDrawView.getBrush_pencil() + "");
			currentDrawView.toBrush();
			break;
		case R.id.eraser:
			brushButton.setBackgroundResource(R.drawable.hand_write_brush_press);
			eraserButton.setBackgroundResource(R.drawable.selected_handwrite_eraser);
			// Mirror of the brush case: an open panel already in eraser mode is hidden, an open
			// panel in brush mode stays visible with a 100 px downward slide and is loaded with
			// the eraser size.
			if (brushPanel.getVisibility() == RelativeLayout.VISIBLE) { // 画板弹出状态，手动调节
				brushPanel.setVisibility(RelativeLayout.INVISIBLE);
				if (brushMode == true) {
					Animation eraserAnimation = new TranslateAnimation(0,	0, 0, 100.0f);
					eraserAnimation.setDuration(100);
					brushMode = false;
					brushPanel.setVisibility(RelativeLayout.VISIBLE);
					brushPanel.setAnimation(eraserAnimation);
					seekBar.setProgress(currentDrawView.getBrush_eraser());
				}
			} else {
				brushMode = false;
				brushPanel.setVisibility(RelativeLayout.VISIBLE);
				seekBar.setProgress(currentDrawView.getBrush_eraser());
			}
			sizeText.setText(currentDrawView.getBrush_eraser() + "");
			currentDrawView.toEraser();
			// brushMode ends false on every path of this case.
			brushMode = false;
			break;
		}
	}

	/**
	 * The cancel and confirm actions live in CancelDeleteListener and ConfirmDeleteListener; this
	 * method only shows the dialog.
	 */
	private void showDeleteDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage(getResources().getString(R.string.confirm_delete_layer_label));
		confirmDialog.setTitle("删除");
		confirmDialog.setPositiveButton1("取消", new CancelDeleteListener(this));
		confirmDialog.setPositiveButton2("确定", new ConfirmDeleteListener(this));
		confirmDialog.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_handdraw);
		instance = this;
		colorIntent = this.getIntent();
		// The DrawBean arrives serialized under "draw"; a new one is made when absent, and the
		// current user id is stamped on it in either case.
		draw =(DrawBean) colorIntent.getSerializableExtra("draw");
		
		if(draw == null){
			draw = new DrawBean();
		}
		draw.setUid(AppState.userId);
		
		// getFloorWrok holds a JSON array of FloorInfo; only a non-blank value is parsed into
		// floors.
		if(StringUtils.isNotBlank(draw.getFloorWrok())){
			floors.addAll(JSONObject.parseArray(draw.getFloorWrok(), FloorInfo.class));
		}

		// Order matters: views first, then pages, then listeners, since each step uses fields set
		// by the one before.
		initViews();
		initScreenSize();
		setClickListeners();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles each page bitmap that is present and not yet recycled, after super.onDestroy
		// has run.
		for (int i = 0; i < pageContainer.getChildCount(); i++) {
			CanvasView cv = (CanvasView) pageContainer.getChildAt(i);
			if (cv.getBitmap() != null && !cv.getBitmap().isRecycled()) {
				cv.recycle();
			}
		}
		instance = null;
	}

	/**
	 * 监听系统功能键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and shows the same exit dialog as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching the activity hides the right page panel.
		if (toolPanel.getVisibility() == ImageView.VISIBLE) {
			toolPanel.setVisibility(ImageView.GONE);
		}
		Bitmap drawCache = null;
	    switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On touch down the container's drawing cache is rebuilt and handed to scaleView,
			// which is shown over the canvas.
			pageContainer.destroyDrawingCache();
			pageContainer.buildDrawingCache();
			drawCache = pageContainer.getDrawingCache();
			scaleView.setVisibility(ScaleView.VISIBLE);
			scaleView.setBitmap(drawCache, false);
			// During a long press on scaleView the overlays are hidden and the page stops drawing,
			// so the gesture picks a color rather than painting.
			if (scaleView.isIs_long_press()) {
				canvasOverlay.setVisibility(RelativeLayout.INVISIBLE);
				frameOverlay.setVisibility(FrameLayout.INVISIBLE);
				currentDrawView.setCanDraw(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (scaleView.isIs_long_press()) {
				currentDrawView.setCanDraw(false);
				canvasOverlay.setVisibility(RelativeLayout.INVISIBLE);
				frameOverlay.setVisibility(FrameLayout.INVISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Drawing is re-enabled on every release; after a long press the color picked in
			// scaleView becomes the brush color, the color button is redrawn at 50 dp and
			// scaleView is hidden.
			currentDrawView.setCanDraw(true);
			if (scaleView.isIs_long_press()) {
				canvasOverlay.setVisibility(RelativeLayout.VISIBLE);
				frameOverlay.setVisibility(FrameLayout.VISIBLE);
				currentDrawView.setmBrushColor(scaleView.getColorText());
				brushColor = scaleView.getColorText();
				colorButton.setImageBitmap(BitmapUtils.getBitmap(BlankDrawnActivity.this,
						AppUtil.dip2Pix(50, getApplicationContext()),scaleView.getColorText(), true));
				scaleView.setVisibility(ScaleView.GONE);
				AppState.paletteColors.add(0, whiteScale.getColorText());
			}
			break;
		}
		
		// Without the gesture detector the event is consumed before any page sees it.
		if(scaleGestureDetector == null){
			return true;
		}
		
		scaleGestureDetector.onTouchEvent(event);
		scaleView.onTouchEvent(event);
		// While a pinch is in progress only ACTION_POINTER_DOWN reaches the page and the event
		// then goes to default activity handling; otherwise every event is passed to the current
		// page and consumed.
		if(scaleGestureDetector.isInProgress()){
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				currentDrawView.onTouchEvent(event);
				break;
			}
			if(drawCache != null && !drawCache.isRecycled() ){
				drawCache.recycle();
			}
			return super.onTouchEvent(event);
		}else{
			currentDrawView.onTouchEvent(event);
			return true;
		}
	}

	public void show_preview() {
		// The popup is built once at full screen size and reused by later previews, anchored at
		// the bottom of the root layout.
		if (previewPopup == null) {
			Rect rect = new Rect();
			this.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			previewPopup = new PopupWindow(previewView, ScreenConfig.screenSize.width,
					ScreenConfig.screenSize.height,false);
			previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		}
		previewPopup.showAtLocation((View) findViewById(R.id.drawBoardRootLayout),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public String getName() {
		// Fixed name returned to BaseActivity.
		return "BlankDrawnActivity";
	}
	
	/**
	 * 合成后存储
	 */
	final void saveDrawing() {
		List<FloorInfo> floorInfos = new ArrayList<FloorInfo>();
		// floorWrok is cleared and rebuilt from the current pages, so deleted pages don't remain
		// in the JSON.
		draw.setFloorWrok("");
		long time = System.currentTimeMillis();
		// Creation time is set only for a draw without an id; file names derive from it, so
		// re-saving an existing draw reuses the same paths.
		if(draw.getId() == null){
			draw.setCreateTime(time);
		}
		draw.setUpdateTime(time);
		// For a createTime of 1000, page one is saved as handDrawnDir + "/1_1000.png" and the
		// merged image as handDrawnDir + "/syn_1000.png".
		String wid = draw.getCreateTime() + ".png";
		String syn_path = AppState.handDrawnDir + "/syn_" + wid;
		// The stroke total starts from the stored count and each page's stroke count is added to
		// it.
		int num_syn = draw.getNum_syn();

		// 保存每一页并合成
		List<Bitmap> toFullPPTPicList = new ArrayList<Bitmap>();
		// Every page is saved, whatever its floorChecked entry, and recorded with a 1-based floor
		// type, its path and its stroke count.
		for (int i = 0; i < pageContainer.getChildCount(); i++) {
			CanvasView cw = (CanvasView)pageContainer.getChildAt(i);
			String floorPath = AppState.handDrawnDir + "/" + (i + 1) + "_"	+ wid;
			BitmapUtils.saveBitmapByFilePath(cw.getBitmap(), floorPath);
			toFullPPTPicList.add(cw.getBitmap());
			FloorInfo floorInfo = new FloorInfo();
			floorInfo.setFloorType(i + 1);
			floorInfo.setLocalPath(floorPath);
			num_syn+=cw.getNumStroke();
			floorInfo.setNumStroke(cw.getNumStroke());
			// The MD5 is computed from the path string given to Md5Util, and the same holds for
			// the merged image below.
			floorInfo.setFloorMd5(Md5Util.md5(floorPath));
			floorInfos.add(floorInfo);
		}
		// All page bitmaps are merged in container order and saved as the synthesized image.
		Bitmap synBitmap = BitmapUtils.SynthesisBitmap(this, toFullPPTPicList);
		BitmapUtils.saveBitmapByFilePath(synBitmap, syn_path);
		draw.setSynPath(syn_path);
		draw.setSynMd5(Md5Util.md5(syn_path));
		draw.setNum_syn((int) num_syn);
		draw.setFloorWrok(JSONObject.toJSONString(floorInfos));
		// A verification code is made only once; m is a random integer from 1 to 10, since
		// Math.random() returns a value in [0, 1).
		if(StringUtils.isBlank(draw.getVcode())){
			long m = (int) (Math.random()*10 + 1);
			draw.setVcode(AppUtil.getWorkMD5(this,draw.getCreateTime(), m));
		}
		
		((AppDatabaseHelper)getHelper()).getDrawDataDao().createOrUpdate(draw);
	}
	
}
