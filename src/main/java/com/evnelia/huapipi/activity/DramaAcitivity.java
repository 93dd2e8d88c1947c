/*
 * Editor for a group's script text, opened for a result. It fills the box from the "script" extra,
 * can fetch a stored script through DramaChooseActivity (request 99), and on confirm returns the
 * trimmed text and its scriptId with result code 13. The "set_statu" extra only chooses which
 * class the returned Intent names: 0 for group creation, anything else for group settings.
 * scriptId stays 0 unless a chooser result supplies one.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;
import com.evnelia.huapipi.activity.chat.GroupsSetActivity;
import com.evnelia.huapipi.common.ToastHelper;

import org.apache.commons.lang3.StringUtils;

public class DramaAcitivity extends BasePageActivity implements OnClickListener {

	private TextView titleView;
	EditText contentEdit;
	TextView confirmView;
	private int setStatus;
	private LinearLayout backLayout;
	private Intent intent;
	private TextView chooseView;
	private int scriptId;
	TextView countView;
	private String script;
	String text;

	private void ensureUserInfo() {
		if (intent != null) {
			setStatus = intent.getIntExtra("set_statu",
					0);
		}
		// A missing or blank "script" becomes the empty string, so the length checks below never
		// see null.
		script = StringUtils.defaultIfBlank(
				intent.getStringExtra("script"), "");
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setOnClickListener(this);
		titleView.setText("创建剧情");
		confirmView = (TextView) findViewById(R.id.finished);
		confirmView.setText("确定 ");
		confirmView.setTextColor(getResources().getColor(
				R.color.dialog_default_title));
		confirmView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		contentEdit.setText(script);
		countView = (TextView) findViewById(R.id.text_count);
		// The remaining-count label is filled only for texts longer than one character; 120
		// characters shows 880 left of 1000. Shorter texts keep the layout's label until
		// DramaTextWatcher updates it.
		if (script.toString().length() > 1) {
			Integer count = ((Integer) script.toString().length()).intValue();
			countView.setText("剩余" + (1000 - count.intValue()) + "字");
		}
		// Puts the cursor after the prefilled text.
		contentEdit.setSelection(contentEdit.getText().length());
		if (contentEdit.getText().toString().length() > 0) {
			confirmView.setClickable(true);
			confirmView.setTextColor(getResources().getColor(
					R.color.text_common));
		}
		contentEdit.addTextChangedListener(new DramaTextWatcher(this));
		contentEdit.setOnClickListener(this);
		chooseView = (TextView) findViewById(R.id.drama_choose);
		chooseView.setOnClickListener(this);
		contentEdit.setFocusable(true);
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it opens with the editor; toggling hides it if it is
		// already visible.
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public String getName() {
		return "DramaAcitivity";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so any data returned for request 99 replaces both the
		// editor text and scriptId.
		if (data != null) {
			switch (requestCode) {
			case 99:
				Bundle extras = data.getExtras();
				String dramaText = extras.getString("text");
				scriptId = extras.getInt("scriptId");
				contentEdit.setText(dramaText);
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The text is trimmed on every click before the switch, so confirm and the chooser both
		// see the current text; text made only of whitespace counts as empty.
		script = contentEdit.getText().toString().trim();
		switch (view.getId()) {
		case R.id.finished:
			if (script.length() > 0) {
				if (setStatus == 0) {
					intent = new Intent(this, CreateHxYucGroupActivity.class);
				} else {
					intent = new Intent(this, GroupsSetActivity.class);
				}
				intent.putExtra("drama_text", script);
				intent.putExtra("scriptId", scriptId);
				setResult(13, intent);
				finish();
			} else {
				ToastHelper.Toastn(this,
						"木有剧情怎么玩呀大大");
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.drama_choose:
			// 1 when some text is already entered, so the chooser asks before overwriting
			int draftState = 0;
			if (script != null && script.length() > 0) {
				draftState = 1;
			}
			intent = new Intent(this, DramaChooseActivity.class);
			intent.putExtra("drama_sta", draftState);
			startActivityForResult(intent, 99);
			overridePendingTransition(R.anim.slide_in_right, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama);
		intent = getIntent();
		ensureUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
