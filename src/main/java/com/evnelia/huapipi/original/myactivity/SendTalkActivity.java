/*
 * Lets the user write and post a text item. initView wires cancel and send, leaves send
 * unclickable and hands the input to ContentWatcher, which receives this activity and can reach
 * the package-private send button and counter. On send, the text is trimmed, runs of newlines are
 * normalised and the length is checked against maxLength. sendTalk then posts it with the user's
 * credentials, and SendTalkCallback receives the response.
 */
package com.evnelia.huapipi.original.myactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendTalkActivity extends BaseActivity implements View.OnClickListener {
	private Button cancelButton;
	Button sendButton;
	private EditText contentInput;
	private int maxLength = 1000;
	ApiClient apiClient;
	TextView countView;
	Toast toast;
	Handler handler = new SendTalkHandler(this);

	@Override
	public String getName() {
		return "SendTalkActivity";
	}

	public void initView() {
		contentInput = (EditText) findViewById(R.id.input_content);
		countView = (TextView) findViewById(R.id.text_counter);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		sendButton = (Button) findViewById(R.id.button_send);
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// The send button starts out unclickable; the click listener attached just above is still
		// in place for when it becomes clickable.
		sendButton.setClickable(false);
		contentInput.addTextChangedListener(new ContentWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			SendTalkActivity.this.finish();
			// finish() does not return from the method, so the cancel event is still logged after
			// it.
			MobclickAgent.onEvent(this, "Text_cancle");
			break;
		case R.id.button_send:
			MobclickAgent.onEvent(this, "Text_send");
			// 调用发布接口
			String content = contentInput.getText().toString().trim();
			// The pattern matches one newline followed by any number of further newlines, and
			// every match becomes exactly two. For example "a\nb\n\n\nc" becomes "a\n\nb\n\nc", so
			// even a lone line break is doubled.
			Pattern p = Pattern.compile("\\n\n*");
			final Matcher m = p.matcher(content);
			// 发布前将连续的\n统一替换
			content = m.replaceAll("\n\n");
			// The length is measured after that replacement, so each doubled break counts twice
			// toward the 1000-character limit.
			if (content.length() > maxLength) {
				ToastHelper.showToast("已超过规定字数", toast, this);
				return;
			}
			sendTalk(content);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendtalk);
		initView();
	}

	public void sendTalk(String content) {
		// Making send unclickable first keeps a second tap from posting the same text again while
		// this request is open.
		sendButton.setClickable(false);
		RequestParams params = new RequestParams();
		// Concatenating with "" turns each value, including a null reference, into a string before
		// it goes into the parameters.
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("word", content);
		AppState.httpClient.post("http://api.paintapp.example/dynamic/save/talk", params,
				new SendTalkCallback(this));
	}
}
