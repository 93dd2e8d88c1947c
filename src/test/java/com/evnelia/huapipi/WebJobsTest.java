/*
 * Robolectric tests for the app's in-app web screens, checking what each one loads or posts and
 * how it reacts to its page. The PostingWebView shadow replaces WebView.postUrl and records the
 * url and body, so tests can read back the login form a screen posted. A test logs in through
 * loginAs and builds an activity from an Intent with the extras that screen reads. It then drives
 * the page through its JavaScript bridge or its WebViewClient and checks titles, started intents,
 * toasts, store rows and results. The last test checks CustomDialogBuilder directly, with no web
 * view.
 */
package com.evnelia.huapipi;

import static com.evnelia.huapipi.BrowseJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnelia.huapipi.activity.AmuseMentActivity;
import com.evnelia.huapipi.activity.BasicWebActivity;
import com.evnelia.huapipi.activity.ImageCartonActivity;
import com.evnelia.huapipi.activity.LikeActivity;
import com.evnelia.huapipi.activity.LocalUrlActivity;
import com.evnelia.huapipi.activity.OpenUrlActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.UserAgreementActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.dialog.CustomDialog;
import com.evnelia.huapipi.dialog.CustomDialogBuilder;
import com.evnelia.huapipi.dialog.ShareCommonDialog;
import com.evnelia.huapipi.pull.PullToRefreshWebView;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.Server;
import server.Store;

/** In-app web and event pages. */
@Config(shadows = WebJobsTest.PostingWebView.class)
public class WebJobsTest extends AppTest {

