/*
 * A three-option sheet for a group background. One option calls doGoToImg, one calls MrToImg, and
 * the close option dismisses through GBclose. doGoToImg and MrToImg are empty hooks for an
 * override to fill. Unlike the other dialogs here, the layout is inflated and the views are wired
 * in the constructor.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;

public class GroupBackgroudDialog extends Dialog implements View.OnClickListener {

	private TextView goToImgButton , closeButton, mrToImgButton;
	private LayoutInflater inflater;
	private View contentView;
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 */
	public GroupBackgroudDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Inflating here rather than in onCreate means the views can be found through contentView
		// as soon as the dialog is constructed, before it is shown.
		contentView = inflater.inflate(R.layout.dialog_group_add_background, null);
		setContentView(contentView);
		initViews();
	}

	private void initViews() {

		goToImgButton = (TextView) contentView.findViewById(R.id.go_to_common_img_button);
		goToImgButton.setOnClickListener(this);

		closeButton = (TextView) contentView.findViewById(R.id.go_to_group_close);
		closeButton.setOnClickListener(this);
		
		mrToImgButton = (TextView) contentView.findViewById(R.id.be_mr_button);
		mrToImgButton.setOnClickListener(this);
	}

	/**
	 * 跳转到通用图片
	 */
	public void doGoToImg() {
		
	}
	
	/**
	 * 关闭
	 */
	public void GBclose(){
		dismiss();
	}
	
	/**
	 * 默认
	 */
	public void MrToImg() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_to_common_img_button:
			doGoToImg();
			break;
		case R.id.go_to_group_close:
			GBclose();
			break;
		case R.id.be_mr_button:
			MrToImg();
		default:
			break;
		}
	}
}
