/*
 * Shows one received script note as a card and lets the user accept it, view the sender's profile
 * or close it. onCreate reads the note id, the sender id, role, name, group, content, sex and
 * handling status from the launching Intent, and only then builds the views from those fields.
 * Accepting first checks the network, then posts an agree request that carries the session
 * credentials and is handled by PiecePaperRequestCallback. The profile button requests the
 * sender's basic info, handled by PiecePaperUserInfoCallback. sendCmdMessage pushes a CMD chat
 * message to the sender, and showNextPage slides the ViewFlipper to its next child.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.pipi.android.api.ApiResult;

import org.apache.commons.lang3.StringUtils;

/**
 * 显示 -【脚本】主界面
 * @category Activity
 */
public class PiecPaperChildActivity extends BasePageActivity implements OnClickListener {

	private RelativeLayout rootLayout;
	ImageView frameView, avatarView;
	private TextView titleView, sourceView, contentView, profileButton, closeButton, actionButton, cancelButton;
	TextView hintView, timeView, extraView;
	private ImageView sexIcon;
 
	private ViewFlipper flipper; 
	private Animation zoomIn; 
	private Animation zoomOut;
	private Animation slideIn; 
	private Animation slideOut;
	
	/**
	 * userId holds the note's id from the "id" extra, not the logged-in user (that is
	 * AppState.userId); handlePiece sends it as "id".
	 */
	private int sex, acceptType,userId, handleStatus;
	/**
	 * Sender's user id: the chat receipt in sendCmdMessage and the "uid" of the profile lookup.
	 */
	int fromUid;
	private String role, userName, groupName, groupId, content;
	
