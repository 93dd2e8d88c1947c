/*
 * newInstanceCom stores the work id, sort and member uid as arguments, and onCreateView reads them
 * back before it starts the first load. Each later getCommentData call pages on from the ver of
 * the last reply held. Likes, the more menu, the delete confirmation and results from the reply
 * detail screen each send their own request or handler message. Their callbacks and DetailHandler
 * share the comments list, commentMap and deletePosition.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter7;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The replies (second-level posts) of one work in ProDetailActivity, sorted "hot" or "latest".
 * The host is told when a load ends (OnCompleteListener2) and when a reply was deleted
 * (OnDeleteConfirmedListener). Pulling in the host clears items and calls getCommentData again;
 * a non-empty list loads the next page.
 */
public class CommentFragment extends BaseFragment {

	@SuppressLint("HandlerLeak")
	Handler handler = new DetailHandler(this);
	public List<Dynamic> comments = new ArrayList<Dynamic>();
	/** The same list as comments. */
	public List<Dynamic> items = comments;
	public Map<Integer, UserInfo2> commentMap = new HashMap<Integer, UserInfo2>();
	Map<Integer, String> tagMap = new HashMap<Integer, String>();
	public FeedAdapter7 adapter;
	OnCompleteListener2 articleListener;
	OnDeleteConfirmedListener commentListener;
	TotalCount commentInfo;
	Toast toast;

	ListView listView;
	/** Fills the space below a short list. */
	TextView titleView;
	View headerLayout;
	ImageView headerImage;
	int itemHeight;

	long dynamicId;
	long memberUid;
	private String sort;
	int deletePosition;

	/**
	 * did and uid are unboxed for putLong, so a null for either throws NullPointerException.
	 */
	public static CommentFragment newInstanceCom(Long did, String sort, Long uid) {
		CommentFragment fragment = new CommentFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("did", did);
		bundle.putString("sort", sort);
		bundle.putLong("muid", uid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String getName() {
		// The sort tells the two instances apart, e.g. sort "hot" gives "hotCommentFragment".
		return sort + "CommentFragment";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that implements neither interface leaves both listeners null.
		if (activity instanceof OnCompleteListener2) {
			articleListener = (OnCompleteListener2) activity;
		}
		if (activity instanceof OnDeleteConfirmedListener) {
			commentListener = (OnDeleteConfirmedListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paintings, container, false);
		dynamicId = getArguments().getLong("did");
		sort = getArguments().getString("sort");
		memberUid = getArguments().getLong("muid");
		// The result is the stored screen height less the pixels dip2Pix gives for 130, so
		// ScreenConfig.screenSize must be set before this view is made.
		itemHeight = ScreenConfig.screenSize.height - AppUtil.dip2Pix(130, getActivity());
		listView = (ListView) v.findViewById(R.id.pull_refresh_listview);
		titleView = (TextView) v.findViewById(R.id.footer);
		headerLayout = v.findViewById(R.id.emptyLayout);
		headerImage = (ImageView) v.findViewById(R.id.empty_image);
		// The arguments are read above first, because the request uses sort and dynamicId.
		getCommentData();
		return v;
	}

	/**
	 * Loads the first page, or the page after the last loaded reply.
	 */
	public void getCommentData() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("sort", sort);
		// An empty list asks for the first page with no ver. Otherwise the last reply's ver is
		// sent, e.g. a last reply with ver 42 sends "ver=42".
		if (CollectionUtils.isNotEmpty(comments)) {
			params.put("ver", comments.get(comments.size() - 1).getVer() + "");
		}
		AppState.httpClient.get("http://api.paintshare.example/dynamic/l2/list/" + dynamicId, params,
				new CommentListCallback(this));
	}

	/**
	 * Likes reply id (author puid); LikeCheckCallback then reloads that row's likes.
	 */
	public void LikeComment(String likeType, long id, int puid, int position, String location) {
		RequestParams params = new RequestParams();
		params.put("pid", id + "");
		params.put("likeSrc", "1");
		params.put("location", location);
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		// The path carries the work id, likeType and the author puid, while the reply id goes as
		// pid.
		AppState.httpClient.post("http://api.paintshare.example/like/v3/l2/" + dynamicId + "/" + likeType + "/" + puid,
				params, new LikeCheckCallback(this, id, position));
	}

	public void more(int position, Context context, String title, long id, int count, String url,
			String type, int uid, int duid) {
		CommentMoreDialog moreDialog = new CommentMoreDialog(this, context, R.style.Theme_dialog_center, title,
				id, count, url, type, uid, duid, false, position, id, type);
		Window dialogWindow = moreDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
		moreDialog.show();
		// The width is set only after show(), to the full stored screen width, and the height
		// wraps the content.
		moreDialog.getWindow().setLayout(ScreenConfig.screenSize.width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	void showDeleteDialog(int position, long id, String tag) {
		// The row is kept in this field because the dialog's listeners receive only this fragment
		// and the reply id.
		deletePosition = position;
		// setCancelable(false) lets the dialog close only through a button: the positive one gets
		// CancelClickListener2 and the negative one gets DeleteDynamicConfirmListener with the
		// reply id.
		new AlertDialog.Builder(getActivity()).setMessage("确定要删除该评论吗?").setCancelable(false)
				.setPositiveButton("取消", new CancelClickListener2(this))
				.setNegativeButton("确定", new DeleteDynamicConfirmListener(this, id)).create().show();
	}

	/**
	 * ProDetailTwoActivity (request 1) answers 1 when it was closed, so that row's likes and
	 * comments are reloaded, and 2 when the reply was deleted there.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of other requests, and results without data, are ignored.
		if (requestCode != 1 || data == null) {
			return;
		}
		// A missing position extra falls back to row 0.
		int position = data.getIntExtra("position", 0);
		if (resultCode == 1) {
			RequestParams params = new RequestParams();
			params.put("uid", AppState.userId + "");
			AppState.httpClient.get("http://api.paintshare.example/like/v3/smallList/l2/" + data.getLongExtra("did", 0),
					params, new CommentDetailCallback(this, position));
		} else if (resultCode == 2) {
			deletePosition = position;
			// deletePosition is set just above, so message 9 acts on the row that
			// ProDetailTwoActivity reported.
			handler.sendEmptyMessage(9);
		}
	}
}
