/*
 * Lists all roles of a group and returns the user's choice to the previous screen. onCreate reads
 * roleList, groupId, befRoleId, roleId and r_id from the intent, wires the views in
 * ensureUserInfo, and then initScreenSize requests the group's role list with the user id, device
 * id and group id. The response goes to CharacterAllResponseHandler and list taps go to
 * CharacterAllRoleClickListener, both given this activity. The done button returns juse, plus
 * trait, roleId and befRoleId when trait is set, under result code 15.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.GroupsSetActivity;
import com.evnelia.huapipi.adapter.RoleAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.RoleInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CharacterAllActivity extends BasePageActivity implements View.OnClickListener{

	private Intent intent;
	private LinearLayout backLayout;
	private TextView titleView;
	RoleAdapter adapter;
	ListView listView;
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	private String roleList;
	private String groupId;	
	TextView confirmButton;
	String trait;
	String juse;
	int roleId = -1;
	int rId = 0;
	/**
	 * -1 when the launcher sends no befRoleId; passed back unchanged on save.
	 */
	private int previousRoleId = -1;
	List<RoleInfo> items;
	ApiResult apiClient;
	AdapterView.OnItemClickListener itemClickListener = new CharacterAllItemClickListener(this);	
	
	private void ensureUserInfo() {
		
		backLayout = (LinearLayout)this.findViewById(R.id.left_back);
		backLayout.setOnClickListener(this);
		
		titleView = (TextView)this.findViewById(R.id.title);
		titleView.setText("查看全部属性");
		
		listView = (ListView)findViewById(R.id.character_all_list_view);
		loadingLayout = (RelativeLayout)findViewById(R.id.audio_loading_layout);
		loadingImage = (ImageView)findViewById(R.id.audio_loading_image);
				
		confirmButton = (TextView)this.findViewById(R.id.group_panel_save);
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText("完成");
		
		listView.setOnItemClickListener(new CharacterAllRoleClickListener(this));
	
	}
    Handler handler = new CharacterAllHandler(this);	
	/**
	 * Starts the role-list request. The shared LoadingDialog opens unless it is already showing,
	 * and onDestroy dismisses it at the latest.
	 */
	private void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder().append(AppState.userId).toString());
		params.put("deviceId", new StringBuilder().append(AppState.deviceId).toString());
		params.put("groupId", groupId);
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, true, false);
		}
		AppState.uploadQueue.get(ApiUrls.groupRoleListUrl, params, new CharacterAllResponseHandler(this));
		
	}	
	

	@Override
	public String getName() {
		return "CharacterAllActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_character_all);
				
		intent = this.getIntent();
		roleList= intent.getStringExtra("roleList");
		groupId= intent.getStringExtra("groupId");
		previousRoleId = intent.getIntExtra("befRoleId", -1);
		// roleId defaults to 0 here, replacing the field's starting value of -1.
		roleId = intent.getIntExtra("roleId", 0);
		rId = intent.getIntExtra("r_id", 0);
		ensureUserInfo();
		
		items = new ArrayList<RoleInfo>();
		
		initScreenSize();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.left_back:
			CharacterAllActivity.this.finish();
			break;
		case R.id.group_panel_save:
			// Nothing happens while juse is blank; trait, roleId and befRoleId are added only when
			// trait is set too.
			if (StringUtils.isNotBlank(juse)) {
				intent = new Intent(this,GroupsSetActivity.class);
				intent.putExtra("juse", juse);
				if (StringUtils.isNotBlank(trait)) {
					intent.putExtra("trait", trait);
					intent.putExtra("roleId", roleId);
					intent.putExtra("befRoleId", previousRoleId);
				}
				setResult(15, intent);
				CharacterAllActivity.this.finish();
			}
			
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared LoadingDialog so it does not stay on screen after this activity is
		// gone.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}
	
	
	
}
