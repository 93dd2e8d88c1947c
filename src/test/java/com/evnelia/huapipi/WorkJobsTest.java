/*
 * Robolectric tests cover a work's detail screen, its reply floors and comments, replying with
 * photos, paintings or text, the feed's more menu and share sheet, and messages reaching a post's
 * author. The helpers `user`, `post` and `reply` set up server data through `call`. `user` also
 * logs in, so the user made last is the one the app acts as, and `actAs` switches to another. The
 * tests open activities with `open` and hand results between them with `receiveResult`. They wait
 * on adapters with `rows`, find rows with `row` and `feedRow`, and check the server's tables
 * through `Store` and `has`. `ImageGridAdapter3.selectedPaths` and `Photos.paths` are static, so
 * each test clears them before use.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.AtUserListActivity;
import com.evnelia.huapipi.activity.FriendActivity;
import com.evnelia.huapipi.activity.LikeActivity;
import com.evnelia.huapipi.activity.MessTabActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.MyPaintActivity;
import com.evnelia.huapipi.activity.PreViewPicActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.activity.WorkPreActivity;
import com.evnelia.huapipi.activity.send.AddCommentPaintActivity;
import com.evnelia.huapipi.activity.send.AddCommentPicActivity;
import com.evnelia.huapipi.activity.send.AddCommentTalkActivity;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ProDetailTwoActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.dialog.MenuDialog;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.dialog.ReportDialog;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.pull.PullToRefreshWebView;
import com.evnelia.huapipi.view.tag.FlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Api;
import server.Server;
import server.Store;

/** To 26: a work's detail, its reply floors, replying, and the more menu. */
public class WorkJobsTest extends AppTest {

	/** A user of the server: uid and token (the app stays logged in as the last one made). */
	static final class U {
		/**
		 * The server's id for this user, as `loginAs` returned it.
		 */
		int uid;
		/**
		 * The access token current right after this user logged in; later logins replace
		 * `AppState.userToken` but not this copy.
		 */
		String token;
	}

	/**
	 * This logs in (and so switches the app to this user), then sets the nickname that the screens
	 * display.
	 */
	static U user(String mobile, String nickname) throws Exception {
		U u = new U();
		u.uid = loginAs(mobile);
		u.token = AppState.userToken;
		call("passport/userinfo/update.do", "uid", "" + u.uid, "atoken", u.token, "nickname", nickname);
		return u;
	}

	/** A level-1 post of u (ftype talk or pic) as the server stores it; its id. */
	static long post(U u, String ftype, String word, String url) throws Exception {
		// The ftype picks the endpoint, for example "dynamic/save/pic"; the answer's did is the
		// new post's id.
		return call("dynamic/save/" + ftype, "uid", "" + u.uid, "atoken", u.token, "word", word, "url", url)
				.getLongValue("did");
	}

