/*
 * Shows a static explanation page whose back button is handled by LvExplainBackClickListener.
 */
package com.evnelia.huapipi.original.myactivity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;

public class LvExplainActivity extends BaseActivity
{
  LinearLayout backLayout;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lv_explain_view);
    this.backLayout = ((LinearLayout)findViewById(R.id.back_layout));
    // The back layout's click behaviour comes entirely from this listener.
    this.backLayout.setOnClickListener(new LvExplainBackClickListener(this));
  }

  public String getName()
  {
    return "LvExplainActivity";
  }
}
