/*
 * Text-only reply screen for a dynamic. onCreate reads the dynamic id from the "did" extra and
 * binds the views; taps on contentLayout go to CloseActivityListener and taps on the submit button
 * to SubmitTalkCommentListener. initScreenSize posts the trimmed text with the session fields, and
 * AddCommentTalkCallback receives the response.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCommentTalkActivity extends BasePageActivity {
	/**
	 * From the "did" extra, 0 when absent; it is the only id this reply sends.
	 */
	private long dynamicId;
	private TextView titleView;
	private EditText commentEdit;
	TextView hintView;
	Button submitButton;
	Toast toast;
	private LinearLayout contentLayout;
	private Intent launchIntent;

	@Override
	public String getName() {
		return "AddCommentTalkActivity";
	}

	private void ensureUserInfo() {
		hintView = (TextView) findViewById(R.id.hintView);
		commentEdit = (EditText) findViewById(R.id.talkCommentEdit);
		submitButton = (Button) findViewById(R.id.submitButton);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText("回复评论");
		contentLayout.setOnClickListener(new CloseActivityListener(this));
		submitButton.setOnClickListener(new SubmitTalkCommentListener(this));

		commentEdit.addTextChangedListener(new AddCommentTalkTextWatcher(this));
	}

	/**
	 * Collapses runs of two or more newlines to exactly two before sending, so "hi\n\n\n\nthere"
	 * goes out as "hi\n\nthere". No emptiness check is made here, so an empty text is still
	 * posted.
	 */
	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("did", String.valueOf(dynamicId));
		String content = commentEdit.getText().toString().trim();
		Pattern p = Pattern.compile("\\n\n\n*");
		Matcher m = p.matcher(content);
		content = m.replaceAll("\n\n");
		params.put("word", content);

		AppState.uploadQueue.post("http://api.sketchboard.example/dynamic/l2/save/talk", params,
				new AddCommentTalkCallback(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment_talk);
		launchIntent = getIntent();
		dynamicId = launchIntent.getLongExtra("did", 0L);
		ensureUserInfo();
	}

}
