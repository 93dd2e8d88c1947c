/*
 * Turns integer codes from the detail screen's callbacks into view changes on the handler's
 * thread. Codes 28/29 finish the detail load and 9/10 finish a delete. Code 11 redraws the list,
 * 12 reports a failed like, 43/44 finish a collect toggle, and 0 only stops pull-to-refresh. Other
 * codes are ignored.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 *         Handler处理一些异步消息
 */
class ProDetailHandler extends Handler
{
	final ProDetailActivity	activity;

	ProDetailHandler(final ProDetailActivity paramProDetailActivity)
	{
		this.activity = paramProDetailActivity;
	}

	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 0:// 获取评论失败
			if (activity.scrollView.isRefreshing())
			{
				activity.scrollView.onRefreshComplete();
			}
			break;
		case 9:// 删除作品成功
			if (LoadingDialog.isShowing())
			{
				LoadingDialog.dismiss();
			}
			activity.finishWithResult(1);
			break;
		case 10:// 删除作品失败
			if (LoadingDialog.isShowing())
			{
				LoadingDialog.dismiss();
			}
			ToastHelper.showBasicToast("删除作品失败", activity.toast, activity);
			break;
		case 11:// 刷新列表
			activity.adapter.notifyDataSetChanged();
			break;
		case 12:// 点赞失败
			ToastHelper.showBasicToast("点赞失败", activity.toast, activity);
			break;
		case 28:// 动态详情加载成功
			// When isVaild() returns true, the reload layout with its error image replaces the
			// content. All remaining setup runs only when it returns false.
			if (activity.detail.getDynamic().isVaild())
			{
				activity.reloadLayout.setVisibility(View.VISIBLE);
				activity.errorImage.setImageResource(R.drawable.error_reload);
				activity.scrollView.setVisibility(View.GONE);
			}
			else
			{
				final int perm = activity.detail.getDynamic().getPerms();
				// Each perms bit controls one layout: bit 1 the picture-comment layout, bit 2 the
				// drawing-comment layout and bit 4 the paint layout. For example, perms 5 shows
				// picture and paint and hides drawing. Perms 0 skips all three, so their
				// visibility stays as it was.
				if (perm != 0)
				{
					if ((perm & 1) == 0)
					{
						activity.commentPicLayout.setVisibility(View.GONE);
					}
					else
					{
						activity.commentPicLayout.setVisibility(View.VISIBLE);
					}
					if ((perm & 2) == 0)
					{
						activity.commentDrawLayout.setVisibility(View.GONE);
					}
					else
					{
						activity.commentDrawLayout.setVisibility(View.VISIBLE);
					}
					if ((perm & 4) == 0)
					{
						activity.paintLayout.setVisibility(View.GONE);
					}
					else
					{
						activity.paintLayout.setVisibility(View.VISIBLE);
					}
				}

				activity.reloadLayout.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.VISIBLE);
				// The dynamic becomes an item of the shared comments list, and its users join the
				// shared users map, so the adapter draws it from those collections.
				activity.comments.add(activity.detail.getDynamic());
				activity.users.putAll(activity.detail.getUserMap());
				// The adapter is built once; later loads reuse it through notifyDataSetChanged.
				if (activity.adapter == null)
				{
					activity.adapter = new FeedAdapter(activity, activity.comments, activity.users, activity.detail.getTagMap(), activity);
					activity.commentListView.setAdapter(activity.adapter);
				}

				activity.commentCount = activity.detail.getDynamic().getComments();
				activity.emptyText.setText(String.valueOf(activity.commentCount) + "条评论");
				activity.adapter.notifyDataSetChanged();
				activity.refreshTab();
				// collectSource mirrors the button as a string. A collectIn of 0 gives "1" with
				// the collect drawable, and any other value gives "0" with the texting drawable.
				if (activity.detail.getDynamic().getCollectIn() == 0)
				{
					activity.collectSource = "1";
					activity.collectButton.setBackgroundResource(R.drawable.original_collect_button_selector);
				}
				else
				{
					activity.collectSource = "0";
					activity.collectButton.setBackgroundResource(R.drawable.original_texting_button_selector);
				}
			}
			break;
		case 29:// 动态详情加载失败
			activity.reloadLayout.setVisibility(View.VISIBLE);
			activity.errorImage.setImageResource(R.drawable.error_reload);
			activity.scrollView.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
			activity.collectButton.setVisibility(View.GONE);
			break;
		case 43:// 收藏操作成功
			activity.collectButton.setClickable(true);
			// A successful toggle flips the state. "0" becomes "1" with the cancel toast, and
			// anything else becomes "0" with the success toast. The button is re-enabled first on
			// both paths.
			if (activity.collectSource.equals("0"))
			{
				activity.collectSource = "1";
				activity.collectButton.setBackgroundResource(R.drawable.original_collect_button_selector);
				ToastHelper.Toastn(activity, "取消收藏！");
			}
			else
			{
				activity.collectSource = "0";
				activity.collectButton.setBackgroundResource(R.drawable.original_texting_button_selector);
				ToastHelper.Toastn(activity, "收藏成功！");
			}
			break;
		case 44:// 收藏操作失败
			activity.collectButton.setClickable(true);
			ToastHelper.Toastn(activity, "操作失败！");
		default:
			break;
		}
	}
}
