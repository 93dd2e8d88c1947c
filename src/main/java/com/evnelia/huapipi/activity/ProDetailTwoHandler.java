/*
 * Turns integer codes from the second detail screen's callbacks into view changes on the handler's
 * thread. Codes 3/4 finish the detail load and 28 shows the loaded comments. Code 8 means no more
 * comments, and 9/10 finish a delete. 11 redraws the detail list; 12, 16 and 26 report failures,
 * and 0/29 only stop refreshing.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.CommentAdapter;
import com.evnelia.huapipi.adapter.FeedAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * 
 *         Handler处理一些简单的UI操作
 */
class ProDetailTwoHandler extends Handler
{
	final ProDetailTwoActivity	activity;

	ProDetailTwoHandler(final ProDetailTwoActivity paramProDetailTwoActivity)
	{
		this.activity = paramProDetailTwoActivity;
	}

	public void handleMessage(Message paramMessage)
	{
		// Every message, including unknown codes, ends an active pull-to-refresh before its case
		// runs.
		if (activity.scrollView.isRefreshing())
		{
			activity.scrollView.onRefreshComplete();
		}
		switch (paramMessage.what)
		{
		case 0:// 获取评论失败
			if (activity.scrollView.isRefreshing())
			{
				activity.scrollView.onRefreshComplete();
			}
			break;
		case 28:// 获取评论成功
			if (activity.scrollView.isRefreshing())
			{
				activity.scrollView.onRefreshComplete();
			}
			activity.emptyLayout.setVisibility(View.GONE);
			activity.commentListView.setVisibility(View.VISIBLE);
			// The comment adapter is built once over the shared comments, users and muid.
			// commentState 1 marks that a list is shown, and code 8 sets it back to 0.
			if (activity.commentAdapter == null)
			{
				activity.commentAdapter = new CommentAdapter(activity, activity.comments, activity.users, activity.muid);
				activity.commentListView.setAdapter(activity.commentAdapter);
			}
			activity.commentState = 1;
			activity.emptyText.setText(new StringBuilder(String.valueOf(activity.replyCount)).append("条评论").toString());
			activity.commentAdapter.notifyDataSetChanged();
			break;
		case 29:// 结束刷新
			if (activity.scrollView.isRefreshing())
			{
				activity.scrollView.onRefreshComplete();
			}
			break;
		case 26:// 获取动态详情失败
			activity.loadingLayout.setVisibility(View.GONE);
			activity.reloadLayout.setVisibility(View.VISIBLE);
			activity.reloadIcon.setImageResource(R.drawable.error_reload);
			activity.scrollView.setVisibility(View.GONE);
			activity.reloadLayout.setClickable(false);
			activity.commentInput.setVisibility(View.GONE);
			break;
		case 12: // 点赞失败
			ToastHelper.showBasicToast("点赞失败", activity.toast, activity);
			break;
		case 11:// 只刷新列表
			if (activity.feedAdapter != null)
			{
				activity.feedAdapter.notifyDataSetChanged();
			}
			break;
		case 9:// 删除成功
			if (LoadingDialog.isShowing())
			{
				LoadingDialog.dismiss();
			}
			// A didType of 1 returns result 2 with a new WebActivity intent carrying didty 2. Any
			// other type uses finishWithResult(2).
			if (activity.didType == 1)
			{
				activity.intent = new Intent(activity, WebActivity.class);
				activity.intent.putExtra("didty", 2);
				activity.setResult(2, activity.intent);
				activity.finish();
			}
			else
			{
				activity.finishWithResult(2);
			}
			break;
		case 10:// 删除失败
			if (LoadingDialog.isShowing())
			{
				LoadingDialog.dismiss();
			}
			ToastHelper.showBasicToast("删除作品失败", activity.toast, activity);
			break;
		case 16: // 发表评论失败
			activity.sendButton.setClickable(false);
			ToastHelper.showBasicToast("添加评论失败", activity.toast, activity);
			break;
		case 8: // 没有更多评论
			// An empty comments list means nothing loaded, so the empty layout replaces the list.
			// Otherwise the user gets only a no-more toast.
			if (CollectionUtils.isEmpty(activity.comments))
			{
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyIcon.setImageResource(R.drawable.comment_empty);
				activity.commentListView.setVisibility(View.GONE);
				activity.commentState = 0;
			}
			else
			{
				ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
			}
			break;
		case 3:// 动态详情页加载成功
			// When isVaild() returns true, only the reload layout shows. Otherwise the dynamic
			// joins dynamicList and the feed adapter is created on first use over the detail's
			// user and tag maps. The count label is then set, and loadComments starts the comment
			// fetch.
			if (activity.dynamicDetail.getDynamic().isVaild())
			{
				activity.reloadLayout.setVisibility(View.VISIBLE);
				activity.reloadIcon.setImageResource(R.drawable.error_reload);
				activity.scrollView.setVisibility(View.GONE);
			}
			else
			{
				activity.reloadLayout.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.dynamicList.add(activity.dynamicDetail.getDynamic());
				if (activity.feedAdapter == null)
				{
					activity.feedAdapter = new FeedAdapter(activity, activity.dynamicList, activity.dynamicDetail.getUserMap(), activity.dynamicDetail.getTagMap(), activity);
					activity.detailListView.setAdapter(activity.feedAdapter);
				}
				activity.emptyText.setText(new StringBuilder(String.valueOf(activity.dynamicDetail.getDynamic().getComments())).append("条评论").toString());
				activity.feedAdapter.notifyDataSetChanged();
				activity.loadComments();
			}
			break;
		case 4:// 动态详情页加载失败
			activity.loadingLayout.setVisibility(View.GONE);
			activity.reloadLayout.setVisibility(View.VISIBLE);
			// Code 4 shows error_load, while 26 shows error_reload, makes the reload layout
			// unclickable and hides the input.
			activity.reloadIcon.setImageResource(R.drawable.error_load);
			activity.scrollView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