	ApiResult apiClient;
	Intent intent;
	Toast toast;
	PlayerProfile pieceInfo; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pie_child_paper);
		intent = getIntent();
		// Order matters: initScreenSize reads role, userName, sex and handleStatus, so with the
		// calls reversed the title would read "-" and the icon would always be female.
		ensureUserInfo() ;
		initScreenSize();
	}
	
	/**
	 * ensure user information
	 */
	private void ensureUserInfo() {
		// Missing int extras default to 0, so a missing "sex" shows the female icon and a missing
		// "handleStatus" counts as unhandled, which shows the accept button.
		userId = intent.getIntExtra("id", 0);
		sex = intent.getIntExtra("sex", 0);
		fromUid = intent.getIntExtra("fuid", 0);
		handleStatus = intent.getIntExtra("handleStatus", 0);   //0为未处理
		acceptType = intent.getIntExtra("acceptType", 0);  	//角色接收状态
		// defaultIfBlank turns null or whitespace-only extras into "", so every setText below gets
		// a non-null string.
		role = StringUtils.defaultIfBlank(intent.getStringExtra("role"), "");
		userName = StringUtils.defaultIfBlank(intent.getStringExtra("name"), "");
		groupName = StringUtils.defaultIfBlank(intent.getStringExtra("groupName"), "");
		groupId = StringUtils.defaultIfBlank(intent.getStringExtra("groupId"), "");
		content = StringUtils.defaultIfBlank(intent.getStringExtra("content"), "");
	}
	
	/**
	 * init screen layout
	 */
	@SuppressWarnings("deprecation")
	private void initScreenSize() {
		// Animations are loaded before any view lookup so they exist before showNextPage can use
		// them.
		initAnimations() ;
		flipper = (ViewFlipper) findViewById(R.id.vf);  
		profileButton = (TextView) findViewById(R.id.pie_action_profile);
		closeButton = (TextView) findViewById(R.id.piece_action_close);
		profileButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.pie_title);
		// For example, role "Knight" and name "Ann" give "Knight-Ann"; if both are empty the title
		// is just "-".
		titleView.setText(new StringBuilder().append(role).append("-").append(userName).toString());
		
		sourceView = (TextView) findViewById(R.id.intake_source);
		sourceView.setText("来自：" + groupName);
		contentView = (TextView) findViewById(R.id.pie_content);
		contentView.setText(content);
		hintView = (TextView) findViewById(R.id.waiting_hint);
		timeView = (TextView) findViewById(R.id.piece_time_marker);
		extraView = (TextView) findViewById(R.id.piece_accept_type);
		avatarView = (ImageView) findViewById(R.id.pie_head_img);
		actionButton = (TextView) findViewById(R.id.piece_action_accept);
		cancelButton = (TextView) findViewById(R.id.piece_action_cancel);
	
		sexIcon = (ImageView)findViewById(R.id.pie_sex_icon);
		// Only 1 maps to the male drawable; 0, 2 or any other value shows the female one.
		if(sex == 1) {
			sexIcon.setImageResource(R.drawable.male);
		}
		else {
			sexIcon.setImageResource(R.drawable.female);
		}
		
		actionButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.piece_paper_single_master);
		frameView = (ImageView) findViewById(R.id.piece_accept_frame);
		
		// The accept button appears only for status 0 (unhandled); any other status uses GONE, so
		// the button also takes no layout space.
		if(handleStatus == 0){
			actionButton.setVisibility(View.VISIBLE);
		}
		else {
			actionButton.setVisibility(View.GONE);
		}
	}
	
	// 加载动画
	private void initAnimations() {
		zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
		slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
	}
	
	/**
	 * show next view
	 */
	final void showNextPage() {
		// ViewFlipper uses whichever in and out animations are set when it switches children, so
		// both are set right before showNext.
		flipper.setInAnimation(slideIn);
        flipper.setOutAnimation(slideOut);	
		flipper.showNext();
	}

	/**
	 * handle send piece  by user receive paper
	 */
	private void handlePiece(){
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("deviceId", AppState.deviceId + "");
		// Session credentials come from the global AppState; only the note id comes from this
		// screen.
		params.put("id", userId + "");
		// The post is asynchronous; the outcome arrives in PiecePaperRequestCallback, which is
		// given this activity.
		AppState.uploadQueue.post(ApiUrls.scriptUpdateAgreeUrl, params, new PiecePaperRequestCallback(this));
	}
	
	/**
	 * get tip player info 
	 */
	public void getHisBasicInfo() {

		RequestParams params = new RequestParams();
		// Only the sender id is sent, with no token or device id, and the request goes on the
		// download queue, not the upload queue.
		params.put("uid", fromUid + "");
		// GET: uid
		AppState.downloadQueue.get("http://user.sketchapp.example/userinfo/basic.do", params, new PiecePaperUserInfoCallback(this));

	}

	@Override
	public String getName() {
		return "PiecPaperChildActivity";
	}

	@Override
	public void onClick(View arg0) {
		// Cancel and close both just finish; accept runs handlePiece only when AppUtil reports a
		// network, and otherwise shows the no-network toast.
		switch (arg0.getId()) {
		// show user info
		case R.id.pie_action_profile:
			getHisBasicInfo();
			break;
		case R.id.piece_action_cancel:
			finish();
			break;
		case R.id.piece_action_close:
			finish();
			break;
		case R.id.piece_action_accept:
			if (AppUtil.isNetWork(this)) {
				handlePiece();
			} else {
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		}

	}
	/**
	 * user handle tip paper
	 */
	Handler handler = new PiecePaperChildHandler(this);

	/**
	 * @param text message content sent to the other user
	 */
	final void sendCmdMessage(String text) {

		// 创建一条cmd消息
		final EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// The command action "scrip", together with the "type" attribute "piece", marks this
		// message as a script note.
		CmdMessageBody cmdBody = new CmdMessageBody("scrip");
		// 目标id
		cmdMsg.setReceipt(fromUid+"");
		// 发给对方的文字内容
		cmdMsg.setAttribute("content", text);
		cmdMsg.setAttribute("type", "piece");
		// 加入cmd消息
		cmdMsg.addBody(cmdBody);
		// A failed send is only printed; the caller gets no result and the message is not retried.
		try {
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
