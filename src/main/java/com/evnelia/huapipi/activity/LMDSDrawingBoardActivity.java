/*
 * Runs a two-layer drawing board over a stencil image: a ScaleView shows the stencil,
 * strokePaintView holds the outline layer and colorPaintView the fill layer, and currentPaintView
 * marks which one gets touches, undo, redo and width changes. onCreate reads the DrawBean and
 * preferences, binds views, sets up the layers and loads the stencil either asynchronously through
 * ImageLoader or synchronously from a file, then starts in mode 1 (outline). A click on
 * switchModeLayout moves to mode 2 (fill), and a second click there starts SaveDrawingTask; the
 * back key and backLayout call togglePanel, which returns to mode 1 or opens the exit dialog. The
 * pop-out tool menus are placed by hand and animated by the show_/hide_ methods, which do nothing
 * while isMoving reports an entry in movingStates. saveDrawing writes the layer, composite and
 * stencil PNGs, records the layers as JSON in the bean and stores it through the DAO.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.bean.WorkImageLmdBean;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.canves.ConfirmDialog;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.canves.PaintView;
import com.evnelia.huapipi.canves.ScaleView;
import com.evnelia.huapipi.canves.WaveView;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.utils.Md5Util;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.LoadingView;
import com.evnelia.huapipi.view.ToolFrameLayout;
import com.evnelia.huapipi.view.ToolLinearLayout;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 画板页
 */
@SuppressLint({ "NewApi", "FloatMath" })
public class LMDSDrawingBoardActivity extends BaseActivity implements View.OnClickListener {
    // Returns a fixed label for this screen.
    @Override
    public String getName() {
        return "LMDSDrawingBoardActivity";
    }
    
    // Set in onCreate and cleared in onDestroy, so getInstance gives the live board or null.
    public static LMDSDrawingBoardActivity instance;

    private WaveView s; // 画笔的区域
    ScaleView scaleView; // 颜色背景图区域
    PaintView strokePaintView; // 描线条
    PaintView colorPaintView; // 涂颜色
    
    private ToolLinearLayout modeToolLayout; // 描线条/涂颜色 模式切换按钮
    private ToolLinearLayout menuToolLayout; // 描线条/涂颜色 模式切换按钮弹出菜单
    ToolFrameLayout strokeToolFrame; // 描线条 弹出菜单区域
    ToolFrameLayout colorToolFrame; // 涂颜色 弹出菜单区域

    private Button strokeBrushButton; // 描线条 橡皮/铅笔切换
    private Button strokeEraserButton2; // 描线条 橡皮/铅笔切换
    private Button strokeSaveButton; // 描线条 笔宽0
    private Button strokeEraserButton; // 描线条 笔宽1

    private Button colorBrushButton; // 涂颜色 橡皮/画笔切换
    private Button colorEraserButton; // 涂颜色 橡皮/画笔切换

    private ImageView colorPalette; // 调色板

    private Button undoButton; // 撤销
    private Button previewButton; // 预览
    private Button redoButton; // 重做

    private Button colorPalette1; // 涂颜色 笔宽0
    private Button colorPalette2; // 涂颜色 笔宽1
    private Button colorPalette3; // 涂颜色 笔宽2
    private Button colorPalette4; // 涂颜色 笔宽3
    private Button colorPalette5; // 涂颜色 笔宽4
    private Button strokeModeButton; // 描线条按钮
    private Button colorModeButton; // 涂颜色按钮

    private Animation stencilAnimation; // 图片渐变动画
    TextView guideText;
    private TextView modeText;
    private TextView title;
    TextView backText;
    LoadingView loadingView;
    private LinearLayout backLayout; // 返回按钮
    private LinearLayout toolBarLayout;
    LinearLayout switchModeLayout; // 描线条，涂颜色切换 / 保存
    PopupWindow previewWindow; // 预览弹窗

    View previewView; // 预览弹窗的内容
    // Points at strokePaintView in mode 1 and colorPaintView in mode 2. onClick, setWidth,
    // updateUndoRedoButtons and onTouchEvent all act on whichever view it holds.
    PaintView currentPaintView; // 当前编辑的PaintView
    private ImageView stencilView; // 显示用户选择的图片

    private FrameLayout canvasFrame; // 放画板的区域

    Toast toast;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    // Caches the "isDepict" preference, read once in onCreate; it is true when the key is absent.
    boolean depictEnabled;
    private boolean drawColorEnabled;

    public int previewHeight = 0; // 预览窗口的高度

    // 各个菜单按钮是否正在做动画
    @SuppressLint("UseSparseArrays") 
    Map<Integer, Boolean> movingStates = new HashMap<>();
    // Passed to startActivityForResult for the palette and matched again in onActivityResult.
    private int colorRequestCode = 10;
    // Starting color of the fill layer and of the palette swatch.
    private int defaultColor = Color.rgb(101, 219, 213); // 默认色
    // Both layers receive defaultAlpha + 1, which is 255.
    private int defaultAlpha = 254; // 默认透明度

    // One flag shared by both menus: show_stroke and show_color set it, hide_stroke and hide_color
    // clear it, and onClick reads it to choose between opening and closing.
    private boolean panelOpen = false; // 是否有菜单打开
    // Passed to showGuideStep in togglePanel; at 0 that call only hides every guide image.
    int guideIndex = 0;
    // show_color checks for 6 and moves it to 7, and onActivityResult checks for 5.
    int guideStep = 3;
    // Set when the palette activity is launched and cleared when its result arrives.
    private boolean waitingForColor = false;

    private ImageView guideStep1;
    private ImageView guideStep2;
    private ImageView guideStep3;
    private ImageView guideStep4;
    private ImageView guideStep5;
    private ImageView guideStep6;

    // Filled by the synchronous file load in loadUserInfo, and written to a temp file by
    // saveDrawing when the bean has a local stencil path.
    private Bitmap stencilBitmap;

