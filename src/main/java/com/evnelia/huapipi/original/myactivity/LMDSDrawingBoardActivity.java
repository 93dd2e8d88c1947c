/*
 * Runs a drawing board with two stacked PaintView layers, a stroke (outline) layer and a color
 * layer, over a ScaleView that shows the background image. onCreate reads intent extras to load or
 * build the shared AppState.currentDraft, then branches on its mtype: 1 is a blank board, 3 draws
 * over AppState.paintBitmap, and any other value traces a template or local image.
 * currentPaintView is the one layer that gets touches, undo/redo and size changes, and the outline
 * and color menu clicks move it between the two layers. The size panels slide in and out through
 * the slide helpers, and isMoving checks movingStates so a panel cannot be opened or closed while
 * one is still moving. saveDrawing writes the layer bitmaps to files and the draft to the
 * database.
 */
package com.evnelia.huapipi.original.myactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.bean.WorkImageLmdBean;
import com.evnelia.huapipi.db.DraftDao;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.ChumoButton;
import com.evnelia.huapipi.view.LoadingView;
import com.evnelia.huapipi.canves.PaintView;
import com.evnelia.huapipi.canves.ScaleView;
import com.evnelia.huapipi.view.ToolFrameLayout;
import com.evnelia.huapipi.view.ToolLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绘画经典按钮UI作为画板，基础绘画
 */
@SuppressLint({"NewApi", "FloatMath"})
public class LMDSDrawingBoardActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {

	// Returns a fixed identifier string for this screen.
	@Override
	public String getName() {
		return "LMDSDrawingBoardActivity";
	}
	
	/***主菜单部分***/
	private FrameLayout panelFrame,canvasFrame;
	
	private LinearLayout backLayout,outlineLayout,colorLayout,clearLayout;
	// Package-private, unlike the other menu layouts, so other classes in this package can reach
	// it directly.
	LinearLayout saveLayout;
	private Button strokeButton,colorButton,previewButton,undoButton,redoButton,strokeBrushButton,strokeEraserButton;
	private Button colorBrushButton,colorEraserButton,strokeSize1Button,strokeSize2Button,colorSize1Button,colorSize2Button,colorSize3Button,colorSize4Button,colorSize5Button;
	private LinearLayout menuLayout;
	private TextView titleText,saveText;
	
	/***绘画区域监听器部分***/
	PaintView colorPaintView,strokePaintView,currentPaintView;
	// The side tool bars are hidden during a long-press color pick in onTouchEvent and shown again
	// when the finger lifts.
	private ToolLinearLayout toolLayoutLeft,toolLayoutRight;
	ScaleView scaleView;
	ImageView previewImage;
	ToolFrameLayout colorSizeFrame,strokeSizeFrame;
	
	// Starting color of the color layer and of the picker swatch in initView; colors picked later
	// go straight to the paint view, and this field stays unchanged.
	private int brushColor = Color.rgb(101, 219, 213);//选中的颜色色值
	// Holds 254; initView passes brushAlpha+1, so both layers start at 255 (fully opaque).
	private int brushAlpha = 255 - 1;//透明的数值
	// Request code for ColorPanelActivity; onActivityResult acts only on a result with this code.
	private int colorRequestCode = 10;
	
	private ImageView colorPickerButton;//颜色选择器
	private ChumoButton chumoButton;
	
	/***引导部分***/
	private ImageView guideImage1,guideImage2,guideImage3,guideImage4,guideImage5,guideImage6;//引导蒙版
	
	/***其他***/
	private Bitmap originalBitmap;
	// Loading indicator; it is stopped at once for local images and blank boards, and left running
	// while a network template downloads.
	LoadingView loadingView;//等待控件
	// From the "isUpdate" extra; it makes onCreate load an existing work and makes saveDrawing
	// update the stored row instead of inserting a new one.
	private boolean isUpdate;
	
	// Large template URL from the intent; onCreate reads the same extra again into a local
	// variable for the template branch.
	private String templateUrl;
	
	// panelOpen is one flag shared by the color and stroke size panels, so each menu button opens
	// its panel when the flag is false and closes it when true.
	private boolean panelOpen = false,colorPickerOpen=false;//折叠面板
	Animation fadeInAnimation;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	// Read from the "TUYAQIANG_TISHI1" preference; when true on an mtype 3 board, onCreate starts
	// ShowHintTask.
	private boolean showHintTip=true;
	// guideIndex is passed to showGuideImage when the outline menu is clicked; guideState 5
	// schedules ColorPanelResetTask after the color panel returns, and 6 makes show_color advance
	// it to 7 and store "isDrawColor" as false.
	int guideIndex=0,guideState=3;//引导状态
	// isDraft comes from the "draft" extra; showDepictGuide holds the "isDepict" preference.
	boolean showDepictGuide,isDraft;//引导
	private boolean showColorGuide;
	// A value of 2 records the traced image's source as the camera in saveDrawing; any other value
	// records it as the album.
	private int templateFrom=0;//模板来源
	
	/***呈现**/
	View previewView;
	// Built the first time show_preview runs and reused after that.
	PopupWindow previewPopup;
	
	// Half-transparent layer shown while the color panel is open; onActivityResult hides it again.
	private ImageView overlayView;
	
	// Set in every branch of onCreate; onTouchEvent forwards events to the views only while this
	// is non-null.
	private ScaleGestureDetector scaleDetector;
	
	// Motion flags for the sliding panel views; isMoving returns true when any value is true, and
	// that blocks every show and hide of the panels.
	@SuppressLint("UseSparseArrays")
	Map<Integer, Boolean> movingStates = new HashMap<Integer, Boolean>();
	
	Toast toast;
	
