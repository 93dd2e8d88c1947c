/*
 * Binds each VersionInfo2 to a square image cell in MyPaintActivity's grid, loading its url
 * through the shared ImageLoader.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.VersionInfo2;
import com.evnelia.huapipi.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MyPaintAdapter
  extends BaseListAdapter<VersionInfo2>
{
  final MyPaintActivity activity;
  
  public MyPaintAdapter(MyPaintActivity paramMyPaintActivity, Context paramContext, List paramList, int paramInt)
  {
    super(paramContext, paramList, paramInt);
    this.activity = paramMyPaintActivity;
  }
  
  @Override
  public void convert(CommonViewHolder paramCommonViewHolder, VersionInfo2 paramVersionInfo2, int paramInt)
  {
    VersionInfo2 localVersionInfo2 = paramVersionInfo2;
    // A null item is swapped for an empty VersionInfo2 so getUrl can still be called.
    if (paramVersionInfo2 == null) {
      localVersionInfo2 = new VersionInfo2();
    }
    ImageView imageView = (ImageView)paramCommonViewHolder.getView(2131165593);
    int margin = AppUtil.dip2Pix(3, this.activity);
    int i = AppUtil.dip2Pix(24, this.activity);
    // three square cells per row
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenConfig.screenSize.width - i) / 3, (ScreenConfig.screenSize.width - i) / 3);
    // Each cell gets the 3 dp margin on its left and right, twice that on top and none at the
    // bottom.
    params.setMargins(margin, margin * 2, margin, 0);
    imageView.setLayoutParams(params);
    ImageLoader.getInstance().displayImage(localVersionInfo2.getUrl(), imageView, ImageOptions.plainPlaceholderOptions);
  }
}
