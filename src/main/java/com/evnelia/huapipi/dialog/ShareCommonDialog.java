/*
 * Reuses MenuDialog's sheet and share logic and passes the page's link as the link and the page's
 * title as the author name, so it becomes the share and QQ title. The current user is passed as
 * uid and there is no work id. Only Weibo differs: shareToSina opens this class's own
 * SinaShareDialog, which posts with sinaImage instead of the MenuDialog thumbnail. Once the post
 * succeeds, onShareSuccess requests shareRetUrl and ignores the answer.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import org.apache.commons.lang3.StringUtils;

/**
 * The share sheet of a web (event) page: the page gives the link, title, text and picture, and a
 * separate picture for Weibo. After a Weibo post succeeds the page's return address (shareRetUrl)
 * is requested, so the page learns of the share.
 */
public class ShareCommonDialog extends MenuDialog {

	private final String shareRetUrl;
	private final String sinaImage;

	public ShareCommonDialog(Context context, int theme, String shareUrl, String shareRetUrl, String title,
			String content, String image, String sinaImage) {
		// MenuDialog does not store uid, did, level or ftype, so 0L and the nulls have no effect;
		// content stays the text, title becomes the username, image the imageUrl and shareUrl the
		// link.
		super(context, AppState.userId, 0L, null, content, title, null, theme, image, shareUrl);
		this.shareRetUrl = shareRetUrl;
		this.sinaImage = sinaImage;
	}

	/** Called after a Weibo post succeeded. */
	void onShareSuccess() {
		if (StringUtils.isNotBlank(shareRetUrl)) {
			// A bare AsyncHttpResponseHandler ignores both the reply and failures; a blank address
			// sends nothing.
			AppState.uploadQueue.get(shareRetUrl, new AsyncHttpResponseHandler());
		}
	}

	@Override
	void shareToSina() {
		// An inline listener is used here in place of MenuAuthListener, so granting access opens
		// this class's SinaShareDialog.
		socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// ShareCommonDialog.this is passed as the owner so the editor can read sinaImage;
				// a touch outside does not close it.
				SinaShareDialog sinaDialog = new SinaShareDialog(ShareCommonDialog.this, context, R.style.sharedialog);
				sinaDialog.setCanceledOnTouchOutside(false);
				sinaDialog.show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				// Only an error is reported; start and cancel do nothing.
				Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		});
	}

	/**
	 * Edits and posts the Weibo text with the page's Weibo picture. While the post is under way the
	 * send and close buttons and the text are locked; SinaShareCompleteListener unlocks them.
	 */
	public static class SinaShareDialog extends Dialog implements View.OnClickListener {
		final ShareCommonDialog owner;
		Context context;
		EditText contentEdit;
		View closeLayout;
		View progressLayout;
		View sendButton;

		public SinaShareDialog(ShareCommonDialog owner, Context context, int theme) {
			super(context, theme);
			this.owner = owner;
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_sina_share);
			contentEdit = (EditText) findViewById(R.id.et_share_sina_content);
			closeLayout = findViewById(R.id.rl_close_sinashare);
			progressLayout = findViewById(R.id.rl_shareing);
			sendButton = findViewById(R.id.btn_send_sina);
			contentEdit.setText(owner.shareText());
			if (StringUtils.isNotBlank(owner.sinaImage)) {
				// The preview loads asynchronously from the url; a blank url leaves the layout's
				// default image.
				ImageLoader.getInstance().displayImage(owner.sinaImage, (ImageView) findViewById(R.id.iv_share_sina));
			}
			progressLayout.setVisibility(View.GONE);
			closeLayout.setOnClickListener(this);
			sendButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (v == closeLayout) {
				dismiss();
			} else if (v == sendButton) {
				// The UI stays locked until SinaShareCompleteListener reports the outcome, so no
				// second post can start.
				progressLayout.setVisibility(View.VISIBLE);
				sendButton.setClickable(false);
				closeLayout.setClickable(false);
				contentEdit.setFocusable(false);
				contentEdit.setClickable(false);
				// Content is set directly instead of through setShareContent, so the picture is
				// only ever sinaImage, never the MenuDialog thumbnail or imageUrl; with a blank
				// sinaImage, no image is set here.
				owner.socialService.setShareContent(contentEdit.getText().toString());
				if (StringUtils.isNotBlank(owner.sinaImage)) {
					owner.socialService.setShareImage(new UMImage(context, owner.sinaImage));
				}
				owner.socialService.postShare(context, SHARE_MEDIA.SINA, new SinaShareCompleteListener(this));
			}
		}
	}
}
