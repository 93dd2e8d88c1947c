/*
 * Turns the numeric codes sent by the list, like and delete callbacks into view changes on the
 * fragment. Code 3 shows loaded rows, 4 and 8 handle failed and empty pages, 9 and 10 finish a
 * delete, 11 and 28 redraw after a row refresh, and 12 reports a failed like.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.ListViewUtils;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class PaintingsHandler extends Handler {

	final PaintingsFragment fragment;

	PaintingsHandler(PaintingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.emptyLayout.setClickable(true);
			fragment.emptyLayout.setVisibility(View.GONE);
			// The adapter is created only on the first successful page; later pages reuse it and
			// just notify.
			if (fragment.adapter == null) {
				
				fragment.adapter = new FeedAdapter6(
						fragment.location, 
						fragment.paintings,
						fragment.userMap, 
						fragment.tagNames, 
						fragment, 
						fragment.getActivity(), 
						fragment.isRecommend,
						fragment.listType);
				fragment.listView.setAdapter(fragment.adapter);
			}
			fragment.adapter.notifyDataSetChanged();
			
			// List height is recomputed from the adapter after the rows change, using listHeight
			// and the footer.
			ListViewUtils.setNoLvwHeight(fragment.listView, fragment.adapter,
					fragment.listHeight, fragment.footerText);

			// loadListener lets the host activity end its loading state; codes 3, 4 and 8 all call
			// it.
			if (fragment.loadListener != null)
				fragment.loadListener.complete();
			break;
		case 4:
			// Clicks on the empty view are re-enabled here, undoing ReloadClickListener.
			fragment.emptyLayout.setClickable(true);
			// With no rows, the empty view replaces the list; with rows already shown, only a
			// toast appears.
			if (CollectionUtils.isEmpty(fragment.paintings)) {
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyImage
						.setBackgroundResource(R.drawable.draft_empty_bg);
				fragment.footerText.setVisibility(View.GONE);
			} else {
				ToastHelper.nowifiToast(fragment.toast, fragment.getActivity());
			}
			if (fragment.loadListener != null)
				fragment.loadListener.complete();
			break;
		case 8:
			fragment.emptyLayout.setClickable(true);
			if (CollectionUtils.isEmpty(fragment.paintings)) {
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyImage
						.setImageResource(R.drawable.draft_empty_bg);
				fragment.footerText.setVisibility(View.GONE);
			} else {
				ToastHelper.showBasicToast(
						"哇咔咔，木有更多了", fragment.toast, fragment.getActivity());
			}
			if (fragment.loadListener != null)
				fragment.loadListener.complete();
			break;
		case 9:
			if (LoadingDialog.isShowing())
				LoadingDialog.dismiss();
			if (fragment.deleteListener != null)
				fragment.deleteListener.ondelete();
			// Removes the row recorded by confirmDelete; the empty view shows only when
			// countInfo's total is 0.
			fragment.paintings.remove(fragment.pendingPosition);
			if (fragment.countInfo.getTotal() == 0) {
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyImage
						.setBackgroundResource(R.drawable.draft_empty_bg);
			}

			ListViewUtils.setNoLvwHeight(
					fragment.listView, fragment.adapter, fragment.listHeight,
					fragment.footerText);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 10:
			if (LoadingDialog.isShowing())
				LoadingDialog.dismiss();
			ToastHelper.showBasicToast("删除作品失败",
					fragment.toast, fragment.getActivity());
			break;
		// Sent after LikeListCallback refreshes a row.
		case 11:
			ListViewUtils.setNoLvwHeight(fragment.listView, fragment.adapter,
					fragment.listHeight, fragment.footerText);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 12:
			ToastHelper.showBasicToast("赞处理失败",
					fragment.toast, fragment.getActivity());
			break;
		// Sent by CommentsCallback; only the rows are redrawn, and the height is not recomputed.
		case 28:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}

}
