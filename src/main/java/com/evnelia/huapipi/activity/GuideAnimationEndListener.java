/*
 * Finishes the drawing board's opening animation by stopping and hiding the loading view. The
 * guide starts at step 1 when depictEnabled is set and is hidden otherwise. Saved layer images
 * from floorList are then loaded back into the stroke and color views.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.view.animation.Animation;

import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;

class GuideAnimationEndListener implements Animation.AnimationListener {
    final LMDSDrawingBoardActivity activity;

    GuideAnimationEndListener(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.loadingView.stop();
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (activity.depictEnabled) {
            activity.guideIndex = 1;
            activity.showGuideStep(activity.guideIndex);
        } else {
            activity.hideGuide();
        }
        if (ScreenConfig.screenSize.width <= 1080) {
            float f2 = ScreenConfig.screenSize.width;
        }
        // 恢复已保存的描线层与填色层图片
        if (CollectionUtils.isNotEmpty(activity.floorList)) {
            FloorInfo index;
            // Entries of floorType 1 restore the stroke layer and entries of type 2 restore the
            // color layer, each only if its local file exists. Other types are skipped. When
            // several entries share a type, they are applied in list order, so the later one is
            // set last.
            for (int i = 0; i < activity.floorList.size(); i++) {
                index = (FloorInfo) activity.floorList.get(i);
                if (index.getFloorType() == 1) {
                    if (AppUtil.isInFile(index.getLocalPath())) {
                        activity.strokePaintView.setDefaultBitMapByPath(index.getLocalPath());
                    }
                } else if (index.getFloorType() == 2 && AppUtil.isInFile(index.getLocalPath())) {
                    activity.colorPaintView.setDefaultBitMapByPath(index.getLocalPath());
                }
            }
        }
    }

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
