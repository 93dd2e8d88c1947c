/*
 * The profile screen is built from two SharedPreferences files and one HTTP load. onCreateView
 * opens the preference editors, reads hasLocal, wires every row to onClick and calls getBasicInfo,
 * whose answer comes back through UserInfoCallback and handler. checkUserId is a second request,
 * answered through ProfileStateHolder and handler. onClick reads pwdState and pipiNoInfo, so where
 * the pipi number row leads depends on which answers have already arrived.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AllThemeActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.RevisePwdActivity;
import com.evnelia.huapipi.activity.SetActivity;
import com.evnelia.huapipi.activity.SetPipiNOActivity;
import com.evnelia.huapipi.activity.UserInfoChangActivity;
import com.evnelia.huapipi.activity.chat.HXAllGroupActivity;
import com.evnelia.huapipi.activity.draft.DraftActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;

/**
 * The "me" tab: my portrait, nickname, sentence and pipi number, and the rows that open my home
 * page, drafts, channels, chat groups and settings. Pulling down reloads the profile.
 */
public class MineOpusFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Callbacks post their results here, so the views are changed through this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UserInfoHandler(this);
	/**
	 * Null until the profile has loaded; onClick checks for that.
	 */
	PlayerProfile pipiNoInfo;
	/**
	 * Set in onAttach and used as the context for preferences and Intents, so onCreateView relies
	 * on attach having run first.
	 */
	Context mainActivity;
	Toast toast;
	/**
	 * Editors kept for later writes; nothing is committed to them in this class.
	 */
	SharedPreferences.Editor loginEditor;
	SharedPreferences.Editor userEditor;

	PullToRefreshScrollView refreshView;
	ImageView headerImage;
	/** Nickname. */
	TextView idView;
	/** Sentence. */
	TextView countView;
	/** Pipi number, or the hint to set one. */
	TextView draftCountView;
	View remindDot;

	/** The account has a local password (saved in login prefs once the server confirms it). */
	boolean hasLocal;
	/** 0 unknown, 1 the account has a password, 2 it has none. */
	int pwdState;
	/** The remind dot may show until the pipi number row is opened. */
	boolean showRemind = true;

	@Override
	public String getName() {
		return "MineOpusFragment";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mine_opus, container, false);
		SharedPreferences loginPrefs = mainActivity.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		loginEditor = loginPrefs.edit();
		userEditor = mainActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		// A value that was never saved reads as false.
		hasLocal = loginPrefs.getBoolean("hasLocal", false);

		refreshView = (PullToRefreshScrollView) v.findViewById(R.id.ps_mine);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		headerImage = (ImageView) v.findViewById(R.id.fragment_mine_user_img);
		idView = (TextView) v.findViewById(R.id.fragment_mine_user_name);
		countView = (TextView) v.findViewById(R.id.fragment_mine_user_sign);
		draftCountView = (TextView) v.findViewById(R.id.fragment_mine_opus_pino);
		remindDot = v.findViewById(R.id.fragment_mine_opus_pi_remind);

		v.findViewById(R.id.btn_mine_edit).setOnClickListener(this);
		v.findViewById(R.id.fragment_mine_user_edit).setOnClickListener(this);
		v.findViewById(R.id.mineopus_zone).setOnClickListener(this);
		v.findViewById(R.id.fragment_mine_setpi).setOnClickListener(this);
		v.findViewById(R.id.rl_mine_draft).setOnClickListener(this);
		v.findViewById(R.id.rl_mine_theme).setOnClickListener(this);
		v.findViewById(R.id.rl_mine_hxgroup).setOnClickListener(this);
		v.findViewById(R.id.rl_mine_set).setOnClickListener(this);

		// Runs every time the view is created, so returning to this tab reloads the profile.
		getBasicInfo();
		return v;
	}

	/**
	 * Loads my profile; UserInfoCallback saves it and UserInfoHandler shows it.
	 */
	public void getBasicInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		// Unlike the other fragments, this request goes through downloadQueue rather than
		// httpClient.
		AppState.downloadQueue.get("http://user.sketchapp.example/userinfo/basic.do", params,
				new UserInfoCallback(this));
	}

	/**
	 * Asks the server whether my account has a password of its own; ProfileStateHolder passes
	 * the answer to LocalStateUpdater.
	 */
	void checkUserId() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.downloadQueue.get("http://user.sketchapp.example/passport/userinfo/checkpwd", params,
				new ProfileStateHolder(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The two edit buttons open the same screen.
		case R.id.btn_mine_edit:
		case R.id.fragment_mine_user_edit:
			startActivity(new Intent(mainActivity, UserInfoChangActivity.class));
			break;
		case R.id.mineopus_zone:
			intent = new Intent(mainActivity, OpusActivity.class);
			// Passing my own user id as tuid opens my home page.
			intent.putExtra("tuid", AppState.userId);
			startActivity(intent);
			break;
		case R.id.fragment_mine_setpi:
			// Once tapped, the dot stays hidden for the rest of this fragment's life.
			showRemind = false;
			remindDot.setVisibility(View.GONE);
			String pipino = pipiNoInfo == null ? null : pipiNoInfo.getPipino();
			// Only a confirmed password (1) opens RevisePwdActivity. Both 0 (no answer yet) and 2
			// open SetPipiNOActivity, so a tap before checkUserId answers takes the set-number
			// path.
			if (pwdState == 1) {
				intent = new Intent(mainActivity, RevisePwdActivity.class);
				intent.putExtra("hasPwd", 1);
			} else {
				intent = new Intent(mainActivity, SetPipiNOActivity.class);
				intent.putExtra("from", "mine");
			}
			// The extra is null when the profile has not loaded yet.
			intent.putExtra("pipiNo", pipino);
			startActivity(intent);
			break;
		case R.id.rl_mine_draft:
			startActivity(new Intent(mainActivity, DraftActivity.class));
			break;
		case R.id.rl_mine_theme:
			intent = new Intent(mainActivity, AllThemeActivity.class);
			// Like the home page row, this passes my own id as tuid.
			intent.putExtra("tuid", AppState.userId);
			startActivity(intent);
			break;
		case R.id.rl_mine_hxgroup:
			startActivity(new Intent(mainActivity, HXAllGroupActivity.class));
			break;
		case R.id.rl_mine_set:
			startActivity(new Intent(mainActivity, SetActivity.class));
			break;
		}
	}
}
