/*
 * Rearranges the LoginActivity layout when its view is resized, treating a shrink as the soft
 * keyboard opening and a growth as it closing. Resizes are ignored until isFirst is cleared by a
 * focus change on the username or password listener.
 */
package com.evnelia.huapipi.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.OnResizeListener;

class KeyboardResizeListener implements OnResizeListener {
  final LoginActivity activity;

  KeyboardResizeListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void OnResize(int w, int h, int oldw, int oldh) {
    if (!activity.isFirst) {
      // 2: height shrank (keyboard shown), 1: height grew (keyboard hidden)
      int change = h < oldh ? 2 : 1;
      // Keyboard hidden, or equal heights: show the login and third-party areas again and lift the
      // scroll view 200 dp off the bottom.
      if (change == 1) {
        activity.loginLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams tmp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tmp.gravity = Gravity.BOTTOM;
        tmp.bottomMargin = AppUtil.dip2Pix(200, activity);
        activity.scrollView.setLayoutParams(tmp);
        activity.thirdPartyLayout.setVisibility(View.VISIBLE);
      } else {
        // Keyboard shown: pin the scroll view to the bottom with no margin and hide the other two
        // areas so the fields stay visible.
        FrameLayout.LayoutParams tmp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tmp.gravity = Gravity.BOTTOM;
        activity.scrollView.setLayoutParams(tmp);
        activity.thirdPartyLayout.setVisibility(View.GONE);
        activity.loginLayout.setVisibility(View.GONE);
      }
    }
  }
}