	/**
	 * Saves a level-2 talk under did, which is a reply floor, and returns the floor's own did.
	 */
	static long reply(U u, long did, String word) throws Exception {
		return call("dynamic/l2/save/talk", "uid", "" + u.uid, "atoken", u.token, "did", "" + did, "word", word)
				.getLongValue("did");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row of adapter position pos, laid out or built by the list's adapter. */
	static View row(ListView list, int pos) {
		// Converts an adapter position to a child index. For example, pos 0 with one header and
		// first visible 0 gives child 1.
		int at = pos + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		// A position that is not laid out gives no child.
		View v = at >= 0 && at < list.getChildCount() ? list.getChildAt(at) : null;
		// For a row that is not laid out, the adapter builds a detached view. Its position
		// includes the headers because the list's adapter wraps them.
		return v != null ? v : list.getAdapter().getView(pos + list.getHeaderViewsCount(), null, list);
	}

	static boolean rows(ListView list, int n) {
		// Counts data rows only, without headers and footers, so `rows(list, 1)` means at least
		// one real item has arrived.
		return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() >= n;
	}

	/** The text of the last toast, also of one built on the app's own toast layout. */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		// A custom-view toast may lack `edit_quer`; in that case the plain toast text is used.
		if (t != null && t.getView() != null && t.getView().findViewById(R.id.edit_quer) != null) {
			return text(t.getView(), R.id.edit_quer);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean has(String table, java.util.function.Predicate<JSONObject> p) {
		// `Store.first` answers null when no row of the table matches.
		return Store.first(table, p) != null;
	}

	/** The detail of another's work: like (read back from the server), collect on and off, likers, replies. */
	@Test
	public void workDetailLikeCollectLikersAndReplies() throws Exception {
		U ann = user("13900000231", "Ann23");
		U bob = user("13900000232", "Bob23");
		// Me is created last, so the app acts as Me for the likes, collects and replies below.
		U me = user("13900000233", "Me23");
		long did = post(ann, "talk", "my first talk", "");
		reply(bob, did, "nice one");
		ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class,
				new Intent().putExtra("did", did).putExtra("loc", "dynamic").putExtra("position", 0)).setup().get();
		ListView work = detail.findViewById(R.id.commentList);
		// The work itself is row 0 of `commentList`, and its replies are in a separate list.
		assertTrue(await(() -> rows(work, 1)));
		assertEquals("my first talk", text(row(work, 0), R.id.pagetwo_item_zone_mood_word));
		assertEquals("Ann23", text(row(work, 0), R.id.nickname));
		// The `empty` view shows the reply count, here one reply.
		assertEquals("1条评论", ((TextView) detail.findViewById(R.id.empty)).getText().toString());

		// the replies (latest tab)
		ListView replies = detail.findViewById(R.id.pull_refresh_listview);
		assertTrue(await(() -> rows(replies, 1)));
		assertEquals("nice one", text(row(replies, 0), R.id.text_feed_item));

		// like: stored at the server, the count read back, and no second tap (the server toggles)
		row(work, 0).findViewById(R.id.text_bottom_linear).performClick();
		assertTrue(await(() -> "1".equals(text(row(work, 0), R.id.open_album_name))));
		assertTrue(has("like", l -> l.getLongValue("target") == did && l.getIntValue("uid") == me.uid));
		// After liking, the button stops being clickable because a second tap would unlike at the
		// server.
		assertFalse(row(work, 0).findViewById(R.id.text_bottom_linear).isClickable());

		// collect, then uncollect
		detail.findViewById(R.id.collect).performClick();
		assertTrue(await(() -> has("collect", c -> c.getLongValue("did") == did && c.getIntValue("uid") == me.uid)));
		assertTrue(await(() -> "收藏成功！".equals(toast())));
		detail.findViewById(R.id.collect).performClick();
		// The second tap uncollects, and no collect row for the work remains.
		assertTrue(await(() -> !has("collect", c -> c.getLongValue("did") == did)));

		// who liked it
		LikeActivity likers = Robolectric.buildActivity(LikeActivity.class,
				new Intent().putExtra("pid", did).putExtra("type", "l1")).setup().get();
		ListView people = ((PullToRefreshListView) likers.findViewById(R.id.like_list_view)).getRefreshableView();
		assertTrue(await(() -> rows(people, 1)));
		assertEquals("Me23", text(row(people, 0), R.id.txtName));
	}

	/** A work deleted meanwhile: share tapped before its detail came does nothing; the error screen shows. */
	@Test
	public void deletedWorkShowsError() throws Exception {
		U ann = user("13900000236", "Ann23d");
		long did = post(ann, "talk", "soon gone", "");
		// The post is deleted before the detail screen opens, so the detail request fails.
		call("dynamic/delete/talk", "uid", "" + ann.uid, "atoken", ann.token, "did", "" + did);
		ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class,
				new Intent().putExtra("did", did)).setup().get();
		// Share is tapped before the detail answer arrives; the test only requires that the screen
		// goes on to its error state.
		detail.findViewById(R.id.share).performClick();
		// The content scroll is hidden when the detail cannot be loaded.
		assertTrue(await(() -> detail.findViewById(R.id.scroll).getVisibility() == View.GONE));
	}

	/** The web page's script answering the app through its bridge (no script runs under Robolectric). */
	static void page(WebActivity web, String value, String key) throws Exception {
		// The bridge is taken from the web view inside the pull-to-refresh wrapper.
		Object bridge = shadowOf((WebView) ((PullToRefreshWebView) web.findViewById(R.id.pull_refresh_webview))
				.getRefreshableView()).getJavascriptInterface("local_obj");
		java.lang.reflect.Method m = bridge.getClass().getMethod("showSoure", String.class, String.class);
		m.setAccessible(true);
		// The arguments are passed value first, then key, as `showSoure` takes them.
		m.invoke(bridge, value, key);
	}

