/* Stand-in for the Umeng social SDK's WXCallbackActivity (the WeChat answer screen): there is no WeChat answer to hand on, so it closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
