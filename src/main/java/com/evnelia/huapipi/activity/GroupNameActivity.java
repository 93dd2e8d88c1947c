/*
 * Lets the user edit a group name and hands it back to the calling screen as an activity result.
 * onCreate loads the layout and keeps the launching intent. ensureUserInfo wires the title bar,
 * pre-fills the edit box from the "name" extra and attaches GroupNameTextWatcher. onClick either
 * closes the screen or returns the typed text under "name" with result code 11.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;
import com.evnelia.huapipi.common.ToastHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改昵称页面
 */
public class GroupNameActivity extends BasePageActivity implements
		OnClickListener {

	private TextView titleView;
	TextView confirmButton;
	private LinearLayout backLayout;
	String cachedName;
	EditText nameEditText;
	private Intent intent;
	private String groupName;

	@Override
	public String getName() {
		return "GroupNameActivity";
	}

	@Override
	public void onClick(View v) {
		// Re-read from the edit box on every click, so the value taken from the intent only
		// matters for the pre-fill.
		groupName = nameEditText.getText().toString();
		switch (v.getId()) {
		case R.id.topPostLayout:
			finish();
			break;
		case R.id.okView:
			// An empty box shows a toast and keeps the screen open. Whitespace-only text has
			// length > 0 and is returned untrimmed.
			if (groupName.length() > 0) {
				Intent intent = new Intent(this,
						CreateHxYucGroupActivity.class);
				intent.putExtra("name", groupName);

				setResult(11, intent);
				finish();
			} else {
				ToastHelper.Toastn(GroupNameActivity.this,
						"群昵称不能为空啊大大");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changgroupname);
		intent = getIntent();
		ensureUserInfo();

	}

	private void ensureUserInfo() {
		// defaultIfBlank turns a missing or blank extra into "", so groupName is non-null from
		// here on.
		groupName = StringUtils.defaultIfBlank(intent.getStringExtra("name"),
				"");

		confirmButton = (TextView) findViewById(R.id.okView);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topPostTitle);
		titleView.setText("群名称");
		backLayout = (LinearLayout) findViewById(R.id.topPostLayout);
		backLayout.setOnClickListener(this);
		nameEditText = (EditText) findViewById(R.id.groupnameEditText);
		if (groupName != null && groupName.length() > 0) {

			nameEditText.setText(groupName.trim());
		}
		// The confirm text turns white only when a name was pre-filled; otherwise it keeps the
		// color from the layout.
		if (groupName.toString().length() > 0) {
			confirmButton.setClickable(true);
			confirmButton.setTextColor(this.getResources().getColor(
					R.color.white));
		}

		// Puts the cursor after any pre-filled text. The watcher is attached only after setText,
		// so the pre-fill does not trigger it.
		nameEditText.setSelection(nameEditText.getText().length());
		nameEditText.addTextChangedListener(new GroupNameTextWatcher(this));
		nameEditText.requestFocus();
	}

}
