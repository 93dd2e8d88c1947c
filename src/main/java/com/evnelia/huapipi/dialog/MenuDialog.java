/*
 * The constructor turns null text and link into "" and, when there is a picture url, starts
 * loading it, so a bitmap may be ready before a target is tapped. Tapping a target writes text and
 * picture into the social service through setShareContent and posts; QQ and Qzone instead get a
 * Bundle for the Tencent API. The sheet closes after every choice. Weibo goes through
 * authorization and then SinaShareDialog, which calls setShareContent with the edited text.
 * Listener classes receive this dialog to report results.
 */
package com.evnelia.huapipi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The share sheet: WeChat, WeChat moments, QQ, Qzone and Weibo (Weibo asks for authorization, then
 * opens SinaShareDialog to edit the text). The shared text is the work's text followed by the
 * link; its picture is imageUrl, loaded once as a thumbnail.
 */
public class MenuDialog extends Dialog implements View.OnClickListener {

	Context context;
	/** The shared picture, set once it has loaded (MenuSnsBitmapListener). */
	Bitmap thumbnail;
	final String title;
	final String content;
	final String imageUrl;
	final String link;
	/**
	 * setShareContent stores the next post's text and image here, and postShare sends what was
	 * stored last, so each target sets content right before posting.
	 */
	final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * uid: the author; did and level ("l1" / "l2"): the work; content: its text; username: the
	 * author's name (the share title); ftype: its type; imageUrl: its picture; link: the address
	 * shared with it (some callers pass the work's title here).
	 */
	public MenuDialog(Context context, int uid, long did, String level, String content, String username,
			String ftype, int theme, String imageUrl, String link) {
		super(context, theme);
		this.context = context;
		// defaultString maps null to "", so shareText and qqParams never see a null text.
		this.content = StringUtils.defaultString(content);
		// A blank username falls back to the text, so the share always has a title.
		this.title = StringUtils.defaultIfBlank(username, this.content);
		this.imageUrl = imageUrl;
		this.link = StringUtils.defaultString(link);
		// When the load has not finished before sharing, setShareContent falls back to the url.
		if (StringUtils.isNotBlank(imageUrl)) {
			ImageLoader.getInstance().loadImage(imageUrl, new MenuSnsBitmapListener(this));
		}
	}

	/** The text posted: the work's text, then the link. */
	String shareText() {
		// For example, content "my cat" with an empty link gives "my cat " and trims to "my cat";
		// when both are empty the result is "".
		return StringUtils.trim(content + " " + link);
	}

	/** Sets the text and picture of the next social-service post. */
	void setShareContent(String text) {
		socialService.setShareContent(text);
		// The loaded bitmap is preferred over the url; with neither, no image is set by this call.
		if (thumbnail != null) {
			socialService.setShareImage(new UMImage(context, thumbnail));
		} else if (StringUtils.isNotBlank(imageUrl)) {
			socialService.setShareImage(new UMImage(context, imageUrl));
		}
	}

	/** Kept for the older callers' overrides; the share sheet itself has no delete item. */
	public void delete() {
		dismiss();
	}

	private Bundle qqParams() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", link);
		return params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_menu);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.ll_zonemenu_weixin).setOnClickListener(this);
		findViewById(R.id.ll_zonemenu_pyq).setOnClickListener(this);
		findViewById(R.id.ll_zonemenu_qq).setOnClickListener(this);
		findViewById(R.id.ll_zonemenu_qzone).setOnClickListener(this);
		findViewById(R.id.ll_zonemenu_sina).setOnClickListener(this);
		findViewById(R.id.btn_zonemenu_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// WeChat and moments share the same text and picture and differ only in the SHARE_MEDIA
		// target.
		case R.id.ll_zonemenu_weixin:
			setShareContent(shareText());
			socialService.postShare(context, SHARE_MEDIA.WEIXIN, new MenuShareListener(this));
			dismiss();
			break;
		case R.id.ll_zonemenu_pyq:
			setShareContent(shareText());
			socialService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new MenuShareListener(this));
			dismiss();
			break;
		case R.id.ll_zonemenu_qq: {
			Bundle params = qqParams();
			// QQ takes one image url as a string, while Qzone below takes a list, which is empty
			// when there is no picture.
			params.putString("imageUrl", imageUrl);
			// The context is cast to Activity, so this dialog must be built with an Activity
			// context for QQ and Qzone sharing.
			Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ((Activity) context, params,
					new MenuQqListener(this));
			dismiss();
			break;
		}
		case R.id.ll_zonemenu_qzone: {
			Bundle params = qqParams();
			ArrayList<String> images = new ArrayList<String>();
			if (StringUtils.isNotBlank(imageUrl)) {
				images.add(imageUrl);
			}
			params.putStringArrayList("imageUrl", images);
			((Activity) context).runOnUiThread(new MenuQzoneShareTask(this,
					Tencent.createInstance("YOUR_QQ_APP_ID", context), params));
			dismiss();
			break;
		}
		case R.id.ll_zonemenu_sina:
			// SinaShareDialog is a separate dialog, so this sheet can close while authorization is
			// still under way.
			shareToSina();
			dismiss();
			break;
		case R.id.btn_zonemenu_cancle:
			dismiss();
			break;
		default:
			break;
		}
	}

	/** Weibo: authorization first; MenuAuthListener opens SinaShareDialog once it is granted. */
	void shareToSina() {
		// ShareCommonDialog overrides this to open its own Weibo editor.
		socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new MenuAuthListener(this));
	}

	/**
	 * Edits and posts the Weibo text. While the post is under way the send and close buttons and
	 * the text are locked and the progress view shows; SinaSharePostListener unlocks them.
	 */
	public static class SinaShareDialog extends Dialog implements View.OnClickListener {
		/**
		 * The owner supplies the starting text, the preview bitmap, setShareContent and the social
		 * service.
		 */
		final MenuDialog owner;
		Context context;
		EditText contentEdit;
		View cancelLayout;
		View loadingLayout;
		View sendButton;

		public SinaShareDialog(MenuDialog owner, Context context, int theme) {
			super(context, theme);
			this.owner = owner;
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_sina_share);
			contentEdit = (EditText) findViewById(R.id.et_share_sina_content);
			cancelLayout = findViewById(R.id.rl_close_sinashare);
			loadingLayout = findViewById(R.id.rl_shareing);
			sendButton = findViewById(R.id.btn_send_sina);
			contentEdit.setText(owner.shareText());
			// Only a bitmap that has already loaded is previewed; while it is still loading, no
			// picture shows here.
			if (owner.thumbnail != null) {
				((ImageView) findViewById(R.id.iv_share_sina)).setImageBitmap(owner.thumbnail);
			}
			loadingLayout.setVisibility(View.GONE);
			cancelLayout.setOnClickListener(this);
			sendButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (v == cancelLayout) {
				dismiss();
			} else if (v == sendButton) {
				// These steps lock the UI so the text cannot change and no second post can start
				// while this one is pending.
				loadingLayout.setVisibility(View.VISIBLE);
				sendButton.setClickable(false);
				cancelLayout.setClickable(false);
				contentEdit.setFocusable(false);
				contentEdit.setClickable(false);
				// The edited text replaces the shared text; the picture is chosen as in
				// setShareContent.
				owner.setShareContent(contentEdit.getText().toString());
				owner.socialService.postShare(context, SHARE_MEDIA.SINA, new SinaSharePostListener(this));
			}
		}
	}
}
