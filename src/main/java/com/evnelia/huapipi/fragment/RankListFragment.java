/*
 * Reuses PaintListFragment's view, paging and showResult, and changes only the address, the name
 * and the long press. A long press turns the row into an index for more, which builds a
 * TopMoreDialog from that Dynamic. removeItem posts the delete and, only after success, removes
 * the row from paintList.
 */
package com.evnelia.huapipi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * One ranking of TopActivity ("normal" overall, "newcomer" new users): the paintings list of
 * PaintListFragment loaded from {url}{type}. A long press opens the "more" dialog (TopMoreDialog),
 * whose delete removes the painting.
 */
public class RankListFragment extends PaintListFragment {

	/** index is the tab's place in TopActivity (0 overall, 1 newcomer); the list does not need it. */
	public static Fragment newInstanceBasic(String url, String type, int index) {
		// Uses the same "url" and "tab" keys as the parent, so the inherited onCreateView reads
		// them; the ranking type is stored as "tab".
		RankListFragment fragment = new RankListFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("tab", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getName() {
		return tab + "RankListFragment";
	}

	@Override
	String listAddress() {
		// No slash is added, so the url must end where the type starts: "top/" and "normal" give
		// "top/normal".
		return listUrl + tab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent creates listView first, which the long-press setup below needs.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The listener goes on the inner ListView that the pull-to-refresh wrapper holds.
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the list's header, so row 1 is paintList index 0.
				more(position - 1);
				return true;
			}
		});
		return v;
	}

	private void more(int position) {
		Dynamic item = paintList.get(position);
		// A painting without content gives the dialog a null url.
		String url = item.getContent() == null ? null : item.getContent().getUrl();
		// The painting id is passed both as the dialog's work id and as the delete id, and its
		// ftype both as the work tag and as the delete tag.
		TopMoreDialog dialog = new TopMoreDialog(this, getActivity(), R.style.myDialogTheme, "l1", item.getId(),
				item.getChannelId(), url, item.getFtype(), item.getUid(), 0, false, position, item.getId(),
				item.getFtype());
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		// The width is applied after show(), so the sheet spans the screen.
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Deletes painting id (a tracing through ims, any other type as a post) and drops row position
	 * once the server confirms.
	 */
	void removeItem(final int position, long id, String type) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		String url;
		// "tracing" goes to the ims endpoint with pid; every other type goes to the talk delete
		// with did.
		if ("tracing".equals(type)) {
			url = "http://ims.sketchapp.example/user/paintings/del";
			params.put("pid", id + "");
		} else {
			url = "http://api.sketchapp.example/dynamic/delete/talk";
			params.put("did", id + "");
		}
		// The loading dialog is shared, so a new one is shown only if none is already up; it
		// cannot be cancelled.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(getActivity(), "正在删除", false, false);
		}
		AppState.httpClient.post(url, params, new JsonResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				done(false);
			}

			@Override
			public void onSuccess(String content) {
				TotalCount result = ApiReportUtils.parseObject(content, TotalCount.class,
						"http://ims.sketchapp.example/user/paintings/del");
				// Only a parseable answer that reports success counts as a delete.
				done(result != null && result.isSuccess());
			}

			// The loading dialog is closed in both outcomes before the list changes.
			private void done(boolean deleted) {
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				if (deleted) {
					// The index captured when the dialog opened is removed by position, then the
					// adapter is told to redraw.
					paintList.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					ToastHelper.showBasicToast("删除作品失败", toast, getActivity());
				}
			}
		});
	}
}
