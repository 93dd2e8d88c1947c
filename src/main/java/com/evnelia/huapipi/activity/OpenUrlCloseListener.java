/*
 * Closes OpenUrlActivity by calling finish() whenever the view it is attached to is clicked.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class OpenUrlCloseListener
  implements View.OnClickListener
{
  final OpenUrlActivity activity;
  
  OpenUrlCloseListener(OpenUrlActivity paramOpenUrlActivity)
  {
    this.activity = paramOpenUrlActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
