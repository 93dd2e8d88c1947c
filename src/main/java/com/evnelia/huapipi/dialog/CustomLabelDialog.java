/*
 * Lets the user type a short label and writes it, prefixed with "#", into a TextView and layout
 * owned by the caller. onCreate inflates the layout and wires the close area and the confirm
 * button to onClick. On confirm, the input is trimmed, blank text gets a toast, and anything else
 * goes to confrim. confrim rejects text over 15 characters with a toast; otherwise it shows the
 * caller's views, sets the text, toggles the soft keyboard and dismisses. The caller's views are
 * set only by the four-argument constructor.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义标签Dialog
 * 
 */

public class CustomLabelDialog extends Dialog implements View.OnClickListener {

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

	// 标签
	private TextView labelText;

	// 标签布局
	private RelativeLayout labelLayout;

	public CustomLabelDialog(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 * @param labelText
	 * @param labelLayout
	 */
	public CustomLabelDialog(Context context, int theme, TextView labelText,
			RelativeLayout labelLayout) {
		super(context, theme);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.labelText = labelText;
		this.labelLayout = labelLayout;
	}

	/**
	 * Returns the accepted label, or "" when rejected; onClick ignores the result. For example, 16
	 * characters is rejected, while "tea" is shown as "#tea". Length counts UTF-16 units.
	 */
	public String confrim(String labelString) {

		if (labelString.length() > 15) {
			ToastHelper.showBasicToast("字数超过限制", null, context);
			labelString = "";
		} else {
			labelLayout.setVisibility(View.VISIBLE);
			labelText.setVisibility(View.VISIBLE);
			labelText.setText("#" + labelString);
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// The dialog closes only on success; on rejection it stays open so the text can be
			// edited.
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
			// Trimming first means spaces alone count as blank, and surrounding spaces do not
			// count toward the 15-character limit.
			String labelString = inputEdit.getText().toString().trim();
			if (StringUtils.isNotBlank(labelString)) {
				confrim(labelString);
			} else {
				ToastHelper.showBasicToast("文字不能为空", null, context);
			}
			break;

		default:
			break;
		}
	}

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