	/** A web work: the page's ids reach the native collect button, its likers link opens the list. */
	@Test
	public void webWorkCollectAndLikers() throws Exception {
		U ann = user("13900000234", "Ann23w");
		U me = user("13900000235", "Me23w");
		long did = post(ann, "talk", "a web work", "");
		WebActivity web = open(WebActivity.class, new Intent().putExtra("webUrl", Server.getBaseUrl() + "/apphtml/user.html")
				.putExtra("ftype", "text").putExtra("type", "rcmd").putExtra("position", 0));
		WebView view = ((PullToRefreshWebView) web.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
		// the page has loaded: the app asks it for the work's fields
		shadowOf(view).getWebViewClient().onPageFinished(view, Server.getBaseUrl() + "/apphtml/user.html");
		assertTrue(shadowOf(view).getLastLoadedUrl().contains("collectIn"));
		page(web, "" + did, "bdid");
		page(web, "0", "collectIn");
		// Idling the main looper lets the updates that the bridge calls post to the main thread
		// run before collect is tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		web.findViewById(R.id.action_bar_collect_button).performClick();
		assertTrue(await(() -> has("collect", c -> c.getLongValue("did") == did && c.getIntValue("uid") == me.uid)));
		assertTrue(await(() -> "收藏成功！".equals(toast())));

		String likers = "{\"ident\":\"moreuser\",\"pid\":" + did + "}";
		// The "pipi:" scheme is handled like "app:", and the likers command opens the list for
		// this did.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "pipi:" + java.net.URLEncoder.encode(likers, "UTF-8"));
		Intent list = started(web);
		assertEquals(LikeActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(did, list.getLongExtra("pid", 0));
	}

	/** A reply floor opened from the replies list; a comment on it, an empty one refused, deleting mine. */
	@Test
	public void replyFloorCommentAndDelete() throws Exception {
		U ann = user("13900000241", "Ann24");
		U bob = user("13900000242", "Bob24");
		U me = user("13900000243", "Me24");
		long did = post(ann, "talk", "a post", "");
		long floor = reply(bob, did, "a floor");
		ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class,
				new Intent().putExtra("did", did)).setup().get();
		ListView replies = detail.findViewById(R.id.pull_refresh_listview);
		assertTrue(await(() -> rows(replies, 1)));
		// Tapping a reply's `view_feed` opens that floor, passing the floor's did.
		row(replies, 0).findViewById(R.id.view_feed).performClick();
		Intent open = started(detail);
		assertEquals(floor, open.getLongExtra("did", 0));

		// The floor screen is built from the very intent the detail started.
		ProDetailTwoActivity two = Robolectric.buildActivity(ProDetailTwoActivity.class, open).setup().get();
		ListView work = two.findViewById(R.id.detail_list_view);
		assertTrue(await(() -> rows(work, 1)));
		assertEquals("a floor", text(row(work, 0), R.id.pagetwo_item_zone_mood_word));

		EditText input = two.findViewById(R.id.commentInput);
		// Sending with an empty input only shows a toast and stores nothing.
		two.findViewById(R.id.sendButton).performClick();
		assertEquals("评论不能为空", toast());
		// This counts the whole comment table, so it holds because this test has made no comment
		// yet.
		assertEquals(0, Store.count("comment", c -> true));
		input.setText("well drawn");
		two.findViewById(R.id.sendButton).performClick();
		assertTrue(await(() -> has("comment", c -> c.getLongValue("did") == floor && c.getIntValue("uid") == me.uid
				&& "well drawn".equals(c.getString("content")))));
		ListView comments = two.findViewById(R.id.comment_list_view);
		// The input is cleared once the comment is saved and listed.
		assertTrue(await(() -> rows(comments, 1) && "".equals(input.getText().toString())));
		assertEquals("well drawn", text(row(comments, 0), R.id.comment_content));
		assertEquals("1条评论", ((TextView) two.findViewById(R.id.empty_text)).getText().toString());

		// The long-click listener is called directly with position 0, the first comment.
		comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 0), 0, 0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// In this confirm dialog, the negative button is the delete choice.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> !has("comment", c -> c.getLongValue("did") == floor)));
		assertTrue(await(() -> "0条评论".equals(((TextView) two.findViewById(R.id.empty_text)).getText().toString())));
	}

