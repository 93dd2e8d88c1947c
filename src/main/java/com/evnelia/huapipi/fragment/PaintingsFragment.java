/*
 * Shows one user's paintings, image-text posts, other show types or collections as a list.
 * newInstanceCom stores the arguments, and onCreateView reads them, sizes the empty view, finds
 * the views and loads the first page. Requests go through AppState.uploadQueue with callbacks that
 * hold this fragment and, where needed, a list position. Those callbacks write into paintings and
 * userMap and then post message codes to handler. Paging passes the ver of the last loaded item.
 * onActivityResult edits the list and counters when a detail screen returns.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PaintingsFragment extends BaseFragment {

	/**
	 * Read from the arguments and passed on to MoreDialog.
	 */
	boolean isRecommend = false;

	/**
	 * Callbacks post their completion codes here after they update the shared lists.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PaintingsHandler(this);

	String listType;
	private int userId;
	Toast toast;
	MyListView listView;
	OnCompleteListener loadListener;
	String location;
	TextView footerText;
	private TextView titleText;
	int listHeight;
	public TotalCount countInfo;
	ImageView emptyImage;
	OnDeleteListener deleteListener;

	/**
	 * Its total is decremented in onActivityResult when a collected item is removed.
	 */
	public DynamicFeed pageResult;
	/**
	 * Callbacks index this list by position, so removing an item shifts the positions held by
	 * requests still in flight.
	 */
	public List<Dynamic> paintings = new ArrayList<Dynamic>();
	public Map<Integer, String> tagNames = new HashMap<Integer, String>();

	public Map<Integer, UserInfo2> userMap = new HashMap<Integer, UserInfo2>();

	RelativeLayout emptyLayout;

	public FeedAdapter6 adapter;
	private LinearLayout.LayoutParams listLayoutParams;

	/**
	 * Reloads the like and comment summary of a single item. CommentsCallback writes the result
	 * back at the given position.
	 */
	private void loadLikeSmallList(final long dynamicId, final int position) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");

		AppState.uploadQueue.get("http://api.paintshare.example/like/v3/smallList/l1/" + dynamicId,
				params,  new CommentsCallback(this, position));
	}

	/**
	 * Arguments are read back in onCreateView. The target user's id is stored under "tuid".
	 */
	public static Fragment newInstanceCom(String loc, int uid, String type, boolean isRecommend) {
		Fragment frag = new PaintingsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);

		bundle.putString("loc", loc);
		bundle.putInt("tuid", uid);
		bundle.putBoolean("isRecommend", isRecommend);
		frag.setArguments(bundle);
		return frag;
	}

	/**
	 * Set before the confirmation dialog shows, so it names the item the choice applies to.
	 */
	int pendingPosition;

	protected void confirmDelete(int position, final long pid, final String pageType) {
		pendingPosition = position;
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getActivity());
		// The dialog cannot be dismissed without a button. The delete listener receives pageType
		// and pid.
		builder.setMessage("确定要删除该作品吗?").setCancelable(false)
				.setPositiveButton("取消", new CancelClickListener(this))
				.setNegativeButton("确定", new DeleteClickListener2(this, pageType, pid));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public String getName() {
		// For example, listType "collect" gives "collectPaintingsFragment".
		return listType + "PaintingsFragment";
	}

	public void initPaintsData() {

		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("w", ScreenConfig.screenSize.width + "");
		params.put("h", ScreenConfig.screenSize.height + "");
		// With an empty list no ver is sent, which requests the first page; otherwise the last
		// item's ver asks for the items after it.
		if (CollectionUtils.isNotEmpty(paintings)) {
			params.put("ver", paintings.get(paintings.size() - 1).getVer() + "");
		}

		String style = "http://api.paintshare.example/dynamic/v2/my/";
		// Only "painting" and "imageText" use the first base path; any other type uses the show
		// base path.
		if (!listType.equals("painting") && !listType.equals("imageText")) {
			style = "http://api.paintshare.example/show/v2/";
		}

		// The path is base + listType + "/" + userId; for example, type "works" and user 42 end in
		// "works/42".
		AppState.uploadQueue.get(style + listType + "/" + userId, params,
				new PaintingsListCallback(this));
	}

	public void initPaintsData1() {
		// A retryCount of 1, set in onActivityResult, forces a restart: the list is cleared and
		// the flag reset, so no ver is sent.
		if (AppState.retryCount == 1) {
			AppState.retryCount = 0;
			paintings.clear();
		}
		RequestParams params = new RequestParams();

		params.put("tuid", userId + "");

		if (CollectionUtils.isNotEmpty(paintings)) {
			params.put("ver", paintings.get(paintings.size() - 1).getVer() + "");
		}

		// Collections for the target user in tuid, continued from the last item's ver when the
		// list is non-empty.
		AppState.uploadQueue.get("http://api.paintshare.example/collects", params, new CollectsCallback(this));
	}

	public void initView(View view) {

		titleText = (TextView) view.findViewById(R.id.txt_title_pt);
		if (listType.equals("painting") || listType.equals("imageText")) {

		} else if (listType.equals("collect")) {

		}

		footerText = (TextView) view.findViewById(R.id.footer);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
		// listLayoutParams must already exist, so onCreateView builds it before calling initView.
		emptyLayout.setLayoutParams(listLayoutParams);
		// Tapping the empty view triggers a reload.
		emptyLayout.setOnClickListener(new ReloadClickListener(this));

		listView = (MyListView) view.findViewById(R.id.pull_refresh_listview);

		emptyImage = (ImageView) view.findViewById(R.id.empty_image);
	}

	public void like(final long ownerId, final String tableName, final long pid,
			final int likeIn, final int commentType, final int position, String location) {
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("likeSrc", "1");
		params.put("location", location);
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);

		// The path carries ownerId, tableName and likeIn. LikeCallback keeps pid and position for
		// its follow-up work.
		AppState.uploadQueue.post("http://api.paintshare.example/like/v3/l1/" + ownerId + "/" + tableName + "/" + likeIn, params,
				new LikeCallback(this, pid, position));
	}

	public void more(final int position, final Context context, final String pageType, final long dynamicId, final long paintingId,
			final String imgUrl1, final String desc, final int isPt) {
		MoreDialog moreDialog = new MoreDialog(context,
				R.style.myDialogTheme, pageType, dynamicId, paintingId,
				imgUrl1, desc, isPt, 0, isRecommend, position, dynamicId, desc) {
		};
		Window dialogWindow = moreDialog.getWindow();
		// Anchored to the bottom, with the layout set after show() so the shown window spans the
		// full screen width.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		moreDialog.show();
		moreDialog.getWindow().setLayout(ScreenConfig.screenSize.width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result is ignored. Only request code 3 with result code 3 or 1 changes anything.
		if (data != null) {
			long coid = data.getExtras().getLong("did");
			int position = data.getExtras().getInt("position");
			if (requestCode == 3 && resultCode == 3) {
				String type = data.getStringExtra("type");
				String bcoll = data.getStringExtra("bcoll");
				// On the user's own collection page, a returned bcoll of "1" removes the item
				// locally.
				if (type.equals("collect") && bcoll.equals("1")
						&& userId == AppState.userId) {
					paintings.remove(position);
					if (deleteListener != null) {
						// The total is decremented but never below 0. For example, a total of 1
						// drops to 0, and the collection is then requested again.
						if (pageResult.getTotal() > 0) {
							pageResult.setTotal(pageResult.getTotal() - 1);
							if (pageResult.getTotal() == 0) {
								initPaintsData1();
							}
						} else {
							pageResult.setTotal(0);
						}
						deleteListener.ondelete();
					}

					// This makes the next initPaintsData1 call clear the list and start over.
					AppState.retryCount = 1;
					adapter.notifyDataSetChanged();
				} else if (StringUtils.isNotBlank(bcoll)) {
					AppState.retryCount = 1;
				} else {
					// With no bcoll, only that item's like and comment summary is refreshed.
					loadLikeSmallList(coid, position);
				}
			} else if (requestCode == 3 && resultCode == 1) {
				// Result code 1 removes the item and lowers countInfo's total with no floor at
				// zero.
				paintings.remove(position);
				if (deleteListener != null) {
					countInfo.setTotal(countInfo.getTotal() - 1);
					deleteListener.ondelete();
				}

				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			loadListener = (OnCompleteListener) activity;
			deleteListener = (OnDeleteListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implementOnArticleSelectedListener");
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The screen height minus 130 dp converted to pixels; for example, if dip2Pix returns 390
		// on a 1920-pixel screen, the height is 1530.
		listHeight = ScreenConfig.screenSize.height
				- AppUtil.dip2Pix(130, getActivity());
		listLayoutParams = new LinearLayout.LayoutParams(
				ScreenConfig.screenSize.width, listHeight);
		View v = inflater.inflate(R.layout.fragment_paintings, null);
		// The arguments must come from newInstanceCom. A missing "type" leaves listType null, and
		// the equals checks below then fail.
		listType = getArguments().getString("type");
		location = getArguments().getString("loc");

		userId = getArguments().getInt("tuid");
		isRecommend = getArguments().getBoolean("isRecommend");
		initView(v);

		// Collections use their own loader; every other type shares initPaintsData.
		if (listType.equals("collect")) {
			initPaintsData1();
		} else {
			initPaintsData();
		}

		return v;
	}

}
