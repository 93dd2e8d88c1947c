/*
 * Forwards ViewPager page events first to ViewPagerIndicator, which updates its indicators, and
 * then to the indicator's optional pageChangeListener.
 */
package com.evnelia.huapipi.view;

import android.support.v4.view.ViewPager;

/**
 * 实现页面切换的顺序监听
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    PageChangeListener(ViewPagerIndicator viewpagerindicator) {
        indicator = viewpagerindicator;
    }

    public void onPageScrollStateChanged(int i) {
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrollStateChanged(i);
        }

    }

    /**
     * The indicator is redrawn before the outer listener hears about the scroll.
     */
    public void onPageScrolled(int i, float f, int j) {
          //绘制指示灯
        indicator.scroll(i, f);
        if (indicator.pageChangeListener != null) {

            indicator.pageChangeListener.onPageScrolled(i, f, j);
        }
    }


    /**
     * 界面选中
     */
    public void onPageSelected(int i) {
        //设置指示灯图片
        indicator.resetIndicators();
        //设置选中状态
        indicator.highlightIndicator(i);

        // The indicators are reset and the selected one highlighted before the outer listener is
        // called.
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageSelected(i);
        }
    }
}