	/** The phone's photo store: the pictures the gallery picker finds (the MediaStore rows of files). */
	public static class Photos extends ContentProvider {
		/**
		 * The paths are shared between `photos` and every query; `photos` clears them before
		 * filling.
		 */
		static final List<String> paths = new ArrayList<String>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * The projection, selection and order are ignored: every query returns all paths in the
		 * DATA column, in insertion order.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		/**
		 * The provider only answers queries; these write methods do nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** Puts n photos (a PNG the server ships) in a folder of the external storage and in the photo store. */
	static void photos(int n) throws Exception {
		// The external storage must be mounted, or the gallery would find no folders.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
		dir.mkdirs();
		byte[] png;
		// The PNG is fetched from the server over HTTP, so the photos are valid images.
		try (InputStream in = new URL(Server.getBaseUrl() + "/files/static/template-house.png").openStream()) {
			png = in.readAllBytes();
		}
		Photos.paths.clear();
		for (int i = 0; i < n; i++) {
			// Files are named p0.png, p1.png, … in the "DCIM/Trip" folder.
			File f = new File(dir, "p" + i + ".png");
			Files.write(f.toPath(), png);
			Photos.paths.add(f.getAbsolutePath());
		}
		// Registering under the MediaStore authority routes the app's image queries to `Photos`.
		Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Reply with photos picked in the gallery (one dropped in the preview) and an @-mention; a text reply. */
	@Test
	public void replyWithPhotosMentionAndText() throws Exception {
		U ann = user("13900000251", "Ann25");
		U bob = user("13900000252", "Bob25");
		U me = user("13900000253", "Me25");
		// Me follows Bob so Bob appears in Me's @-list.
		call("follow/" + bob.uid, "uid", "" + me.uid, "atoken", me.token, "followSrc", "1");
		long did = post(ann, "talk", "draw me", "");
		photos(2);
		// The selection is static and may hold paths from an earlier test.
		ImageGridAdapter3.selectedPaths.clear();
		ProDetailActivity detail = open(ProDetailActivity.class, new Intent().putExtra("did", did));
		detail.findViewById(R.id.addCommentPic).performClick();
		AddCommentPicActivity reply = open(AddCommentPicActivity.class, started(detail));

		// the gallery: pick both photos of the folder, done goes back
		reply.findViewById(R.id.pickPaintView).performClick();
		Intent pick = started(reply);
		ImageFloderActivity gallery = open(ImageFloderActivity.class, pick);
		GridView grid = gallery.findViewById(R.id.gridview2);
		// The grid must show exactly the two photos of the folder.
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
		for (int i = 0; i < 2; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_itemChild_image).performClick();
		}
		// The done button shows the count picked so far and the limit of 3.
		assertEquals("完成(2/3)", ImageFloderActivity.doneButton.getText().toString());
		gallery.findViewById(R.id.finish_image_selected).performClick();
		assertTrue(gallery.isFinishing());
		// The gallery's result arrives canceled and without data, so the reply screen must read
		// the pick from the static selection.
		shadowOf(reply).receiveResult(pick, Activity.RESULT_CANCELED, null);
		FlowLayout thumbs = reply.findViewById(R.id.tagLayout);
		assertEquals(2, thumbs.getChildCount());

		// the preview drops the first photo
		thumbs.getChildAt(0).performClick();
		Intent look = started(reply);
		PreViewPicActivity preview = open(PreViewPicActivity.class, look);
		// Closing in the preview removes the photo from the selection.
		preview.findViewById(R.id.large_pre_close).performClick();
		assertEquals(1, ImageGridAdapter3.selectedPaths.size());
		shadowOf(reply).receiveResult(look, Activity.RESULT_CANCELED, null);
		assertEquals(1, thumbs.getChildCount());

		// @ a user I follow
		reply.findViewById(R.id.atLayout).performClick();
		Intent at = started(reply);
		AtUserListActivity users = open(AtUserListActivity.class, at);
		ListView people = ((PullToRefreshListView) users.findViewById(R.id.listViewUserResult)).getRefreshableView();
		assertTrue(await(() -> rows(people, 1)));
		row(people, 0).performClick();
		users.findViewById(R.id.done_top).performClick();
		// The @-list finishes with result code 2 and an intent holding the chosen users.
		assertEquals(2, shadowOf(users).getResultCode());
		shadowOf(reply).receiveResult(at, 2, shadowOf(users).getResultIntent());
		assertEquals("Bob25", ((TextView) reply.findViewById(R.id.atNamesView)).getText().toString());

		((EditText) reply.findViewById(R.id.commentEdit)).setText("here it is");
		reply.findViewById(R.id.submitView).performClick();
		assertTrue(await(reply::isFinishing));
		JSONObject pic = Store.first("dyn", d -> d.getLongValue("parent") == did && "pic".equals(d.getString("ftype")));
		assertEquals("here it is", pic.getJSONObject("content").getString("word"));
		String url = pic.getJSONObject("content").getString("url");
		// Only one URL is saved, because one of the two photos was dropped.
		assertEquals(1, url.split(",").length);
		// The path after "/files/" (seven characters) names the uploaded file in the store, which
		// must hold bytes.
		assertTrue(Store.file(url.substring(url.indexOf("/files/") + 7)).length > 0);
		// Only Bob is mentioned.
		assertEquals(Arrays.asList(bob.uid), pic.getJSONArray("atUids").toJavaList(Integer.class));

		// a text-only reply
		AddCommentTalkActivity talk = open(AddCommentTalkActivity.class, new Intent().putExtra("did", did));
		((EditText) talk.findViewById(R.id.talkCommentEdit)).setText("and some words");
		talk.findViewById(R.id.submitButton).performClick();
		assertTrue(await(talk::isFinishing));
		assertTrue(has("dyn", d -> d.getLongValue("parent") == did && "talk".equals(d.getString("ftype"))
				&& "and some words".equals(d.getJSONObject("content").getString("word"))));
	}

