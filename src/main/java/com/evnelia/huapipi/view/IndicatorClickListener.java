/*
 * Click listener for one indicator; it moves the ViewPager to the page index stored when the
 * listener was created.
 */
package com.evnelia.huapipi.view;

import android.view.View;

/**
 * 滚动指示灯的点击事件
 */
class IndicatorClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    private final int        index;

    IndicatorClickListener(ViewPagerIndicator viewpagerindicator, int index) {
        indicator = viewpagerindicator;
        this.index = index;
    }

    public void onClick(View view) {
        indicator.viewPager.setCurrentItem(index);
    }
}
