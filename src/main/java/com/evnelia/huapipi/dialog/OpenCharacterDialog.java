/*
 * onCreate binds the views and starts one GET to the group-user-info endpoint with the viewer's
 * uid and device id plus tuid and groupId. OpenCharacterCallback and OpenCharacterHandler both
 * receive this dialog and fill its package-visible fields and views from the answer. Because
 * onCreate runs once per dialog instance, the card is loaded once per instance. The only listener
 * is on the close view.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.UserResult;
import com.evnelia.huapipi.original.asny.RequestParams;

import java.util.List;

/**
 * The role card of a group member (tuid in groupId): role and name, where it comes from (source),
 * and the role's trait tags, loaded from the server when the dialog opens.
 */
public class OpenCharacterDialog extends Dialog implements View.OnClickListener {

	Context context;
	LayoutInflater inflater;
	/**
	 * A Handler built this way binds to the constructing thread's looper, so the dialog must be
	 * constructed on the UI thread for its view updates.
	 */
	Handler handler = new OpenCharacterHandler(this);
	UserResult callback;
	List<String> tags;
	/** The toast the no-network message reuses. */
	Toast groupName;
	String source;
	TextView titleView;
	TextView sourceView;
	ViewGroup tagLayout;
	View noTagsView;
	private final String tuid;
	private final String groupId;

	public OpenCharacterDialog(Context context, int theme, String tuid, String groupId, String source) {
		super(context, theme);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tuid = tuid;
		this.groupId = groupId;
		this.source = source;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_open_character);
		setCanceledOnTouchOutside(true);
		titleView = (TextView) findViewById(R.id.role_name);
		sourceView = (TextView) findViewById(R.id.role_name_tall);
		tagLayout = (ViewGroup) findViewById(R.id.fl_label_text);
		noTagsView = findViewById(R.id.role_no_label);
		// The views are found before the request starts, so the callback always finds them set.
		findViewById(R.id.role_close).setOnClickListener(this);

		RequestParams params = new RequestParams();
		// Concatenating with "" turns the int uid into the string form RequestParams stores.
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("tuid", tuid);
		params.put("groupId", groupId);
		AppState.httpClient.get(ApiUrls.groupUserInfoUrl, params, new OpenCharacterCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Only the close view is wired to this listener, so any call dismisses.
		dismiss();
	}
}
