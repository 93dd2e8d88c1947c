/*
 * Flips a view around the Y axis over 600 ms. The view turns 180 degrees about a fixed pivot while
 * it is pushed away from the camera and brought back. An optional listener is told each frame's
 * interpolated time.
 */
package com.evnelia.huapipi.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D 动画展示效果
 * 可设置反转以及动画变化比例动画监听
 */

public class Rotate3dAnimation extends Animation {


    private final float pivotX;
    private final float pivotY;
    private final boolean reverse;

    /**
     * Created in initialize, which the animation framework calls before applyTransformation.
     */
    private Camera camera;

    private InterpolatedTimeListener listener;

    /**
     * 绕Y轴的3D翻转动画，以(centerX, centerY)为中心点
     */
        public Rotate3dAnimation(float centerX, float centerY, boolean reverse) {
        pivotX = centerX;
        pivotY = centerY;
        this.reverse = reverse;

        setDuration(600);

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The listener is called every frame, before the transform is built.
        if (listener != null){
            listener.interpolatedTime(interpolatedTime);
        }

        float fromDegrees;
        float toDegrees;

        // When reverse is true the angle goes from 0 to 180; otherwise it goes from 360 down to
        // 180.
        if(reverse){
            //从0到180
            fromDegrees = 0;
            toDegrees = 180;
        }else if(!reverse){
            //从360到180
            fromDegrees = 360;
            toDegrees = 180;
        }else{
            //都是0不动
            fromDegrees = 0;
            toDegrees = 0;

        }

        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        //在0.5 位置卡片反转
        float recalculateDegrees = degrees;
        // Past halfway the angle drops by 180, so the face is not drawn mirrored. With reverse at
        // 0.75 the angle is 135, drawn as -45. Without reverse at 0.75 it is 225, drawn as 45.
        if(interpolatedTime > 0.5f){
            recalculateDegrees = degrees - 180;
        }

        final float centerX = pivotX;
        final float centerY = pivotY;
        final Matrix matrix = t.getMatrix();

        // Depth is 0 at both ends and peaks at 255 at 0.5. For example, 0.25 gives 127.5.
        final float depthZ = (0.5f -  Math.abs(interpolatedTime - 0.5f)) * 510.0f;

        camera.save();

        // Apply a translation depending on the current interpolated time
        camera.translate(0.0f, 0.0f, depthZ);
        //绕y轴旋转
        camera.rotateY(recalculateDegrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The pivot is moved to the origin before the rotation and back after it, so the turn
        // happens about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }
}
