/*
 * Lets the user edit a name and returns it to the caller under "setvesname" with result code 50.
 * onCreate keeps the launching intent. ensureUserInfo pre-fills the box from "groupsetname_text"
 * and attaches GroupSetvestTextWatcher. onClick checks the box is non-empty before returning the
 * text.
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
import com.evnelia.huapipi.activity.chat.GroupsSetActivity;
import com.evnelia.huapipi.common.ToastHelper;

import org.apache.commons.lang3.StringUtils;

/**
 *  修改马甲群页面
 *
 */
public class GroupSetvestActivity extends BasePageActivity implements OnClickListener{
	
	private TextView titleView;
	TextView confirmButton;
	private LinearLayout backLayout;
	private EditText nameEditText;
	private Intent intent;
	private String name;
	
	@Override
	public String getName() {
		return "GroupSetvestActivity";
	}
	@Override
	public void onClick(View v) {
		// Read fresh on every click, so the value sent back is whatever is in the box at that
		// moment.
		String content = nameEditText.getText().toString();
		switch (v.getId()) {
		case R.id.topPostLayout:
			finish();
			break;
		case R.id.okView:
			// Empty text shows a toast and keeps the screen open. Spaces alone count as content
			// and are returned as typed.
			if(content.length() > 0){
				Intent intent = new Intent(this,GroupsSetActivity.class);
				intent.putExtra("setvesname", content);
				setResult(50, intent);
				finish();
			}else{
				ToastHelper.Toastn(GroupSetvestActivity.this, "名字不能为空啊大大！");
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupsetvest);
		intent = getIntent();
		ensureUserInfo();
	}

	private void ensureUserInfo() {
		// Defaulting to "" keeps name non-null, so the equals and length checks below cannot hit
		// null.
		name = StringUtils.defaultIfBlank(intent.getStringExtra("groupsetname_text"),"");
		confirmButton = (TextView) findViewById(R.id.okView);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topPostTitle);
		titleView.setText("名字");
		backLayout = (LinearLayout) findViewById(R.id.topPostLayout);
		backLayout.setOnClickListener(this);		
		nameEditText = (EditText) findViewById(R.id.groupnameEditText);
		if(!name.equals("")){
			nameEditText.setText(name);
			// Moves the cursor to the end of the pre-filled name.
			nameEditText.setSelection(name.length());			
		}
		if(name.length() > 0){
			// White confirm text only when a name was pre-filled.
			confirmButton.setTextColor(this.getResources().getColor(R.color.white));
		}
		// Added after setText, so the pre-fill does not reach the watcher.
		nameEditText.addTextChangedListener(new GroupSetvestTextWatcher(this));
    }
}