	/** Robolectric's web view, which also keeps what a page was posted. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Stays null until the screen calls postUrl, so a null here means nothing was posted.
		 */
		String postedUrl;
		String postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			// The body is decoded with the platform default charset, so the posted form is
			// compared as plain text.
			postedData = new String(data);
		}
	}

	private static PostingWebView web(WebView view) {
		// The cast works only because the class-level @Config installs PostingWebView as the
		// shadow for every WebView.
		return (PostingWebView) Shadow.extract(view);
	}

	private static String title(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The page calls the app through the bridge it was given, as its script does. */
	private static void page(WebView view, String key, String value) throws Exception {
		Object bridge = web(view).getJavascriptInterface("local_obj");
		// The bridge method is looked up by reflection, so the test needs no compile-time
		// dependency on the bridge class.
		Method show = bridge.getClass().getMethod("showSoure", String.class, String.class);
		show.setAccessible(true);
		// The arguments are reversed: showSoure takes the value first and the key second, so
		// page(view, "shareTitle", "x") calls showSoure("x", "shareTitle").
		show.invoke(bridge, value, key);
	}

	/** The form fields of a posted body in name order. */
	private static String sorted(String body) {
		String[] fields = body.split("&");
		// Sorting makes the comparison ignore field order: "uid=5&atoken=t" becomes
		// "atoken=t&uid=5". An empty body splits to one empty field and comes back as "".
		java.util.Arrays.sort(fields);
		return String.join("&", fields);
	}

	/** The text of the last toast, also of one shown with its own view. */
	private static String toast() {
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
			// A toast built with a custom view has its text in the edit_quer TextView, so
			// getTextOfLatestToast would not find it.
			return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.edit_quer)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Event pages and the group form get the login posted; an event page shares what it names; links stay inside. */
	@Test
	public void webPages() throws Exception {
		int me = loginAs("13820000001");
		// The expected body holds exactly these three fields, sorted the same way as the posted
		// body.
		String token = sorted("uid=" + me + "&deviceId=" + AppState.deviceId + "&atoken=" + AppState.userToken);
		String page = Server.getBaseUrl() + "/user/levelRule.html";

		AmuseMentActivity event = Robolectric.buildActivity(AmuseMentActivity.class, new Intent().putExtra("url", page)
				.putExtra("ftype", "web").putExtra("webType", "inside").putExtra("name", "等级说明")).setup().get();
		WebView eventView = event.findViewById(R.id.activity_main_webview);
		// Event pages are posted with the login form rather than loaded with a GET.
		assertEquals(page, web(eventView).postedUrl);
		assertEquals(token, sorted(web(eventView).postedData));
		assertEquals("等级说明", title(event, R.id.title));
		// The page names a share title and url through the bridge before the share button is
		// checked, which the test then expects to be visible.
		page(eventView, "shareTitle", "一起来画");
		page(eventView, "shareUrl", page);
		assertEquals(View.VISIBLE, event.findViewById(R.id.shareButton).getVisibility());
		event.findViewById(R.id.shareButton).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareCommonDialog && ShadowDialog.getLatestDialog().isShowing());

		BasicWebActivity form = Robolectric.buildActivity(BasicWebActivity.class, new Intent().putExtra("url", page)).setup().get();
		WebView formView = form.findViewById(R.id.webview);
		assertEquals(token, sorted(web(formView).postedData));
		// The form screen's title comes from the page title reported to the chrome client, not
		// from an intent extra.
		web(formView).getWebChromeClient().onReceivedTitle(formView, "申请小组");
		assertEquals("申请小组", title(form, R.id.title));

		OpenUrlActivity open = Robolectric.buildActivity(OpenUrlActivity.class, new Intent().putExtra("url", page)
				.putExtra("title", "帮助").putExtra("opus", true).putExtra("fanchat", true).putExtra("fanId", 7)).setup().get();
		WebView openView = open.findViewById(R.id.homeActivityWebView);
		// This screen loads its url with a plain load, so the test reads the last loaded url
		// instead of a posted one.
		assertEquals(page, shadowOf(openView).getLastLoadedUrl());
		assertEquals("帮助", title(open, R.id.tittle_text));
		String link = Server.getBaseUrl() + "/apphtml/user.html";
		// A link on the app's own server is handled in place: the client returns true and loads it
		// in the same view.
		assertTrue(web(openView).getWebViewClient().shouldOverrideUrlLoading(openView, link));
		assertEquals(link, shadowOf(openView).getLastLoadedUrl());
		open.findViewById(R.id.fanButton).performClick();
		Intent chat = next(open);
		assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
		// The fanId extra passed to OpenUrlActivity is handed on to the chat screen, here 7.
		assertEquals(7, chat.getIntExtra("fanId", 0));

		LocalUrlActivity local = Robolectric.buildActivity(LocalUrlActivity.class, new Intent()
				.putExtra("url", "file:///android_asset/original.html").putExtra("title", "原创说明")).setup().get();
		assertEquals("file:///android_asset/original.html",
				shadowOf((WebView) local.findViewById(R.id.homeActivityWebView)).getLastLoadedUrl());
		assertEquals("原创说明", title(local, R.id.tittle_text));

		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		assertEquals("用户协议", title(agreement, R.id.title_text));
		agreement.findViewById(R.id.back_layout).performClick();
		assertTrue(agreement.isFinishing());
	}

	/** A web work's page: what it names is collected and uncollected; its commands open the app's screens. */
	@Test
	public void workPage() throws Exception {
		int me = loginAs("13820100001");
		// Creates a text dynamic on the test server, and its returned id stands as the web work's
		// id.
		long did = call("dynamic/save/talk", "uid", "" + me, "atoken", AppState.userToken, "word", "网页作品").getLongValue("did");
		String page = Server.getBaseUrl() + "/apphtml/user.html";
		WebActivity work = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webUrl", page)
				.putExtra("ftype", "text").putExtra("type", "collect").putExtra("position", 2)).setup().get();
		WebView view = ((PullToRefreshWebView) work.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		assertEquals(page, web(view).postedUrl);
		// The bridge gives the work id and collectIn 0, so the first tap on the collect button
		// collects and the second uncollects.
		page(view, "bdid", "" + did);
		page(view, "collectIn", "0");
		work.findViewById(R.id.action_bar_collect_button).performClick();
		assertTrue(await(() -> "收藏成功！".equals(toast())));
		assertTrue(Store.first("collect", c -> c.getIntValue("uid") == me && c.getLongValue("did") == did) != null);
		work.findViewById(R.id.action_bar_collect_button).performClick();
		assertTrue(await(() -> "取消收藏！".equals(toast())));
		// After the second tap, the user has no collect row left at all.
		assertTrue(Store.first("collect", c -> c.getIntValue("uid") == me) == null);

		// Each command is JSON paired with the activity it should open. It is URL-encoded behind
		// the app: scheme before being passed to the client.
		String[][] commands = { { "{\"ident\":\"portrait\",\"uid\":5}", OpusActivity.class.getName() },
				{ "{\"ident\":\"showimg\",\"url\":\"a.png,b.png\",\"index\":1}", ImageCartonActivity.class.getName() },
				{ "{\"ident\":\"moreuser\",\"pid\":" + did + "}", LikeActivity.class.getName() } };
		for (String[] command : commands) {
			// The client consumes each app: url by returning true and starting a screen, which
			// next then takes from the started intents.
			assertTrue(web(view).getWebViewClient().shouldOverrideUrlLoading(view, "app:" + URLEncoder.encode(command[0], "UTF-8")));
			assertEquals(command[1], next(work).getComponent().getClassName());
		}
		String link = Server.getBaseUrl() + "/user/levelRule.html";
		// An ordinary http link is loaded in the same view, whatever the return value.
		web(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
		assertEquals(link, shadowOf(view).getLastLoadedUrl());

		work.findViewById(R.id.action_bar_back).performClick();
		// Back finishes with result code 3 and returns the position it was started with (2), so
		// the caller can tell which item to update.
		assertEquals(3, shadowOf(work).getResultCode());
		assertEquals(2, shadowOf(work).getResultIntent().getIntExtra("position", 0));
	}

	/** Offline, a web work shows the no-network page and posts nothing; online again, a tap on it loads the page. */
	@Test
	public void workPageOffline() throws Exception {
		loginAs("13820200001");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored later in the test.
		NetworkInfo online = network.getActiveNetworkInfo();
		// Clearing the active network makes the screen treat the device as offline.
		shadowOf(network).setActiveNetworkInfo(null);
		String page = Server.getBaseUrl() + "/apphtml/user.html";
		WebActivity work = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webUrl", page)).setup().get();
		WebView view = ((PullToRefreshWebView) work.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		assertEquals(View.VISIBLE, work.findViewById(R.id.no_net_layout).getVisibility());
		assertEquals(View.GONE, work.findViewById(R.id.pull_refresh_webview).getVisibility());
		assertEquals(null, web(view).postedUrl);
		// A tap on the no-network page while still offline posts nothing.
		work.findViewById(R.id.no_net_layout).performClick();
		assertEquals(null, web(view).postedUrl);
		shadowOf(network).setActiveNetworkInfo(online);
		// With the network restored, the same tap posts the page and shows the web view again.
		work.findViewById(R.id.no_net_layout).performClick();
		assertEquals(page, web(view).postedUrl);
		assertEquals(View.VISIBLE, work.findViewById(R.id.pull_refresh_webview).getVisibility());
	}

	/** The confirm dialog's builder shows either a message or a view of its own in the body. */
	@Test
	public void confirmDialogBody() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		TextView body = new TextView(a);
		new CustomDialogBuilder(a).setContentView(body).create();
		// A custom body is placed inside the dialog's content container, not returned as the
		// dialog's root.
		assertEquals(R.id.content, ((View) body.getParent()).getId());
		CustomDialog asked = new CustomDialogBuilder(a).setMessage("确定?").create();
		assertEquals("确定?", ((TextView) asked.findViewById(R.id.message)).getText().toString());
	}
}
