/*
 * Lists the channels a given user follows, reusing the album layout with pulling turned off.
 * onCreate reads the user id from the "tuid" extra, wires the header buttons and item clicks, and
 * initScreenSize sends the list request. The response is passed to ThemeListCallback along with
 * this activity. The title tap and the refresh button depend on channelResult and loadState.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.ChannelInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.pipi.android.api.ApiResponse;

public class AllThemeActivity extends BasePageActivity implements View.OnClickListener{
	Intent intent;
	private LinearLayout backButton;
	private TextView titleText;
	PullToRefreshListView listView;
    RelativeLayout refreshButton;
	ImageView coverImage;
	private int userId;
	ApiResponse<ChannelInfo> channelResult;
	int loadState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		intent = this.getIntent();
		// 0 when the extra is missing; sent as uid in the list request.
		userId = intent.getIntExtra("tuid", 0);
		ensureUserInfo();
		initScreenSize();
	}

	private void ensureUserInfo() {
		
		titleText = (TextView) findViewById(R.id.title);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		coverImage = (ImageView) findViewById(R.id.screen_button);
		refreshButton = (RelativeLayout) findViewById(R.id.refresh_button);
		titleText.setText("我关注的频道");
		// DISABLED turns off both pull gestures, so the refresh button is the only way to reload.
		listView.setMode(Mode.DISABLED);
		
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(new AllThemeItemClickListener(this));
	}
	
	private void initScreenSize(){
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(userId));
		params.put("deviceId", AppState.deviceId);
		// Sends uid and deviceId; the response goes to ThemeListCallback.
		AppState.uploadQueue.get("https://api.app.example/channel/my/list",params, new ThemeListCallback(this));
	}
	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.title:
				// Scrolls to the top only after a result with at least one row has arrived;
				// otherwise the tap does nothing.
				if (channelResult != null && CollectionUtils.isNotEmpty(channelResult.getRows())) {
					((ListView)listView.getRefreshableView()).setSelection(0);
				}
				break;
			case R.id.refresh_button:
				// Reloads only while loadState is 1; any other value ignores the button.
				if (loadState == 1) {
					initScreenSize();
				}
				break;
			default:
				break;
			}

		}

		@Override
		public String getName() {
			return "AllThemeActivity";
		}

}