    Intent intent;
    DrawBean draw; // 界面正在绘制的作品的信息
    // Filled from the bean's floor JSON in onCreate. saveDrawing builds its own local list of the
    // same name and never touches this field.
    List<FloorInfo> floorList = new ArrayList<>(); // 作品的图层
    private ImageLoader imageLoader;

    // Taken from the database helper in onCreate.
    RuntimeExceptionDao<WorkImageLmdBean, Integer> tempDao;

    // Created in onCreate; onTouchEvent forwards events only when it is non-null.
    private ScaleGestureDetector scaleDetector;

    private int mode = 1; // 当前模式：1 描线条模式，2 涂颜色模式

    private void loadUserInfo() {
        String stenicLocalPath;
        if (draw.getId() != null) {
            stenicLocalPath = draw.getStenicLocalPath();
        } else if (draw.getStencilID() != 0L) {
            stenicLocalPath = draw.getStenicUrl();
        } else {
            stenicLocalPath = draw.getStenicLocalPath();
        }

        // The animation is built before either branch because setStencilBitmap starts it.
        // setFillAfter keeps the view in the animation's final state.
        stencilAnimation = AnimationUtils.loadAnimation(this, 2130968598);
        stencilAnimation.setFillAfter(true);
        stencilAnimation.setAnimationListener(new GuideAnimationEndListener(this));

        // For example, a source starting with "http" takes this branch, while a plain filesystem
        // path goes to the synchronous load below.
        if (StringUtils.indexOf(stenicLocalPath, "http") != -1) { // 网络图片
            String templateUrl = intent.getStringExtra("ACTION_TEMPLATE_MURL");
            String templateName = intent.getStringExtra("ACTION_TEMPLATE_NAME");
            WorkImageLmdBean bean = new WorkImageLmdBean(draw.getStencilID(), templateUrl, stenicLocalPath, templateName);
            
            imageLoader.loadImage(stenicLocalPath, new StencilLoadingListener(this, bean));
        } else {
            // A local file is read on this thread, so the loading indicator is stopped before the
            // read.
            loadingView.stop();
            stencilBitmap = imageLoader.loadImageSync("file://" + stenicLocalPath);
            setStencilBitmap(stencilBitmap);
        }
    }

    // Hands the bitmap to scaleView and shows it in stencilView as a square whose sides both equal
    // the screen width. It then plays stencilAnimation, so loadUserInfo must have created the
    // animation first. It is package-private so code outside this class can call it once an
    // asynchronous load finishes.
    void setStencilBitmap(Bitmap bitmap) {
        scaleView.setBitmap(bitmap, true);
        ViewGroup.LayoutParams layoutParams = stencilView.getLayoutParams();
        layoutParams.height = ScreenConfig.screenSize.width;
        layoutParams.width = ScreenConfig.screenSize.width;
        stencilView.setLayoutParams(layoutParams);
        stencilView.setImageBitmap(bitmap);
        stencilView.startAnimation(stencilAnimation);
    }

    // Shows the shared LoadingDialog with the given message.
    void showLoading(String message) {
        LoadingDialog.show(this, message, false, false);
    }