	/** Reply with one of my paintings: picked in my album, dismissed in the preview, picked again. */
	@Test
	public void replyWithMyPainting() throws Exception {
		U ann = user("13900000254", "Ann25b");
		U me = user("13900000255", "Me25b");
		long did = post(ann, "talk", "show me yours", "");
		String art = Server.getBaseUrl() + "/files/static/template-circle.png";
		// A painting of Me's is uploaded so the album has exactly one item; pid is its id.
		long pid = call("user/v2/paintings/upload", "uid", "" + me.uid, "atoken", me.token, "url", art,
				"type", "BLANK", "strokes", "12").getLongValue("pid");
		ProDetailActivity detail = open(ProDetailActivity.class, new Intent().putExtra("did", did));
		detail.findViewById(R.id.paint).performClick();
		MyPaintActivity album = open(MyPaintActivity.class, started(detail));
		GridView paints = ((PullToRefreshGridView) album.findViewById(R.id.gridView)).getRefreshableView();
		assertTrue(await(() -> paints.getAdapter() != null && paints.getAdapter().getCount() == 1));
		// Clicking the only painting opens the reply screen with its pid.
		paints.performItemClick(paints.getAdapter().getView(0, null, paints), 0, 0);
		Intent write = started(album);
		assertEquals(pid, write.getLongExtra("pid", 0));
		AddCommentPaintActivity reply = open(AddCommentPaintActivity.class, write);

		// the preview's dismiss drops the painting
		FlowLayout shown = reply.findViewById(R.id.tagLayout);
		assertEquals(View.VISIBLE, shown.getVisibility());
		shown.getChildAt(0).performClick();
		Intent look = started(reply);
		WorkPreActivity preview = open(WorkPreActivity.class, look);
		preview.findViewById(R.id.dismiss).performClick();
		// The preview's result, with its code and intent, is handed back; dismiss removes the
		// painting and shows the picker again.
		shadowOf(reply).receiveResult(look, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertEquals(View.VISIBLE, reply.findViewById(R.id.pickPaintView).getVisibility());

		// picked again from my album
		reply.findViewById(R.id.pickPaintView).performClick();
		Intent again = started(reply);
		MyPaintActivity album2 = open(MyPaintActivity.class, again);
		GridView paints2 = ((PullToRefreshGridView) album2.findViewById(R.id.gridView)).getRefreshableView();
		assertTrue(await(() -> paints2.getAdapter() != null && paints2.getAdapter().getCount() == 1));
		paints2.performItemClick(paints2.getAdapter().getView(0, null, paints2), 0, 0);
		// This time the album is opened for a result, so its result is handed back instead of a
		// new reply screen starting.
		shadowOf(reply).receiveResult(again, shadowOf(album2).getResultCode(), shadowOf(album2).getResultIntent());
		assertEquals(View.GONE, reply.findViewById(R.id.pickPaintView).getVisibility());

		((EditText) reply.findViewById(R.id.commentEdit)).setText("like this");
		reply.findViewById(R.id.submitView).performClick();
		assertTrue(await(reply::isFinishing));
		JSONObject r = Store.first("dyn", d -> d.getLongValue("parent") == did);
		// A reply with a painting is stored with ftype "tracing", the painting's pid and its URL.
		assertEquals("tracing", r.getString("ftype"));
		assertEquals(pid, r.getLongValue("pid"));
		assertEquals("like this", r.getJSONObject("content").getString("word"));
		assertEquals(art, r.getJSONObject("content").getString("url"));
	}

	/** A painting reply that @-mentions two users keeps both in my recent @-list. */
	@Test
	public void replyWithMyPaintingRemembersMentions() throws Exception {
		U ann = user("13900000256", "Ann25c");
		U bob = user("13900000257", "Bob25c");
		U me = user("13900000258", "Me25c");
		long did = post(ann, "talk", "show me", "");
		String art = Server.getBaseUrl() + "/files/static/template-circle.png";
		long pid = call("user/v2/paintings/upload", "uid", "" + me.uid, "atoken", me.token, "url", art,
				"type", "BLANK", "strokes", "12").getLongValue("pid");
		// The reply screen is opened with the painting's did, pid and url directly, skipping the
		// album.
		AddCommentPaintActivity reply = open(AddCommentPaintActivity.class,
				new Intent().putExtra("did", did).putExtra("pid", pid).putExtra("url", art));
		reply.findViewById(R.id.atLayout).performClick();
		// The @-list's result is given by hand as code 3 with `at_id` and `at_name` arrays,
		// without opening the list.
		shadowOf(reply).receiveResult(started(reply), 3, new Intent().putExtra("at_id", new String[] { "" + ann.uid, "" + bob.uid })
				.putExtra("at_name", new String[] { "Ann25c", "Bob25c" }));
		reply.findViewById(R.id.submitView).performClick();
		assertTrue(await(reply::isFinishing));
		// The mentions are saved comma-joined in the order given.
		assertEquals(ann.uid + "," + bob.uid, reply.getSharedPreferences("user_info", 0).getString("atlist_at", ""));
	}

	/** The friend feed's row of the given post, by its id. */
	static View feedRow(ListView list, long did) {
		// This walks data positions only, adding the header count when reading items.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount(); i++) {
			Object item = list.getAdapter().getItem(i + list.getHeaderViewsCount());
			if (item instanceof Dynamic && ((Dynamic) item).getId() == did) {
				// The row comes from `row`, laid out or built. Null means the post is not in the
				// feed, and the caller would then fail on it.
				return row(list, i);
			}
		}
		return null;
	}

