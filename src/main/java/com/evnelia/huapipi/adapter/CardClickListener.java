/*
 * Turns taps on home-feed cards, tag-card avatars and module titles into activity launches, and
 * logs an analytics event through TCAgent on most paths. Each instance is built for either one
 * module or one opus and keeps those values in fields. onClick picks a route from the tapped
 * view's id. The chosen open method then builds an Intent and starts it from the adapter's
 * context.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.HomepipiActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.ThemeActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.tendcloud.tenddata.TCAgent;

//不同模块使用的跳转方法 
class CardClickListener implements View.OnClickListener {
	/**
	 * Supplies the context used both for analytics events and for starting activities.
	 */
	final HomeFeedAdapter adapter;

	private String url;
	private String type;
	private String style;
	private String title;
	private long channelId;
	private int opusId;
	/**
	 * Shared by the open methods; each one overwrites it before calling startActivity.
	 */
	private Intent intent;

	// 头像点击，跳转到作品页
	public CardClickListener(HomeFeedAdapter adapter, int opusId) {
		this.adapter = adapter;
		this.opusId = opusId;
	}

	/**
	 * The parameters run url, style, type, title, channelId, so callers pass the module's style
	 * before its type.
	 */
	public CardClickListener(HomeFeedAdapter adapter, String url,
			String style, String type, String title, long channelId) {
		this.adapter = adapter;
		this.url = url;
		this.type = type;
		this.style = style;
		this.channelId = channelId;
		this.title = title;
	}

	/**
	 * Routes by module: tag with tag_fancy opens ThemeDetailActivity with url and channelId, sq
	 * opens ThemeActivity with no extras, and anything else opens HomepipiActivity, with the event
	 * chosen from the url's last path segment.
	 */
	private void openMore() {
		// 主题的原创col
		if (type.equals("tag") && style.equals("tag_fancy")) {
			TCAgent.onEvent(adapter.context, "h_shouye_yuanchaung_more");
			intent = new Intent(adapter.context, ThemeDetailActivity.class);
			intent.putExtra("url", url);
			// The long is converted to an Integer through its decimal string, so a channelId
			// outside int range makes Integer.valueOf throw NumberFormatException.
			intent.putExtra("channelId", Integer.valueOf(channelId + ""));
		} else if (type.equals("sq")) {// 标签部分标签
			TCAgent.onEvent(adapter.context, "h_shouye_biaoqian_more");
			intent = new Intent(adapter.context, ThemeActivity.class);
		} else {
			// For "home/editor" this gives "editor"; a url with no slash yields the whole url,
			// because lastIndexOf returns -1 and adding 1 starts at index 0.
			String moduletype = url.substring(url.lastIndexOf("/") + 1);
			intent = new Intent(adapter.context, HomepipiActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.putExtra("title", title);
			if(moduletype.equals("editor")){
				TCAgent.onEvent(adapter.context, "h_shouye_pipituijian_more");
			}else if(moduletype.equals("pipi")){
				TCAgent.onEvent(adapter.context, "h_shouye_pipixueyuan_more");
			}
		}
		adapter.context.startActivity(intent);
	}

	/**
	 * Uses the same routing and extras as openMore, but logs the picture-tap events on the default
	 * path.
	 */
	private void openPicture() {
		if (type.equals("tag") && style.equals("tag_fancy")) {
			TCAgent.onEvent(adapter.context, "h_shouye_yuanchaung_tupian");
			intent = new Intent(adapter.context, ThemeDetailActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("channelId", Integer.valueOf(channelId + ""));
		} else if (type.equals("sq")) {// 标签部分标签
			TCAgent.onEvent(adapter.context, "h_shouye_biaoqian_more");
			intent = new Intent(adapter.context, ThemeActivity.class);
		} else {
			String moduletype = url.substring(url.lastIndexOf("/") + 1);
			intent = new Intent(adapter.context, HomepipiActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.putExtra("title", title);
			if(moduletype.equals("editor")){
				TCAgent.onEvent(adapter.context, "h_shouye_pipituijian_tupian");
			}else if(moduletype.equals("pipi")){
				TCAgent.onEvent(adapter.context, "h_shouye_pipixueyuan_tupian");
			}
		}
		adapter.context.startActivity(intent);
	}

	private void openOpus() {
		intent = new Intent();
		intent.setClass(adapter.context, OpusActivity.class);
		// The opus id is sent under the extra key "tuid".
		intent.putExtra("tuid", opusId);
		adapter.context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Ids that are not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.rcmd_card1:
			openPicture();
			break;
		case R.id.rcmd_card2:
			openPicture();
			break;
		case R.id.rcmd_card3:
			openPicture();
			break;
		case R.id.tag_card1:
			openPicture();
			break;
		case R.id.tag_card2:
			openPicture();
			break;
		case R.id.tag_card3:
			openPicture();
			break;
		case R.id.tag_avatar1:
			openOpus();
			break;
		case R.id.tag_avatar2:
			openOpus();
			break;
		case R.id.tag_avatar3:
			openOpus();
			break;
		case R.id.feed_title_layout:
			openMore();
			break;
		}
	}

}