    // Both branches return the static field, so callers get null before onCreate or after
    // onDestroy.
    public static LMDSDrawingBoardActivity getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }

    // The order of steps matters. The bean must exist before setUid; initScreenSize binds the view
    // fields that initPaintViews, setClickListeners, loadUserInfo and setListeners use; and
    // imageLoader and intent must be set before loadUserInfo reads them. The board opens in mode 1
    // with the fill layer hidden.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903166);
        instance = this;
        
        intent = getIntent();
        // A missing "draw" extra means a new work, so a blank bean is created and later code never
        // meets a null bean.
        draw = (DrawBean) intent.getSerializableExtra("draw");
        if (draw == null) {
            draw = new DrawBean();
        }

        imageLoader = ImageLoader.getInstance();
        prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Both guide flags default to true when the keys have never been written.
        depictEnabled = prefs.getBoolean("isDepict", true);
        drawColorEnabled = prefs.getBoolean("isDrawColor", true);

        // The author is overwritten with the current AppState.userId, even for an existing work.
        draw.setUid(AppState.userId); // 作品作者
        // Earlier saves store their layers as a JSON array in this field, and a blank value leaves
        // floorList empty.
        if (StringUtils.isNotBlank(draw.getFloorWrok())) {
            floorList.addAll(JSONObject.parseArray(draw.getFloorWrok(), FloorInfo.class));
        }

        tempDao = ((AppDatabaseHelper) getHelper()).getTempDao();

        initScreenSize();

        initPaintViews();

        setClickListeners();
        loadUserInfo();
        setListeners();

        // Starts hidden in mode 1. The switch to mode 2 and hide_color show it, while show_color
        // and togglePanel hide it again.
        findViewById(2131165605).setVisibility(View.INVISIBLE);
        currentPaintView = strokePaintView;
        
        // The listener receives this activity; onTouchEvent feeds every event to the detector and
        // uses isInProgress to separate pinches from drawing.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new DrawingScaleListener(this));
        
        modeToolLayout.setVisibility(View.VISIBLE);
        colorPaintView.setVisibility(View.INVISIBLE);
        menuToolLayout.setVisibility(View.VISIBLE);
    }

    // Sets both layers to opaque brushes with eraser and pencil width index 1, matching the
    // index-1 buttons that initScreenSize highlights with mb2_on. The outline layer starts in
    // black and the fill layer in defaultColor.
    private void initPaintViews() {
        Bitmap bmp_line = BitmapFactory.decodeResource(getResources(), R.drawable.ico_chumo);

        s.getLayoutParams().width = bmp_line.getHeight();
        s.setImageBitmap(BitmapUtils.getBitmap(bmp_line.getHeight(), getResources().getColor(2131034273)));
        
        // Draws the swatch at 40 dip in defaultColor; later color changes redraw it at 50 dip.
        colorPalette.setImageBitmap(BitmapUtils.getBitmap(this, AppUtil.dip2Pix(40, getApplicationContext()), defaultColor, true));

        strokePaintView.setmBrushColor(0xFF000000);
        strokePaintView.setmBrushAlpha(defaultAlpha + 1);
        strokePaintView.setBrushIndex_eraser(1);
        strokePaintView.setBrushIndex_pencil(1);
        strokePaintView.setCanDraw(true);

        colorPaintView.setmBrushColor(defaultColor);
        colorPaintView.setmBrushAlpha(defaultAlpha + 1);
        colorPaintView.setBrushIndex_eraser(1);
        colorPaintView.setBrushIndex_pencil(1);
        colorPaintView.setCanDraw(true);
    }

    // Binds every view field by id. It also marks width index 1 as selected in both menus
    // (strokeEraserButton and colorPalette2), to match the starting widths in initPaintViews.
    private void initScreenSize() {
        loadingView = (LoadingView) findViewById(2131165623);
        strokeEraserButton = (Button) findViewById(2131165756);
        modeText = (TextView) findViewById(2131165748);
        title = (TextView) findViewById(2131165746);
        strokeEraserButton.setBackgroundResource(R.drawable.mb2_on);
        colorPalette1 = (Button) findViewById(2131165622);
        colorPalette2 = (Button) findViewById(2131165621);
        colorPalette2.setBackgroundResource(R.drawable.mb2_on);
        colorPalette3 = (Button) findViewById(2131165620);
        colorPalette4 = (Button) findViewById(2131165619);
        colorPalette5 = (Button) findViewById(2131165618);
        guideText = (TextView) findViewById(2131165601);
        undoButton = (Button) findViewById(2131165496);
        previewButton = (Button) findViewById(2131165497);
        colorPalette = (ImageView) findViewById(2131165606);
        redoButton = (Button) findViewById(2131165498);
        strokeBrushButton = (Button) findViewById(2131165754);
        strokeEraserButton2 = (Button) findViewById(2131165755);
        colorBrushButton = (Button) findViewById(2131165616);
        colorEraserButton = (Button) findViewById(2131165617);
        modeToolLayout = (ToolLinearLayout) findViewById(2131165744);
        menuToolLayout = (ToolLinearLayout) findViewById(2131165749);
        strokeToolFrame = (ToolFrameLayout) findViewById(2131165753);
        backLayout = (LinearLayout) findViewById(2131165745);
        backText = (TextView) findViewById(2131165759);
        guideStep1 = (ImageView) findViewById(2131165609);
        guideStep2 = (ImageView) findViewById(2131165610);
        guideStep3 = (ImageView) findViewById(2131165611);
        guideStep4 = (ImageView) findViewById(2131165612);
        guideStep5 = (ImageView) findViewById(2131165613);
        guideStep6 = (ImageView) findViewById(2131165614);
        canvasFrame = (FrameLayout) findViewById(2131165604);
        s = (WaveView) findViewById(2131165752);
        toolBarLayout = (LinearLayout) findViewById(2131165751);
        switchModeLayout = (LinearLayout) findViewById(2131165747);
        scaleView = (ScaleView) findViewById(2131165390);
        stencilView = (ImageView) findViewById(2131165595);
        strokePaintView = (PaintView) findViewById(2131165597); // 描线条
        colorPaintView = (PaintView) findViewById(2131165596); // 涂颜色
        strokeModeButton = (Button) findViewById(2131165750);
        colorModeButton = (Button) findViewById(2131165607);
        strokeSaveButton = (Button) findViewById(2131165757);
        colorToolFrame = (ToolFrameLayout) findViewById(2131165615);
    }

    // Writes the work to disk and the database. The timestamps come first because file names
    // derive from the creation time. The two layers and their composite are then saved, with a
    // FloorInfo kept for each layer file that was written. The layer list becomes JSON in the
    // bean, a vcode is made once, and createOrUpdate stores the bean.
    final void saveDrawing() {
        Bitmap colorBitmap = colorPaintView.getBitmap(); // 涂色
        Bitmap strokeBitmap = strokePaintView.getBitmap(); // 描线条 
        long currentTimeMillis = System.currentTimeMillis();
        List<FloorInfo> floorList = new ArrayList<>();
        FloorInfo floorInfo;

        // Only a new work (null id) gets a creation time. An existing work keeps its time, so
        // every save reuses the same file names and overwrites them.
        if (draw.getId() == null) {
            draw.setCreateTime(currentTimeMillis);
        }

        draw.setUpdateTime(currentTimeMillis);

        // 图片名
        String filename = draw.getCreateTime() + ".png";
        // 本地携带蒙板图片
        if (StringUtils.isNotBlank(draw.getStenicLocalPath())) {
            String currentPath = AppState.paintDir + "/temp_" + filename;
            // The stencil path is repointed to the temp copy only when the write succeeds;
            // otherwise the old path stays.
            if (BitmapUtils.saveBitmapByFilePath(stencilBitmap, currentPath)) {
                draw.setStenicLocalPath(currentPath);
            }
        }

        // 图片合成
        Bitmap result = BitmapUtils.SynthesisBitmap(getApplicationContext(), colorPaintView.getBitmap(), strokePaintView.getBitmap());

        String pathString = AppState.handDrawnDir + "/stroke_" + filename;
        String colorString = AppState.handDrawnDir + "/color_" + filename;
        String synString = AppState.handDrawnDir + "/syn_" + filename;
        // A layer gets a FloorInfo (type 1 for outline, 2 for fill) only if its PNG was written.
        // If hashing fails, the entry is still added, just without an MD5.
        if (BitmapUtils.saveBitmapByFilePath(strokeBitmap, pathString)) {
            floorInfo = new FloorInfo();
            floorInfo.setFloorType(1);
            floorInfo.setLocalPath(pathString);
            floorInfo.setNumStroke(strokePaintView.getNumStroke());
            File file = new File(pathString);
            try {
                floorInfo.setFloorMd5(Md5Util.md5(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
            floorList.add(floorInfo);
        }
        if (BitmapUtils.saveBitmapByFilePath(colorBitmap, colorString)) {
            floorInfo = new FloorInfo();
            floorInfo.setFloorType(2);
            floorInfo.setLocalPath(synString);
            floorInfo.setLocalPath(colorString);
            floorInfo.setNumStroke(colorPaintView.getNumStroke());
            File file = new File(colorString);
            try {
                floorInfo.setFloorMd5(Md5Util.md5(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
            floorList.add(floorInfo);
        }
        // num_syn grows on every save. For example, a stored 10 plus 3 fill strokes and 4 outline
        // strokes gives 17.
        if (BitmapUtils.saveBitmapByFilePath(result, synString)) {
            draw.setSynPath(synString);
            draw.setNum_syn(draw.getNum_syn() + colorPaintView.getNumStroke() + strokePaintView.getNumStroke()); // 总共笔画数
            File file = new File(synString);
            try {
                draw.setSynMd5(Md5Util.md5(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Replaces the stored layer JSON with this save's list; if neither layer file was written,
        // it becomes an empty array.
        draw.setFloorWrok(JSONObject.toJSONString(floorList));

        // A vcode is made only once. (long)(Math.random() * 10 + 1) lies in 1 to 10, because
        // Math.random() is in [0, 1), so 0.37 gives 4.7 and then 4.
        if (StringUtils.isBlank(draw.getVcode())) {
            long vcode = (long) (Math.random() * 10 + 1);
            draw.setVcode(AppUtil.getWorkMD5(this, draw.getCreateTime(), vcode));
        }
        // 保存到数据库
        ((AppDatabaseHelper) getHelper()).getDrawDataDao().createOrUpdate(draw);
        // The row is already written at this point, so this clears only the in-memory bean. A
        // later save in the same session stores the blank value.
        draw.setStenicUrl("");
    }

    // Lights the chosen width button among the two outline buttons, then applies the width. For
    // example, i = 1 gives mb1_off and mb2_on.
    public void changeMB_stroke(int i) {
        strokeSaveButton.setBackgroundResource(i == 0 ? R.drawable.mb1_on : R.drawable.mb1_off);
        strokeEraserButton.setBackgroundResource(i == 1 ? R.drawable.mb2_on : R.drawable.mb2_off);
        setWidth(i);
    }

    // Opens the outline menu unless an animation is running. Example with a screen width of 1080,
    // strokeModeButton right 1000 and width 100, and dip2Pix(8) returning 24: l = 180, r = 156, t
    // = 80. The buttons are placed from x 80 to 156 at strokeSaveButton's current top and bottom,
    // then slide up 65 and 130 dip. One of the two tool-toggle buttons slides left; the other is
    // placed from 80 to 180 without animation.
    public void show_stroke() {
        if (isMoving()) {
            return;
        }

        panelOpen = true;

        int l = ScreenConfig.screenSize.width - (strokeModeButton.getRight() - strokeModeButton.getWidth());
        int r = ScreenConfig.screenSize.width - (strokeModeButton.getRight() - strokeModeButton.getWidth() + AppUtil.dip2Pix(8,
                getApplicationContext()));
        int t = ScreenConfig.screenSize.width - strokeModeButton.getRight();
        int b = strokeSaveButton.getTop();
        int d = strokeSaveButton.getBottom();

        strokeToolFrame.setVisibility(View.VISIBLE);
        strokeSaveButton.layout(t, b, r, d);
        slideUp(strokeSaveButton, 65);

        strokeEraserButton.layout(t, b, r, d);
        slideUp(strokeEraserButton, 130);

        // The eraser flag decides which toggle button slides out, and the one not shown is only
        // repositioned.
        if (currentPaintView.eraser) {
            strokeEraserButton2.layout(t, b, r, d);
            slideLeft(strokeEraserButton2, 65);
            strokeBrushButton.layout(t, b, l, d);
        } else {
            strokeBrushButton.layout(t, b, r, d);
            slideLeft(strokeBrushButton, 65);
            strokeEraserButton2.layout(t, b, l, d);
        }
    }

    // Closes the outline menu by replaying the opening distances in reverse. When an animation is
    // still running it returns early, so panelOpen stays true.
    public void hide_stroke() {
        if (isMoving()) {
            return;
        }

        panelOpen = false;

        slideDown(strokeSaveButton, 65);

        slideDown(strokeEraserButton, 130);

        if (currentPaintView.eraser) {
            slideRight(strokeEraserButton2, 65);
        } else {
            slideRight(strokeBrushButton, 65);
        }
    }

    // Each PaintView keeps separate width indexes for eraser and pencil. The tool-switch handlers
    // restore the right one with getBrushIndex_eraser or getBrushIndex_pencil.
    public void setWidth(int i){
        if(currentPaintView.eraser){
            currentPaintView.setBrushIndex_eraser(i);
        }else{
            currentPaintView.setBrushIndex_pencil(i);
        }
    }
    
    // True if any entry is true. An empty map gives false, so menus can open before any animation
    // has been recorded.
    public boolean isMoving() {
        for (Map.Entry<Integer, Boolean> entry : movingStates.entrySet()) {
            if (entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    // Shifts a view's laid-out bounds by x and y and keeps its size; for example, top 500 with y =
    // -195 becomes 305. Clearing the animation first stops a fill-after transform from being drawn
    // on top of the new position.
    public void updateLayoutXY(View v, int x, int y) {
        int left = v.getLeft() + x;
        int top= v.getTop() + y;
        v.clearAnimation();
        v.layout(left, top, v.getWidth() + left, v.getHeight() + top);
    }

    // Makes the view visible and moves it up by howMuch dip over 150 ms with overshoot, and keeps
    // it there through setFillAfter. The listener receives this activity, the view and the
    // distance.
    private void slideUp(View v, int howMuch) {
        v.setVisibility(View.VISIBLE);
        Animation personAttributesAnimaition = new TranslateAnimation(v.getPaddingLeft(), v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingTop() - AppUtil.dip2Pix(
                howMuch, getApplicationContext()));
        personAttributesAnimaition.setAnimationListener(new SlideUpAnimationListener(this, v, howMuch));
        personAttributesAnimaition.setDuration(150L);
        personAttributesAnimaition.setFillAfter(true);
        personAttributesAnimaition.setInterpolator(new OvershootInterpolator());
        v.startAnimation(personAttributesAnimaition);
    }

    // The same as slideUp, but moving left by howMuch dip.
    private void slideLeft(View v, int howMuch) {
        v.setVisibility(View.VISIBLE);

        Animation personAttributesAnimaition = new TranslateAnimation(v.getPaddingLeft(), v.getPaddingLeft()
                - AppUtil.dip2Pix(howMuch, getApplicationContext()), v.getPaddingTop(), v.getPaddingTop());
        personAttributesAnimaition.setAnimationListener(new SlideLeftAnimationListener(this, v, howMuch));
        personAttributesAnimaition.setDuration(150L);
        personAttributesAnimaition.setFillAfter(true);

        personAttributesAnimaition.setInterpolator(new OvershootInterpolator());
        v.startAnimation(personAttributesAnimaition);
    }

    // The reverse of slideLeft. It neither changes visibility nor sets an overshoot interpolator.
    private void slideRight(View v, int howMuch) {
        TranslateAnimation personAttributesAnimaition = new TranslateAnimation(v.getPaddingLeft(), v.getPaddingLeft()
                + AppUtil.dip2Pix(howMuch, getApplicationContext()), v.getPaddingTop(), v.getPaddingTop());
        personAttributesAnimaition.setAnimationListener(new SlideRightAnimationListener(this, v, howMuch));
        personAttributesAnimaition.setDuration(150L);
        personAttributesAnimaition.setFillAfter(true);
        v.startAnimation(personAttributesAnimaition);
    }
    

    // The reverse of slideUp, with the same differences as slideRight.
    private void slideDown(View v, int howMuch) {
        TranslateAnimation personAttributesAnimaition = new TranslateAnimation(v.getPaddingLeft(), v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingTop()
                + AppUtil.dip2Pix(howMuch, getApplicationContext()));
        personAttributesAnimaition.setAnimationListener(new SlideDownAnimationListener(this, v, howMuch));
        personAttributesAnimaition.setDuration(150L);
        personAttributesAnimaition.setFillAfter(true);
        v.startAnimation(personAttributesAnimaition);
    }

    // All these views report to onClick, which tells them apart by id.
    private void setClickListeners() {
        strokeModeButton.setOnClickListener(this);
        colorModeButton.setOnClickListener(this);
        canvasFrame.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        toolBarLayout.setOnClickListener(this);
        switchModeLayout.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        colorPalette.setOnClickListener(this);
        strokeBrushButton.setOnClickListener(this);
        strokeEraserButton2.setOnClickListener(this);
        colorBrushButton.setOnClickListener(this);
        colorEraserButton.setOnClickListener(this);
        strokeSaveButton.setOnClickListener(this);
        strokeEraserButton.setOnClickListener(this);
        colorPalette1.setOnClickListener(this);
        colorPalette2.setOnClickListener(this);
        colorPalette3.setOnClickListener(this);
        colorPalette4.setOnClickListener(this);
        colorPalette5.setOnClickListener(this);
    }

    // Each callback object receives this activity. The preview content is inflated once without a
    // parent and reused by every show_preview call.
    @SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
    private void setListeners() {
        scaleView.setColorToastListener(new ColorGuideCallback(this));
        s.setOnMoveListener(new CanvasMoveCallback(this));
        strokeToolFrame.setOnTouchListener(new HideStrokeTouchListener(this));
        colorToolFrame.setOnTouchListener(new HideColorTouchListener(this));
        strokePaintView.setListener(new StrokeChangeCallback(this));
        colorPaintView.setListener(new ColorChangeCallback(this));
                
        previewView = LayoutInflater.from(this).inflate(2130903204, null);
        previewView.setOnClickListener(new DismissPopupClickListener(this));
    }

    // Builds the popup only on the first call. Its height is the screen height minus the top of
    // the visible display frame, so 1920 with a frame top of 72 gives 1848. Later calls reuse the
    // same window and previewHeight.
    public void show_preview() {
        if (previewWindow == null) {
            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            previewHeight = ScreenConfig.screenSize.height - outRect.top;
            previewWindow = new PopupWindow(previewView, ScreenConfig.screenSize.width, previewHeight, false);
            previewWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }

        previewWindow.showAtLocation((View) findViewById(2131165393), Gravity.BOTTOM, 0, 0);
    }

    // The guide step 6 to 7 change and the preference write happen before the isMoving check, so
    // they occur even when the menu does not open. Five width buttons start from one spot and rise
    // 65, 130, 195, 260 and 325 dip, so they end up stacked, and the positions are worked out as
    // in show_stroke.
    public void show_color() {
        if (guideStep == 6) {
            guideStep = 7;
            hideGuide();
            prefsEditor.putBoolean("isDrawColor", false);
            prefsEditor.commit();
        }

        if (isMoving()) {
            return;
        }

        panelOpen = true;

        findViewById(2131165605).setVisibility(View.INVISIBLE);

        int l = ScreenConfig.screenSize.width - (colorModeButton.getRight() - colorModeButton.getWidth());
        int r = ScreenConfig.screenSize.width - (colorModeButton.getRight() - colorModeButton.getWidth() + AppUtil.dip2Pix(8, getApplicationContext()));
        int t = ScreenConfig.screenSize.width - colorModeButton.getRight();
        int b = colorPalette1.getTop();
        int d = colorPalette1.getBottom();

        colorToolFrame.setVisibility(View.VISIBLE);
        colorPalette1.layout(t, b, r, d);
        slideUp(colorPalette1, 65);

        colorPalette2.layout(t, b, r, d);
        slideUp(colorPalette2, 130);

        colorPalette3.layout(t, b, r, d);
        slideUp(colorPalette3, 195);

        colorPalette4.layout(t, b, r, d);
        slideUp(colorPalette4, 260);

        colorPalette5.layout(t, b, r, d);
        slideUp(colorPalette5, 325);

        if (currentPaintView.eraser) {
            colorEraserButton.layout(t, b, r, d);
            slideLeft(colorEraserButton, 65);

            colorBrushButton.layout(t, b, l, d);
        } else {
            colorBrushButton.layout(t, b, r, d);
            slideLeft(colorBrushButton, 65);

            colorEraserButton.layout(t, b, l, d);
        }
    }

    // Lights the single button whose index matches; for example, i = 2 turns on only mb3_on. The
    // index then goes to setWidth.
    public void changeMB_color(int i) {
        colorPalette1.setBackgroundResource(i == 0 ? R.drawable.mb1_on : R.drawable.mb1_off);
        colorPalette2.setBackgroundResource(i == 1 ? R.drawable.mb2_on : R.drawable.mb2_off);
        colorPalette3.setBackgroundResource(i == 2 ? R.drawable.mb3_on : R.drawable.mb3_off);
        colorPalette4.setBackgroundResource(i == 3 ? R.drawable.mb4_on : R.drawable.mb4_off);
        colorPalette5.setBackgroundResource(i == 4 ? R.drawable.mb5_on : R.drawable.mb5_off);
        setWidth(i);
    }

    // Uses the same distances as show_color in reverse, and shows again the view that show_color
    // hid.
    public void hide_color() {
        if (isMoving()) {
            return;
        }

        panelOpen = false;

        slideDown(colorPalette1, 65);

        slideDown(colorPalette2, 130);

        slideDown(colorPalette3, 195);

        slideDown(colorPalette4, 260);

        slideDown(colorPalette5, 325);

        if (currentPaintView.eraser) {
            slideRight(colorEraserButton, 65);
        } else {
            slideRight(colorBrushButton, 65);
        }

        findViewById(2131165605).setVisibility(View.VISIBLE);
    }

    // Uses GONE, so hidden guide images also take no layout space.
    public void hideGuide() {
        guideStep4.setVisibility(View.GONE);
        guideStep5.setVisibility(View.GONE);
        guideStep6.setVisibility(View.GONE);
        guideStep1.setVisibility(View.GONE);
        guideStep2.setVisibility(View.GONE);
        guideStep3.setVisibility(View.GONE);
    }

    // Cases 1 to 6 show one image without hiding the others, so callers such as togglePanel call
    // hideGuide first. Values outside 0 to 7 do nothing.
    void showGuideStep(int step) { // 0、7 隐藏引导，1-6 显示对应的引导
        switch (step) {
        case 0:
            hideGuide();
            break;
        case 1:
            guideStep1.setVisibility(View.VISIBLE);
            break;
        case 2:
            guideStep2.setVisibility(View.VISIBLE);
            break;
        case 3:
            guideStep3.setVisibility(View.VISIBLE);
            break;
        case 4:
            guideStep4.setVisibility(View.VISIBLE);
            break;
        case 5:
            guideStep5.setVisibility(View.VISIBLE);
            break;
        case 6:
            guideStep6.setVisibility(View.VISIBLE);
            break;
        case 7:
            hideGuide();
            break;
        default:
            break;
        }
    }

    // Handles only the palette request. The follow-up guide task is posted after 500 ms whenever
    // data is present and guideStep is 5. A color of 0, whether returned or defaulted because the
    // extra is missing, leaves the brush unchanged. The alpha comes from "ALAFER" and defaults to
    // 0.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == colorRequestCode) {
            waitingForColor = false;
            if (data != null) {
                int color = data.getIntExtra("color_value", 0);
                int alafer = data.getIntExtra("ALAFER", 0);
                
                if (guideStep == 5) {
                    new Handler().postDelayed(new ShowDrawGuideTask(this), 500);
                }

                if (color != 0) {
                    colorPalette.setImageBitmap(BitmapUtils.getBitmap(this, AppUtil.dip2Pix(50, getApplicationContext()), color, true));
                    colorPaintView.setmBrushColor(color);
                    colorPaintView.setmBrushAlpha(alafer);
                }                
            }
        }
    }

    // This and the next three hooks only refresh the undo and redo icons after the layer's history
    // changes.
    public void reduction_stroke() {
        updateUndoRedoButtons();
    }

    public void add_stroke() { // 添加 描线条
        updateUndoRedoButtons();
    }
    
    public void reduction_color() {
        updateUndoRedoButtons();
    }

    public void add_color() { // 添加 涂颜色
        updateUndoRedoButtons();
    }

    /**  
     * 返回时的确认对话框。 
     */
    public void show_fanhui() {
        // The three buttons lead to exit without saving, closing the dialog, and save then exit,
        // each through a listener given this activity.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("先存一下，等会儿再画");
        dialog.setPositiveButton1("不了", new ExitConfirmListener(this));
        dialog.setPositiveButton2("再画一会", new DismissDialogListener2(this));
        dialog.setPositiveButton3("保存", new SaveAndExitListener(this));
        dialog.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Undo and redo act only on the current layer, then refresh the icons from that layer's
        // stacks.
        case 2131165496: // 撤销
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_undo");
            currentPaintView.undo();
            updateUndoRedoButtons();
            break;
        case 2131165497: // 预览
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_preview");
            // A new composite of both layers is built on each click and shown in the reused popup.
            Bitmap previewBitmap = BitmapUtils.SynthesisBitmap(getApplicationContext(), strokePaintView.getBitmap(), colorPaintView.getBitmap());

            ImageView preivewImageView = (ImageView) previewView.findViewById(2131165964);
            preivewImageView.setVisibility(View.VISIBLE);
            preivewImageView.setImageBitmap(previewBitmap);

            show_preview();
            break;
        case 2131165498: // 重做
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_redo");
            currentPaintView.redo();
            updateUndoRedoButtons();
            break;
        case 2131165606: // 调色板； 颜色选择
            waitingForColor = true;
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_pallet");

            // This overwrites the intent field, so from here on it holds the palette request
            // rather than the launching intent. The current fill color is sent so the picker can
            // start from it.
            intent = new Intent(this, ColorPanelActivity.class);
            intent.putExtra("ACTION_COLOR_NUM", colorPaintView.getmBrushColor());
            startActivityForResult(intent, colorRequestCode);
            overridePendingTransition(2130968611, 2130968612);
            break;
        case 2131165607: // 涂颜色 菜单
            // Relies on the shared panelOpen flag, so a click while the other menu is open runs
            // hide_color.
            if (!panelOpen) {
                show_color();
            } else {
                hide_color();
            }
            break;
        // Switches the fill layer to the eraser: it hides the other toggle, swaps the icons,
        // closes the menu and restores the eraser's own width index.
        case 2131165616:
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_eraser");
            colorEraserButton.setVisibility(View.INVISIBLE);
            colorEraserButton.setBackgroundResource(R.drawable.btn_pencil_off);
            
            colorBrushButton.setBackgroundResource(R.drawable.btn_eraser);
            colorModeButton.setBackgroundResource(R.drawable.btn_eraser);
            hide_color();

            colorPaintView.toEraser();
            changeMB_color(colorPaintView.getBrushIndex_eraser());
            break;
        case 2131165617:
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_brush");
            colorBrushButton.setVisibility(View.INVISIBLE);
            colorBrushButton.setBackgroundResource(R.drawable.btn_eraser_off);

            colorEraserButton.setBackgroundResource(R.drawable.btn_pencil);
            colorModeButton.setBackgroundResource(R.drawable.btn_pencil);
            hide_color();

            colorPaintView.toBrush();
            changeMB_color(colorPaintView.getBrushIndex_pencil());
            break;
        // The five fill-width buttons map to indexes 4 down to 0.
        case 2131165618:
            hide_color();
            changeMB_color(4);
            break;
        case 2131165619:
            hide_color();
            changeMB_color(3);
            break;
        case 2131165620:
            hide_color();
            changeMB_color(2);
            break;
        case 2131165621:
            hide_color();
            changeMB_color(1);
            break;
        case 2131165622:
            hide_color();
            changeMB_color(0);
            break;
        case 2131165745: // 返回
            // Behaves like the back key.
            togglePanel();
            break;
        case 2131165747: // 涂颜色描线条切换 / 保存
            // Mode 1 goes to mode 2. The guide task is posted whether or not a stencil is loaded.
            // The layer switch happens only when scaleView has a bitmap, but the title, label and
            // mode change either way.
            if (mode == 1) { // 描线条模式，切换至涂颜色模式
                new Handler().postDelayed(new ShowColorGuideTask(this), 500);
                MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_colour");
                if(scaleView.getBitmap() != null){
                    
                    if(panelOpen){
                        hide_stroke();
                    }
                    
                    guideText.setText(getResources().getString(2131230797));
                    findViewById(2131165605).setVisibility(View.VISIBLE);
                    
                    colorModeButton.setVisibility(View.VISIBLE);
                    strokeModeButton.setVisibility(View.INVISIBLE);
                    
                    // Drawing is turned off on the outgoing layer before the swap, so only one
                    // layer takes strokes.
                    currentPaintView.setCanDraw(false);
                    currentPaintView = colorPaintView;
                    currentPaintView.setCanDraw(true);
                    currentPaintView.setVisibility(View.VISIBLE);
                    scaleView.huiduhua_back();
                    updateUndoRedoButtons();
                }
               
                title.setText("描线条");
                modeText.setText("保存");
                mode = 2; // 涂颜色模式
            } else {
                // In mode 2 this button saves through SaveDrawingTask.
                MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_save");
                TCAgent.onEvent(this, "h_faqi_huihua_wancheng");
                new SaveDrawingTask(this).execute("");
            }
            break;
        case 2131165750: // 描线条 菜单
            if (!panelOpen) {
                show_stroke();
            } else {
                hide_stroke();
            }
            break;
        // Mirrors the fill-menu eraser case for the outline layer.
        case 2131165754:
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_eraser");
            strokeEraserButton2.setVisibility(View.INVISIBLE);
            strokeEraserButton2.setBackgroundResource(R.drawable.btn_pencil_off);

            strokeBrushButton.setBackgroundResource(R.drawable.btn_eraser);
            strokeModeButton.setBackgroundResource(R.drawable.btn_eraser);
            hide_stroke();

            strokePaintView.toEraser();
            changeMB_stroke(strokePaintView.getBrushIndex_eraser());
            break;
        case 2131165755:
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_brush");
            strokeBrushButton.setVisibility(View.INVISIBLE);
            strokeBrushButton.setBackgroundResource(R.drawable.btn_eraser_off);

            strokeEraserButton2.setBackgroundResource(R.drawable.btn_pencil);
            strokeModeButton.setBackgroundResource(R.drawable.btn_pencil);
            hide_stroke();

            strokePaintView.toBrush();
            changeMB_stroke(strokePaintView.getBrushIndex_pencil());
            break;
        // strokeEraserButton sets width index 1 and strokeSaveButton sets index 0, matching
        // changeMB_stroke.
        case 2131165756:
            hide_stroke();
            changeMB_stroke(1);
            break;
        case 2131165757:
            hide_stroke();
            changeMB_stroke(0);
            break;
        default: 
            break;
        }
    }

    // An icon shows its off state while that layer's stack is empty.
    private void updateUndoRedoButtons() {
        undoButton.setBackgroundResource(currentPaintView.isUndoEmpty() ? R.drawable.btn_undo_off : R.drawable.btn_undo);
        redoButton.setBackgroundResource(currentPaintView.isRedoEmpty() ? R.drawable.btn_redo_off : R.drawable.btn_redo);
    }
    
    // Back always returns true, so the activity is never finished directly; togglePanel decides.
    // Other keys go to the superclass.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            togglePanel();
            break;
        default:
            flag = super.onKeyDown(keyCode, event);
            break;
        }
        return flag;
    }

    /**
     *  返回：描线条模式下弹出确认对话框，涂颜色模式下切回描线条模式
     */
    private void togglePanel() {
        // In mode 1 the exit dialog opens. In mode 2 the board goes back to the outline layer and
        // mode 1.
        if(mode == 1){ // 描线条模式
            show_fanhui();            
        } else {
            title.setText("返回");
            modeText.setText("涂颜色");
            
            // Reads "isDepict" live from preferences rather than from the depictEnabled field
            // cached in onCreate.
            if (prefs.getBoolean("isDepict", true)) {
                hideGuide();
                showGuideStep(guideIndex);
            } else {
               hideGuide();
            }
            
            MobclickAgent.onEvent(getApplicationContext(), "CanvasActivity_outline");
            if(panelOpen){
                hide_color();
            }
            
            guideText.setText(getResources().getString(2131230796));
            findViewById(2131165605).setVisibility(View.INVISIBLE);
            colorModeButton.setVisibility(View.INVISIBLE);
            strokeModeButton.setVisibility(View.VISIBLE);
            // The fill layer is hidden before currentPaintView moves to the outline layer, so mode
            // 1 shows only the outline layer.
            currentPaintView.setVisibility(View.INVISIBLE);
            
            currentPaintView.setCanDraw(false);
            currentPaintView = strokePaintView;
            currentPaintView.setCanDraw(true);

            // The switch to outline mode calls huiduhua and the switch to fill mode calls
            // huiduhua_back.
            scaleView.huiduhua();

            updateUndoRedoButtons();
            mode = 1;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open loading dialog, then recycles the views' bitmaps and clears instance
        // before the superclass teardown.
        if(LoadingDialog.isShowing()){ 
            LoadingDialog.dismiss();
        }
        
        if(scaleView != null){
            scaleView.recycle();
        }
        if(strokePaintView != null){
            strokePaintView.recycle();
        }
        if(colorPaintView != null){
            colorPaintView.recycle();
        }
        if(currentPaintView != null){
            currentPaintView.recycle();
        }
        instance = null;
        super.onDestroy();
    }

    // A long press on scaleView hides both layers and both toolbars during down and move, and
    // disables drawing. On release the views return, and the picked color goes to the current
    // brush and the swatch and is put at the front of AppState.paletteColors.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            if(scaleView.isIs_long_press()){
                currentPaintView.setCanDraw(false);
                // 长按取色时隐藏
                colorPaintView.setVisibility(View.INVISIBLE);
                strokePaintView.setVisibility(View.INVISIBLE);
                modeToolLayout.setVisibility(View.INVISIBLE);
                menuToolLayout.setVisibility(View.INVISIBLE);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if(scaleView.isIs_long_press()){
                currentPaintView.setCanDraw(false);
                // 长按取色时隐藏
                colorPaintView.setVisibility(View.INVISIBLE);
                strokePaintView.setVisibility(View.INVISIBLE);
                modeToolLayout.setVisibility(View.INVISIBLE);
                menuToolLayout.setVisibility(View.INVISIBLE);
            }
            break;
        case MotionEvent.ACTION_UP:
            // Every release turns drawing back on for the current layer, even when there was no
            // long press.
            currentPaintView.setCanDraw(true);
            if(scaleView.isIs_long_press()){
                // 展示
                colorPaintView.setVisibility(View.VISIBLE);
                strokePaintView.setVisibility(View.VISIBLE);
                modeToolLayout.setVisibility(View.VISIBLE);
                menuToolLayout.setVisibility(View.VISIBLE);
                
                currentPaintView.setmBrushColor(scaleView.getColorText());
                colorPalette.setImageBitmap(BitmapUtils.getBitmap(this, AppUtil.dip2Pix(50, getApplicationContext()), scaleView.getColorText(), true));
                AppState.paletteColors.add(0, Integer.valueOf(scaleView.getColorText()));
            }
            break;
        default:
            break;
        }
        // Each event goes to the pinch detector and to scaleView. The current layer gets it only
        // when no pinch is running, except a secondary-finger down during a pinch. During a pinch
        // the superclass result is returned; otherwise the event counts as consumed.
        if(scaleDetector != null){
            scaleDetector.onTouchEvent(event);
            scaleView.onTouchEvent(event);
            if (!scaleDetector.isInProgress()) {
                currentPaintView.onTouchEvent(event);
            } else {
                // Masking removes the pointer index packed into the action, so ACTION_POINTER_DOWN
                // matches for any finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    currentPaintView.onTouchEvent(event);
                    break;
                default:break;
                }
                return super.onTouchEvent(event);
            }
        }
        return true;
    }
}
