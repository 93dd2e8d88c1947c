/*
 * Presents a gender choice with two option rows and a cancel button. onCreate inflates the layout,
 * allows cancelling by touching outside, and routes all three clicks to onClick, which calls doBoy
 * or doGirl or dismisses. Both choice hooks are empty here, so an override decides what a choice
 * does. The dialog does not close by itself after a choice.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evnelia.huapipi.R;

/**
 * 修改性别对话框
 */

public class ChangeGenderDialog extends Dialog implements View.OnClickListener{
	
	
	//布局
	private LinearLayout boyLayout , girlLayout;
	
	//button
	private Button cancelButton;
	
	//管理类
	private LayoutInflater inflater;

	public ChangeGenderDialog(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	
	public ChangeGenderDialog(Context context, int theme) {
		super(context, theme);
		inflater = LayoutInflater.from(context);
	}


	/**
	 * boy
	 */
	public void doBoy(){}
	
	/**
	 * girl
	 */
	public void doGirl(){}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_boy_layout:
			doBoy();
			break;
		case R.id.gender_girl_layout:
			doGirl();
			break;
		case R.id.cancel_button:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both constructors set the inflater, so it is ready by the time onCreate runs.
		setContentView(inflater.inflate(R.layout.dialog_change_gender, null));
		setCanceledOnTouchOutside(true);
		
		boyLayout = (LinearLayout) findViewById(R.id.gender_boy_layout);
		girlLayout = (LinearLayout) findViewById(R.id.gender_girl_layout);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		
		cancelButton.setOnClickListener(this);
		boyLayout.setOnClickListener(this);
		girlLayout.setOnClickListener(this);
		
	}
	
	
}
