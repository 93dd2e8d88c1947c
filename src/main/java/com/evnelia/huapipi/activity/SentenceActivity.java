/*
 * Edits a short signature and returns it to the activity that started this one. ensureUserInfo
 * reads the "sentence" extra and shows how many of 40 characters remain. It fills the box unless
 * the text equals the built-in default, then attaches SentenceTextWatcher and asks for focus and
 * the keyboard. On save, onClick trims the input, uses the default when it is empty, and returns
 * the text with result code 14 before finishing.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.GroupsSetActivity;

import org.apache.commons.lang3.StringUtils;

public class SentenceActivity extends BasePageActivity implements View.OnClickListener{
	private TextView titleView;
	private LinearLayout backLayout;
	private TextView confirmButton;
	
	private String sentence;
	EditText contentInput;
	TextView remainingCount;
	String savedSentence;
	private Intent intent;
	
	private void ensureUserInfo(){
		// A missing or blank extra becomes "", so the length and equality checks below never see
		// null.
		sentence=StringUtils.defaultIfBlank(intent.getStringExtra("sentence"), "");
		
		backLayout=(LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.title);
		titleView.setOnClickListener(this);
		titleView.setText("签名");
		confirmButton=(TextView) findViewById(R.id.save);
		confirmButton.setText("确定 ");
		confirmButton.setTextColor(getResources().getColor(R.color.item_list_value));
		confirmButton.setOnClickListener(this);
		contentInput=(EditText) findViewById(R.id.content);
		remainingCount=(TextView) findViewById(R.id.remainingCount);
		// The count is shown only when the incoming text has two or more characters. For example,
		// 12 characters shows 40 - 12 = 28.
		if(sentence.toString().length()>1){
			Integer length=sentence.toString().length();
			remainingCount.setText("剩余"+(40-length)+"字");
		}
		contentInput.setSelection(contentInput.getText().length());
		confirmButton.setTextColor(getResources().getColor(R.color.item_text_color));
		// The default text is never put in the box, so the user starts with an empty field. Saving
		// an empty field turns it back into the same default in onClick.
		if(StringUtils.isNotBlank(sentence)&&!sentence.equals("对自己的身份爱好从不解释，因为这样很酷炫")){
			contentInput.setText(sentence);
		}
		contentInput.addTextChangedListener(new SentenceTextWatcher(this));
		contentInput.setOnClickListener(this);
		contentInput.setFocusable(true);
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
        m.showSoftInputFromInputMethod(contentInput.getWindowToken(), 0);  
        contentInput.requestFocus();
	}
	
	@Override
	public String getName() {
		return "DramaAcitivity";
	}
	
	@Override
	public void onClick(View v) {
		// Every click reads and trims the input, including back. Only the save branch uses the
		// value.
		sentence=contentInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.save:
			if(sentence.length()<=0){
				sentence="对自己的身份爱好从不解释，因为这样很酷炫";
			}
			intent = new Intent(SentenceActivity.this,GroupsSetActivity.class);
			intent.putExtra("sentence", sentence);
			// setResult sends this intent back to whichever activity started this one for a
			// result. The GroupsSetActivity component on the intent plays no part in where it is
			// delivered.
			setResult(14,intent);
			finish();
			break;
		case R.id.back_layout:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sentence_layout);
		intent=getIntent();
		ensureUserInfo();
	}
}
