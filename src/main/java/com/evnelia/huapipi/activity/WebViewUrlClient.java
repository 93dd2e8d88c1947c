/*
 * Runs eight script URLs held on WebActivity after each page loads, then takes over every
 * navigation as a command channel. The part after the first colon is URL-decoded, parsed as JSON
 * into a MessageRecord stored on webActivity.commentService, and dispatched on its ident. Results
 * include report, profile, liker list, picture or drawing reply, comment list, share dialog, image
 * viewer and external view. Replies and the comment list start for result with request code 2. Any
 * exception falls back to loading the URL in the view, and every path returns true.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.send.AddCommentPicActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.MessageRecord;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLDecoder;

/**
 * WebViewClient
 *
 */
public class WebViewUrlClient extends WebViewClient {

	final WebActivity webActivity;

	public WebViewUrlClient(WebActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.loadUrl(webActivity.jsLoadHtml);
		view.loadUrl(webActivity.jsLoadBdid);
		view.loadUrl(webActivity.jsLoadBftype);
		view.loadUrl(webActivity.jsLoadBusername);
		view.loadUrl(webActivity.jsLoadBlevel);
		view.loadUrl(webActivity.jsLoadBcontent);
		view.loadUrl(webActivity.jsLoadBimg);
		view.loadUrl(webActivity.jsLoadCollectIn);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The part after the first ':' is a URL-encoded JSON command from the page
		int len = url.length();
		// With no colon, indexOf gives -1 and substring starts at 0, so the whole URL is decoded.
		// For a URL of the form app:%7B%22ident%22%3A%22portrait%22%7D, the text after the colon
		// decodes to {"ident":"portrait"} and opens OpusActivity.
		int pre = url.indexOf(":");
		String subUrl = url.substring(pre + 1, len);
		// The single-argument decode uses the platform default charset.
		String decodeUrl = URLDecoder.decode(subUrl);
		try {
			webActivity.commentService= JSON.parseObject(decodeUrl,MessageRecord.class);
			// A missing ident, or a missing type on a reply, throws here. The catch then loads the
			// raw URL in the WebView.
			if (webActivity.commentService.getIdent().equals("report")) {// 举报
				webActivity.more(0, webActivity,"l1", webActivity.commentService.getFdid(),
						webActivity.commentService.getRid(), webActivity.commentService.getUrl(),
						webActivity.commentService.getType(), webActivity.commentService.getPuid());
			} else if (webActivity.commentService.getIdent().equals("portrait")) {// 个人中心
				Intent intent = new Intent();
				intent.putExtra("tuid", webActivity.commentService.getUid());
				intent.setClass(webActivity, OpusActivity.class);
				webActivity.startActivity(intent);
			} else if (webActivity.commentService.getIdent().equals("moreuser")) {// 点赞用户
				Intent intent = new Intent(webActivity, LikeActivity.class);
				intent.putExtra("pid", webActivity.commentService.getPid());
				intent.putExtra("type", "l1");
				webActivity.startActivity(intent);
			} else if (webActivity.commentService.getIdent().equals("reply")
					&& webActivity.commentService.getType().equals("tupian")) {// 评论图文
				TCAgent.onEvent(
						webActivity,
						"h_zuopin_pingluntuwen");
				webActivity.intent = new Intent(webActivity,
						AddCommentPicActivity.class);
				webActivity.intent.putExtra("from", "comment");
				webActivity.intent.putExtra("did",
						webActivity.commentService.getDid());
				// didty comes from the activity's own didType, not from the page's command.
				webActivity.intent.putExtra("didty", webActivity.didType);
				webActivity.startActivityForResult(webActivity.intent, 2);
				webActivity.overridePendingTransition(R.anim.down_to_up02,
						R.anim.hold1);
			} else if (webActivity.commentService.getIdent().equals("reply")
					&& webActivity.commentService.getType().equals("huazuo")) { // 评论画作
				TCAgent.onEvent(
						webActivity,
						"h_zuopin_pinglunhuazuo");
				webActivity.intent = new Intent(webActivity,
						MyPaintActivity.class);
				webActivity.intent.putExtra("from", "comment");
				webActivity.intent.putExtra("did",
						webActivity.commentService.getDid());
				webActivity.intent.putExtra("didty", webActivity.didType);
				webActivity.startActivityForResult(webActivity.intent, 2);
				webActivity.overridePendingTransition(R.anim.down_to_up02,
						R.anim.hold1);
			} else if (webActivity.commentService.getIdent().equals("commentlist")) {// 评论列表
				webActivity.intent = new Intent(webActivity,
						ProDetailTwoActivity.class);
				webActivity.intent.putExtra("did",
						webActivity.commentService.getDid());
				webActivity.intent.putExtra("fdid",
						webActivity.commentService.getFdid());// 父id 一级作品发布id
				webActivity.intent.putExtra("didty", webActivity.didType);
				webActivity.startActivityForResult(webActivity.intent, 2);
			}
			
			else if (webActivity.commentService.getIdent().equals("share"))// 分享
			{
				// Share uses the page's fields but the activity's own shareUrl and the current
				// AppState.userId.
				DialogUtils.openShareDialog(webActivity, AppState.userId,
						webActivity.commentService.getDid(),
						webActivity.commentService.getLevel(),
						webActivity.commentService.getContent(),
						webActivity.commentService.getUsername(),
						webActivity.commentService.getImg(),
						webActivity.commentService.getFtype(), webActivity.shareUrl);
			}
			
			 else if (webActivity.commentService.getIdent().equals("showimg")) // 显示大图
			 {
				 webActivity.intent = new Intent(webActivity,
							ImageCartonActivity.class);
					webActivity.intent.putExtra("url",
							webActivity.commentService.getUrl());
					// The image viewer gets the command's url and index, and an empty suffix.
					webActivity.intent.putExtra("position",
							webActivity.commentService.getIndex());
					webActivity.intent.putExtra("suffix", "");
					webActivity.startActivity(webActivity.intent);
			 } 
			 
			 else if (webActivity.commentService.getIdent().equals("direcurl"))// 直接调用界面
			 {
				Uri uri = Uri.parse(webActivity.commentService.getUrl());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// The URI is opened with ACTION_VIEW in the BROWSABLE category. Component and
				// selector are cleared so only the URI and category decide which app handles it.
				it.addCategory(Intent.CATEGORY_BROWSABLE);
				it.setComponent(null);
				it.setSelector(null);
				webActivity.startActivity(it);
			 } 

		} catch (Exception e) {
			// An unparseable command, such as an ordinary link, is loaded in the same view. An
			// ident matching no branch loads nothing.
			view.loadUrl(url);
		}
		return true;
	}

}
