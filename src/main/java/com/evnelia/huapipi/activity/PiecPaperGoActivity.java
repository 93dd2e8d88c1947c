/*
 * Lets the user send a script note to another player, choosing a template or writing their own
 * text. onCreate reads the target and role data from the Intent and binds all views and listeners.
 * Only when the network is up does it ask the server for the user's remaining note quota, handled
 * by QuotaResponseHandler. remainingTimes starts at 0, so Send is refused until it is raised above
 * zero. Send posts the note through submitPiece, with the result going to SendResultCallback.
 * interpolatedTime swaps the visible template halfway through an animation when hintPending is
 * set.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.UsageInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.InterpolatedTimeListener;
import com.pipi.android.api.ApiResult;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户甩脚本界面
 * @category Activity
 * 
 */
public class PiecPaperGoActivity extends BasePageActivity implements
		OnClickListener, InterpolatedTimeListener {

	/**
	 * Makes setHint run once per animation: interpolatedTime clears it the first time progress
	 * passes 0.5.
	 */
	private boolean hintPending;
	/**
	 * Id of the most recently clicked view; setHint reads it to pick which template to reveal.
	 */
	private int clickedId;

	private String role, userName, groupName, toUid, groupId, portrait;
	private int sex;

	Toast toast;
	private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;
	private TextView closeButton, sendButton;
	TextView optionView, hintView, progressView;
	private EditText inputEdit; 	//用户甩脚本提示语
	private Intent intent; 
	
	
	 /** current remaining piece speaking quota */
	int remainingTimes = 0;
	
	UsageInfo usageInfo;
	ApiResult apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pieclick_paper); 
		intent = getIntent();
		ensureUserInfo();
	}

	/**
	 * ensure user information
	 */
	private void ensureUserInfo() {
		// defaultString maps only null to ""; blank values such as " " are kept and sent as they
		// are.
		role = StringUtils.defaultString(intent.getStringExtra("role"), ""); // 角色
		userName = StringUtils.defaultString(intent.getStringExtra("name"), ""); // 角色名字
		groupName = StringUtils.defaultString(intent.getStringExtra("groupName"), ""); // 角色对应的组名
		groupId = StringUtils.defaultString(intent.getStringExtra("groupId"), "");
		// The target id stays a string and is used unchanged as the chat receipt and as the "tuid"
		// parameter.
		toUid = StringUtils.defaultString(intent.getStringExtra("tuid"), ""); // 用户的id
		portrait = StringUtils.defaultString(intent.getStringExtra("portrait"), "");  //头像
		// A missing sex defaults to 0 and is posted as "0".
		sex = intent.getIntExtra("sex", 0);  	//性别

		layoutOne = (RelativeLayout) findViewById(R.id.template_01);
		layoutTwo = (RelativeLayout) findViewById(R.id.tempalte_02);
		layoutThree = (RelativeLayout) findViewById(R.id.template_03);
		
		layoutOne.setOnClickListener(this);
		layoutTwo.setOnClickListener(this);
		layoutThree.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.piece_content_editor);
		optionView = (TextView) findViewById(R.id.piece_to_author);
		sendButton = (TextView) findViewById(R.id.piece_send);
		optionView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		closeButton = (TextView) findViewById(R.id.piece_close_dialog);
		closeButton.setOnClickListener(this);
		
		hintView = (TextView) findViewById(R.id.user_piece_hint);
		progressView = (TextView) findViewById(R.id.upload_progress);
		layoutFour = (RelativeLayout) findViewById(R.id.piece_fast_button);
		layoutFour.setOnClickListener(this);
		// Puts the cursor after any text already in the editor.
		inputEdit.setSelection(inputEdit.getText().toString().length());
		//监听输入的变化
		inputEdit.addTextChangedListener(new RemainingCharWatcher(this));
		
		// Views are bound before this check, so the screen still opens offline; only the quota
		// fetch is skipped, which leaves remainingTimes at 0 and makes Send refuse.
		if (AppUtil.isNetWork(this)) {
			//网络可用
			initScreenSize();
		} else {
			ToastHelper.nowifiToast(toast, this);
		}
	}

	/**
	 * @param text message content sent to the other user
	 */
	final void sendCmdMessage(String text) {

		// 创建一条cmd消息
		final EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		CmdMessageBody cmdBody = new CmdMessageBody("scrip");
		// 目标id
		cmdMsg.setReceipt(toUid);
		// 发给对方的文字内容
		cmdMsg.setAttribute("content", text);
		cmdMsg.setAttribute("type", "piece");
		// 加入cmd消息
		cmdMsg.addBody(cmdBody);
		// A failed send is only printed; nothing is reported to the caller.
		try {
			EMChatManager.getInstance().sendMessage(cmdMsg);

		} catch (EaseMobException e) {
			e.printStackTrace();

		}
	}

	/**
	 * get current user piece paper remaining quota
	 */
	private void initScreenSize() {

		// 在主线程中请求RPC接口时
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);

		// The user id is also appended to the path; for example, userId 42 requests
		// scripUsedUrl + "42".
		AppState.uploadQueue.get(ApiUrls.scripUsedUrl + AppState.userId + "", params, new QuotaResponseHandler(this));
	}

	private void submitPiece() {

		// An empty editor falls back to a fixed default greeting; whitespace-only text counts as
		// non-empty and is sent as typed.
		String content = inputEdit.getText().toString().length() > 0 ? inputEdit
				.getText().toString() : "大大，我宣你呦~求勾搭！";

		// 在主线程中请求RPC接口时
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("role", role);
		params.put("sex", sex + "");
		params.put("groupName", groupName);
		params.put("groupId", groupId);
		params.put("content", content);
		params.put("name", userName);
		params.put("tuid", toUid);
		// The portrait is left out of the request when it is blank, rather than sent as an empty
		// value.
		if (StringUtils.isNotBlank(portrait))
			params.put("portrait", portrait);
		AppState.uploadQueue.post(ApiUrls.scripSaveUrl, params, new SendResultCallback(this));
	}

	/**
	 * Hides templates one and two, then shows the other one: clicking template 1 reveals 2 and
	 * clicking 2 reveals 1. For any other clickedId both stay hidden, and template three is never
	 * touched.
	 */
	public void setHint() {
		layoutOne.setVisibility(View.GONE);
		layoutTwo.setVisibility(View.GONE);
		if (clickedId == R.id.template_01) {
			layoutTwo.setVisibility(View.VISIBLE);
		} else if (clickedId == R.id.tempalte_02) {
			layoutOne.setVisibility(View.VISIBLE);
		}
	}

	public void rf() {
	}

	@Override
	public void interpolatedTime(float progress) {
		// For example, progress 0.3 does nothing, 0.6 swaps the templates and clears the flag, and
		// a later 0.8 does nothing.
		if (hintPending && progress > 0.5f) {
			// halfway
			setHint();
			hintPending = false;
		}
	}

	@Override
	public String getName() {
		return "PiecPaperChildActivity";
	}

	@Override
	public void onClick(View arg0) {
		// Stored for every click, including send and close, so a later setHint after one of those
		// hides both templates.
		clickedId = arg0.getId();
		switch (arg0.getId()) {
		case 	R.id.piece_close_dialog:
			finish();
			break;
		case R.id.piece_send:
			if (AppUtil.isNetWork(PiecPaperGoActivity.this)) {
				// The quota check uses the locally held count; the server is not asked again at
				// send time.
				if (this.remainingTimes > 0) {
					progressView.setVisibility(View.VISIBLE);
					submitPiece();
				} else {
					ToastHelper.Toastn(this, "小纸条次数用完啦~每天24点重置呦！");
				}
			} else {
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		case R.id.piece_fast_button:
			/*
			 * Open Soft Input
			 */
			inputEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
			// HIDE_NOT_ALWAYS keeps it from hiding a keyboard that was forced open.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}

	Handler handler = new PiecePaperGoHandler(this);

}
