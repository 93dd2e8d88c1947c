/*
 * Opens HandBookActivty on click, passing the level rule page address in the "url" extra for that
 * screen to show.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 等级点击监听器
 */
class LevelRuleClickListener implements View.OnClickListener {

	final BaseUserInfoActivity activity;

	LevelRuleClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HandBookActivty.class);
		intent.putExtra("url",
				"http://www.sketchapp.example/user/levelRule.html");
		activity.startActivity(intent);
	}

}