	// Picks a background for each button from whether currentPaintView's undo or redo stack is
	// empty; call it after each stroke count change and after currentPaintView switches layers, or
	// the buttons will show the other layer's state.
	final void updateUndoRedoState() {
		undoButton.setBackgroundResource(currentPaintView.isUndoEmpty() ? R.drawable.btn_head35x35 : R.drawable.btn_group_more);
		redoButton.setBackgroundResource(currentPaintView.isRedoEmpty() ? R.drawable.btn_deltalk : R.drawable.btn_delete_pic);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preferences are read before initView so the guide and hint flags are known before any
		// view is set up.
		super.onCreate(savedInstanceState);
		setContentView(2130903089);
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		showDepictGuide = prefs.getBoolean("isDepict", true);
		showColorGuide = prefs.getBoolean("isDrawColor", true);
		showHintTip = prefs.getBoolean("TUYAQIANG_TISHI1", true);
		// Must run before the branches below, because they call methods on views that initView
		// looks up.
		initView();
		Intent intent = getIntent();
		isDraft = intent.getBooleanExtra("draft", false);
		// Set when the app restarts after an abnormal exit; the draft then comes from the
		// serialized WorkBean and the backup bitmaps.
		boolean isExceptionRestore = intent.getBooleanExtra("APP_EXCEPTION_FLAG1", false);
		isUpdate = intent.getBooleanExtra("isUpdate", false);
		// Only tested for non-zero; that branch loads the draft by actionId, not by tempId.
		long tempId = intent.getLongExtra("temp_id", 0L);
		long actionId = intent.getLongExtra("ACTION_ID", -1L);
		long templateId = intent.getLongExtra("ACTION_TPLID_TAG", 0L);
		templateUrl = intent.getStringExtra("ACTION_TEMPLATE_LURL");
		templateFrom = intent.getIntExtra("ACTION_TEMPLET_FROM", 0);
		String imageUrl;
		if (isExceptionRestore) {
			//异常退出后恢复作品
			WorkBean savedDraft = (WorkBean) intent.getSerializableExtra("APPEXCEPTION_FLAG_WORKBEAN1");
			// A saved draft with a database id is reloaded from DraftDao; without one, a fresh
			// WorkBean gets its type, template id and local image path copied over.
			if (savedDraft.getId() != null) {
				AppState.currentDraft = draftDao.queryById(savedDraft.getId());
			} else {
				AppState.currentDraft = new WorkBean();
				AppState.currentDraft.setMtype(savedDraft.getMtype());
				AppState.currentDraft.setImageTemplate(savedDraft.getImageTemplate());
				AppState.currentDraft.setLocalImagePath(savedDraft.getLocalImagePath());
			}
			// The need-update flag and both counters are copied in either case, so the restored
			// counters replace what the database held.
			AppState.currentDraft.setNeedUpdate(savedDraft.getNeedUpdate());
			AppState.currentDraft.setNum_color(savedDraft.getNum_color());
			AppState.currentDraft.setNum_stroke(savedDraft.getNum_stroke());
			// The "flag" preference (default 1) picks which of the two backup path pairs fills the
			// stroke and color layers.
			if (getSharedPreferences("user_info", MODE_PRIVATE).getInt("flag", 1) == 1) {
				strokePaintView.setDefaultBitMapByPath(AppState.backupStrokePath1);
				colorPaintView.setDefaultBitMapByPath(AppState.backupColorPath1);
			} else {
				strokePaintView.setDefaultBitMapByPath(AppState.backupStrokePath2);
				colorPaintView.setDefaultBitMapByPath(AppState.backupColorPath2);
			}
			// The color layer starts hidden because restored tracing begins on the stroke layer.
			colorPaintView.setVisibility(View.INVISIBLE);
			// A non-zero template id resolves to the template's large URL; otherwise the draft's
			// local image path is traced.
			if (savedDraft.getImageTemplate() != 0L) {
				imageUrl = templateDao.getImageTempletBeanById(savedDraft.getImageTemplate()).getUrl_l();
			} else {
				imageUrl = AppState.currentDraft.getLocalImagePath();
			}
		} else if (isUpdate) {
			// A work_id of -1 means the extra was absent, and the draft is then loaded by
			// actionId.
			Long workId = intent.getLongExtra("work_id", -1L);
			if (workId.longValue() != -1L) {
				AppState.currentDraft = workDao.queryByWorkId(workId);
				imageUrl = AppState.currentDraft.getLocalImagePath();
			} else {
				AppState.currentDraft = workDao.queryById(actionId);
				imageUrl = AppState.currentDraft.getLocalImagePath();
			}
		} else if (tempId != 0L) {
			AppState.currentDraft = workDao.queryById(actionId);
			imageUrl = AppState.currentDraft.getLocalImagePath();
		} else {
			// New draft from a template: the URL comes from the intent and the template id is
			// narrowed to int before it is stored.
			imageUrl = intent.getStringExtra("ACTION_TEMPLATE_LURL");
			int mtype = intent.getIntExtra("ACTION_MTYPE_TAG", 0);
			AppState.currentDraft = new WorkBean();
			AppState.currentDraft.setImageTemplate((int) templateId);
			AppState.currentDraft.setMtype(mtype);
		}
		// Type 4 is changed to 1 here, so the branches below handle it as a blank board.
		if (AppState.currentDraft.getMtype() == 4) {
			AppState.currentDraft.setMtype(1);
		}
		// Blank board: only the color layer is used and drawn on, over a white background.
		if (AppState.currentDraft.getMtype() == 1) {
			//空白画板
			strokeButton.setVisibility(View.INVISIBLE);
			colorButton.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(2131165261));
			loadingView.stop();
			loadingView.setVisibility(View.INVISIBLE);
			currentPaintView = colorPaintView;
			// The saved color layer is restored only when its file exists; actionId defaults to
			// -1, so a missing extra also passes the first test.
			if (actionId != 0L && AppState.currentDraft.getFilePath_h_color() != null
					&& AppUtil.isInFile(AppState.currentDraft.getFilePath_h_color())) {
				colorPaintView.setDefaultBitMapByPath(AppState.currentDraft.getFilePath_h_color());
			}
			currentPaintView.setmBrushColor(Color.BLACK);
			colorPickerButton.setImageBitmap(BitmapUtils.getBitmap(this,
					AppUtil.dip2Pix(40, getApplicationContext()), Color.BLACK, true));
			scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleGestureListener(this));
			toolLayoutLeft.setVisibility(View.VISIBLE);
			toolLayoutRight.setVisibility(View.VISIBLE);
			colorPaintView.setVisibility(View.VISIBLE);
			outlineLayout.setVisibility(View.INVISIBLE);
			colorLayout.setVisibility(View.INVISIBLE);
			saveLayout.setVisibility(View.VISIBLE);
			// The white background is square, screenHeight on each side.
			scaleView.setBitmap(BitmapUtils.createWhiteBitmap(screenHeight, screenHeight), false);
			scaleView.setVisibility(View.VISIBLE);
		} else if (AppState.currentDraft.getMtype() == 3) {
			//在已有图片上绘画后发布
			strokeButton.setVisibility(View.INVISIBLE);
			colorButton.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(2131165224));
			saveText.setText("发布");
			loadingView.stop();
			loadingView.setVisibility(View.INVISIBLE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, AppUtil.dip2Pix(50, getApplicationContext()), 0,
					AppUtil.dip2Pix(50, getApplicationContext()));
			params.gravity = Gravity.TOP;
			canvasFrame.setLayoutParams(params);
			currentPaintView = colorPaintView;
			currentPaintView.setY_off(AppUtil.dip2Pix(50, getApplicationContext()));
			currentPaintView.setmBrushColor(Color.BLACK);
			colorPickerButton.setImageBitmap(BitmapUtils.getBitmap(this,
					AppUtil.dip2Pix(40, getApplicationContext()), Color.BLACK, true));
			scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleGestureListener(this));
			toolLayoutLeft.setVisibility(View.VISIBLE);
			toolLayoutRight.setVisibility(View.VISIBLE);
			colorPaintView.setVisibility(View.VISIBLE);
			outlineLayout.setVisibility(View.INVISIBLE);
			colorLayout.setVisibility(View.INVISIBLE);
			saveLayout.setVisibility(View.VISIBLE);
			scaleView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Shows an immutable ARGB_8888 copy of AppState.paintBitmap; on save the color layer
			// is handed back through AppState.paintBitmap.
			scaleView.setBitmap(AppState.paintBitmap.copy(Bitmap.Config.ARGB_8888, false), false);
			scaleView.setVisibility(View.VISIBLE);
		} else {
			//描摹模板或图片
			findViewById(R.id.guide_deepict_right).setVisibility(View.INVISIBLE);
			currentPaintView = strokePaintView;
			fadeInAnimation = AnimationUtils.loadAnimation(this, 2130968579);
			fadeInAnimation.setFillAfter(true);
			fadeInAnimation.setAnimationListener(new FadeInListener(this));
			// Any URL containing "http" is downloaded and stored as a template on a background
			// thread; other paths are read as local files right away.
			if (imageUrl.indexOf("http") != -1) {
				//网络模板，先保存到本地
				long id = templateId == 0L ? AppState.currentDraft.getImageTemplate() : templateId;
				String middleUrl = intent.getStringExtra("ACTION_TEMPLATE_MURL");
				String templateName = intent.getStringExtra("ACTION_TEMPLATE_NAME");
				WorkImageLmdBean imageTemplateBean = new WorkImageLmdBean(id, middleUrl, imageUrl, templateName);
				AppState.currentDraft.setLocalImagePath(imageUrl);
				// Returns at once; TemplateLoadedCallback gets the result when the background
				// thread finishes.
				saveImageTemplate(imageTemplateBean, new TemplateLoadedCallback(this, imageTemplateBean));
			} else {
				loadingView.stop();
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + imageUrl);
				originalBitmap = bitmap;
				scaleView.setBitmap(bitmap, true);
				// The fading preview is sized as a square of screenWidth on each side.
				ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
				layoutParams.height = screenWidth;
				layoutParams.width = screenWidth;
				previewImage.setLayoutParams(layoutParams);
				previewImage.setImageBitmap(bitmap);
				previewImage.startAnimation(fadeInAnimation);//启动淡入动画
				AppState.currentDraft.setLocalImagePath(imageUrl);
			}
			scaleView.setColorToastListener(new ColorToastListener(this));
			scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleGestureListener(this));
			toolLayoutLeft.setVisibility(View.VISIBLE);
			colorPaintView.setVisibility(View.INVISIBLE);
			// Save stays hidden while tracing and appears once the color menu is selected.
			saveLayout.setVisibility(View.INVISIBLE);
			outlineLayout.setVisibility(View.INVISIBLE);
			toolLayoutRight.setVisibility(View.VISIBLE);
		}
		// Cleared on every start; only a save on an mtype 3 board sets it true before finishing.
		AppState.resultReady = false;
		//取色盘打开时的半透明遮罩
		overlayView = (ImageView) findViewById(2131034354);
		overlayView.setBackgroundColor(getResources().getColor(2131230859));
		// Alpha 150 of 255 leaves the canvas partly visible behind the overlay.
		overlayView.getBackground().setAlpha(150);
		overlayView.setVisibility(View.INVISIBLE);
		overlayView.setOnTouchListener(new OverlayTouchListener(this));
		// The hint task runs only for mtype 3 boards and only while the hint preference is still
		// true.
		if (showHintTip && AppState.currentDraft.getMtype() == 3) {
			new ShowHintTask(this).execute("");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}
	
	/**显示引导     0:关闭; 1:描摹;**/
	private void showGuideImage(int guide_1) {
		switch (guide_1) {
		case 0://关闭引导
			hideGuide();
			break;
		case 1:
			guideImage1.setVisibility(View.VISIBLE);
			break;
		case 2:
			guideImage2.setVisibility(View.VISIBLE);
			break;
		case 3:
			guideImage3.setVisibility(View.VISIBLE);
			break;
		case 4:
			guideImage4.setVisibility(View.VISIBLE);
			break;
		case 5:
			guideImage5.setVisibility(View.VISIBLE);
			break;
		case 6:
			guideImage6.setVisibility(View.VISIBLE);
			break;
		case 7:
			hideGuide();
			break;
		}
	}
	
	/**供其他类调用私有的显示引导方法**/
	static void showGuideImageFor(LMDSDrawingBoardActivity activity, int guide) {
		activity.showGuideImage(guide);
	}
	
	/**隐藏所有引导图片*/
	public void hideGuide() {
		guideImage1.setVisibility(View.GONE);
		guideImage2.setVisibility(View.GONE);
		guideImage3.setVisibility(View.GONE);
		guideImage4.setVisibility(View.GONE);
		guideImage5.setVisibility(View.GONE);
		guideImage6.setVisibility(View.GONE);
	}
	
	// Looks up every view, attaches click and touch listeners, and gives both layers their
	// defaults: black for the stroke layer, brushColor for the color layer, alpha 255, and size
	// index 1 for pencil and eraser.
	public void initView() {
		guideImage1 = (ImageView) findViewById(R.id.guide_1);
		guideImage2 = (ImageView) findViewById(R.id.guide_2);
		guideImage3 = (ImageView) findViewById(R.id.guide_3);
		guideImage4 = (ImageView) findViewById(R.id.guide_4);
		guideImage5 = (ImageView) findViewById(R.id.guide_5);
		guideImage6 = (ImageView) findViewById(R.id.guide_6);
		
		panelFrame = (FrameLayout) findViewById(R.id.frame_panel);
		panelFrame.setOnClickListener(this);
		canvasFrame = (FrameLayout) findViewById(R.id.panel_frame);
		
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		//标记
		chumoButton = (ChumoButton) findViewById(R.id.chumoButton1);
		// The decoded icon's height sets both the button's width and the size of the colored
		// bitmap it shows.
		Bitmap chumoIconSrc = BitmapFactory.decodeResource(getResources(), R.drawable.comment_message);
		chumoButton.getLayoutParams().width = chumoIconSrc.getHeight();
		chumoButton.setImageBitmap(BitmapUtils.getBitmap(chumoIconSrc.getHeight(),getResources().getColor(2131230877)));
		chumoButton.setOnMoveListener(new ChumoMoveListener(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_main_back);
		backLayout.setOnClickListener(this);
		menuLayout=(LinearLayout) findViewById(R.id.menuButton);
		menuLayout.setOnClickListener(this);
		outlineLayout = (LinearLayout) findViewById(R.id.ll_main_outline);
		outlineLayout.setOnClickListener(this);
		colorLayout = (LinearLayout) findViewById(R.id.ll_main_color);
		colorLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.text_top_title);
		clearLayout = (LinearLayout) findViewById(R.id.ll_main_clear);
		clearLayout.setOnClickListener(this);
		saveLayout = (LinearLayout) findViewById(R.id.ll_main_save);
		saveLayout.setOnClickListener(this);
		
		undoButton = (Button) findViewById(R.id.undoButton);
		undoButton.setOnClickListener(this);
		previewButton = (Button) findViewById(R.id.previewButton);
		previewButton.setOnClickListener(this);
		redoButton = (Button) findViewById(R.id.redoButton);
		redoButton.setOnClickListener(this);
		colorPickerButton = (ImageView) findViewById(R.id.colorPickerButton);
		colorPickerButton.setOnClickListener(this);
		strokeEraserButton = (Button) findViewById(R.id.eraserButton);
		strokeEraserButton.setOnClickListener(this);
		strokeBrushButton = (Button) findViewById(R.id.penButton);
		strokeBrushButton.setOnClickListener(this);
		colorEraserButton = (Button) findViewById(R.id.eraserButton_color);
		colorEraserButton.setOnClickListener(this);
		colorBrushButton = (Button) findViewById(R.id.penButton_color);
		colorBrushButton.setOnClickListener(this);
		//画笔或者橡皮布局
		toolLayoutLeft=(ToolLinearLayout) findViewById(R.id.mhsczxlm_left); 
		toolLayoutRight=(ToolLinearLayout) findViewById(R.id.panel_right); 
		strokeSizeFrame = (ToolFrameLayout) findViewById(R.id.panel_frame_stroke);
		// Each size-panel frame gets its own touch listener, one for the stroke panel and one for
		// the color panel.
		strokeSizeFrame.setOnTouchListener(new StrokeCanvasTouchListener(this));
		colorSizeFrame = (ToolFrameLayout) findViewById(R.id.panel_frame_color);
		colorSizeFrame.setOnTouchListener(new ColorCanvasTouchListener(this));
		//绘画区域部分
		scaleView = (ScaleView) findViewById(R.id.drawPanel_view);
		previewImage = (ImageView) findViewById(R.id.previewImage);
		strokePaintView=(PaintView) findViewById(R.id.drawPanel_stroke);
		strokePaintView.setCanDraw(true);
		strokePaintView.setmBrushColor(Color.BLACK);//设置画笔颜色
		// Alpha is brushAlpha+1, which is 255.
		strokePaintView.setmBrushAlpha(brushAlpha+1);//设置透明值
		strokePaintView.setBrushIndex_eraser(1);//橡皮尺寸
		// Index 1 matches the second size button, so strokeSize2Button and colorSize2Button below
		// start with guide1, the background changeMB_stroke and changeMB_color use for index 1.
		strokePaintView.setBrushIndex_pencil(1);//画笔尺寸
		strokePaintView.setListener(new StrokePaintListener(this));
		colorPaintView=(PaintView) findViewById(R.id.drawPanel);
		colorPaintView.setmBrushColor(brushColor);
		colorPaintView.setmBrushAlpha(brushAlpha+1);
		colorPaintView.setBrushIndex_eraser(1);
		colorPaintView.setBrushIndex_pencil(1);
		colorPaintView.setCanDraw(true);
		colorPaintView.setListener(new ColorPaintListener(this));
		colorPickerButton.setImageBitmap(BitmapUtils.getBitmap(this,
				AppUtil.dip2Pix(40, getApplicationContext()), brushColor, true));
		//呈现部分的视图
		previewView=LayoutInflater.from(this).inflate(2130903103,null);
		previewView.setOnClickListener(new PreviewTouchListener(this));
		strokeButton = (Button) findViewById(R.id.strokeMenuButton);
		colorButton = (Button) findViewById(R.id.colorMenuButton);
		//点击事件
		strokeButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		//画笔尺寸
		strokeSize1Button = (Button) findViewById(R.id.strokeSize1Button);
		strokeSize1Button.setOnClickListener(new StrokeSizeClick1(this));
		strokeSize2Button = (Button) findViewById(R.id.strokeSize2Button);
		strokeSize2Button.setBackgroundResource(R.drawable.guide1);
		strokeSize2Button.setOnClickListener(new StrokeSizeClick2(this));
		colorSize1Button = (Button) findViewById(R.id.colorSize1Button);
		colorSize1Button.setOnClickListener(new ColorSizeClick1(this));
		colorSize2Button = (Button) findViewById(R.id.colorSize2Button);
		colorSize2Button.setBackgroundResource(R.drawable.guide1);
		colorSize2Button.setOnClickListener(new ColorSizeClick2(this));
		colorSize3Button = (Button) findViewById(R.id.colorSize3Button);
		colorSize3Button.setOnClickListener(new ColorSizeClick3(this));
		colorSize4Button = (Button) findViewById(R.id.colorSize4Button);
		colorSize4Button.setOnClickListener(new ColorSizeClick4(this));
		colorSize5Button = (Button) findViewById(R.id.colorSize5Button);
		colorSize5Button.setOnClickListener(new ColorSizeClick5(this));
		loadingView = (LoadingView) findViewById(R.id.panel_loading);
		saveText=(TextView) findViewById(R.id.save_text);
	}
		
	// Builds or reuses the WorkBean, classifies its source, writes the layer, composite and
	// thumbnail files, then inserts or updates the database row. File names come from the create
	// time, so a draft with create time 12345 always writes 12345.png, stroke_12345.png,
	// color_12345.png and syn_12345.png, and repeated saves overwrite the same files.
	private void saveDrawing(Bitmap bitmap_h_stroke, Bitmap bitmap_h_color) {
		//1.获取图片路径和修改时间
		long currentTime = System.currentTimeMillis();
		WorkBean work;
		// A draft with no database id gets a new bean with the draft's work id and a new create
		// time; otherwise the draft itself is updated in place.
		if (AppState.currentDraft.getId() == null) {
			work = new WorkBean();
			work.setWorkID(AppState.currentDraft.getWorkID());
			work.setCreateTime(currentTime);
		} else {
			work = AppState.currentDraft;
		}
		work.setModifyTime(currentTime);
		String timeStr = work.getCreateTime() + ".png";
		//2.获取图片类型
		if (AppState.currentDraft.getImageTemplate() != 0) {
			work.setType("TRACING");
			work.setDraw_from("TEMP");
			work.setMtype(0);
		} else if (!StringUtils.isBlank(AppState.currentDraft.getLocalImagePath())) {
			String originalPath = AppState.tempDir + "/temp_" + timeStr;
			// The traced image's path is changed only when the copy into the temp directory
			// succeeds.
			if (BitmapUtils.saveBitmapByFilePath(originalBitmap, originalPath)) {
				work.setLocalImagePath(originalPath);
				AppState.currentDraft.setLocalImagePath(originalPath);
			}
			if (templateFrom == 2) {
				work.setType("TRACING");
				work.setDraw_from("CAMERA");
				work.setMtype(0);
			} else {
				work.setType("TRACING");
				work.setDraw_from("ALBUM");
				work.setMtype(0);
			}
		} else {
			work.setType("BLANK");
			work.setDraw_from("CREATION");
			work.setMtype(1);
		}
		// Composite of the color and stroke layers; it is written to the syn path below unless the
		// update-type-4 branch runs.
		Bitmap bitmap_h_syn = BitmapUtils.SynthesisBitmap(getApplicationContext(),bitmap_h_color, bitmap_h_stroke);
		// 3.保存图片
		String SNSPath = AppState.workDir + "/" + timeStr;
		String bitmap_h_strokePath = AppState.handDrawnDir + "/stroke_" + timeStr;
		String bitmap_h_colorPath = AppState.handDrawnDir + "/color_" + timeStr;
		String bitmap_h_synPath = AppState.handDrawnDir + "/syn_" + timeStr;
		work.setFilePath_m(SNSPath);
		AppState.currentDraft.setFilePath_m(SNSPath);
		// In this branch only the color layer is written, to the syn path, and no separate stroke
		// or color files are saved.
		if (isUpdate && AppState.currentDraft.getMtype() == 4) {
			if (BitmapUtils.saveBitmapByFilePath(bitmap_h_color,bitmap_h_synPath)) {
				work.setFilePath_h_syn(bitmap_h_synPath);
				AppState.currentDraft.setFilePath_h_syn(bitmap_h_synPath);
				work.setNum_syn(AppState.currentDraft.getNum_stroke()+ AppState.currentDraft.getNum_color());
				AppState.drawCount = AppState.currentDraft.getNum_stroke() + AppState.currentDraft.getNum_color();
			}
		} else {
			// Type 0 (tracing) builds the shareable image and thumbnail from both layers; every
			// other type uses the color layer alone.
			if(AppState.currentDraft.getMtype() == 0){
				BitmapUtils.SynthesisBitmapAndThumbnailAndSave(getApplicationContext(),bitmap_h_color,bitmap_h_stroke,AppState.currentDraft.getFilePath_m());
			}else{
				BitmapUtils.SynthesisBitmapAndThumbnailAndSave(getApplicationContext(),bitmap_h_color,null,AppState.currentDraft.getFilePath_m());
			}
			// Each file is written on its own; if a write fails, that path and its counter stay
			// unchanged on the bean.
			if (BitmapUtils.saveBitmapByFilePath(bitmap_h_stroke,bitmap_h_strokePath)) {
				work.setFilePath_h_stroke(bitmap_h_strokePath);
				AppState.currentDraft.setFilePath_h_stroke(bitmap_h_strokePath);
				work.setNum_stroke(AppState.currentDraft.getNum_stroke());
			}
			if (BitmapUtils.saveBitmapByFilePath(bitmap_h_color,bitmap_h_colorPath)) {
				work.setFilePath_h_color(bitmap_h_colorPath);
				AppState.currentDraft.setFilePath_h_color(bitmap_h_colorPath);
				work.setNum_color(AppState.currentDraft.getNum_color());
			}
			if (BitmapUtils.saveBitmapByFilePath(bitmap_h_syn, bitmap_h_synPath)) {
				work.setFilePath_h_syn(bitmap_h_synPath);
				AppState.currentDraft.setFilePath_h_syn(bitmap_h_synPath);
				// The syn count is the sum of both counters, so 3 strokes and 5 color actions
				// store 8, and the same 8 goes into AppState.drawCount.
				work.setNum_syn(AppState.currentDraft.getNum_stroke()+ AppState.currentDraft.getNum_color());
				AppState.drawCount = AppState.currentDraft.getNum_stroke() + AppState.currentDraft.getNum_color();
			}
		}
		work.setImageTemplate(AppState.currentDraft.getImageTemplate());
		work.setLocalImagePath(AppState.currentDraft.getLocalImagePath());
		work.setUid((long) AppState.userId);
		work.setOperate(1);
		// From here on the shared draft and the saved bean are the same object.
		AppState.currentDraft = work;
		// 4.保存作品到数据库
		DraftDao workDao = new DraftDao(this);
		if (isUpdate) {
			work.setId(AppState.currentDraft.getId());
			workDao.updateById(work);
			workDao.updateVcode(work);
		} else {
			// The insert returns the new row id, which is stored on the draft.
			Long workId = workDao.save(work);
			AppState.currentDraft.setId(workId);
			workDao.updateVcode(work);
		}
	}
	
	/**右滑*/
	private void slideRight(View view, int xy) {
		TranslateAnimation translateAnimation = new TranslateAnimation(view.getPaddingLeft(), view.getPaddingLeft()+ AppUtil.dip2Pix(xy,getApplicationContext()),view.getPaddingTop(), view.getPaddingTop());
		translateAnimation.setAnimationListener(new SlideRightListener(this, view,xy));
		translateAnimation.setDuration(150);
		translateAnimation.setFillAfter(true);
		view.startAnimation(translateAnimation);

	}
	
	/**左滑*/
	private void slideLeft(View view, int xy) {
		view.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = new TranslateAnimation(view.getPaddingLeft(), view.getPaddingLeft()- AppUtil.dip2Pix(xy,getApplicationContext()),view.getPaddingTop(), view.getPaddingTop());
		translateAnimation.setAnimationListener(new SlideLeftListener(this, view,xy));
		translateAnimation.setDuration(150);
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new OvershootInterpolator());
		view.startAnimation(translateAnimation);
	}	
	
	/**下滑*/
	private void slideDown(View view, int xy) {
		TranslateAnimation translateAnimation = new TranslateAnimation(view.getPaddingLeft(), view.getPaddingLeft(), view.getPaddingTop(),view.getPaddingTop() + AppUtil.dip2Pix(xy,getApplicationContext()));
		translateAnimation.setAnimationListener(new SlideDownListener(this, view,xy));
		translateAnimation.setDuration(150);
		translateAnimation.setFillAfter(true);
		view.startAnimation(translateAnimation);
	}
	
	/**上滑*/
	private void slideUp(View view, int xy) {
		view.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = new TranslateAnimation(view.getPaddingLeft(), view.getPaddingLeft(), view.getPaddingTop(),view.getPaddingTop() - AppUtil.dip2Pix(xy,getApplicationContext()));
		translateAnimation.setAnimationListener(new SlideUpListener(this, view,xy));
		translateAnimation.setDuration(150);
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new OvershootInterpolator());
		view.startAnimation(translateAnimation);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the color panel's result is handled, and the picker-open flag is cleared even when
		// no intent comes back.
		if (requestCode == colorRequestCode) {
			//ALAFER为透明值
			colorPickerOpen=false;
			if (intent != null) {
				int bmColor = intent.getIntExtra("color_value", 0);
				// The alpha comes from the "ALAFER" extra and defaults to 0 when missing.
				int bmAlpha = intent.getIntExtra("ALAFER", 0);
				//色板返回，0.5秒后恢复
				if(guideState==5){
					// During guide step 5, ColorPanelResetTask runs 500ms after the panel returns.
					new Handler().postDelayed(new ColorPanelResetTask(this), 500);
				}
				
				// A returned color of 0 is taken as no choice and leaves the brush and swatch
				// unchanged.
				if (bmColor != 0) {
					// 设置取色盘的颜色
					colorPickerButton.setImageBitmap(BitmapUtils.getBitmap(this,
							AppUtil.dip2Pix(50, getApplicationContext()), bmColor, true));
					colorPaintView.setmBrushColor(bmColor);
					colorPaintView.setmBrushAlpha(bmAlpha);
				}
			}
			// The overlay is hidden on every return from the panel, including a null result.
			overlayView.setVisibility(View.INVISIBLE);//隐藏遮罩
		} 
	}
	

	/** 切换原稿画笔尺寸 */
	public void changeMB_stroke(int thickValue) {
		strokeSize1Button.setBackgroundResource(thickValue == 0 ? R.drawable.gtitle: R.drawable.groupidentcorner);
		strokeSize2Button.setBackgroundResource(thickValue == 1 ? R.drawable.guide1: R.drawable.guide);
		setWidth(thickValue);
	}
	
	/** 设置画笔粗细 */
	public void setWidth(int thickValue) {
		// The size index goes to the eraser or the pencil, depending on the current layer's mode.
		if (currentPaintView.eraser) {
			currentPaintView.setBrushIndex_eraser(thickValue);
		} else {
			currentPaintView.setBrushIndex_pencil(thickValue);
		}
	}
	
	/** 切换颜色画笔尺寸 */
	public void changeMB_color(int thickValue) {
		// Each of the five buttons has its own selected and unselected background pair; for
		// example, index 2 gives colorSize3Button guide3 and the other four their unselected
		// backgrounds.
		colorSize1Button.setBackgroundResource(thickValue==0 ? R.drawable.gtitle: R.drawable.groupidentcorner);
		colorSize2Button.setBackgroundResource(thickValue==1 ? R.drawable.guide1: R.drawable.guide);
		colorSize3Button.setBackgroundResource(thickValue==2 ? R.drawable.guide3: R.drawable.guide2);
		colorSize4Button.setBackgroundResource(thickValue==3 ? R.drawable.guide5: R.drawable.guide4);
		colorSize5Button.setBackgroundResource(thickValue==4 ? R.drawable.guide_chat: R.drawable.guide6);
		setWidth(thickValue);
	}
	
	/**呈现打开**/
	public void show_preview(){
		// Popup height is the screen height minus the visible frame's top, so a 1920px screen with
		// a 72px status bar gives 1848; the popup is not focusable.
		if(previewPopup==null){
			// 计算除去状态栏后的高度
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			previewHeight=screenHeight- frame.top;
			previewPopup= new PopupWindow(previewView,screenWidth, previewHeight, false);
			previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		}
		previewPopup.showAtLocation(findViewById(R.id.activity_canvas), Gravity.BOTTOM, 0, 0);
	}
	
	/**增加原生图片色彩数量**/
	public void add_color(){
		// Counters change by one per call and are not clamped; each change also refreshes the undo
		// and redo buttons.
		if(AppState.currentDraft!=null){
			AppState.currentDraft.setNum_color(AppState.currentDraft.getNum_color()+1);
			updateUndoRedoState();
		}
	}
	
	/**减少原生图片色彩数量**/
	public void reduction_color(){
		if(AppState.currentDraft!=null){
			AppState.currentDraft.setNum_color(AppState.currentDraft.getNum_color()-1);
			updateUndoRedoState();
		}
	}
	
	/**增加原生图片笔画数量**/
	public void add_stroke(){
		if(AppState.currentDraft!=null){
			AppState.currentDraft.setNum_stroke(AppState.currentDraft.getNum_stroke()+1);
			updateUndoRedoState();
		}
	}
	
	/**减少原生图片笔画数量**/
	public void reduction_stroke(){
		if(AppState.currentDraft!=null){
			AppState.currentDraft.setNum_stroke(AppState.currentDraft.getNum_stroke()-1);
			updateUndoRedoState();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		/*主界面*/
		//顶部
		case R.id.ll_main_back://返回按钮
			// The back arrow opens the same exit dialog as the hardware back key.
			show_fanhui();//显示退出对话框
			break;
		case R.id.ll_main_outline://描摹的按钮
			// The depict guide is shown only while its preference is still true; otherwise all
			// guides are hidden.
			if(prefs.getBoolean("isDepict", true)){
				hideGuide();
				showGuideImage(guideIndex);//显示引导，0:关闭; 1:描摹;
			}else{
				hideGuide();
			}
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_outline");
			//折叠面板
			if(panelOpen){
				hide_color();
			}
			outlineLayout.setVisibility(View.INVISIBLE);
			saveLayout.setVisibility(View.INVISIBLE);
			backLayout.setVisibility(View.VISIBLE);
			colorLayout.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(2131165259));
			findViewById(R.id.guide_deepict_right).setVisibility(View.INVISIBLE);

			colorButton.setVisibility(View.INVISIBLE);
			strokeButton.setVisibility(View.VISIBLE);
			
			// Hides and disables the color layer, then makes the stroke layer current and grays
			// the background image.
			currentPaintView.setVisibility(View.INVISIBLE);
			currentPaintView.setCanDraw(false);
			currentPaintView=strokePaintView;
			currentPaintView.setCanDraw(true);
			scaleView.huiduhua();
			updateUndoRedoState();
			break;
		case R.id.ll_main_color://描摹部分的颜色菜单
			// The 500ms task is scheduled even when the switch below is skipped.
			new Handler().postDelayed(new DelayedColorPanelTask(this), 500);
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_colour");
			// The switch happens only once the background bitmap exists, for example after a
			// network template has finished loading.
			if(scaleView.getBitmap()!=null){
				if(panelOpen){
					hide_stroke();
				}
				outlineLayout.setVisibility(View.VISIBLE);
				saveLayout.setVisibility(View.VISIBLE);
				backLayout.setVisibility(View.INVISIBLE);
				colorLayout.setVisibility(View.INVISIBLE);
				titleText.setText(getResources().getString(2131165260));
				findViewById(R.id.guide_deepict_right).setVisibility(View.VISIBLE);
				colorButton.setVisibility(View.VISIBLE);//右上角按钮
				strokeButton.setVisibility(View.INVISIBLE);//右上角按钮
				
				// Disables the stroke layer, makes the color layer current and visible, and
				// restores the background's color.
				currentPaintView.setCanDraw(false);
				currentPaintView=colorPaintView;
				currentPaintView.setCanDraw(true);
				currentPaintView.setVisibility(View.VISIBLE);//颜色层恢复显示
				scaleView.huiduhua_back();
				updateUndoRedoState();
			}
			break;
		case R.id.ll_main_clear://清空按钮
			// The positive button, labeled cancel, does nothing; the negative button, labeled
			// confirm, clears the canvas through ClearCanvasConfirmClick.
			new AlertDialog.Builder(LMDSDrawingBoardActivity.this)
			.setMessage("\n清除屏幕重新画?\n")
			.setPositiveButton("取消", null)
			.setNegativeButton("确定", new ClearCanvasConfirmClick(this)).show();
			break;
		case R.id.ll_main_save://保存按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_save");
			// Type 3 boards do not write files; the color layer is returned through
			// AppState.paintBitmap with resultReady set, and the activity finishes.
			if(AppState.currentDraft.getMtype()!=3){
				new SaveDrawingTask(this).execute("");
			}else{
				AppState.resultReady=true;
				AppState.paintBitmap=colorPaintView.getBitmap();
				LMDSDrawingBoardActivity.this.finish();
			}
			break;
			
		/*描摹部分*/
		case R.id.colorMenuButton://颜色菜单按钮
			if(!panelOpen){
				show_color();
			} else {
				hide_color();
			}
			break;
		case R.id.strokeMenuButton://画笔菜单按钮
			if(!panelOpen){
				show_stroke();
			} else {
				hide_stroke();
			}
			break;
		case R.id.undoButton://撤销按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_undo");
			currentPaintView.undo();
			updateUndoRedoState();
			break;
		case R.id.previewButton://预览按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_preview");
			Bitmap synBitmap;
			// Tracing shows only the stroke layer while it is current, and the two layers combined
			// once coloring has started; types 3 and 4 combine the base picture with the color
			// layer; other types show the color layer alone.
			if(AppState.currentDraft.getMtype()==0){
				if(currentPaintView.equals(strokePaintView)||currentPaintView==strokePaintView){
					synBitmap=BitmapUtils.getSNSBitmap(getApplicationContext(), strokePaintView.getBitmap());
				}else{
					//合成图片把原色图与原笔画位图合并得到一张新的位图
					synBitmap = BitmapUtils.SynthesisBitmap(getApplicationContext(),colorPaintView.getBitmap(), strokePaintView.getBitmap());
				}
			}else if(AppState.currentDraft.getMtype()==3||AppState.currentDraft.getMtype()==4){
				synBitmap=BitmapUtils.SynthesisBitmap(getApplicationContext(), AppState.paintBitmap, colorPaintView.getBitmap());
			}else{
				synBitmap=BitmapUtils.getSNSBitmap(getApplicationContext(), colorPaintView.getBitmap());
			}
			ImageView rebackImageView=(ImageView) previewView.findViewById(R.id.preview_image_view);
			rebackImageView.setVisibility(View.VISIBLE);
			rebackImageView.setImageBitmap(synBitmap);
			show_preview();
			break;
		case R.id.redoButton:
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_redo");
			currentPaintView.redo();
			updateUndoRedoState();
			break;
		case R.id.colorPickerButton://调用取色盘
			// The overlay is shown and the current color is passed to the panel; onActivityResult
			// applies the choice and hides the overlay.
			colorPickerOpen=true;
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_pallet");
			overlayView.setVisibility(View.VISIBLE);//显示遮罩
			intent = new Intent(LMDSDrawingBoardActivity.this, ColorPanelActivity.class);//跳转
			intent.putExtra("ACTION_COLOR_NUM",colorPaintView.getmBrushColor());
			//显示色板
			startActivityForResult(intent, colorRequestCode);
			overridePendingTransition(2130968585, 2130968586);
			
			break;
		// Hides the brush button, marks the eraser as selected, closes the panel, switches the
		// stroke layer to eraser, then updates the size buttons to show the eraser's stored size.
		case R.id.eraserButton://原稿部分的橡皮按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_eraser");
			strokeBrushButton.setVisibility(View.INVISIBLE);
			strokeBrushButton.setBackgroundResource(R.drawable.btn_close1);
			strokeEraserButton.setBackgroundResource(R.drawable.bg_zone);
			strokeButton.setBackgroundResource(R.drawable.bg_zone);
			
			hide_stroke();
			strokePaintView.toEraser();
			changeMB_stroke(strokePaintView.getBrushIndex_eraser());
			break;
		// Mirror of the eraser case: the brush is selected and the size buttons show the pencil's
		// stored size.
		case R.id.penButton://原稿部分的画笔按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_brush");
			strokeEraserButton.setVisibility(View.INVISIBLE);
			strokeEraserButton.setBackgroundResource(R.drawable.bilibil);
			strokeBrushButton.setBackgroundResource(R.drawable.btn_close);
			strokeButton.setBackgroundResource(R.drawable.btn_close);
			
			hide_stroke();
			strokePaintView.toBrush();
			changeMB_stroke(strokePaintView.getBrushIndex_pencil());
			break;
		// Same steps as the stroke eraser, applied to the color layer and its five size buttons.
		case R.id.eraserButton_color://颜色部分的橡皮按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_eraser");
			Log.i("btn_eraser_color", "btn_eraser_color");
			colorBrushButton.setVisibility(View.INVISIBLE);
			colorBrushButton.setBackgroundResource(R.drawable.btn_close1);
			colorEraserButton.setBackgroundResource(R.drawable.bg_zone);
			colorButton.setBackgroundResource(R.drawable.bg_zone);

			hide_color();
			colorPaintView.toEraser();
			changeMB_color(colorPaintView.getBrushIndex_eraser());
			break;
		case R.id.penButton_color://颜色部分的画笔按钮
			MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_brush");
			colorEraserButton.setVisibility(View.INVISIBLE);
			colorEraserButton.setBackgroundResource(R.drawable.bilibil);
			colorBrushButton.setBackgroundResource(R.drawable.btn_close);
			colorButton.setBackgroundResource(R.drawable.btn_close);
			
			Log.i("btn_pencil_color", "btn_pencil_color");
			hide_color();
			colorPaintView.toBrush();
			changeMB_color(colorPaintView.getBrushIndex_pencil());
			break;
		}
	}
	
	/**折叠面板回收**/
	public void hide_color(){
		if(!isMoving()){
			panelOpen=false;
			slideDown(colorSize1Button,65);
			slideDown(colorSize2Button,130);
			slideDown(colorSize3Button,195);
			slideDown(colorSize4Button,260);
			slideDown(colorSize5Button,325);
			if(currentPaintView.eraser){
				slideRight(colorBrushButton,65);
			}else{
				slideRight(colorEraserButton,65);
			}
			findViewById(R.id.guide_deepict_right).setVisibility(View.VISIBLE);
		}
	}
	
	// Stroke version of hide_color, with two size buttons and the same 65dp slide back for the
	// inactive tool.
	public void hide_stroke(){
		if(!isMoving()){
			panelOpen=false;
			slideDown(strokeSize1Button,65);
			slideDown(strokeSize2Button,130);
			Log.i("", "drawPaint_current.isEraser="+currentPaintView.eraser);
			if(currentPaintView.eraser){
				slideRight(strokeBrushButton,65);
			}else{
				slideRight(strokeEraserButton,65);
			}
		}
	}
	
	/**菜单折叠面板打开**/
	public void show_color() {
		// At guide step 6, opening the panel ends the color guide and stores that choice, even
		// when a moving panel stops it from opening.
		if(guideState==6){
			guideState=7;
			hideGuide();
			prefsEditor.putBoolean("isDrawColor", false);
			prefsEditor.commit();
		}
		if(!isMoving()){
			panelOpen=true;
			findViewById(R.id.guide_deepict_right).setVisibility(View.INVISIBLE);
			// Bounds mirror the menu button: if screenWidth is 1080 and the button spans 960 to
			// 1080, left is 0, right1 is 120, and right2 is 120 minus 8dp.
			int right1 = screenWidth - (colorButton.getRight() - colorButton.getWidth());//面板打开后的右边界
			int right2 = screenWidth - (colorButton.getRight() - colorButton.getWidth()+AppUtil.dip2Pix(8,getApplicationContext()));//右边界再偏移8dip
			int left = screenWidth - colorButton.getRight();//面板打开后的左边界
			int top = colorSize1Button.getTop();
			int bottom = colorSize1Button.getBottom();
			colorSizeFrame.setVisibility(View.VISIBLE);
			// Each size button is first placed at the first button's row, then slides up by a
			// multiple of 65dp, so they spread into a column.
			colorSize1Button.layout(left,top,right2,bottom);//左边界，上边界，右边界，下边界
			slideUp(colorSize1Button,65);
			colorSize2Button.layout(left,top,right2,bottom);
			slideUp(colorSize2Button,130);
			colorSize3Button.layout(left,top,right2,bottom);
			slideUp(colorSize3Button,195);
			colorSize4Button.layout(left,top,right2,bottom);
			slideUp(colorSize4Button,260);
			colorSize5Button.layout(left,top,right2,bottom);
			slideUp(colorSize5Button,325);
			// The inactive tool button is placed 8dp short and slides left 65dp into view; the
			// active one stays at the full width and does not move.
			if(currentPaintView.eraser){
				colorBrushButton.layout(left, top, right2, bottom);
				slideLeft(colorBrushButton, 65);
				colorEraserButton.layout(left, top, right1, bottom);
			}else{
				colorEraserButton.layout(left, top, right2, bottom);
				slideLeft(colorEraserButton, 65);
				colorBrushButton.layout(left, top, right1, bottom);
			}
		}
	}
	
	/**画笔尺寸面板打开**/
	public void show_stroke() {
		// Stroke panel version of show_color, with no guide-state step and only two size buttons.
		if(!isMoving()){
			panelOpen=true;
			int right1 = screenWidth - (strokeButton.getRight() - strokeButton.getWidth());//面板打开后的右边界
			int right2 = screenWidth - (strokeButton.getRight() - strokeButton.getWidth()+AppUtil.dip2Pix(8,getApplicationContext()));//右边界再偏移8dip
			int left = screenWidth - strokeButton.getRight();//面板打开后的左边界
			int top = strokeSize1Button.getTop();
			int bottom = strokeSize1Button.getBottom();
			strokeSizeFrame.setVisibility(View.VISIBLE);
			strokeSize1Button.layout(left,top,right2,bottom);
			slideUp(strokeSize1Button,65);
			strokeSize2Button.layout(left,top,right2,bottom);
			slideUp(strokeSize2Button,130);
			if(currentPaintView.eraser){
				strokeBrushButton.layout(left, top, right2, bottom);
				slideLeft(strokeBrushButton, 65);
				strokeEraserButton.layout(left, top, right1, bottom);
			}else{
				strokeEraserButton.layout(left, top, right2, bottom);
				slideLeft(strokeEraserButton, 65);
				strokeBrushButton.layout(left, top, right1, bottom);
			}
		}
	}
	
	/**是否有面板正在移动**/
	public boolean isMoving(){
		// Returns true if any tracked view is still moving; an empty map gives false.
		for (Map.Entry<Integer, Boolean> entry : movingStates.entrySet()){
			if(entry.getValue()){
				return true;
			}
		}
		return false;
	}
	
	// Shifts the view by x and y through a real layout; clearing the animation first removes any
	// kept translation, so the offset is not applied on top of it.
	public void updateLayoutXY(View view, int x ,int y){
		int left = view.getLeft()+x;
		int top = view.getTop()+y;
		view.clearAnimation();
		view.layout(left,top, left+view.getWidth(), top+view.getHeight());
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		// Always returns false.
		return false;
	}
	
	//保存
	public void saveWork() {
		// Stroke first, then color, in the order saveDrawing expects.
		saveDrawing(strokePaintView.getBitmap(),colorPaintView.getBitmap());
	}
	
	//提示退出对话框
	public void show_fanhui() {
		// Non-type-3 boards get three choices: leave without saving, save, or keep drawing; type 3
		// boards only ask for confirmation.
		if(AppState.currentDraft.getMtype()!=3){
			new AlertDialog.Builder(LMDSDrawingBoardActivity.this)
			.setMessage("\n先存一下，等会儿再画\n")
			.setPositiveButton("不了", new ExitNotNowClick(this))
			.setNegativeButton("保存", new ExitSaveClick(this))
			.setNeutralButton("再画一会", new ExitDrawMoreClick(this)).show();
		}else{
			new AlertDialog.Builder(LMDSDrawingBoardActivity.this)
			.setMessage("\n确认返回嘛？\n")
			.setPositiveButton("否", new ExitNoClick(this))
			.setNeutralButton("是", new ExitYesClick(this)).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the exception-restore flag, closes any loading dialog and frees the bitmaps of
		// the three views before calling super.
		clearExceptionFlag();
		LoadingDialog.dismiss();
		if(scaleView!=null){
			scaleView.recycle();
		}
		if(strokePaintView!=null){
			strokePaintView.recycle();
		}
		if(colorPaintView!=null){
			colorPaintView.recycle();
		}
		super.onDestroy();
	}

	private void showLoading(String hint) {
		// Shows a blocking loading dialog with the given hint text.
		LoadingDialog.show(LMDSDrawingBoardActivity.this, hint, false, false);
	}
	
	/**供其他类调用私有的加载提示方法**/
	static void showLoadingFor(LMDSDrawingBoardActivity activity, String hint) {
		activity.showLoading(hint);
	}
	
	// commit writes the flag to disk before returning.
	private void clearExceptionFlag() {
		SharedPreferences prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("APP_EXCEPTION_FLAG1",false);
		prefsEditor.commit();
	}

	/**原图片作为图片模板保存**/
	public void saveImageTemplate(final WorkImageLmdBean imageTemplateBean,final TemplateCallback tCallback){
		// Starts a new thread on each call; the callback gets the result when it finishes.
		new Thread(new TemplateSaveRunnable(this, imageTemplateBean, tCallback)).start();
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**按下返回键**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog and consumes the key, so the activity does not close until a
		// dialog choice is made.
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			show_fanhui();
			// 监听到用户返回时,设置已处理标识为true,以免系统调用默认方法再次处理返回按钮
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A long press on scaleView acts as an eyedropper: the layers and tool bars are hidden
		// while the finger is down, and on release the color under it goes to the current layer,
		// the swatch and the front of AppState.paletteColors.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(scaleView.isIs_long_press()){
				currentPaintView.setCanDraw(false);
				colorPaintView.setVisibility(View.INVISIBLE);
				strokePaintView.setVisibility(View.INVISIBLE);
				toolLayoutLeft.setVisibility(View.INVISIBLE);
				toolLayoutRight.setVisibility(View.INVISIBLE);					
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(scaleView.isIs_long_press()){
				currentPaintView.setCanDraw(false);
				colorPaintView.setVisibility(View.INVISIBLE);
				strokePaintView.setVisibility(View.INVISIBLE);
				toolLayoutLeft.setVisibility(View.INVISIBLE);
				toolLayoutRight.setVisibility(View.INVISIBLE);					
			}
			break;
		case MotionEvent.ACTION_UP:
			// Drawing is re-enabled on every finger lift, whether or not a color was picked.
			currentPaintView.setCanDraw(true);
			if(scaleView.isIs_long_press()){
				colorPaintView.setVisibility(View.VISIBLE);
				strokePaintView.setVisibility(View.VISIBLE);
				toolLayoutLeft.setVisibility(View.VISIBLE);
				toolLayoutRight.setVisibility(View.VISIBLE);
				currentPaintView.setmBrushColor(scaleView.getColorText());//设置画笔颜色
				colorPickerButton.setImageBitmap(BitmapUtils.getBitmap(this, AppUtil.dip2Pix(50, getApplicationContext()), scaleView.getColorText(), true));
				AppState.paletteColors.add(0, scaleView.getColorText());//记录最近使用的颜色
			}
			break;
		}
		// Events go to the scale detector and scaleView every time; the current layer gets them
		// only when no pinch is in progress, except for a second finger going down, which it still
		// receives.
		boolean handled = true; 
		if(scaleDetector!=null){
			scaleDetector.onTouchEvent(event);
			scaleView.onTouchEvent(event);
			if (!scaleDetector.isInProgress()) {
				currentPaintView.onTouchEvent(event);
			} else {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:
					currentPaintView.onTouchEvent(event);
					break;
				}
				handled = super.onTouchEvent(event);
			}
		}
		return handled;
	}

}