	/** The more menu and the share sheet of feed rows: save the image, report, share (unreachable), delete mine. */
	@Test
	public void moreMenuAndShareFromFeedRow() throws Exception {
		U ann = user("13900000261", "Ann26");
		U me = user("13900000262", "Me26");
		// Following Ann puts her post in Me's friend feed next to Me's own.
		call("follow/" + ann.uid, "uid", "" + me.uid, "atoken", me.token, "followSrc", "1");
		String png = Server.getBaseUrl() + "/files/static/template-house.png";
		long hers = post(ann, "pic", "a house", png);
		long mine = post(me, "talk", "my words", "");
		FriendActivity feed = open(FriendActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) feed.findViewById(R.id.id_list)).getRefreshableView();
		// Both posts must have arrived before rows are looked up.
		assertTrue(await(() -> rows(list, 2)));

		// her work: no delete; save its picture to the photo album
		feedRow(list, hers).findViewById(R.id.menu_icon).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more instanceof MoreDialog && more.isShowing());
		// Delete is hidden on another user's work.
		assertEquals(View.GONE, more.findViewById(R.id.btn_more_del).getVisibility());
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// The insert id and the registered output stream are arranged so that the image bytes the
		// app writes through the resolver land in `saved`.
		shadowOf(feed.getContentResolver()).setNextDatabaseIdForInserts(0);
		shadowOf(feed.getContentResolver()).registerOutputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
		more.findViewById(R.id.btn_more_save).performClick();
		// The menu closes as soon as save is tapped, before the save finishes.
		assertFalse(more.isShowing());
		assertTrue(await(() -> String.valueOf(toast()).startsWith("图片已成功保存至")));
		// The first insert records the image as PNG.
		assertEquals("image/png", shadowOf(feed.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertTrue(saved.size() > 0);

		// report it with the first reason
		feedRow(list, hers).findViewById(R.id.menu_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_report).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		assertTrue(report instanceof ReportDialog);
		// Option 1 is stored as reason "1".
		report.findViewById(R.id.option1).performClick();
		report.findViewById(R.id.button_submit).performClick();
		assertTrue(await(() -> has("report", r -> r.getString("targetId").equals("" + hers)
				&& r.getString("reason").equals("1") && r.getIntValue("uid") == me.uid)));
		// The report dialog closes once the server has the report.
		assertTrue(await(() -> !report.isShowing()));

		// share to WeChat: the stand-in answers like an unreachable service
		feedRow(list, hers).findViewById(R.id.action_icon).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof MenuDialog);
		share.findViewById(R.id.ll_zonemenu_weixin).performClick();
		// The share answers with a failure toast.
		assertTrue(await(() -> String.valueOf(toast()).startsWith("分享失败")));

		// my own work: delete, confirmed
		feedRow(list, mine).findViewById(R.id.menu_icon).performClick();
		Dialog myMore = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, myMore.findViewById(R.id.btn_more_del).getVisibility());
		myMore.findViewById(R.id.btn_more_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The deleted post is gone from the server and from the list, leaving exactly one row.
		assertTrue(await(() -> Store.get("dyn", mine) == null && rows(list, 1) && !rows(list, 2)));
		// The other user's post is untouched.
		assertTrue(Store.get("dyn", hers) != null);
	}

