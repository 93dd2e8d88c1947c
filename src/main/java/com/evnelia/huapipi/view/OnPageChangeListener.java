package com.evnelia.huapipi.view;

/**
 * Same three callbacks as ViewPager's listener; PageChangeListener forwards to it.
 */
public interface OnPageChangeListener {

    void onPageScrollStateChanged(int i);
  /*0是静止状态 
   1是正在滑动 
   2是滑动结束 
   */
    void onPageScrolled(int i, float f, int j);
   /* 3个参数的意义：
        i为正在进行滑动的页，f为i页滑动的百分比，j为对应的像素 
*/
    void onPageSelected(int i);

   //最终选中的页面
}
