/*
 * Builds the form for creating a role-play group chat and submits it. Each row opens a child
 * screen with startActivityForResult, using request codes 10 to 14 for theme, name, character,
 * drama and number of people. onActivityResult stores each returned value, updates the row text
 * and sets the matching flag to 1. The create button first checks for a network. initScreenSize
 * then checks the theme, name, character and drama flags in that order, and only when all are set
 * does it post to groupCreateCheckUrl through CreateGroupCallback. Characters accumulate in
 * characterItems, which RoleAdapter displays and charactersJson mirrors as JSON.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.CharacterActivity;
import com.evnelia.huapipi.activity.DramaAcitivity;
import com.evnelia.huapipi.activity.GroupNameActivity;
import com.evnelia.huapipi.activity.HxGroupThemeActivity;
import com.evnelia.huapipi.activity.NumPeopleActivity;
import com.evnelia.huapipi.adapter.RoleAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.RoleInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.pipi.android.api.ApiResult;
import com.evnelia.huapipi.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CreateHxYucGroupActivity extends BasePageActivity implements View.OnClickListener {

	private LinearLayout dramaLayout;

	private TextView titleView;

	private LinearLayout backLayout;

	private RelativeLayout themeLayout;

	private RelativeLayout nameLayout;

	private RelativeLayout numPeopleLayout;

	private TextView dramaEditView;
	
	private CheckBox privateCheckBox;

	private TextView nameTextView;
	RoleAdapter characterAdapter;
	/**
	 * Public static handle to the running screen, assigned in onCreate and reachable from other
	 * classes.
	 */
	public static CreateHxYucGroupActivity instance = null;

	private TextView dramaTextView;

	private TextView cancelButton;
	private MyListView characterListView;
	TextView createButton,addCharacterText;
	/**
	 * Refreshed from the people-count text at the start of every click, then forwarded to
	 * CharacterActivity and NumPeopleActivity.
	 */
	private String numPeopleValue = "";
	
	public Integer groupType = 1; 
	
	int themeId,maxPeople;
	int scriptId;
	TextView hintTextView;
	
	TextView numPeopleTextView,themeTextView;
	
	/**
	 * Adding stops once this list holds more than seven entries, so it grows to eight at most
	 * through the add row.
	 */
	List<RoleInfo> characterItems=new ArrayList<RoleInfo>();
	
	private ArrayList<String> traits;
	
	
	Toast toast;
	
	ApiResult apiClient;
	
	/**
	 * Each flag stays 0 until its child screen returns data and then becomes 1; nothing in this
	 * class sets them back.
	 */
	public int themeSelected,nameSet,characterSet,dramaSet,numPeopleSet;
	
	RelativeLayout characterLayout;

	Handler handler = new CreateGroupHandler(this);
	
	String dramaText,groupName;
	String groupUrl,charactersJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_hx_yuc);
		instance = this;
		ensureUserInfo();
	}
	
	/**
	 * Binds the views, sets the title-bar texts and wires the listeners; it makes no request.
	 */
	private void ensureUserInfo(){
		characterListView = (MyListView) findViewById(R.id.character_listview);
		
		createButton = (TextView) findViewById(R.id.title_action_social_btn);
		createButton.setText("创建");
		createButton.setTextColor(this.getResources().getColor(2131034268));
		titleView = (TextView) findViewById(R.id.title_action1_btn);
		titleView.setText("创建语C群聊");
		backLayout = (LinearLayout) findViewById(R.id.title_action_back_btn);
		
		backLayout.setOnClickListener(this);
		// The back arrow is hidden. The cancel text takes its place and finishes with the
		// notice_out animation.
		backLayout.setVisibility(View.GONE);
		
		cancelButton = (TextView) findViewById(R.id.cancle_yuc_creat);
		cancelButton.setOnClickListener(this);
		
		cancelButton.setText("取消");
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setTextColor(getResources().getColor(R.color.pipi_grey));
		
		themeLayout = (RelativeLayout) findViewById(R.id.theme_layout);
		themeLayout.setOnClickListener(this);
		
		themeTextView = (TextView) findViewById(R.id.theme_text);		
		
		nameLayout = (RelativeLayout) findViewById(R.id.group_name_layout);
		nameLayout.setOnClickListener(this);

		nameTextView = (TextView) findViewById(R.id.group_name_edit);
		
		characterLayout = (RelativeLayout)findViewById(R.id.character_layout);
		characterLayout.setOnClickListener(this);
		
		addCharacterText = (TextView)findViewById(R.id.character_title);

		dramaLayout = (LinearLayout) findViewById(R.id.drama_layout);
		dramaLayout.setOnClickListener(this);

		dramaTextView = (TextView) findViewById(R.id.creat_yuc_drama_edit);
		
		numPeopleLayout = (RelativeLayout) findViewById(R.id.num_of_people_layout);
		numPeopleLayout.setOnClickListener(this);

		numPeopleTextView = (TextView) findViewById(R.id.num_of_people_edit);
		
		dramaEditView = (TextView) findViewById(R.id.creat_yuc_drama_title);
		privateCheckBox = (CheckBox) findViewById(R.id.private_group_checkbox);
		
			// The adapter shares characterItems, so onActivityResult only has to change the list
			// and call notifyDataSetChanged.
			characterAdapter = new RoleAdapter(this, characterItems, 1, 0);
			characterListView.setAdapter(characterAdapter);
		createButton.setOnClickListener(this);

		hintTextView = (TextView)findViewById(R.id.tips_of_character_contain);
		
		privateCheckBox.setOnCheckedChangeListener(new GroupPublicCheckListener(this));

		characterListView.setOnItemClickListener(new CharacterItemClickListener(this));

		characterListView.setOnItemLongClickListener(new CharacterLongClickListener(this));

	}
	private void initScreenSize() {		
		// The first unset flag wins. With no theme chosen, only the theme toast appears, even if
		// the name and drama are also missing.
		if(themeSelected == 0){
			ToastHelper.Toastn(this, "少年要选一个主题啊！");
		}else if(nameSet == 0){
			ToastHelper.Toastn(this, "群名称怎么能为空呢？");
		}else if(characterSet == 0){
			ToastHelper.Toastn(this, "至少要有一个角色啊喂！");
		}else if(dramaSet == 0){
			ToastHelper.Toastn(this, "没有剧情的人生你不觉得无聊么？");
		}else{
			// Disabled before the request is sent; nothing in this class enables it again.
			createButton.setClickable(false);
			createGroup();
		}  	
		return;
	}
	
	private void createGroup(){
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", String.valueOf(AppState.deviceId));
		params.put("atoken", AppState.userToken);
		AppState.uploadQueue.post(ApiUrls.groupCreateCheckUrl, params, new CreateGroupCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when a child screen closes without setting a result, is ignored.
		// resultCode is not checked.
		if(data != null){
			switch (requestCode) {
			case 10:
				themeSelected = 1;
				
				// themeId falls back to 0 when the extra is absent, but themeSelected is set to 1
				// anyway.
				themeId = data.getIntExtra("themeId", 0);
				String themeName = data.getStringExtra("tname");
				groupUrl = data.getStringExtra("groupUrl");
				themeTextView.setText(themeName);
				themeTextView.setTextColor(this.getResources().getColor(R.color.player_font_grey));
				break;
			case 11:
				nameSet = 1;
				groupName = data.getStringExtra("name");
				
				// The name is trimmed for display only. groupName keeps the untrimmed value, which
				// is passed back on the next edit.
				nameTextView.setText(groupName.toString().trim());
				nameTextView.setTextColor(this.getResources().getColor(R.color.player_font_grey));
				break;	
				
			case 12:
				RoleInfo characterObject=new RoleInfo();
				characterSet = 1;

				String name = data.getExtras().getString("name");
				int kMax = data.getIntExtra("max", 0);
				characterObject.setName(name);
				characterObject.setMax(kMax);
				
				// traits is replaced only when a non-empty "nlist" arrives. A character returned
				// without traits gets none set on its new RoleInfo.
				if(data.getStringArrayListExtra("nlist")!=null&&data.getStringArrayListExtra("nlist").size()>0){
					traits = data.getStringArrayListExtra("nlist");
					characterObject.setTraits(traits);
				}				
				// 9 is the default that marks "no position". When "p" carries another value, the
				// character replaces the one at that index; otherwise it is appended, so a real
				// index of 9 would also be appended.
				int c = data.getIntExtra("p", 9);
				if(c!=9){
					// Read again with default 0, which gives the same value as c because c
					// differing from 9 means the extra is present.
					int position = data.getIntExtra("p", 0);
					characterItems.remove(position);
					characterItems.add(position, characterObject);
				}else{
					characterItems.add(characterObject);
				}				
				
				// For example, after the third character is added the hint offers 8 - 3 = 5 more
				// identities.
				hintTextView.setText("还可创建"+(8-characterItems.size())+"个身份");
				characterListView.setVisibility(View.VISIBLE);
				characterAdapter.notifyDataSetChanged();
				// A size above 7 means eight characters, so the add row stops responding and its
				// label is hidden. Otherwise both are restored.
				if(characterItems.size()>7){
					characterLayout.setClickable(false);
					addCharacterText.setVisibility(View.GONE);
				}else{
					characterLayout.setClickable(true);
					addCharacterText.setVisibility(View.VISIBLE);
				}
				// Re-serialized with fastjson after each add or replace here, so the JSON reflects
				// the current list.
				charactersJson = JSONObject.toJSONString(characterItems);
				break;
				
			case 13:
				dramaSet = 1;
				dramaEditView.setText("编辑");
				dramaTextView.setVisibility(View.VISIBLE);
				dramaText = data.getExtras().getString("drama_text");
				dramaTextView.setText(dramaText);
				scriptId = data.getExtras().getInt("scriptId");
				// The create button turns green only once a drama is returned; before that it
				// keeps the colour set in ensureUserInfo.
				createButton.setTextColor(getResources().getColor(R.color.title_green));				
				break;
				
			case 14:
				numPeopleSet = 1;
				// The count lives only in this text view; onClick reads it back into
				// numPeopleValue.
				numPeopleTextView.setText(data.getExtras().getString("numpeople"));
				break;
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		numPeopleValue=numPeopleTextView.getText().toString();
		Intent intent;
		switch (v.getId()) {	
		
		case R.id.title_action_back_btn:
			finish();
			break;
			
		case R.id.cancle_yuc_creat:
			
			finish();
			this.overridePendingTransition(0,
					R.anim.notice_out);
			break;	
			
		case R.id.theme_layout:	
			intent = new Intent(this, HxGroupThemeActivity.class);
			intent.putExtra("name", "主题选择");
			startActivityForResult(intent, 10);
			this.overridePendingTransition(R.anim.y_in, R.anim.y_out);
			break;
		
		case R.id.title_action_social_btn:
			// With no network, validation is skipped and a no-connection toast is shown through
			// the shared toast field.
			if(AppUtil.isNetWork(this)){
				initScreenSize();
			}else{
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		case R.id.group_name_layout:
			intent = new Intent(this, GroupNameActivity.class);
			intent.putExtra("name", groupName);
			startActivityForResult(intent, 11);
			break;
			
		case R.id.title_action1_btn:
			finish();
			break;
			
		case R.id.character_layout:			
			intent = new Intent(this, CharacterActivity.class);
			intent.putExtra("max_num",  numPeopleValue);
			startActivityForResult(intent, 12);
			break;
			
		case R.id.drama_layout:
			intent = new Intent(this, DramaAcitivity.class);
			intent.putExtra("script", dramaText);
			intent.putExtra("set_statu",0);
			startActivityForResult(intent, 13);
			break;
			
		case R.id.num_of_people_layout:
			intent = new Intent(this, NumPeopleActivity.class);
			intent.putExtra("numpop", numPeopleValue);
			startActivityForResult(intent, 14);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the same exit animation as the cancel text.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(0,
					R.anim.notice_out);
		}
		// Returns false for every key, back included, so no key is reported as consumed here.
		return false;
	}

	@Override
	public String getName() {
		return "CreateHxYucGroupActivity";
	}
}
