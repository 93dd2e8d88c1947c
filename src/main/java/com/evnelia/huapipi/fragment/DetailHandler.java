/*
 * Runs CommentFragment's UI updates on the handler's thread, switching on message codes posted by
 * the comment, like and delete callbacks. The lists and maps it reads are the same objects those
 * callbacks fill, so the adapter only needs notifying, not rebuilding.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter7;
import com.evnelia.huapipi.common.ListViewUtils;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class DetailHandler extends Handler{
	final CommentFragment detail;
	
	DetailHandler(CommentFragment detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		case 3:

			detail.listView.setVisibility(View.VISIBLE);
			detail.headerLayout.setVisibility(View.GONE);

			// The adapter is built once, on the first successful page, over the shared
			// collections. Cases 9 and 11 call it directly, so they expect case 3 to have run
			// first.
			if (detail.adapter == null) {

				detail.adapter = new FeedAdapter7(
						detail.memberUid, detail.dynamicId, detail,
						detail.tagMap, detail.getActivity(),
						detail.comments, detail.commentMap);
				detail.listView.setAdapter(detail.adapter);

			}
			detail.adapter.notifyDataSetChanged();

			ListViewUtils.setNoLvwHeight(detail.listView,
					detail.adapter, detail.itemHeight,
					detail.titleView);

			// articleListener is told of completion in cases 3, 4 and 8 alike. The caller's
			// loading state therefore ends whether rows, nothing or an error came back.
			if (detail.articleListener != null)
				detail.articleListener.complete();

			break;
			
		case 4:

			// If rows are already shown, a network error only shows a toast. If there are none,
			// the list and title are hidden and the empty header with its image is shown instead.
			if (CollectionUtils.isNotEmpty(detail.comments)) {

				ToastHelper.nowifiToast(detail.toast,
						detail.getActivity());

			} else {

				detail.listView.setVisibility(View.GONE);
				detail.titleView.setVisibility(View.GONE);

				detail.headerLayout.setVisibility(View.VISIBLE);
				detail.headerImage
						.setImageResource(R.drawable.empty_discovery);
			}

			if (detail.articleListener != null)
				detail.articleListener.complete();

			break;
			
		case 28:

			if (detail.adapter != null)
				detail.adapter.notifyDataSetChanged();

			break;

		case 8:

			if (CollectionUtils.isNotEmpty(detail.comments)) {

				ToastHelper.showBasicToast(
						"哇咔咔，木有更多了",
						detail.toast, detail.getActivity());

			} else {

				detail.listView.setVisibility(View.GONE);
				detail.titleView.setVisibility(View.GONE);

				detail.headerLayout.setVisibility(View.VISIBLE);
				detail.headerImage
						.setImageResource(R.drawable.empty_data);
			}

			if (detail.articleListener != null)
				detail.articleListener.complete();

			break;

		case 9:

			if (LoadingDialog.isShowing())
				LoadingDialog.dismiss();

			// After a successful delete, the item is dropped from comments. If that empties the
			// list, getCommentData reloads it; otherwise only the list height is recomputed.
			detail.comments.remove(detail.deletePosition);
			if (CollectionUtils.isEmpty(detail.comments))
				detail.getCommentData();
			else
				ListViewUtils.setNoLvwHeight(detail.listView,
						detail.adapter, detail.itemHeight,
						detail.titleView);

			detail.adapter.notifyDataSetChanged();

			// 通知删除
			if (detail.commentListener != null) {
				
				detail.commentListener.okDelete();
			}
			break;
		case 10:

			if (LoadingDialog.isShowing())
				LoadingDialog.dismiss();

			ToastHelper.showBasicToast("删除作品失败",
					detail.toast, detail.getActivity());

			break;

		case 11:

			detail.adapter.notifyDataSetChanged();

			break;

		}

	}
	
}
