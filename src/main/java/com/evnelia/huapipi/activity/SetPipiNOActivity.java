/*
 * Sets a one-time pipi number with a password, or changes the password. onCreate reads the
 * "pipiNo" and "from" extras before ensureUserInfo, which uses them to choose what to show. From
 * "mine" with a number, the number is shown read-only; from "mine" without one, the number input
 * stays visible. From anywhere else, only the password fields show. onClick validates the fields,
 * hashes the password with AppUtil.md5, and either asks for confirmation first (new number) or
 * calls updatePassword directly. SetPipiNoUpdateCallback handles the server reply.
 */
package com.evnelia.huapipi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastUtils;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.PwdKeyListener;

import org.apache.commons.lang3.StringUtils;

public class SetPipiNOActivity  extends BasePageActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private LinearLayout pipiNoContainer,pipiNoDisplayLayout;
	EditText pipiNoInput,passwordInput,confirmPasswordInput;
	Button submitButton;
	private TextView pipiNoText,changeLink,titleView,readLink;
	/**
	 * The pipiNo field holds the number passed in. When it is blank and from is "mine", the screen
	 * is in set-number mode.
	 */
	String pipiNo,from;
	private Intent intent;

	private void ensureUserInfo(){
		pipiNoContainer=(LinearLayout) findViewById(R.id.pipiNo_container);
		pipiNoDisplayLayout=(LinearLayout) findViewById(R.id.pipiNo_display);
		pipiNoInput=(EditText) findViewById(R.id.pipiNo_input);
		passwordInput=(EditText) findViewById(R.id.password_input);
		confirmPasswordInput=(EditText) findViewById(R.id.confirm_password_input);
		pipiNoText=(TextView) findViewById(R.id.pipiNo);
		changeLink=(TextView) findViewById(R.id.pipiNo_change);
		titleView=(TextView) findViewById(R.id.modify_title);
		readLink=(TextView) findViewById(R.id.readcontent);
		backLayout=(LinearLayout) findViewById(R.id.back);
		// StringUtils.equals accepts null, so a missing "from" extra takes the password-only
		// branch.
		if(StringUtils.equals(from, "mine"))
		{
			titleView.setText("皮皮号");
			if(StringUtils.isNotBlank(pipiNo))
			{
				pipiNoContainer.setVisibility(View.GONE);
				pipiNoDisplayLayout.setVisibility(View.VISIBLE);
				pipiNoText.setText(pipiNo);
			}else{
				pipiNoDisplayLayout.setVisibility(View.GONE);
			}
		}else{
			titleView.setText("修改密码");
			pipiNoContainer.setVisibility(View.GONE);
			pipiNoDisplayLayout.setVisibility(View.GONE);
		}
		
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pipiNoInput.setKeyListener(new PwdKeyListener());
		passwordInput.setKeyListener(new PwdKeyListener());
		confirmPasswordInput.setKeyListener(new PwdKeyListener());
		
		submitButton=(Button) findViewById(R.id.modify);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		changeLink.setOnClickListener(this);
		readLink.setOnClickListener(this);
		changeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		changeLink.getPaint().setAntiAlias(true);//抗锯齿  
		readLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		readLink.getPaint().setAntiAlias(true);//抗锯齿  
		// Each input gets its own watcher class, and each watcher receives this activity.
		pipiNoInput.addTextChangedListener(new SetPipiNoColorWatcher(this));
		passwordInput.addTextChangedListener(new SetPipiNoMineColorWatcher(this));
		confirmPasswordInput.addTextChangedListener(new SetPipiNoMineSecondColorWatcher(this));
	}
	
	/**
	 * Sends the uid, deviceId and token, the number and the already-hashed password, with client
	 * "haipp". mno is read from the number box even when that box is hidden.
	 */
	final void updatePassword(final String mno, final String md5password) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("pipino", mno);
		params.put("password", md5password);
		params.put("client", "haipp");
		AppState.httpClient.post("http://user.sketchapp.example/passport/userinfo/updatepwd", params,
				new SetPipiNoUpdateCallback(this));
	}

	/**
	 * The positive button is wired to CancelDialogListener and the negative one to
	 * ConfirmDialogListener, which carries mno and the hash forward. setCancelable(false) makes
	 * the user pick one of the two buttons.
	 */
	private void showConfirmDialog(final String mno, final String md5password) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否将" + mno + "设置为你的皮皮号？设置后就不能改了哟！")
				.setCancelable(false)
				.setPositiveButton("我再想想",
						new CancelDialogListener(this)).setNegativeButton("就TA了",
						new ConfirmDialogListener(this, mno, md5password));
		builder.create().show();
	}
	
	@Override
	public String getName() {
		return "SetPipiNOActivity";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pipiNo_change:
			intent = new Intent(SetPipiNOActivity.this,
					OpenUrlActivity.class);
			intent.putExtra("url", "http://static.sketchapp.example/apphtml/user.html");
			startActivity(intent);
			break;
		case R.id.readcontent:
			intent = new Intent(SetPipiNOActivity.this,
					OpenUrlActivity.class);
			intent.putExtra("url", "http://static.sketchapp.example/apphtml/user.html");
			startActivity(intent);
			break;
		case R.id.modify:
			// This local pipiNo hides the field of the same name. The field, which still holds the
			// extra, is reached as SetPipiNOActivity.this.pipiNo.
			String pipiNo = pipiNoInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String confirmPassword = confirmPasswordInput.getText()
					.toString().trim();

			// The number is checked only when a new one is being set: it must not be blank and
			// must be 6 to 20 characters long. For example, "abc12" (5) is rejected and "abc123"
			// (6) is accepted.
			if (StringUtils.equals(from, "mine") && StringUtils.isBlank(SetPipiNOActivity.this.pipiNo)) {
				if (StringUtils.isBlank(pipiNo)) {
					ToastUtils.showCenterToast("皮皮号不能为空", this);
					return;
				}

				if (pipiNo.length() < 6 || pipiNo.length() > 20) {
					ToastUtils.showCenterToast("皮皮号不对", this);
					return;
				}
			}

			// Checks run in a fixed order and stop at the first failure, each with its own toast:
			// blank password, blank repeat, mismatch, then a length of 6 to 20 on the trimmed
			// text.
			if (StringUtils.isBlank(password)) {
				ToastUtils.showCenterToast("密码不能为空", this);
				return;
			}

			if (StringUtils.isBlank(confirmPassword)) {
				ToastUtils.showCenterToast("重复密码不能为空", this);
				return;
			}

			if (!password.equals(confirmPassword)) {
				ToastUtils.showCenterToast("2次密码输入不一致", this);
				return;
			}

			if (password.length() < 6 || password.length() > 20) {
				ToastUtils.showCenterToast("密码长度不对", this);
				return;
			}

			// The plain password is hashed here before it leaves onClick. Only a new number goes
			// through the confirmation dialog; every other case posts at once.
			if(StringUtils.equals(from, "mine"))
			{
				if(StringUtils.isBlank(SetPipiNOActivity.this.pipiNo))
				{
					showConfirmDialog(pipiNo,AppUtil.md5(password));
				}else{
					updatePassword(pipiNo, AppUtil.md5(password));
				}
				
			}else{
				updatePassword(pipiNo, AppUtil.md5(password));
			}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		intent=getIntent();
		// Both extras are read before ensureUserInfo, which branches on them; either may be null.
		pipiNo=intent.getStringExtra("pipiNo");
		from=intent.getStringExtra("from");
		ensureUserInfo();
	}
	
}
