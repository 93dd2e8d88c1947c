/*
 * Pickable list of role traits with a search box, loaded page by page. onCreate creates the empty
 * roleList, wires the views in initScreenSize and calls loadData, which requests the trait list.
 * CharacterViewResponseHandler takes the response, and pulling up from the list end asks for more
 * through CharacterViewRefreshListener. The confirm button returns the typed search text as a tag
 * name under result code 98, and tapping the search box switches between the list and a search
 * mode.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.TagListAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.api.GroupData;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CharacterviewActivity extends BasePageActivity implements
		View.OnClickListener {

	/**
	 * Result code used on confirm; CharacterActivity reads the "name" and "id" it carries.
	 */
	static int resultCode = 98;
	PullToRefreshListView listView;
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	TextView confirmButton;
	LinearLayout emptyLayout;
	private EditText searchEdit;
	private TextView searchTitle;

	private TextView cancelButton;
	TagListAdapter adapter;

	Toast toast;

	List<GroupData.Attachment> roleList;

	/**
	 * Only the value 2 is tested here: a tap on the loading layout then reloads.
	 */
	int loadState = 0;

	private RelativeLayout searchLayout;
	
	private void initScreenSize() {			

		loadingImage = (ImageView)findViewById(R.id.audio_loading_image);
		loadingLayout = (RelativeLayout)findViewById(R.id.audio_loading_layout);
		loadingLayout.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.character_select_list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.draft_list_empty_info);
		searchLayout = (RelativeLayout) findViewById(R.id.draw_world_top_search);
		listView.setOnItemClickListener(new CharacterViewItemClickListener(this));
		// Only a pull from the end triggers refresh, so the list grows at the bottom.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new CharacterViewRefreshListener(this));

		confirmButton = (TextView) findViewById(R.id.character_select_ok);
		searchTitle = (TextView) findViewById(R.id.search_bar_cancel_btn);
		searchTitle.setOnClickListener(this);

		cancelButton = (TextView) findViewById(R.id.character_search_cancel);
		cancelButton.setOnClickListener(this);

		emptyLayout.setVisibility(View.GONE);

		confirmButton.setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.character_search_edit);
		searchEdit.setOnClickListener(this);

		searchEdit.addTextChangedListener(new CharacterViewSearchWatcher(this));
	}

	final void loadData() {
		RequestParams params = new RequestParams();

		params.put("uid",new StringBuilder().append( AppState.userId).toString());
		params.put("deviceId",new StringBuilder().append(AppState.deviceId).toString());
		// Once items are loaded, the last item's ver is sent as the paging cursor, e.g. a last ver
		// of 12 sends ver=12; the first load sends none and shows the loading dialog instead.
		if(CollectionUtils.isNotEmpty(roleList)){
			params.put("ver", new StringBuilder().append(roleList.get(roleList.size()-1).getVer()).toString());
		}else{
			if(!LoadingDialog.isShowing()){
				 LoadingDialog.show(this,"",true,false);
			}
		}		
		AppState.uploadQueue.get(ApiUrls.roleTraitListUrl, params, new CharacterViewResponseHandler(this));
	}	
	
	Handler handler = new CharacterViewHandler(this);
	
	@Override
	public String getName() {
		return "CharacterviewActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_characterview);
		roleList = new ArrayList<GroupData.Attachment>();
		initScreenSize();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same animation as the other exits and returns false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.main_open_enter,
					R.anim.main_open_exit);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.audio_loading_layout:
			if(loadState==2){
				loadData();
			}
			break;		
		
		case R.id.search_bar_cancel_btn:
			CharacterviewActivity.this.finish();
			overridePendingTransition(R.anim.main_open_enter, R.anim.main_open_exit);
			break;
		case R.id.character_select_ok:
			Intent intent = new Intent(CharacterviewActivity.this,
					CharacterActivity.class);
			// Sends the trimmed search text, possibly empty, with the fixed id 8.
			intent.putExtra("name", searchEdit.getText().toString().trim());
			intent.putExtra("id", 8);
			setResult(resultCode, intent);
			CharacterviewActivity.this.finish();
			overridePendingTransition(R.anim.main_open_enter,
					R.anim.main_open_exit);
			break;
		case R.id.character_search_edit:
			// Tapping the search box enters search mode: the list and title are hidden and the
			// cancel button is shown.
			listView.setVisibility(View.GONE);
			searchTitle.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			break;
		case R.id.character_search_cancel:
			// Leaving search mode restores the list, clears the query and hides the keyboard.
			cancelButton.setVisibility(View.GONE);
			searchTitle.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			searchEdit.setText("");
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			break;
		}
	}

}
