/*
 * Takes a short label from an edit box and validates it, without displaying it anywhere else.
 * onCreate inflates the label layout and routes the close area and the confirm button to onClick.
 * On confirm, the text is trimmed and passed to confrim, which shows a centered toast and keeps
 * the dialog open when the text is over 15 characters or blank, and dismisses otherwise.
 */
package com.evnelia.huapipi.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义标签Dialog
 * 
 */

public class LabelCustomDialog extends Dialog implements View.OnClickListener {

	// 关闭布局
	private RelativeLayout closeLayout;

	// 管理类
	private LayoutInflater inflater;

	// 输入框
	private EditText inputEdit;

	// 确认按钮
	private Button confirmButton;

	// context
	private Context context;

	public LabelCustomDialog(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 */
	public LabelCustomDialog(Context context, int theme) {
		super(context, theme);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * The length check runs first, so a string of 16 spaces passed in directly gets the length
	 * toast. For example, "abc" is returned and the dialog closes, while "" returns "" with the
	 * empty-text toast.
	 */
	public String confrim(String labelString) {

		if (labelString.length() > 15) {
			ToastHelper.showCenterToast("字数超过限制", context);
			labelString = "";
		} else if (StringUtils.isBlank(labelString)) {
			ToastHelper.showCenterToast("文字不能为空", context);
			labelString = "";
		} else {
			dismiss();
		}

		return labelString;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_layout:
			dismiss();
			break;
		case R.id.label_confirm_button:
			String labelString = inputEdit.getText().toString().trim();
			// The returned label is discarded here; only the dismissal shows that the label was
			// accepted.
			confrim(labelString);
			break;

		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(inflater.inflate(R.layout.activity_custom_label, null));

		closeLayout = (RelativeLayout) findViewById(R.id.close_layout);
		closeLayout.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.label_custom_edit);
		confirmButton = (Button) findViewById(R.id.label_confirm_button);
		confirmButton.setOnClickListener(this);
	}
}
