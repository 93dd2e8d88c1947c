/*
 * Hosts a pull-to-refresh WebView that posts the user id, device id and token to the page URL from
 * the launching intent. When AppUtil.isNetWork fails, a "no network" panel is shown instead. The
 * page answers through a JavaScript bridge registered as local_obj: loading one of the javascript:
 * strings makes the page call showSoure, and the share handler then reads the values from the
 * bridge's sourceMap. Back either leaves full-screen video and reloads, or finishes, returning
 * extras for "collect" launches. Orientation changes swap the portrait and landscape bars.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.send.AddCommentPicActivity;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.model.MessageRecord;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshWebView;
import com.evnelia.huapipi.util.AppUtil;
import com.pipi.android.api.ApiResult;
import com.tendcloud.tenddata.TCAgent;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EncodingUtils;

import java.lang.reflect.Method;

public class WebActivity extends BasePageActivity implements View.OnClickListener {
	Intent intent;
	String jsLoadHtml;
	String jsLoadBdid;
	String jsLoadBftype;
	String jsLoadBusername;
	String jsLoadBlevel;
	String jsLoadBcontent;
	String jsLoadBimg;
	String jsLoadCollectIn;

	String webUrl;
	WebView webView;

	TextView titleView;
	ImageView collectButton;
	private ImageView shareButton;
	String did;
	private String ftype;
	private String username;
	private String level;
	private String content;
	private String imageUrl;
	String shareUrl;
	JsSourceBridge jsBridge;

	String collectSource = "";
	private long fid;
	MessageRecord commentService;
	ApiResult pipiApi;
	String pageTitle;

	public TotalCount dataManager;
	private RelativeLayout landscapeBar;
	private LinearLayout portraitBar;
	private LinearLayout container;
	private LinearLayout closeButton;
	private LinearLayout backButton;
	private String type = "";

	private int position;
	private int pendingPosition;
	Toast toast;
	RelativeLayout noNetworkLayout;
	ImageView noNetworkIcon;
	int didType = 1;
	Boolean isPortrait = true;

	PullToRefreshWebView pullToRefresh;
	String baseParams;
	private boolean webPaused = false;

	@Override
	public String getName() {
		return WebActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.pipi_web);
		webUrl = intent.getStringExtra("webUrl");
		type = intent.getStringExtra("type");
		position = intent.getIntExtra("position", 0);
		fid = intent.getLongExtra("fid", 0);
		// Each script reads the innerText of one element by its id and hands it to the bridge with
		// a key equal to that id; jsLoadHtml instead sends the whole html innerHTML wrapped in
		// head tags, with no key.
		jsLoadHtml = "javascript:window.local_obj.showSoure('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
		jsLoadBdid = "javascript:window.local_obj.showSoure(document.getElementById('bdid').innerText,'bdid');";
		jsLoadBftype = "javascript:window.local_obj.showSoure(document.getElementById('bftype').innerText,'bftype');";
		jsLoadBusername = "javascript:window.local_obj.showSoure(document.getElementById('busername').innerText,'busername');";
		jsLoadBlevel = "javascript:window.local_obj.showSoure(document.getElementById('blevel').innerText,'blevel');";
		jsLoadBcontent = "javascript:window.local_obj.showSoure(document.getElementById('bcontent').innerText,'bcontent');";
		jsLoadBimg = "javascript:window.local_obj.showSoure(document.getElementById('bimg').innerText,'bimg');";
		jsLoadCollectIn = "javascript:window.local_obj.showSoure(document.getElementById('collectIn').innerText,'collectIn');";

		// Must run after setContentView, since it looks up every view from pipi_web and starts the
		// first load.
		ensureUserInfo();
	}

	/**
	 * These field initializers run during construction, before onCreate, so each handler or client
	 * receives the activity before any view has been bound.
	 */
	Handler handler = new WebActivityHandler(this);

	WebViewClient webViewClient = new WebViewClientImpl(this);
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CollectResultHandler(this);

	/**
	 * 初始化视图并加载网页
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void ensureUserInfo() {
		landscapeBar = (RelativeLayout) findViewById(R.id.landscapeBar);
		shareButton = (ImageView) findViewById(R.id.action_bar_share_button);
		shareButton.setBackgroundResource(R.drawable.share_btn_style);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);

		shareButton.setOnClickListener(this);
		collectButton = (ImageView) findViewById(R.id.action_bar_collect_button);
		collectButton.setOnClickListener(this);
		collectButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.action_bar_title);

		// 顶部返回事件
		backButton = (LinearLayout) findViewById(R.id.action_bar_back);
		backButton.setOnClickListener(this);

		noNetworkIcon = (ImageView) findViewById(R.id.no_net_icon);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.no_net_layout);
		noNetworkLayout.setOnClickListener(this);

		pullToRefresh = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);

		webView = pullToRefresh.getRefreshableView();

		videoContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);

		portraitBar = (LinearLayout) findViewById(R.id.portraitBar);
		container = (LinearLayout) findViewById(R.id.container);
		closeButton = (LinearLayout) findViewById(R.id.close_fullscreen_video);
		closeButton.setOnClickListener(this);
		// Wide viewport is off while overview mode is on, so pages are laid out to the screen
		// width and narrow-column layout reflows text.
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕
		mWebSettings.setUseWideViewPort(false);

		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setSaveFormData(false);
		mWebSettings.setJavaScriptEnabled(true);

		mWebSettings.setPluginState(WebSettings.PluginState.ON);

		// WebView 加载视频
		chromeClient = new WebVideoChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewUrlClient(this));
		/**
		 * js互调
		 */
		jsBridge = new JsSourceBridge(this);
		// The name local_obj must match window.local_obj in every jsLoad script built in onCreate,
		// or those scripts fail in the page.
		webView.addJavascriptInterface(jsBridge, "local_obj");

		// Built once here, so every later reload posts these same credentials, with "&comment=1"
		// appended in onActivityResult and onResume, even if AppState changes in the meantime.
		baseParams = "uid=" + AppState.userId + "&deviceId=" + AppState.deviceId
				+ "&atoken=" + AppState.userToken;
		if (AppUtil.isNetWork(WebActivity.this)) {
			webView.postUrl(webUrl, EncodingUtils.getBytes(baseParams, "base64"));
		} else {
			// Offline at start: the refreshable view is hidden and the panel is shown; tapping the
			// panel runs the no_net_layout retry in onClick.
			pullToRefresh.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.VISIBLE);
			noNetworkIcon.setImageResource(R.drawable.no_net_fragment);
		}

		// Only pulling down from the top of the page triggers WebRefreshListener.
		pullToRefresh.setMode(Mode.PULL_FROM_START);
		pullToRefresh
				.setOnRefreshListener(new WebRefreshListener(this));
	}

	/**
	 * The caller chooses the result code; back uses 3. did is whatever the share handler last
	 * read, so it is null if share was never tapped.
	 */
	private void finishWithResult(int vista) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("did", did);
		intent.putExtra("type", type);
		intent.putExtra("bcoll", collectSource);
		setResult(vista, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case R.id.action_bar_back:
			case R.id.close_fullscreen_video:
				// With full-screen video showing, back or close exits the video and reloads the
				// page instead of leaving the activity.
				if (inCustomView()) {  
					hideCustomView();
					if (AppUtil.isNetWork(WebActivity.this)) {
						webView.postUrl(webUrl,
								EncodingUtils.getBytes(baseParams, "base64"));
					} else {
						pullToRefresh.setVisibility(View.GONE);
						noNetworkLayout.setVisibility(View.VISIBLE);
						noNetworkIcon.setImageResource(R.drawable.no_net_fragment);
					}
				} else {
					// isNotBlank guards against a missing "type" extra, which leaves type null and
					// would make type.equals throw; only "collect" launches return a result,
					// others finish with none set.
					if (StringUtils.isNotBlank(type) && type.equals("collect")) {
						finishWithResult(3);
					} else {
						finish();
					}
				}
				break;
			case R.id.action_bar_collect_button: // 收藏图标
				// 统计事件
				TCAgent.onEvent(this, "h_zuopin_shoucang");
				if (AppUtil.isNetWork(WebActivity.this)) {
					// Disabled before the request is sent to block repeated taps; this method does
					// not re-enable it.
					collectButton.setClickable(false); // 防止按钮快速连续点击
					initScreenSize();
				} else {
					ToastHelper.nowifiToast(toast, this);
				}
				break;
			case R.id.action_bar_share_button: // 分享图标
				// will get bdid,bftype,busername,blevel,bcontent,bimg
				webView.loadUrl(jsLoadBdid);
				webView.loadUrl(jsLoadBftype);
				webView.loadUrl(jsLoadBusername);
				webView.loadUrl(jsLoadBlevel);
				webView.loadUrl(jsLoadBcontent);
				webView.loadUrl(jsLoadBimg);		

				did = (String) jsBridge.sourceMap
						.get("bdid");
				ftype = (String) jsBridge.sourceMap
						.get("bftype");
				username = (String) jsBridge.sourceMap
						.get("busername");
				level = (String) jsBridge.sourceMap
						.get("blevel");
				content = (String) jsBridge.sourceMap
						.get("bcontent");
				imageUrl = (String) jsBridge.sourceMap
						.get("bimg");

				// 统计事件
				TCAgent.onEvent(this, "h_zuopin_fenxiang");
				// Long.valueOf throws NumberFormatException when the bdid value is null or not
				// numeric.
				DialogUtils.openShareDialog(this, AppState.userId,
						Long.valueOf(did), level, content, username, imageUrl,
						ftype, shareUrl);
				break;
			case R.id.comment_by_material:
				// 统计事件
				TCAgent.onEvent(this, "h_zuopin_pinglunhuazuo");
				// Overwrites the intent field; nothing after onCreate reads the launch extras from
				// it. Both comment paths pass fid, not did, under the "did" key.
				intent = new Intent();
				intent.setClass(WebActivity.this, ImageFloderActivity.class);
				intent.putExtra("from", "comment");
				intent.putExtra("did", fid);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_bottom,
						R.anim.slide_out_bottom);
				break;
			case R.id.comment_by_camera_button: // 发照片
				// 统计事件
				TCAgent.onEvent(this, "h_zuopin_pingluntuwen");
				intent = new Intent();
				intent.setClass(WebActivity.this, AddCommentPicActivity.class);
				intent.putExtra("from", "comment");
				intent.putExtra("did", fid);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_bottom,
						R.anim.slide_out_bottom);
				break;
			// Retry tap: re-shows the refreshable view and posts again when online, otherwise
			// keeps the panel.
			case R.id.no_net_layout:
				if (AppUtil.isNetWork(WebActivity.this)) {
					pullToRefresh.setVisibility(View.VISIBLE);
					webView.postUrl(webUrl,
							EncodingUtils.getBytes(baseParams, "base64"));
				} else {
					pullToRefresh.setVisibility(View.GONE);
					noNetworkLayout.setVisibility(View.VISIBLE);
					noNetworkIcon.setImageResource(R.drawable.no_net_fragment);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 2 is handled, and missing extras default to 0. The page reloads with
		// "&comment=1" when either didty or ty equals 2; for example, didty 0 and ty 2 reload,
		// while both 0 do nothing.
		if (data != null) {
			switch (requestCode) {
				case 2:
					didType = data.getIntExtra("didty", 0);
					int vista = data.getIntExtra("ty", 0);
					if (didType == 2 || vista == 2) {
						didType = 1;
						if (AppUtil.isNetWork(WebActivity.this)) {
							webView.postUrl(
									webUrl,
									EncodingUtils.getBytes(baseParams + "&comment=1",
											"base64"));
						} else {
							// 无网络
							webView.setVisibility(View.GONE);
							noNetworkLayout.setVisibility(View.VISIBLE);
							noNetworkIcon
									.setImageResource(R.drawable.no_net_fragment);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	protected void confirmDelete(final int pos, final long did,
			final String ftype, final long collectid) {
		// pendingPosition keeps pos for the delete listener, while did and collectid go to
		// DeleteConfirmListener3. The positive button carries the cancel label and the negative
		// one carries the confirm label, which runs the delete.
		pendingPosition = pos;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除该作品吗?").setCancelable(false)
				.setPositiveButton("取消", new DialogCancelListener2(this))
				.setNegativeButton("确定", new DeleteConfirmListener3(this, did, collectid));
		builder.create().show();
	}

	public void more(final int pos, Context context, String username, final long did,
			final long collectid, String imgurl, final String ftype, int isowner) {
		// The anonymous subclass overrides delete so the menu closes and the user must confirm in
		// confirmDelete before anything is removed.
		final MoreDialog moredia = new MoreDialog(context, R.style.Dialog, username,
				did, collectid, imgurl, ftype, isowner, 0, false) {
			@Override
			public void delete() {
				this.dismiss();
				confirmDelete(pos, did, ftype, collectid);
			}
		};
		Window dialogWindow = moredia.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		dialogWindow.setWindowAnimations(R.style.popupAnim); // 添加动画
		moredia.show(); // 显示对话框
		// The width is set after show() to the stored screen width, with height wrapping the
		// content.
		moredia.getWindow().setLayout(ScreenConfig.screenSize.width,
				LayoutParams.WRAP_CONTENT);
	}

	FrameLayout videoContainer;
	private WebVideoChromeClient chromeClient;
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Calls WebView.onPause by reflection and records webPaused, so onResume only calls the
		// reflective onResume after a pause was recorded; any exception is printed and ignored.
		try {
			if (webView != null) {
				Method method = webView.getClass().getMethod("onPause");
				method.invoke(webView, (Object[]) null);
				webPaused = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// unreadCount equal to 1 works as a one-shot flag. It is reset to 0 before reloading, so
		// the "&comment=1" reload happens once per setting.
		if(AppState.unreadCount==1){
			AppState.unreadCount = 0;
			if (AppUtil.isNetWork(this)) {
				webView.postUrl(
						webUrl,
						EncodingUtils.getBytes(baseParams
								+ "&comment=1", "base64"));
			} else {
				// 无网络
				webView.setVisibility(View.GONE);
				noNetworkLayout.setVisibility(View.VISIBLE);
				noNetworkIcon.setImageResource(R.drawable.no_net_fragment);
			}
		}
		try {
			if (webPaused){
				if (webView != null) {
					Method method = webView.getClass().getMethod("onResume");
					method.invoke(webView, (Object[]) null);
				}
				webPaused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.onResume();
	}

	public boolean inCustomView() {
		return (customView != null);
	}

	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	/**
	 * Posts the collect request with the stored credentials, did and collectSource, and
	 * CollectCallback handles the reply. If did was never set, did + "" sends the text "null".
	 */
	private void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("atoken", AppState.userToken);
		params.put("deviceId", AppState.deviceId);
		params.put("pid", did + "");
		params.put("collectSrc", collectSource);
		AppState.uploadQueue.post("http://api.drawing.example/collect", params,
				new CollectCallback(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait leave the bars and isPortrait unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			portraitBar.setVisibility(View.GONE);
			landscapeBar.setVisibility(View.VISIBLE);
			container.setBackgroundColor(getResources().getColor(R.color.black));
			isPortrait = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			portraitBar.setVisibility(View.VISIBLE);
			landscapeBar.setVisibility(View.GONE);
			container.setBackgroundColor(getResources().getColor(R.color.white));
			isPortrait = true;
		}
	}
}
