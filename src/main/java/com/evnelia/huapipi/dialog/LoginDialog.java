/*
 * A confirm/cancel dialog built on the quit layout. The quit button logs a "SetActivity_quit"
 * event to Umeng analytics and then calls doQueDing, an empty hook for an override, while cancel
 * just dismisses. Both constructors store the context for the analytics call and create the
 * inflater used in onCreate.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.umeng.analytics.MobclickAgent;

public class LoginDialog extends Dialog implements View.OnClickListener {

	private Button cancelButton;
	private Button quitButton;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 */
	public LoginDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public LoginDialog(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 确定对话框
	 */
	public void doQueDing() {

	}


	/**
	 * 按钮的点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quitButton:
			// The event is logged before the hook runs. The quit button does not dismiss the
			// dialog, so closing it is left to doQueDing.
			MobclickAgent.onEvent(context, "SetActivity_quit");
			doQueDing();
			break;
		case R.id.cancelButton:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建对话框
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(inflater.inflate(R.layout.dialog_quit, null));

		cancelButton = (Button) findViewById(R.id.cancelButton);
		quitButton = (Button) findViewById(R.id.quitButton);

		cancelButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
	}

}