	/** Makes the app act as u (stored session), as after u logged in. */
	static void actAs(U u) {
		Context app = RuntimeEnvironment.getApplication();
		// The stored session is written first; `initUserInfo` then reloads it into the app's
		// state. Without that reload the app keeps acting as the previous user.
		app.getSharedPreferences("user_login_info", 0).edit().putInt("userId", u.uid).putString("userAtoken", u.token)
				.commit();
		UserPrefs.initUserInfo(app);
	}

	/** A post is followed, liked and replied to; its author's message lists show it. */
	@Test
	public void followLikeAndReplyReachTheAuthor() throws Exception {
		U ann = user("13900000263", "Ann13");
		U me = user("13900000264", "Fan13");
		long did = post(ann, "talk", "hello world", "");
		// The author's page is opened by tuid; the wait for her nickname makes sure the profile
		// has loaded before follow is tapped.
		OpusActivity page = open(OpusActivity.class, new Intent().putExtra("tuid", ann.uid));
		assertTrue(await(() -> "Ann13".equals(((TextView) page.findViewById(R.id.user_sign_text)).getText().toString())));
		page.findViewById(R.id.up_button).performClick();
		// `Api.follows` checks at the server that the follow was saved.
		assertTrue(await(() -> Api.follows(me.uid, ann.uid)));

		ProDetailActivity detail = open(ProDetailActivity.class, new Intent().putExtra("did", did));
		ListView work = detail.findViewById(R.id.commentList);
		assertTrue(await(() -> rows(work, 1)));
		row(work, 0).findViewById(R.id.text_bottom_linear).performClick();
		assertTrue(await(() -> has("like", l -> l.getLongValue("target") == did)));
		AddCommentTalkActivity talk = open(AddCommentTalkActivity.class, new Intent().putExtra("did", did));
		((EditText) talk.findViewById(R.id.talkCommentEdit)).setText("great");
		talk.findViewById(R.id.submitButton).performClick();
		assertTrue(await(talk::isFinishing));

		// The app switches to the author so her message lists can be read.
		actAs(ann);
		for (String from : new String[] { "like", "comment" }) {
			// The "from" extra picks the likes or the comments list.
			MessTabActivity tab = open(MessTabActivity.class, new Intent().putExtra("from", from));
			ListView msgs = ((PullToRefreshListView) tab.findViewById(R.id.messList)).getRefreshableView();
			assertTrue(from, await(() -> rows(msgs, 1)));
			assertEquals("Fan13", text(row(msgs, 0), R.id.tv_name_message));
		}
	}

