/*
 * Lets the user reply to a dynamic with one of their own paintings, some text and optional
 * @-mentions. onCreate reads four extras from the launch intent: the dynamic id, an optional
 * preselected painting id, its image url and the source type. ensureUserInfo then binds the views,
 * and refreshImage shows either that painting or the pick button. Picking a painting goes through
 * MyPaintActivity and choosing mentions goes through AtUserListActivity; both return through
 * onActivityResult, which updates paintId, imageUrl, atIds and atNames. Submitting shows the
 * loading dialog, turns off the submit button and calls initScreenSize, which posts everything,
 * with AddCommentPaintCallback receiving the response.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AtUserListActivity;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.MyPaintActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddCommentPaintActivity extends BasePageActivity implements
		OnClickListener {
	int maxLength = 140;
	/**
	 * Id of the dynamic being replied to, from the "did" extra; it is sent as "did" and also
	 * forwarded to MyPaintActivity.
	 */
	private long dynamicId;
	/**
	 * Id of the attached painting; 0 means none, which makes refreshImage show the pick button
	 * instead of a thumbnail.
	 */
	private long paintId;
	private TextView titleView;
	private TextView backView;
	private EditText commentEdit;
	TextView tipView;
	TextView submitView;
	Toast toast;
	List<String> atList = new ArrayList<String>();
	/**
	 * Mention ids returned by AtUserListActivity under request 3; null until a pick returns, and
	 * sent comma-joined as atUids.
	 */
	String[] atIds;
	private String[] atNames;
	private ImageView pickPaintView;
	private FlowLayout tagLayout;
	String imageUrl;
	private RelativeLayout atLayout;
	private TextView atNamesView;
	Intent launchIntent;
	SharedPreferences prefs;
	/**
	 * Value of the "didty" extra; 1 makes the back button set AppState.unreadCount to 1 before
	 * finishing.
	 */
	int sourceType=0;

	@Override
	public String getName() {
		return "AddCommentPaintActivity";
	}

	/**
	 * Loads the saved mention list for the current user, then binds views and listeners; it must
	 * run after setContentView, since every findViewById here depends on the inflated layout.
	 */
	private void ensureUserInfo() {
		prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String atListStr = prefs.getString("atlist_at", "");
		String atUserid = prefs.getString("at_user", "");
		// The stored list is used only when "at_user" equals the logged-in user id, so a list
		// saved under another account is ignored.
		if (atUserid != null
				&& atUserid.equals(String.valueOf(AppState.userId))) {
			String[] strArray = atListStr.split(",");
			// Splitting an empty string yields a one-element array holding "", so the isNotBlank
			// check is what keeps a blank entry out of atList; "3,5" gives ["3","5"].
			if (StringUtils.isNotBlank(atListStr) && strArray != null
					&& strArray.length > 0) {
				List<String> arrayToList = Arrays.asList(strArray);
				if (CollectionUtils.isNotEmpty(arrayToList)) {
					atList.addAll(arrayToList);
				}
			}
		}

		tagLayout = (FlowLayout) findViewById(R.id.tagLayout);
		tipView = (TextView) findViewById(R.id.tipView);
		backView = (TextView) findViewById(R.id.backView);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText("回复画作");
		submitView = (TextView) findViewById(R.id.submitView);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		pickPaintView = (ImageView) findViewById(R.id.pickPaintView);
		atLayout = (RelativeLayout) findViewById(R.id.atLayout);
		atLayout.setOnClickListener(this);
		atNamesView = (TextView) findViewById(R.id.atNamesView);
		pickPaintView.setOnClickListener(this);
		
		// Called only after tagLayout, pickPaintView and submitView are bound, because
		// refreshImage touches all three.
		refreshImage();

		submitView.setOnClickListener(this);
		backView.setOnClickListener(this);

		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}

	/**
	 * Builds the reply request from the session fields in AppState, both ids and the trimmed text,
	 * and posts it through AppState.uploadQueue; AddCommentPaintCallback receives the response.
	 */
	private void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("did", String.valueOf(dynamicId));
		params.put("pid", String.valueOf(paintId));
		String content = commentEdit.getText().toString().trim();
		params.put("word", content);
		// 如果没有填写@信息的时候，就不需要传值的
		if (atIds != null && atIds.length > 0) {
			StringBuffer atInfo = new StringBuffer();
			for (int i = 0; i < atIds.length; i++) {
				atInfo.append(atIds[i] + ",");
			}
			String atStr = atInfo.toString();
			// Drops the trailing comma: ids ["7","9"] become "7,9," and then "7,9".
			atStr = atStr.substring(0, atStr.length() - 1);
			params.put("atUids", atStr);
		}
		AppState.uploadQueue.post("http://api.sketchboard.example/dynamic/l2/save/tracing", params,
				new AddCommentPaintCallback(this));
	}

	/**
	 * With a painting set, shows imageUrl as the only child of tagLayout and hides the pick
	 * button; otherwise hides tagLayout and shows the pick button. removeAllViews keeps a second
	 * pick from adding a second thumbnail.
	 */
	private void refreshImage() {
		if (paintId != 0) {
			
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			tagLayout.removeAllViews();

			ImageView childView = (ImageView) layoutInflater.inflate(
					R.layout.tag_paint_image, tagLayout, false);
			ImageLoader.getInstance().displayImage(imageUrl, childView,
		            ImageOptions.plainPlaceholderOptions);

			tagLayout.addView(childView);
			childView.setOnClickListener(new OpenWorkPreviewListener(this));
			tagLayout.setVisibility(View.VISIBLE);
			pickPaintView.setVisibility(View.GONE);
			// Turns submit back on, since onClick turns it off each time a request is sent.
			submitView.setClickable(true);
		} else {
			tagLayout.setVisibility(View.GONE);
			pickPaintView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result 1 clears the attachment; request 2 is MyPaintActivity returning
		// "pid" and "url"; request 3 is AtUserListActivity returning mention ids and names.
		if (requestCode == 1 && resultCode == 1) {
			imageUrl = "";
			paintId = 0L;
			refreshImage();
		} else if (requestCode == 2 && resultCode == 2) {
			if (data != null) {
				paintId = data.getLongExtra("pid", 0L);
				imageUrl = data.getStringExtra("url");
				refreshImage();
			}
		} else if (requestCode == 3 && resultCode == 3 && data != null) {
			StringBuffer atInfo = new StringBuffer();
			atIds = data.getStringArrayExtra("at_id");
			atNames = data.getStringArrayExtra("at_name");
			// Names are shown comma-joined; an empty or missing array clears the label, while
			// atIds still takes whatever array was returned.
			if (atNames != null && atNames.length > 0) {
				for (int i = 0; i < atNames.length; i++) {
					atInfo.append(atNames[i] + ",");
				}
				String atStr = atInfo.toString();
				atStr = atStr.substring(0, atStr.length() - 1);
				atNamesView.setText(atStr);
			} else {
				atNamesView.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backView:
			if (sourceType==1) {
				AppState.unreadCount=1;
			}
			finish();
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			break;
		case R.id.submitView:
			// Checking isShowing first keeps repeated taps from opening a second dialog.
			if (!LoadingDialog.isShowing()) {
				LoadingDialog.show(this, false, false);
			}
			submitView.setClickable(false);
			initScreenSize();
			break;
		case R.id.pickPaintView:
			launchIntent = new Intent(this, MyPaintActivity.class);
			launchIntent.putExtra("did", dynamicId);
			launchIntent.putExtra("fromAdd", true);
			// Request code 2 matches the onActivityResult branch that reads "pid" and "url".
			startActivityForResult(launchIntent, 2);
			break;
		case R.id.atLayout:
			launchIntent = new Intent(this, AtUserListActivity.class);
			launchIntent.putExtra("type_all", "add");
			// The current ids and names are passed under the same keys that onActivityResult reads
			// back.
			launchIntent.putExtra("at_id", atIds);
			launchIntent.putExtra("at_name", atNames);
			startActivityForResult(launchIntent, 3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment_paint);
		launchIntent = getIntent();
		dynamicId = launchIntent.getLongExtra("did", 0L);
		paintId = launchIntent.getLongExtra("pid", 0L);
		imageUrl = launchIntent.getStringExtra("url");
		sourceType=launchIntent.getIntExtra("didty", 0);
		ensureUserInfo();
	}

}
