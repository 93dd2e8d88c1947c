/*
 * ImageView that shows a picture on a canvas bitmap under a pan and zoom matrix and samples pixel
 * colors at press points. A source image is laid out for the view's size, either stretched to the
 * view width or fitted inside a centered square of that width, optionally through a GPUImage
 * filter; onSizeChanged records the size and builds the first canvas. Callers pan with move, zoom
 * with scaleBegin followed by scale, and sample with getPixelColor, which renders displayBitmap
 * under the current matrix into a temporary white bitmap. The matrix and its inverse are
 * recomputed together after every change.
 */
package com.evnelia.huapipi.canves;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.util.BitmapUtils;

import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class WhiteScaleView extends ImageView {

  /**
   * Holds the filter applied to sourceImage by huiduhua.
   */
  private GPUImage           gpuImage;

  private Paint              fillPaint;
  private Paint              strokePaint;

  // 底图
  Bitmap displayBitmap;
  private Bitmap             gradualBitmap;

  private int                gradientColors[];
  private PointF             touchPoint;
  private Paint              bitmapPaint;
  private Context            context;
  /**
   * Decoded from a drawable in resetState and recycled in onDetachedFromWindow.
   */
  private Bitmap             overlayBitmap;

  private float overlayCenterX;

  private int viewWidth;
  /**
   * Measured width and height from onMeasure; touch points are clamped to them and sample bitmaps
   * are created at this size.
   */
  private int contentWidth;
  private int contentHeight;

  /**
   * Only index 2 (width from onSizeChanged) and index 3 (height, which in fill mode may come from
   * AppState.paintBitmap) are read; indexes 0 and 1 stay 0.
   */
  private float[] viewSize;

  /**
   * Target offset or focus point; move and scale overwrite it, and onTrackballEvent adds trackball
   * motion to it.
   */
  private float targetX;
  private float targetY;

  /**
   * Last applied offset or focus; move and scale first translate by minus this value, so each step
   * replaces the previous offset instead of stacking on it.
   */
  private float lastX;
  private float lastY;

  /**
   * Multipliers for a drag step that is within bounds; clampY overwrites dampingY on every call, 3
   * for a positive step and 2 otherwise.
   */
  private float dampingX = 1.5f;
  private float dampingY = 2.0f;

  /**
   * Copy of matrix, refreshed only by move and scale; index 0 is the x scale read by clampX,
   * clampY, fitScreen and scale, so it does not reflect resets made in newImage, fitScreen or
   * fitAllScreen.
   */
  public float[] matrixValues;
  /**
   * Pixel height of the paint_pipi drawable, used by onMeasure for any dimension that is not
   * exact.
   */
  private int imageHeight;

  /**
   * Set by scaleBegin; scale changes the matrix only after it is true, and nothing in this class
   * clears it.
   */
  private boolean isScalingStarted;

  /**
   * Last sampled color as an ARGB int.
   */
  int colorText = 0;

  /**
   * Press point in view coordinates that LongPressRunnable samples and marks.
   */
  float pressX;
  float pressY;

  private ColorToastListener colorToastListener;
  /**
   * Either flag being true makes LongPressRunnable cancel the long press.
   */
  boolean isScaling;
  boolean isMoving;

  /** 透明画布，导入Bitmap */
  private Bitmap canvasBitmap;
  /**
   * Draws onto canvasBitmap once newImage binds it; drawText stamps through it.
   */
  private Canvas canvas;
  private Paint canvasPaint;
  private Bitmap sourceImage;
  /**
   * True: the image is stretched to the view width and centered vertically. False: it is fitted
   * inside a centered square whose side is the view width.
   */
  private boolean fillMode = false;
  /**
   * When true, onDraw covers the canvas with white except during a long press, and a filtered
   * render runs after sizing and in the two-argument setBitmap.
   */
  private boolean drawMode;
  private boolean isOriginal = false;
  
  /**
   * Maps canvas coordinates to view coordinates; inverseMatrix is recomputed after each change so
   * the two stay inverse.
   */
  private Matrix matrix;
  private Matrix inverseMatrix;

  public WhiteScaleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setFocusable(true);

    // Initialize parameters.
    canvasPaint = new Paint();
    canvas = new Canvas();
    matrix = new Matrix();
    inverseMatrix = new Matrix();
    viewSize = new float[] { 0, 0, 0, 0 };
    matrixValues = new float[9];
    
    gpuImage = new GPUImage(context);
    // Filter used whenever huiduhua renders sourceImage.
    gpuImage.setFilter(new jp.co.cyberagent.android.gpuimage.p());
    
    // resetState reads the context field, so it must run after that is assigned; it also points
    // displayBitmap at canvasBitmap, which is still null here.
    resetState();
    longPressRunnable = new LongPressRunnable(this);
  }
  
  /**
   * Bounds a horizontal drag step against the current translation. With scale s (1 when the cached
   * scale is 0) and width W, the left limit is -(s*W - 4W/5) and the right limit is W/5; a step
   * within both is multiplied by dampingX. Example: W 1000, s 1, translation 150, step +100 gives
   * 250 > 200, so dx = 200 - 150 = 50.
   */
  private float clampX(float ballX) {
    float dx = 0;
    if (ballX < 0) {
      dx = matrixValues[Matrix.MTRANS_X] + ballX;
      if (dx < -(this.matrixValues[0] == 0 ? 1 : this.matrixValues[0]) * this.getWidth()
          + this.getWidth() * 4 / 5) {
        dx = -(this.getWidth() * (this.matrixValues[0] == 0 ? 1 : this.matrixValues[0]) - this.getWidth() * 4 / 5)
            - this.matrixValues[Matrix.MTRANS_X];
      } else {
        dx = dampingX * ballX;
      }
    }
    if (ballX >= 0) {
      if (ballX + matrixValues[Matrix.MTRANS_X] > this.getWidth()*1/5) {
        dx = this.getWidth()*1/5 -matrixValues[Matrix.MTRANS_X];
      } else {
        dx = dampingX * ballX;
      }
    }
    return dx;
  }

  /**
   * 缩放照片
   */
  private Bitmap scaleBitmap(Bitmap srcBitmap) {
    // Both axes are scaled to the view width, so the result is a square of viewSize[2] pixels
    // whatever the source shape: 400x200 in a 1000-wide view gets scales 2.5 and 5 and becomes
    // 1000x1000.
    int bitmapWidth = srcBitmap.getWidth();
    int bitmapHeight = srcBitmap.getHeight();
    float scaleX = viewSize[2] / bitmapWidth;
    float scaleY = viewSize[2] / bitmapHeight;

    Matrix matrix = new Matrix();
    matrix.postScale(scaleX, scaleY);
    Bitmap bmpDest = Bitmap.createBitmap(srcBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

    return bmpDest;
  }

  /**
   * Recreates paints, the touch point and the overlay bitmap, and points displayBitmap back at
   * canvasBitmap; huiduhua_back calls it after redrawing.
   */
  private void resetState() {
	displayBitmap = canvasBitmap;
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setStrokeWidth(1);
    gradientColors = new int[3];
    gradientColors[0] = -1;
    gradientColors[2] = -16777216;

    bitmapPaint = new Paint();

    /** 小贴图 */
    overlayBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.canvas_point));
    // Half the overlay width, computed in integer division before widening to float.
    overlayCenterX = overlayBitmap.getWidth() / 2;

    touchPoint = new PointF(0, 0);
    
    Options options = new Options();
    // Decoding bounds only allocates no pixels; just the drawable's height is kept.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.paint_pipi), null, options);
    this.imageHeight = options.outHeight;
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * 预览色点事件
   * 
   * @param tx
   * @param ty
   */
  final void setTouchPoint(float tx, float ty) {
    // Clamps the point into 0..contentWidth and 0..contentHeight, so a press at (-5, 3000) on a
    // 1080x1920 view is stored as (0, 1920).
    if (tx < 0) {
      touchPoint.x = 0;
    } else if (tx > contentWidth) {
      touchPoint.x = contentWidth;
    } else {
      touchPoint.x = tx;
    }

    if (ty < 0) {
      touchPoint.y = 0;
    } else if (ty > 0 + contentHeight) {
      touchPoint.y = 0 + contentHeight;
    } else {
      touchPoint.y = ty;
    }
  }

  /**
   * Vertical counterpart of clampX: the upper limit is -(s*H - 4H/6) and the lower limit H/5.
   * Example: H 1500, s 2, translation -1900, step -200 gives -2100, beyond -(3000 - 1000) = -2000,
   * so dy = -2000 + 1900 = -100.
   */
  private float clampY(float ballY) {
    float dy = 0;
    dampingY = ballY > 0 ? 3f : 2f;
    if (ballY < 0) {
      dy = matrixValues[Matrix.MTRANS_Y] + ballY;
      if (dy < -(this.matrixValues[0] == 0 ? 1 : this.matrixValues[0]) * this.getHeight()
          + this.getHeight() * 4 / 6) {
        dy =  -(this.getHeight() * (this.matrixValues[0] == 0 ? 1 : this.matrixValues[0]) - this.getHeight() * 4 / 6) 
            - this.matrixValues[Matrix.MTRANS_Y];
      } else {
        dy = dampingY * ballY;
      }
    }
    if (ballY >= 0) {
      if (ballY + matrixValues[Matrix.MTRANS_Y] > this.getHeight()*1/5) {
        dy = this.getHeight()*1/5 -matrixValues[Matrix.MTRANS_Y];
      } else {
        dy = dampingY * ballY;
      }
    }
    return dy;
  }

  /**
   * 获取指定点像素值
   * 
   * @param tx
   * @param ty
   * @return
   */
  final int getPixelColor(float tx, float ty) {
    // Renders a fresh sample bitmap, clamps the point to its bounds (negative to 0, past an edge
    // to the last pixel), reads one ARGB pixel and recycles the bitmap before returning, so every
    // call allocates a full view-sized bitmap.
    int pixelColor = 0;

    Bitmap bitmapTmp = getGradual();
    int dx = tx < 0 ? 0 : (int) tx;
    int dy = ty < 0 ? 0 : (int) ty;
    pixelColor = bitmapTmp
        .getPixel(dx >= bitmapTmp.getWidth() ? bitmapTmp.getWidth() - 1 : dx,
            dy >= bitmapTmp.getHeight() ? bitmapTmp.getHeight() - 1 : dy);

    if (null != bitmapTmp && !bitmapTmp.isRecycled()) {
      bitmapTmp.recycle();
      bitmapTmp = null;
    }
      
    return pixelColor;
  }

  /**
   * Converts dp to pixels rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, truncated
   * to 28.
   */
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * 取色用
   */
  private Bitmap getGradual() {
    // Draws displayBitmap stretched to contentWidth by contentHeight through the current matrix on
    // a white background, so transparent pixels read back as white; getPixelColor recycles the
    // result.
    Paint paint = new Paint();
    paint.setStrokeWidth(1);
    gradualBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
    gradualBitmap.eraseColor(Color.WHITE);
    final Canvas gradualCanvas = new Canvas(gradualBitmap);
    gradualCanvas.concat(matrix);
    gradualCanvas.drawBitmap(displayBitmap, null, new Rect(0, 0, contentWidth, contentHeight), bitmapPaint);
    // Only resets the temporary canvas's transform; nothing further is drawn with it.
    gradualCanvas.concat(inverseMatrix);
    return gradualBitmap;
  }

  /**
   * Stamps the bitmap at (x, y) in canvas coordinates permanently onto canvasBitmap, then redraws.
   */
  public void drawText(Bitmap bitmap, float x, float y) {
    canvas.drawBitmap(bitmap, x, y, canvasPaint);
    this.invalidate();
  }

  /**
   * 显示在整个屏幕
   */
  public void fitAllScreen() {

    // setScale replaces the whole matrix, so the result is a uniform scale about the origin by the
    // smaller of the view-to-screen width and height ratios; a 1080x1500 view on a 1080x1920
    // screen gives min(1, 0.78) = 0.78. matrixValues is not refreshed.
    matrix.reset();

    float bw = ScreenConfig.screenSize.width;
    float bh = ScreenConfig.screenSize.height;

    matrix.postTranslate(-bw / 2f, -bh / 2f);

    float scaleRatio = Math.min(viewSize[2] / bw, viewSize[3] / bh);

    matrix.setScale(scaleRatio, scaleRatio);

    matrix.invert(inverseMatrix);
    this.invalidate();
  }

  /**
   * 显示在整个屏幕
   */
  public void fitScreen() {
    // 当放大大于1的时候不缩放
    if (this.matrixValues[0] < 1.0f) {
      // Runs only when the cached x scale is below 1; the matrix then becomes a uniform scale
      // fitting canvasBitmap into the view, which must be non-null here.
      matrix.reset();

      float bw = canvasBitmap.getWidth();
      float bh = canvasBitmap.getHeight();

      matrix.postTranslate(-bw / 2f, -bh / 2f);

      float scaleRatio = Math.min(viewSize[2] / bw, viewSize[3] / bh);

      matrix.setScale(scaleRatio, scaleRatio);

      matrix.invert(inverseMatrix);
    }

    this.invalidate();
  }

  public Bitmap getBitmap() {
     return canvasBitmap;
  }

  public int getColorText() {
    return colorText;
  }

  /**
   * Renders sourceImage through the GPUImage filter onto canvasBitmap, returning early without a
   * source or before the view has a positive size. Fill mode stretches it to the view width
   * centered vertically; otherwise a white square of the view width is painted first and the
   * filtered image is fitted inside it. displayBitmap is cleared afterwards.
   */
  public void huiduhua() {

	if(sourceImage == null) {
	  return;
	}
    // 当没有加载图片或未初始化成功时不录制
	if(viewSize[2] <= 0 || viewSize[3] <= 0 ){
		return;
	}
    // Only a 1x1 bitmap is created here; the view-sized canvas comes from newImage.
    if (canvasBitmap == null) {
      canvasBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    if (this.fillMode) {
    	// 滤镜处理
    	Bitmap filterBit = gpuImage.getBitmapWithFilterApplied(sourceImage);
    	
		Canvas canvas = new Canvas();
		canvas.setBitmap(canvasBitmap);
		Rect rect = new Rect();
		//计算缩放比例
		
		float btmZoomH =  (float)viewSize[2] / filterBit.getWidth();
		
		
		rect.left = 0;
		// Example: a 1000x1600 view and a 500x1000 image give zoom 2 and height 2000, so top =
		// (1600 - 2000) / 2 = -200 and bottom = 1800, overflowing the view evenly.
		rect.top = ((int)viewSize[3] - (int) ( filterBit.getHeight() * btmZoomH)   )  / 2;
		rect.right = (int)(viewSize[2]);
		rect.bottom = ((int)viewSize[3] - (int) (  filterBit.getHeight() * btmZoomH))  / 2 + (int) (filterBit.getHeight() * btmZoomH);
		canvas.drawBitmap(filterBit, null, rect,null);
    } else {
    	//图片适屏
        Canvas canvas = new Canvas();
        canvas.setBitmap(canvasBitmap);
        Rect rect = new Rect();
        rect.left = 0;
        // White square with side viewSize[2], centered vertically; a 1000x1600 view gives top 300
        // and bottom 1300.
        rect.top = ((int)viewSize[3] - (int) (viewSize[2]))  / 2;
        rect.right = (int)(viewSize[2]);
        rect.bottom = ((int)viewSize[3] + (int) (viewSize[2]))  / 2;
        //画白色底图
        Paint white = new Paint();
        white.setColor(Color.WHITE);
		canvas.drawRect(rect, white);
    	
    	Bitmap filterBit = gpuImage.getBitmapWithFilterApplied(sourceImage);
    	
        Rect rect2 = new Rect();
        
		int imageHeigh = 0;
		int imageWidth = 0;
        // Images narrower than tall take the full square height, others the full width; 500x1000
        // has ratio 0.5 and is drawn 500x1000 at left 250, top 300 in a 1000x1600 view.
        float width_height = (float)filterBit.getWidth()/(float)filterBit.getHeight();
    	if(width_height < 1) {
   		    imageHeigh = (int) viewSize[2];
    		imageWidth = (int) (viewSize[2] * width_height); 
    	} else {
    		imageHeigh = (int) (viewSize[2] / width_height) ;
    		imageWidth = (int)viewSize[2];
    	}
    	
    	
        rect2.left = ((int)viewSize[2] - imageWidth)/2;
        rect2.top = ((int)viewSize[3] - imageHeigh)/2;
        rect2.right = ((int)viewSize[2] + imageWidth)/2;
        rect2.bottom =((int)viewSize[3] + imageHeigh)/2;

        canvas.drawBitmap(filterBit, null, rect2,null);
    }
    this.invalidate();
    displayBitmap = null;
  }
  
  /**
   * Same layouts as huiduhua but draws sourceImage unfiltered, with no size check and no white
   * square, then calls resetState, which reloads resources and points displayBitmap at
   * canvasBitmap.
   */
  public void huiduhua_back(){

	 if(sourceImage == null) {
		 return;
	 }
	 
	 if (canvasBitmap == null) {
		  canvasBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	 }
		  
	 Canvas canvas = new Canvas();
	 canvas.setBitmap(canvasBitmap);
	 
	 if (this.fillMode) {
		 Rect rect = new Rect();
			//计算缩放比例
			
			float btmZoomH =  (float)viewSize[2] / sourceImage.getWidth();
			
			
			rect.left = 0;
			rect.top = ((int)viewSize[3] - (int) ( sourceImage.getHeight() * btmZoomH)   )  / 2;
			rect.right = (int)(viewSize[2]);
			rect.bottom = ((int)viewSize[3] - (int) (  sourceImage.getHeight() * btmZoomH))  / 2 + (int) (sourceImage.getHeight() * btmZoomH);
			
			canvas.drawBitmap(sourceImage, null, rect,null);
	 } else {
     	//图片适屏
     	Rect rect2 = new Rect();
         
 		int imageHeigh = 0;
 		int imageWidth = 0;
         float width_height = (float)sourceImage.getWidth()/(float)sourceImage.getHeight();
     	if(width_height < 1) {
    		imageHeigh = (int) viewSize[2];
     		imageWidth = (int) (viewSize[2] * width_height); 
     	} else {
     		imageHeigh = (int) (viewSize[2] / width_height) ;
     		imageWidth = (int)viewSize[2];
     	}
     	
     	
         rect2.left = ((int)viewSize[2] - imageWidth)/2;
         rect2.top = ((int)viewSize[3] - imageHeigh)/2;
         rect2.right = ((int)viewSize[2] + imageWidth)/2;
         rect2.bottom =((int)viewSize[3] + imageHeigh)/2;

         canvas.drawBitmap(sourceImage, null, rect2,null);
	 }
		
	 this.invalidate();
	 this.resetState();
  }

  public boolean isIs_long_press() {
    return isLongPress;
  }

  /**
   * Pans by one drag step: clampX and clampY bound and damp it, the matrix is translated by minus
   * the last offset and then by the new one, giving a net shift of (dx, dy), and lastX, lastY and
   * matrixValues are updated for the next step.
   */
  public void move(float ballX, float ballY) {

    // 平移值判断
    float dx = clampX(ballX);
    float dy = clampY(ballY);

    targetX = lastX + dx;
    targetY = lastY + dy;

    matrix.postTranslate(-lastX, -lastY);
    matrix.postScale(1, 1);
    matrix.postTranslate(targetX, targetY);
    matrix.invert(inverseMatrix);

    lastX = targetX;
    lastY = targetY;

    matrix.getValues(matrixValues);
  }

  /**
   * Set by LongPressRunnable; while true, onDraw skips the white cover in draw mode.
   */
  boolean isLongPress = false;

  /**
   * Replaces canvasBitmap with a new transparent bitmap of the view's size, redraws sourceImage
   * with the huiduhua_back layouts when one is set, and resets the matrix; createBitmap throws on
   * a zero size, so this needs onSizeChanged to have run.
   */
  public boolean newImage() {
    // 创建新的位图
    Bitmap bitmap = Bitmap.createBitmap((int) viewSize[2], (int) viewSize[3], Bitmap.Config.ARGB_8888);
    if (bitmap != null) {
      canvasBitmap = bitmap;
      canvas.setBitmap(canvasBitmap);

      if (null != sourceImage) {
    	  
    	  
    	// 绘制图片
	      if (this.fillMode) {
	    	    Rect rect = new Rect();
	    	    rect.left = 0;
	    	    rect.top = ((int)viewSize[3] - (int) ( viewSize[2]/sourceImage.getWidth() * sourceImage.getHeight() ) )  / 2;
	    	    rect.right = (int)(viewSize[2]);
	    	    rect.bottom = ((int)viewSize[3] - (int) (  viewSize[2]/sourceImage.getWidth() * sourceImage.getHeight()))  / 2 + (int) (viewSize[2]/sourceImage.getWidth() * sourceImage.getHeight());
	    	    canvas.drawBitmap(sourceImage, null, rect,canvasPaint);
	      } else {
	     	//图片适屏
	     	Rect rect2 = new Rect();
	         
	 		int imageHeigh = 0;
	 		int imageWidth = 0;
	         float width_height = (float)sourceImage.getWidth()/(float)sourceImage.getHeight();
	     	if(width_height < 1) {
	    		imageHeigh = (int) viewSize[2];
	     		imageWidth = (int) (viewSize[2] * width_height); 
	     	} else {
	     		imageHeigh = (int) (viewSize[2] / width_height) ;
	     		imageWidth = (int)viewSize[2];
	     	}
	     	
	     	
	         rect2.left = ((int)viewSize[2] - imageWidth)/2;
	         rect2.top = ((int)viewSize[3] - imageHeigh)/2;
	         rect2.right = ((int)viewSize[2] + imageWidth)/2;
	         rect2.bottom = ((int)viewSize[3] + imageHeigh)/2;

	         canvas.drawBitmap(sourceImage, null, rect2,canvasPaint);
	      }
      }
      
      // Reset matrix.
      matrix.reset();
      // A unit scale about the center is the identity, so earlier pan and zoom are dropped;
      // matrixValues keeps its old values until the next move or scale.
      matrix.setScale(1, 1, viewSize[2] / 2, viewSize[3] / 2);
      matrix.invert(inverseMatrix);

      return true;
    }

    return false;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Frees every bitmap the view holds, including a sourceImage supplied by callers. canvasBitmap
    // and sourceImage are nulled, so a later onSizeChanged builds a new canvas; gradualBitmap and
    // overlayBitmap keep their recycled references.
    if (null != gradualBitmap && !gradualBitmap.isRecycled()) {
      gradualBitmap.recycle();
    }

    if (null != overlayBitmap && !overlayBitmap.isRecycled()) {
      overlayBitmap.recycle();
    }
    if (null != canvasBitmap && !canvasBitmap.isRecycled()) {
        canvasBitmap.recycle();
        canvasBitmap = null;
    }
    if (null != sourceImage && !sourceImage.isRecycled()) {
    	sourceImage.recycle();
    	sourceImage = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Draws canvasBitmap under the pan and zoom matrix; in draw mode an opaque white fill then
    // covers it unless a long press is active, so the picture shows only while pressing.
    canvas.concat(this.matrix);

    if (canvasBitmap != null) {
      canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);

      if (!isLongPress && drawMode) {
        canvas.drawColor(context.getResources().getColor(R.color.RGB_FFFFFF));

      }
    }

    // Undoes the matrix on the shared canvas so anything drawn after this method is untransformed.
    canvas.concat(this.inverseMatrix);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Exact specs are used as given; otherwise both width and height fall back to the paint_pipi
    // drawable's height, and contentWidth always equals the measured width.
    if (widthMode == MeasureSpec.EXACTLY) { // Match parent or point
      viewWidth = widthSize;
    } else {
      viewWidth = imageHeight;
    }

    if (heightMode == MeasureSpec.EXACTLY) { // Match parent or point
      contentHeight = heightSize;
    } else {
      contentHeight = imageHeight;
    }

    contentWidth = viewWidth;

    this.setMeasuredDimension(viewWidth, contentHeight);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Records the new size; in fill mode a non-empty AppState.paintBitmap supplies the height
    // instead of h. A canvas is built only while canvasBitmap is null, as on first layout or after
    // recycle, followed by a filtered render in draw mode.
    viewSize[2] = w;
    
    if (fillMode == true) {
	    if ( AppState.paintBitmap == null || AppState.paintBitmap.getHeight() == 0 ) {
	    	viewSize[3] = h;
	    } else {
	    	viewSize[3] = AppState.paintBitmap.getHeight();
	    }
    } else {
    	viewSize[3] = h;
    }

    if (null == this.canvasBitmap) {
      newImage();

      if (drawMode) {
        huiduhua();
      }

    }
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    // Adds trackball motion, historical samples included, to the target point at ten times the
    // device's reported precision; the matrix is not changed here.
    final int count = event.getHistorySize();
    final float scaleX = 10 * event.getXPrecision();
    final float scaleY = 10 * event.getYPrecision();
    for (int i = 0; i < count; i++) {
      targetX += event.getHistoricalX(i) * scaleX;
      targetY += event.getHistoricalY(i) * scaleY;
    }

    targetX += event.getX() * scaleX;
    targetY += event.getY() * scaleY;

    return true;
  }

  public void recycle() {

    // Frees and clears the canvas and source bitmaps, leaving the overlay and sample bitmaps to
    // onDetachedFromWindow.
    if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
        canvasBitmap.recycle();
        canvasBitmap = null;
    }
    
    if (sourceImage != null && !sourceImage.isRecycled()) {
    	sourceImage.recycle();
    	sourceImage = null;
    }

  }

  public void reset() {
    // Drops both references without recycling, so newImage builds an empty view-sized canvas and
    // resets the matrix.
    canvasBitmap = null;
    sourceImage = null;
    newImage();
    this.invalidate();
  }

  public float scale(ScaleGestureDetector detector) {

    // Applies one pinch step and returns the new x scale. Zoom-in is refused once the cached scale
    // exceeds 10, returning 0; zoom-out is always applied. Translating by minus the last focus,
    // scaling, then moving to the new focus pivots the zoom on the fingers and pans with them.
    float scaleRatio = detector.getScaleFactor();

    if (this.matrixValues[0] > 10 && scaleRatio >= 1.0f) {
      return 0;
    }

    // 放大的时候移动矩阵
    targetX = detector.getFocusX();
    targetY = detector.getFocusY();
    if (isScalingStarted) {
      // 双指移动
      matrix.postTranslate(-lastX, -lastY);
      matrix.postScale(scaleRatio, scaleRatio);
      matrix.postTranslate(targetX, targetY);
      matrix.invert(inverseMatrix);

      lastX = targetX;
      lastY = targetY;

      matrix.getValues(matrixValues);
    }

    return this.matrixValues[0];
  }

  public void scaleBegin(ScaleGestureDetector detector) {

    // Stores the starting focus so the first scale step pivots on it.
    lastX = detector.getFocusX();
    lastY = detector.getFocusY();
    isScalingStarted = true;
  }

  /**
   * 滤镜模式设值
   */
  public void setBitmap(Bitmap bitmap,Bitmap displayBitmap, boolean isOriginal, boolean drawMode,boolean fillMode) {
	// Only stores the modes and bitmaps; nothing is redrawn until onSizeChanged or an explicit
	// newImage, huiduhua or huiduhua_back call.
	this.fillMode = fillMode;
    this.isOriginal = isOriginal;
    this.sourceImage = bitmap;
    this.drawMode = drawMode;
    this.displayBitmap = displayBitmap;
  }
  
  /**
   * 直接录制图片模式设值
   */
  public void setBitmap(Bitmap bitmap, boolean drawMode) {
    // In draw mode the filtered render runs at once, and it returns early if the view has no size
    // yet; otherwise the source itself becomes the bitmap that color sampling reads.
    this.sourceImage = bitmap;
    this.drawMode = drawMode;

    if (drawMode) {
    	huiduhua();
    } else {
    	displayBitmap = bitmap;
    }
  }
  public void setColorText(int i) {
    colorText = i;
  }

  public void setColorToastListener(ColorToastListener colorToastListener) {
    this.colorToastListener = colorToastListener;
  }

  public void setDefaultBitMapByPath(Bitmap bm) {
    // Stores the view-width square copy produced by scaleBitmap.
    this.sourceImage = scaleBitmap(bm);
  }

  public void setDefaultBitMapByPath(String sourcePath) {
    // Decodes the file and squares it to the view width like the Bitmap overload.
    InputStream input = BitmapUtils.getInputStreamFromFile(sourcePath);
    this.sourceImage = scaleBitmap(BitmapFactory.decodeStream(input));
  }

  public void setIs_long_press(boolean is_long_press) {
	this.isLongPress = is_long_press;
  }

  /**
   * Decremented by each LongPressRunnable run; a long press registers only on a run that brings it
   * to zero or below.
   */
  int longPressCounter;
  /**
   * While true, LongPressRunnable never reports a long press.
   */
  boolean longPressDisabled = false;
  private Runnable longPressRunnable;
}