	/** At most three photos; a photo gone from the disk fails the reply; nothing at all is refused. */
	@Test
	public void photoLimitMissingPhotoAndEmptyReply() throws Exception {
		U ann = user("13900000256", "Ann25c");
		user("13900000257", "Me25c");
		long did = post(ann, "talk", "post", "");
		// Four photos give one more than the limit.
		photos(4);
		ImageGridAdapter3.selectedPaths.clear();
		ImageFloderActivity gallery = open(ImageFloderActivity.class, new Intent().putExtra("from", "comment")
				.putExtra("did", did));
		GridView grid = gallery.findViewById(R.id.gridview2);
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4));
		for (int i = 0; i < 4; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_itemChild_image).performClick();
		}
		// The fourth pick is refused with a toast, and three photos stay selected.
		assertEquals(3, ImageGridAdapter3.selectedPaths.size());
		assertEquals("最多只能选择3张哟", ShadowToast.getTextOfLatestToast());
		gallery.findViewById(R.id.finish_image_selected).performClick();
		// Opened from a comment with a did, done goes straight to the reply screen with that did.
		Intent next = started(gallery);
		assertEquals(AddCommentPicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(did, next.getLongExtra("did", 0));

		AddCommentPicActivity reply = open(AddCommentPicActivity.class, next);
		// One picked file is deleted so its upload fails.
		new File(ImageGridAdapter3.selectedPaths.get(1)).delete();
		((EditText) reply.findViewById(R.id.commentEdit)).setText("three");
		reply.findViewById(R.id.submitView).performClick();
		assertTrue(await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast())));
		// On failure the screen stays open and no reply is stored.
		assertFalse(reply.isFinishing());
		assertFalse(has("dyn", d -> d.getLongValue("parent") == did));

		ImageGridAdapter3.selectedPaths.clear();
		// With no photos and no text, submit is refused with a toast.
		AddCommentPicActivity empty = open(AddCommentPicActivity.class, new Intent().putExtra("did", did));
		empty.findViewById(R.id.submitView).performClick();
		assertEquals("内容不能为空", toast());
		assertFalse(empty.isFinishing());
	}

	/** A comment on a floor deleted meanwhile fails; another's comment on another's floor can't be deleted. */
	@Test
	public void floorGoneAndOthersComments() throws Exception {
		U ann = user("13900000244", "Ann24b");
		U bob = user("13900000245", "Bob24b");
		user("13900000246", "Me24b");
		long did = post(ann, "talk", "post", "");
		long floor = reply(bob, did, "floor");
		// Ann comments on Bob's floor, and the app acts as a third user who owns neither.
		call("comment/v2/save/" + floor, "uid", "" + ann.uid, "atoken", ann.token, "content", "by ann");
		ProDetailTwoActivity two = open(ProDetailTwoActivity.class, new Intent().putExtra("did", floor));
		ListView comments = two.findViewById(R.id.comment_list_view);
		assertTrue(await(() -> rows(comments, 1)));
		// The dialog count is taken before the long click; an unchanged count shows no delete
		// dialog was offered.
		int before = ShadowDialog.getShownDialogs().size();
		comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 0), 0, 0);
		assertEquals(before, ShadowDialog.getShownDialogs().size());

		// Bob deletes the floor after the screen loaded, so the next comment targets a missing
		// floor.
		call("dynamic/l2/delete/" + floor, "uid", "" + bob.uid, "atoken", bob.token);
		((EditText) two.findViewById(R.id.commentInput)).setText("too late");
		two.findViewById(R.id.sendButton).performClick();
		// Sending fails with a toast, and nothing is stored.
		assertTrue(await(() -> "添加评论失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(has("comment", c -> "too late".equals(c.getString("content"))));
	}

	/** A report needs a reason; a picture that can't be loaded is not saved. */
	@Test
	public void reportNeedsReasonAndUnloadablePicture() throws Exception {
		U me = user("13900000265", "Me26b");
		// The picture URL names a file the server does not have, so the picture cannot load.
		long mine = post(me, "pic", "gone picture", Server.getBaseUrl() + "/files/pic/none.png");
		FriendActivity feed = open(FriendActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) feed.findViewById(R.id.id_list)).getRefreshableView();
		assertTrue(await(() -> rows(list, 1)));
		feedRow(list, mine).findViewById(R.id.menu_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_report).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		// Submit is tapped without choosing a reason.
		report.findViewById(R.id.button_submit).performClick();
		long asked = System.currentTimeMillis();
		// The result of this wait is ignored; it only lets 1.5 seconds pass so a request, had one
		// been sent, could reach the store.
		await(() -> System.currentTimeMillis() - asked > 1500);
		assertEquals(0, Store.count("report", r -> true));
		// With no report saved, the dialog stays open.
		assertTrue(report.isShowing());

		feedRow(list, mine).findViewById(R.id.menu_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_save).performClick();
		assertTrue(await(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast())));
		// A picture that cannot load is not inserted into the media store.
		assertTrue(shadowOf(feed.getContentResolver()).getInsertStatements().isEmpty());
	}
}
