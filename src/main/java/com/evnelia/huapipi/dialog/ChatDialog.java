/*
 * A three-button dialog for a chat contact whose click hooks, baseTitle, baseDialogOk and
 * baseDialogCancle, are empty and filled by an override. onCreate inflates the layout and calls
 * initView, which finds the buttons, hides OK in mode 1, sets the labels and routes clicks to
 * onClick. When checkBlacklist is set, the title label ignores the given text and is chosen by
 * whether username is on the Easemob contact blacklist. The back key does not close the dialog.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.easemob.chat.EMContactManager;

import java.util.List;

/**
 * 聊天对话框
 * 
 */
public class ChatDialog extends Dialog implements View.OnClickListener {

	// 布局管理类
	private LayoutInflater inflater;

	// 按钮
	public Button titleButton, okButton, cancelButton;

	// 按钮上的文字
	private String titleButtonText, okButtonText, cancelButtonText;
	/**
	 * Compared against each blacklist entry. It stays null with the six-argument constructor, and
	 * equals(null) never matches.
	 */
	private String username;

	private boolean checkBlacklist;
	/**
	 * Mode 1 hides the OK button; any other value leaves it shown.
	 */
	private int mode = 0;
	/**
	 * Becomes 1 in initView when username is found on the blacklist; nothing here sets it back to
	 * 0.
	 */
	private int blocked = 0;

	/**
	 * 构造
	 * 
	 */
	public ChatDialog(Context context, int theme, String titleButtonText,
			String okButtonText, String cancelButtonText, String username,
			boolean checkBlacklist) {
		super(context, theme);
		this.titleButtonText = titleButtonText;
		this.username = username;
		this.okButtonText = okButtonText;
		this.cancelButtonText = cancelButtonText;
		this.checkBlacklist = checkBlacklist;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 构造
	 * 
	 */
	public ChatDialog(Context context, int theme, String titleButtonText,
			String okButtonText, String cancelButtonText, String username,
			boolean checkBlacklist, int mode) {
		super(context, theme);
		this.titleButtonText = titleButtonText;
		this.username = username;
		this.okButtonText = okButtonText;
		this.cancelButtonText = cancelButtonText;
		this.checkBlacklist = checkBlacklist;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 构造
	 * 
	 */
	public ChatDialog(Context context, int theme, String titleButtonText,
			String okButtonText, String cancelButtonText, boolean checkBlacklist) {
		super(context, theme);
		this.titleButtonText = titleButtonText;
		this.okButtonText = okButtonText;
		this.cancelButtonText = cancelButtonText;
		this.checkBlacklist = checkBlacklist;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * dialog标题点击事件处理
	 */
	public void baseTitle() {

	}

	/**
	 * dialog确定点击事件处理
	 */
	public void baseDialogOk() {

	}

	/**
	 * dialog取消事件处理
	 */
	public void baseDialogCancle() {

	}

	/**
	 * 初始化按钮
	 */
	public void initView() {

		titleButton = (Button) findViewById(R.id.myDialogTitleButton);
		okButton = (Button) findViewById(R.id.myDialogOkButton);
		cancelButton = (Button) findViewById(R.id.myDialogCancelButton);
		if (mode == 1) {
			okButton.setVisibility(View.GONE);
		}

		if (checkBlacklist) {
			List<String> blackList = EMContactManager.getInstance()
					.getBlackListUsernames();

			// The loop checks every entry without stopping at the first match; any single match
			// marks the user blocked.
			if (CollectionUtils.isNotEmpty(blackList)) {
				for (int i = 0; i < blackList.size(); ++i) {
					if (blackList.get(i).equals(username)) {
						blocked = 1;
					}
				}
			}

			// The label offers the opposite of the current state: unblocking when the user is
			// blocked, blocking otherwise.
			if (blocked == 1) {
				titleButton.setText("取消屏蔽消息");
			} else {
				titleButton.setText("屏蔽此人消息");
			}

		} else {
			titleButton.setText(titleButtonText);
		}

		cancelButton.setText(cancelButtonText);
		okButton.setText(okButtonText);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		titleButton.setOnClickListener(this);
	}

	/**
	 * 按钮的点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myDialogTitleButton:
			baseTitle();
			break;
		case R.id.myDialogOkButton:
			baseDialogOk();
			break;
		case R.id.myDialogCancelButton:
			baseDialogCancle();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(inflater.inflate(R.layout.dialog_my, null));
		initView();
	}

	/**
	 * 实现onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the dialog's own back-key handling, so Back
		// never starts the cancel that would close the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
