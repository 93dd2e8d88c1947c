/*
 * Shows a pull-to-refresh list of users for one account, loaded from a server path chosen by the
 * "type" extra ("follows" or "fans") with the account id from "tuid". getFans is the single
 * loader: onCreate, a tap on the empty placeholder and a returning child screen all call it, and
 * the response goes to ContactResponseHandler. resultState starts from the "cty" extra and becomes
 * 1 when a child screen reports a contact change. When the screen is left with resultState at 1,
 * it returns result 10 for fans or 9 otherwise instead of simply finishing.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactActivity extends BasePageActivity implements OnClickListener{
	public List<UserInfo2> followList = new ArrayList<UserInfo2>();
	public List<FeedRef> fanList =new ArrayList<FeedRef>();
	private TextView titleView;
	private LinearLayout backLayout;
	FeedList listAdapter;
	ImageView emptyImage;
	RelativeLayout emptyLayout;
	PullToRefreshListView listView;
	Toast toast;
	UserCardAdapter contactAdapter;
	private int userId;
	/**
	 * Height in pixels for the empty placeholder: screen height minus 130 dp. For example, a
	 * 1920-pixel screen where dip2Pix gives 390 yields 1530.
	 */
	private int listHeight;
	private LinearLayout.LayoutParams listParams;
	private Intent intent;
	private String type;
	int refreshState = 0;
	private int resultState =0;

	@SuppressLint("HandlerLeak")
	Handler handler=new ContactHandler(this);
	
	/**
	 * Gives the caller resultState under "cty" along with the given code, so the opener can tell
	 * whether the list changed, then closes.
	 */
	private void finishWithResult(int resultCode)
	{
		Intent intent = new Intent();
		intent.putExtra("cty", resultState);
		setResult(resultCode, intent);
		finish();
	}
	
	public void getFans(){
		RequestParams params = new RequestParams();
		String version=null;
		params.put("tuid", String.valueOf(userId));
		// Paging cursor: once items are loaded, the id of the last fan entry is sent as "ver", so
		// a last id of 57 sends "57". An empty list sends no "ver" and requests the first page;
		// followList is not consulted here.
		if (CollectionUtils.isNotEmpty(fanList)) {
			version = String.valueOf((fanList.get(fanList.size() - 1)
					.getId()));
			params.put("ver", version);
		}
		AppState.uploadQueue.get("http://api.sketch.example/user/" + type, params,
				new ContactResponseHandler(this));

	}
	
	@Override
	public String getName() {
		return "ContactFragment";
	}

	public void initView() {
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.title_text);
		// Only "follows" and "fans" set a title; any other type keeps the layout's text.
		if (type.equals("follows"))
		{
		 titleView.setText("关注");
		}
		else
		{
			if (type.equals("fans")){
				titleView.setText("粉丝");
			}
			
		}
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		listView.setMode(com.evnelia.huapipi.pull.PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ContactRefreshListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String contact=data.getStringExtra("contact");
			
			 // Reloads only for request 3 with a non-zero result and a contact value that is
			 // neither blank nor "0". Both lists are cleared first, so getFans sends no "ver" and
			 // fetches from the start.
			 if (requestCode==3) {
					if (resultCode != 0) {
						if (StringUtils.isNotBlank(contact) && !contact.equals("0")) {
						   resultState=1;
						   fanList.clear();
						   followList.clear();
						   getFans();
						}
					} 
				}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.empty_layout:
			// The placeholder works as a retry button only when refreshState is 2; in other states
			// taps do nothing.
			if (refreshState == 2) {
				getFans();
			}
			break;
		case R.id.back:
			if (resultState==1) {
				if (type.equals("fans"))
			{
					finishWithResult(10);
			}
			else
			{
				finishWithResult(9);
			}
			}
			else
			{
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		intent = getIntent();
	    type=intent.getStringExtra("type");
	    userId=intent.getIntExtra("tuid", 0);
		resultState = intent.getIntExtra("cty", 0);
		// The extras must be read before initView, which uses type for the title.
		listHeight = ScreenConfig.screenSize.height - AppUtil.dip2Pix(130, this);
		listParams = new LinearLayout.LayoutParams(
				ScreenConfig.screenSize.width, listHeight);
		initView();
		// emptyLayout exists only after initView looks it up, so its size is applied here.
		emptyLayout.setLayoutParams(listParams);
		getFans();
	}

	@Override
	public boolean onKeyDown(int keyCode, 
			android.view.KeyEvent event){
		// The back key follows the same exit rule as the back button and returns true to consume
		// the event; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (resultState==1) {
				if (type.equals("fans"))
			{
					finishWithResult(10);
			}
			else
			{
				finishWithResult(9);
			}
			}
			else
			{
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

}
