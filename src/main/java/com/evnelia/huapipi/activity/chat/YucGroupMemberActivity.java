/*
 * Shows the members of a chat group, fetched page by page from the group user list API, and lets
 * the group owner act on them. onCreate reads the group and role extras, ensureUserInfo wires the
 * header, buttons and pull-up list, and initScreenSize sends the request whose callback fills
 * members. Paging depends on members: the last entry's ver continues the list, and an empty list
 * restarts from the first page.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.DiscouragingDialog;
import com.evnelia.huapipi.dialog.PieceChooseDialog1;
import com.evnelia.huapipi.model.GroupMember;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.LoadingDialog;
import com.easemob.chat.EMGroupManager;
import com.pipi.android.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 沟通成员界面
 */
public class YucGroupMemberActivity extends BasePageActivity implements 
						View.OnClickListener  {

	PullToRefreshListView listView;
	GroupMemberAdapter adapter;
	private Intent intent;
	ImageView emptyImage;
	Toast toast;
	private    TextView        titleView;
	private	   LinearLayout    backLayout;
	TextView headerText;
	private String groupId;
	String owner;
	/**
	 * This is the paging cursor source, so it must be cleared before any full reload.
	 */
	List<GroupMember> members;
	ApiResponse<GroupMember> response;
	private RelativeLayout          headerLayout;
	RelativeLayout          inviteLayout;
	int maxUsers;
	private String toChatUserName;
	private String groupNo;
	/******************************角色**********************************/
	private String role;
	private String roleName;
	private int sex;
	/************************* UI状态 *****************************/
	int status = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouplist);
		
		members = new ArrayList<GroupMember>();
		intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		maxUsers = intent.getIntExtra("maxUsers", 0);
		toChatUserName = intent.getStringExtra("toChatUserName");
		groupNo = intent.getStringExtra("groupno");
		
		role = intent.getStringExtra("role");
		roleName = intent.getStringExtra("rolename");
		sex = intent.getIntExtra("sex",0);
		
		// Both calls read groupId, so they come after the extras are read.
		ensureUserInfo();
		initScreenSize();
		
       
	}

	private void ensureUserInfo() {
	        
			  View headerView = LayoutInflater.from(this).inflate(R.layout.view_groupuser_header, null);
	          headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
	          headerLayout = (RelativeLayout) headerView.findViewById(R.id.btn_groupuser_header);
	          headerText = (TextView) headerView.findViewById(R.id.tv_groupuser_header);
	          backLayout = (LinearLayout) findViewById(R.id.btn_back);
	          titleView = (TextView) findViewById(R.id.topbar_title);
	          titleView.setText("成员列表");
	          emptyImage = (ImageView) findViewById(R.id.fail_page_image);
	          inviteLayout=(RelativeLayout)findViewById(R.id.btn_group_add_user);
	          inviteLayout.setOnClickListener(this);
	          backLayout.setOnClickListener(this);
	          headerLayout.setOnClickListener(this);
	          listView = (PullToRefreshListView) findViewById(R.id.list);
	          // PULL_FROM_END allows pulling only at the list end, which asks for the next page.
	          listView.setMode(Mode.PULL_FROM_END);
	          ((ListView)listView.getRefreshableView()).addHeaderView(headerView);
	          listView.setOnRefreshListener(new GroupMemberRefreshListener(this));
			  // The member click listener is attached only when the chat SDK knows this group and
			  // its owner equals the current user id as a string; other users get rows without
			  // click handling.
			  if(EMGroupManager.getInstance().getGroup(groupId) != null)
			  {
		          owner = EMGroupManager.getInstance().getGroup(groupId).getOwner();
		          if(owner.equals(AppState.userId+""))
		          {	  
		        	  listView.setOnItemClickListener(new GroupMemberItemClickListener(this));  
		          }
			  }     
	}

	@Override
	public String getName() {
		return "YucGroupMemberActivity";
	}

	
	Handler handler = new GroupMemberHandler(this);
	
	  /**
	   * Requests one page of members for groupId. If members are already loaded, the last one's
	   * ver is sent so the server continues after it; with none, no ver is sent and the loading
	   * dialog is shown unless it is already up. For example, 20 loaded members whose last ver is
	   * 57 send ver=57.
	   */
	  final void initScreenSize() {
			RequestParams params = new RequestParams();
			params.put("uid", AppState.userId + "");
			params.put("deviceId", AppState.deviceId);
			params.put("groupId", groupId);
			if (CollectionUtils.isNotEmpty(members)) {
				params.put("ver", members.get(members.size() - 1).getVer() + "");
			} else {
				if (!LoadingDialog.isShowing()) {
					LoadingDialog.show(this, true, false);
				}
			}
			AppState.uploadQueue.get(ApiUrls.talkcGroupUserListUrl, params,
					new GroupMemberListCallback(this));
		}

	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
			case R.id.btn_back:
			{
				 finish();
				 break; 
			}
			case R.id.btn_group_add_user:
			{
				// Tapping the invite area reloads only when status is 2; in any other state the
				// tap is ignored.
				if(status == 2)
				{
					initScreenSize();
				}
                 break; 
			}
			case R.id.btn_groupuser_header:
			{      // 增加成员
					// Opens the friend picker with this group's id, member limit, chat user name
					// and group number.
					intent = new Intent(YucGroupMemberActivity.this, ChatGoodFriendActivity.class);
					intent.putExtra("groupId", groupId);
					intent.putExtra("maxUsers", maxUsers);
					intent.putExtra("toChatUserName", toChatUserName);
					intent.putExtra("groupno", groupNo);
					startActivity(intent);
					break;

			}
		}
	}
	
	/**
	 * Opens the paper choice dialog for this group with the role, role name, sex and chat user
	 * name taken from the intent, placed at the bottom with the full screen width.
	 */
	public void PiecePaperGroup(String titleName, int groupCodeHide) {
		PieceChooseDialog1 dialog = new PieceChooseDialog1(this, titleName,
				R.style.dialog, groupCodeHide,role,roleName,sex,toChatUserName,groupId);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width,
				LayoutParams.WRAP_CONTENT);
		
	}
//	移除用户
	public void removeUserFromGroup(String userName) {
		// When the dialog calls rl, members is emptied before reloading; otherwise initScreenSize
		// would send the stale last ver and fetch only entries after the old list.
		DiscouragingDialog dialog = new DiscouragingDialog(this,groupId,userName, R.style.dialog) {
			
			@Override
			public void rl() {
				YucGroupMemberActivity.this.members.clear();
				initScreenSize();
			}
		};
		// The layout is set after show(), giving the dialog the screen width and a wrap-content
		// height.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width,
				LayoutParams.WRAP_CONTENT);
	}
	
	
	
}
