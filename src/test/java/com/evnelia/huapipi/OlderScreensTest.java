/*
 * Robolectric tests that open a set of the app's activities against the test server and check what
 * those activities load and send. The helpers seed the server through `call` with users,
 * paintings, posts, comments and likes. `open` builds a screen from an intent with typed extras.
 * `shows` searches the view tree, including every row an adapter can build. Each test then checks
 * views, toasts, started intents and the rows `Store` holds, and uses `await` for anything loaded
 * asynchronously. The `@Before` method resets static state that outlives a single activity, so
 * tests do not depend on each other's order.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.VersionCheckActivity;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.activity.send.SendComicActivity;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.db.DraftDao;
import com.evnelia.huapipi.dialog.LevelDialog;
import com.evnelia.huapipi.original.myactivity.DynamicDetailActivity;
import com.evnelia.huapipi.original.myactivity.HelpActivity;
import com.evnelia.huapipi.original.myactivity.LoginActivity;
import com.evnelia.huapipi.original.myactivity.LvExplainActivity;
import com.evnelia.huapipi.original.myactivity.SailActivity;
import com.evnelia.huapipi.original.myactivity.SearchActivity;
import com.evnelia.huapipi.original.myactivity.ShareActivity;
import com.evnelia.huapipi.original.myactivity.WorkDetailActivity;
import com.evnelia.huapipi.original.myactivity.WorkLikeMoreActivity;
import com.evnelia.huapipi.original.myactivity.ZoneActivity;
import com.evnelia.huapipi.original.myactivity.mess.MessCommentActivity;
import com.evnelia.huapipi.original.myactivity.mess.MessLikeActivity;
import com.evnelia.huapipi.original.myactivity.mess.MessSocialActivity;
import com.evnelia.huapipi.original.myactivity.sendcontent.SendContentActivity;
import com.evnelia.huapipi.original.myactivity.wxapi.WXEntryActivity;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;

/** The older screens of original/ open, load from the server and do their jobs. */
public class OlderScreensTest extends AppTest {

	/**
	 * Runs before every test, so each test starts with the same screen size and an empty channel
	 * selection.
	 */
	@Before
	public void screen() {
		// Sets the screen size that ScreenConfig reports, so that screens which size their views
		// from ScreenConfig get 480x800 instead of whatever an earlier test left.
		ScreenConfig.initScreenPixels(480, 800);
		// SailActivity keeps its picks in static fields, which survive between activities; without
		// clearing them, sailSubmitsChosenChannels could start with picks made in an earlier test.
		SailActivity.selectionMap.clear();
		SailActivity.selectedCount = 0;
	}

	private static String token(int uid) {
		// Uses the first session row for the uid. If the user has no session, `Store.first` gives
		// null and this throws a NullPointerException instead of returning a token.
		return Store.first("session", s -> s.getIntValue("uid") == uid).getString("atoken");
	}

	/** A user with the given nickname, registered at the server (the app is left logged in as them). */
	private static int user(String mobile, String nickname) throws Exception {
		// `loginAs` leaves the app logged in as this user, so the nickname update is sent with
		// that same session's token.
		int uid = loginAs(mobile);
		call("passport/userinfo/update.do", "uid", "" + uid, "atoken", token(uid), "nickname", nickname);
		return uid;
	}

	/** A painting the user publishes, by its id. */
	private static int painting(int uid, String word) throws Exception {
		// The picture URL points at a static file the test server already serves, so no upload is
		// needed. The `pid` in the response is the work id the detail screens take.
		return call("user/v2/paintings/upload", "uid", "" + uid, "atoken", token(uid), "url",
				Server.getBaseUrl() + "/files/static/splash.png", "oneWord", word, "type", "TRACING", "strokes", "3")
				.getIntValue("pid");
	}

	private static long post(int uid, String word) throws Exception {
		// Posts on channel 1. The post id comes back as `did` and is read as a long, which is why
		// DynamicDetailActivity gets it as a Long extra.
		return call("dynamic/save/pic", "uid", "" + uid, "atoken", token(uid), "word", word, "url",
				Server.getBaseUrl() + "/files/static/splash.png", "channelId", "1").getLongValue("did");
	}

	private static void comment(int uid, long pid, String text) throws Exception {
		// The target id goes into the path, so the same helper comments on a painting (an int pid,
		// widened) or on a post (a did).
		call("comment/save/tracing/" + pid, "uid", "" + uid, "atoken", token(uid), "content", text);
	}

	/**
	 * Extras come as key/value pairs, so `extras` must have an even length or the loop reads past
	 * the end. Keys must be Strings.
	 */
	private static <T extends Activity> T open(Class<T> c, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			// `putExtra` picks its overload at compile time, so each value is tested at run time
			// and cast. Without this, an Integer extra would be stored as a String and screens
			// reading an int would see the default.
			Object v = extras[k + 1];
			String key = (String) extras[k];
			if (v instanceof Integer) {
				i.putExtra(key, (Integer) v);
			} else if (v instanceof Long) {
				i.putExtra(key, (Long) v);
			} else if (v instanceof Boolean) {
				i.putExtra(key, (Boolean) v);
			} else {
				// Any value that is not Integer, Long or Boolean is cast to String, so any other
				// type throws ClassCastException here.
				i.putExtra(key, (String) v);
			}
		}
		// `setup()` runs the activity through create, start and resume, so whatever onCreate and
		// onResume request is already under way when this returns.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Whether the view, or an item its list adapter makes, shows the text. */
	private static boolean shows(View v, String text) {
		// A view that is null or not VISIBLE counts as not showing the text, and its whole subtree
		// is skipped, so GONE panels never match.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return false;
		}
		// Uses a substring match, so a label such as "画猫的人" also matches inside longer text like a
		// message line.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		// An AdapterView's child views are only the rows it has laid out. Each item's view is
		// therefore built from the adapter with no convertView, so rows the list has not drawn
		// still count. Because of the `else`, the AdapterView's own children are not walked on top
		// of that.
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				if (shows(a.getView(i, null, (ViewGroup) v), text)) {
					return true;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean shows(Activity a, String text) {
		// Searches from the window's decor view, so title bars and the content are both covered.
		// Dialogs have windows of their own and are not searched.
		return shows(a.getWindow().getDecorView(), text);
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id belongs to a view that is not a TextView, and a
		// NullPointerException if the screen has no view with that id.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The class of the next activity started (taken off the list). */
	private static String startedClass(Activity a) {
		// `getNextStartedActivity` takes the intent off the shadow's queue. Calling again gives
		// the next start, or null when none is left, which lets tests assert that nothing was
		// started.
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** A finished drawing as the older drawing board leaves it: a stored draft with its picture. */
	private static WorkBean draft(int uid) throws Exception {
		// Every call writes to the same cache file, so a later draft overwrites the picture of an
		// earlier one.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "syn.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Writes a 40x40 blank ARGB bitmap as a full-quality PNG. It is enough for
			// ShareActivity to find and upload a real image file.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WorkBean d = new WorkBean();
		d.setType("TRACING");
		d.setDraw_from("TEMP");
		d.setCreateTime(System.currentTimeMillis());
		d.setFilePath_h_syn(png.getPath());
		// ShareActivity is expected to show "7笔" and upload `strokes` 7 from a draft with 4
		// strokes and 3 colours, so changing either count changes both of those assertions.
		d.setNum_stroke(4);
		d.setNum_color(3);
		d.setUid((long) uid);
		// The draft is saved before it is returned. shareUploadsDraft later reads it back through
		// `draft.getId()` to see which work id the share stored on it.
		new DraftDao(RuntimeEnvironment.getApplication()).save(d);
		return d;
	}

	/** Each older screen opens with its starter's extras and shows what it loaded. */
	@Test
	public void everyOlderScreenOpens() throws Exception {
		// Builds the data every screen below needs. "画猫的人" owns one painting and one post. "看画的人"
		// comments on both and likes the painting, and so does a third user. "看画的人" also paints a
		// work of their own, which the first user likes and comments on, so the message screens
		// have something to list.
		int other = user("13900005201", "画猫的人");
		int pid = painting(other, "月下的猫");
		long did = post(other, "今天画了海");
		int me = user("13900005202", "看画的人");
		comment(me, pid, "好看的猫");
		comment(me, did, "海真蓝");
		call("paintings/like/tracing/" + other, "uid", "" + me, "atoken", token(me), "pid", "" + pid, "likeSrc", "1");
		JSONObject third = register("13900005203");
		call("paintings/like/tracing/" + other, "uid", third.getString("uid"), "atoken", third.getString("atoken"), "pid", "" + pid,
				"likeSrc", "1");
		int mine = painting(me, "我的画");
		call("paintings/like/tracing/" + me, "uid", "" + other, "atoken", token(other), "pid", "" + mine, "likeSrc", "1");
		comment(other, mine, "画得不错");

		// ZoneActivity takes `uid` as a String extra, hence `"" + other`. The detail screens below
		// take int ids.
		ZoneActivity zone = open(ZoneActivity.class, "uid", "" + other);
		assertTrue(await(() -> text(zone, R.id.zone_name_tv).equals("画猫的人") && text(zone, R.id.zone_tagp_count_text).equals("1")));
		ListView zoneList = (ListView) zone.findViewById(R.id.my_listview);
		assertTrue(await(() -> shows(zoneList, "画猫的人")));
		Adapter works = zoneList.getAdapter();
		assertEquals("1", text(zone, R.id.zone_tagl_count_text));
		zone.findViewById(R.id.zone_tag_last_layout).performClick();
		// Holding on to the old adapter shows that tapping the last tab put a new adapter in
		// place. A count check alone could pass on the old one.
		assertTrue(await(() -> zoneList.getAdapter() != works && zoneList.getAdapter().getCount() == 1));

		WorkDetailActivity work = open(WorkDetailActivity.class, "pid", pid, "puid", other, "uid", other, "type", "tracing",
				"commentPosition", 0);
		assertTrue(await(() -> shows(work, "好看的猫")));
		assertEquals("画猫的人", text(work, R.id.name));
		assertEquals("月下的猫", text(work, R.id.description));
		assertEquals("2", text(work, R.id.like_count));
		GridView grid = (GridView) work.findViewById(R.id.grid_view);
		// The liker grid has one cell per like, 2 here. Tapping cell 0 opens the full liker list.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent toLikers = shadowOf(work).getNextStartedActivity();
		assertEquals(WorkLikeMoreActivity.class.getName(), toLikers.getComponent().getClassName());

		DynamicDetailActivity dyn = open(DynamicDetailActivity.class, "type", "l1", "did", did, "position", 0, "muid", me);
		assertTrue(await(() -> shows(dyn, "海真蓝")));
		assertTrue(shows(dyn, "今天画了海"));
		assertTrue(shows(dyn, "画猫的人"));

		WorkLikeMoreActivity likers = Robolectric.buildActivity(WorkLikeMoreActivity.class, toLikers).setup().get();
		assertTrue(await(() -> text(likers, R.id.liked_count).equals("2") && shows(likers, "看画的人")));

		SearchActivity search = open(SearchActivity.class);
		// Nothing has been typed yet, so the user has to appear in whatever the search screen
		// loads when it opens.
		assertTrue(await(() -> shows(search, "画猫的人")));

		MessLikeActivity likes = open(MessLikeActivity.class, "from", "like");
		assertTrue(await(() -> shows(likes, "画猫的人") && shows(likes, "赞了你")));
		MessCommentActivity comments = open(MessCommentActivity.class);
		assertTrue(await(() -> shows(comments, "画猫的人") && shows(comments, "评论了你")));
		// Opening the comment messages must leave a `readmark` row of kind "comment" with a `ver`
		// above 0 for this user on the server.
		assertTrue(await(() -> Store.first("readmark", m -> m.getIntValue("uid") == me && m.getString("kind").equals("comment")
				&& m.getLongValue("ver") > 0) != null));
		comments.findViewById(R.id.topRightLayout).performClick();
		// `startedClass` takes the intent off the queue, so the later checks on other screens see
		// only their own starts.
		assertEquals(MessSocialActivity.class.getName(), startedClass(comments));
		MessSocialActivity social = open(MessSocialActivity.class, "from", "like");
		assertTrue(await(() -> shows(social, "画猫的人")));

		SailActivity sail = open(SailActivity.class, "from", "login");
		assertTrue(await(() -> shows(sail, "涂鸦")));

		HelpActivity help = open(HelpActivity.class);
		help.findViewById(R.id.version_text).performClick();
		assertEquals(VersionCheckActivity.class.getName(), startedClass(help));
		LvExplainActivity lv = open(LvExplainActivity.class);
		lv.findViewById(R.id.back_layout).performClick();
		assertTrue(lv.isFinishing());

		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.qq_login_button).performClick();
		// In the test environment the two third-party login buttons can only fail. Each must show
		// its failure toast and start no screen.
		assertTrue(await(() -> "QQ登录失败".equals(ShadowToast.getTextOfLatestToast())));
		login.findViewById(R.id.sina_login_button).performClick();
		assertTrue(await(() -> "微博授权失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(startedClass(login));

		// ShareActivity reads the drawing from `AppState.currentDraft` when it opens, so the draft
		// must be set before `open`.
		AppState.currentDraft = draft(me);
		ShareActivity share = open(ShareActivity.class);
		assertEquals("7笔", text(share, R.id.text_strokeCount));
		String hint = share.getString(R.string.one_more_draw_hint);
		assertTrue(await(() -> text(share, R.id.text_exp).equals(hint)));

		SendContentActivity send = open(SendContentActivity.class);
		// Clicks on these two views start the comic sender and the image folder picker. Each start
		// is taken off the queue before the next click.
		send.findViewById(R.id.scrollView).performClick();
		assertEquals(SendComicActivity.class.getName(), startedClass(send));
		send.findViewById(R.id.viewPager).performClick();
		assertEquals(ImageFloderActivity.class.getName(), startedClass(send));

		// This screen is expected to finish straight from its setup.
		assertTrue(open(WXEntryActivity.class).isFinishing());
		for (Class<?> c : new Class<?>[] { ZoneActivity.class, WorkDetailActivity.class, DynamicDetailActivity.class,
				WorkLikeMoreActivity.class, SearchActivity.class, HelpActivity.class, LvExplainActivity.class,
				SailActivity.class, LoginActivity.class, ShareActivity.class, MessCommentActivity.class,
				MessLikeActivity.class, MessSocialActivity.class, SendContentActivity.class, WXEntryActivity.class }) {
			// Checks that every screen used above is declared in the manifest. `getActivityInfo`
			// throws NameNotFoundException for an undeclared activity, which fails the test.
			assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0));
		}
	}

	/** The likers of a work come a page at a time; pulled up, the next page follows the first. */
	@Test
	public void likersPageOnPage() throws Exception {
		int other = user("13900005271", "画山的人");
		int pid = painting(other, "远山");
		// Registers 21 fans with numbers 13900005310 to 13900005330 (`10 + i` always has two
		// digits here), and each fan likes the painting once.
		for (int i = 0; i < 21; i++) {
			JSONObject fan = register("139000053" + (10 + i));
			call("paintings/like/tracing/" + other, "uid", fan.getString("uid"), "atoken", fan.getString("atoken"), "pid",
					"" + pid, "likeSrc", "1");
		}
		WorkLikeMoreActivity likers = open(WorkLikeMoreActivity.class, "upid", pid, "uid", "" + other, "type", "tracing");
		// The counter shows the rows loaded so far: 20 after the first page, and 21 once pulling
		// up brings the last liker.
		assertTrue(await(() -> text(likers, R.id.liked_count).equals("20")));
		BrowseJobsTest.pullUp((com.evnelia.huapipi.pull.PullToRefreshListView) likers.findViewById(R.id.like_list_view));
		assertTrue(await(() -> text(likers, R.id.liked_count).equals("21")));
	}

	/** A comment on a work (WorkDetail) and on a post (DynamicDetail) is stored; an empty one is not sent. */
	@Test
	public void commentOnWorkAndPost() throws Exception {
		int other = user("13900005211", "画狗的人");
		int pid = painting(other, "小狗");
		long did = post(other, "晒太阳");
		int me = user("13900005212", "路过的人");
		WorkDetailActivity work = open(WorkDetailActivity.class, "pid", pid, "puid", other, "uid", other, "type", "tracing");
		assertTrue(await(() -> text(work, R.id.name).equals("画狗的人")));
		((EditText) work.findViewById(R.id.comment_input)).setText("狗狗真可爱");
		work.findViewById(R.id.send_button).performClick();
		// Comment rows keep their target in `did` even when the target is a painting, so the
		// painting's pid is matched against `did`.
		assertTrue(await(() -> Store.first("comment", c -> c.getLongValue("did") == pid && c.getIntValue("uid") == me
				&& c.getString("content").equals("狗狗真可爱")) != null));
		// The input is cleared only after the server has answered, so this too is awaited.
		assertTrue(await(() -> text(work, R.id.comment_input).isEmpty()));

		DynamicDetailActivity dyn = open(DynamicDetailActivity.class, "type", "l1", "did", did, "position", 0, "muid", me);
		assertTrue(await(() -> text(dyn, R.id.header_nickname_text).equals("画狗的人")));
		dyn.findViewById(R.id.send_comment_button).performClick();
		// The empty-comment check runs before any request, so its toast is already there without
		// awaiting.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dyn.findViewById(R.id.comment_input_edit)).setText("一起晒");
		dyn.findViewById(R.id.send_comment_button).performClick();
		assertTrue(await(() -> shows(dyn, "一起晒") && text(dyn, R.id.comment_count_text).equals("1")));
		assertEquals("", text(dyn, R.id.comment_input_edit));
		assertEquals(1, Store.count("comment", c -> c.getLongValue("did") == did && c.getIntValue("uid") == me));

		// the second comment's delete is asked for before the first one's is answered: both go
		((EditText) dyn.findViewById(R.id.comment_input_edit)).setText("再晒");
		dyn.findViewById(R.id.send_comment_button).performClick();
		assertTrue(await(() -> shows(dyn, "再晒") && text(dyn, R.id.comment_count_text).equals("2")));
		ListView rows = ((PullToRefreshListView) dyn.findViewById(R.id.refresh_list_view)).getRefreshableView();
		// Long-clicks the first two comment rows. The position skips the list's header views and
		// the clicked view is null. The dialogs for both are captured before either is answered.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount() + 1, 0);
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		// On these dialogs the negative button is the one that deletes. The first delete must
		// finish before the second dialog is answered.
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> text(dyn, R.id.comment_count_text).equals("1")));
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Both deletes must reach the server even though the second dialog was opened before the
		// first delete changed the list.
		assertTrue(await(() -> Store.count("comment", c -> c.getLongValue("did") == did) == 0
				&& text(dyn, R.id.comment_count_text).equals("0")));
	}

	/** A work that could not be loaded (gone meanwhile): taps on its like, author and menu do nothing. */
	@Test
	public void tapsOnWorkNotLoaded() throws Exception {
		int other = user("13900005281", "删画的人");
		// No work has this id, so the screen fails to load. The taps below must then start nothing
		// and not close the screen.
		WorkDetailActivity work = open(WorkDetailActivity.class, "pid", 987654321, "puid", other, "uid", other, "type", "tracing");
		assertTrue(await(() -> "加载内容失败，轻点屏幕重试".equals(ShadowToast.getTextOfLatestToast())));
		work.findViewById(R.id.like_layout).performClick();
		work.findViewById(R.id.avatar).performClick();
		work.findViewById(R.id.iv_more).performClick();
		assertNull(startedClass(work));
		assertFalse(work.isFinishing());
	}

	/** Likes given and taken back on a work and a post; following from the zone. */
	@Test
	public void likeAndFollow() throws Exception {
		int other = user("13900005221", "画鸟的人");
		int pid = painting(other, "小鸟");
		long did = post(other, "飞");
		int me = user("13900005222", "喜欢鸟的人");
		WorkDetailActivity work = open(WorkDetailActivity.class, "pid", pid, "puid", other, "uid", other, "type", "tracing");
		assertTrue(await(() -> text(work, R.id.name).equals("画鸟的人")));
		View icon = work.findViewById(R.id.like_icon);
		work.findViewById(R.id.like_layout).performClick();
		// Each tap toggles the like, and the icon's selected state has to match the server's
		// `like` rows after each toggle.
		assertTrue(await(() -> icon.isSelected() && liked(me, pid)));
		work.findViewById(R.id.like_layout).performClick();
		assertTrue(await(() -> !icon.isSelected() && !liked(me, pid)));

		DynamicDetailActivity dyn = open(DynamicDetailActivity.class, "type", "l1", "did", did, "position", 0, "muid", me);
		assertTrue(await(() -> text(dyn, R.id.header_nickname_text).equals("画鸟的人")));
		dyn.findViewById(R.id.like_btn).performClick();
		assertTrue(await(() -> text(dyn, R.id.like_count_text).equals("1") && liked(me, did)));
		dyn.findViewById(R.id.like_btn).performClick();
		assertTrue(await(() -> text(dyn, R.id.like_count_text).equals("0") && !liked(me, did)));

		ZoneActivity zone = open(ZoneActivity.class, "uid", "" + other);
		assertTrue(await(() -> text(zone, R.id.zone_foucs_btn).equals("关注")));
		zone.findViewById(R.id.zone_foucs_btn).performClick();
		// Following changes the button text and the counter next to it, and stores a `follow` row
		// from me to the other user.
		assertTrue(await(() -> text(zone, R.id.zone_foucs_btn).equals("已关注") && text(zone, R.id.zone_tagf_count_text).equals("1")));
		assertNotNull(Store.first("follow", f -> f.getIntValue("uid") == me && f.getIntValue("tuid") == other));
	}

	/** A zone opened from the interest list and left before its user is known gives back no follow state. */
	@Test
	public void leaveZoneNotLoaded() throws Exception {
		user("13900005291", "找人的人");
		// The uid belongs to no user. Opened as from the interest list at position 0, the screen
		// must still leave with RESULT_CANCELED, which is also the result when no result has been
		// set.
		ZoneActivity nobody = open(ZoneActivity.class, "uid", "987654321", "isFromInterest", true, "position", 0);
		assertTrue(await(() -> ShadowToast.showedToast("用户不存在")));
		nobody.findViewById(R.id.back_layout).performClick();
		assertTrue(nobody.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(nobody).getResultCode());
	}

	/** Pulling up on the likes list appends the next page and ends the refresh. */
	@Test
	public void likesLoadMore() throws Exception {
		// The fan registers first. `user` then logs in as the painter, so the paintings below
		// belong to the logged-in user.
		JSONObject fan = register("13900005271");
		int me = user("13900005272", "被赞的人");
		for (int i = 0; i < 21; i++) {
			// `painting(me, ...)` runs as an argument, so each of the 21 paintings is uploaded
			// just before the fan likes it.
			call("paintings/like/tracing/" + me, "uid", fan.getString("uid"), "atoken", fan.getString("atoken"), "pid",
					"" + painting(me, "画" + i), "likeSrc", "1");
		}
		MessLikeActivity likes = open(MessLikeActivity.class, "from", "like");
		PullToRefreshListView list = (PullToRefreshListView) likes.findViewById(R.id.list);
		ListView rows = list.getRefreshableView();
		assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 20));
		int first = rows.getAdapter().getCount();
		// `setRefreshing` starts the list's refresh. Here it has to append one row and then end
		// the refresh.
		list.setRefreshing();
		assertTrue(await(() -> rows.getAdapter().getCount() == first + 1 && !list.isRefreshing()));
	}

	private static boolean liked(int uid, long target) {
		// Like rows keep their target in `target`, so this works for painting pids and post dids
		// alike.
		return Store.first("like", l -> l.getIntValue("uid") == uid && l.getLongValue("target") == target) != null;
	}

	/** Find friends by nickname; a blank or unknown name finds no one. */
	@Test
	public void searchFindsUserByNickname() throws Exception {
		user("13900005231", "会画龙的人");
		user("13900005232", "找朋友的人");
		SearchActivity search = open(SearchActivity.class);
		EditText input = (EditText) search.findViewById(R.id.edit_searchInput);
		View results = search.findViewById(R.id.list_searchResult);
		// A blank search is refused at once with the "not found" toast and no request.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("没有找到该用户", ShadowToast.getTextOfLatestToast());
		input.setText("画龙");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(await(() -> shows(results, "会画龙的人")));
		assertFalse(shows(results, "找朋友的人"));
		// The toast count is recorded first, because the unknown-name search shows the same text
		// as the blank one. Waiting for a higher count proves a new toast was shown.
		int toasts = ShadowToast.shownToastCount();
		input.setText("没有这个名字");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(await(() -> !shows(results, "会画龙的人") && ShadowToast.shownToastCount() > toasts));
		assertEquals("没有找到该用户", ShadowToast.getTextOfLatestToast());
	}

	/** The first-start channel choice: none chosen is refused; one liked and one disliked are stored. */
	@Test
	public void sailSubmitsChosenChannels() throws Exception {
		int me = user("13900005241", "新来的人");
		SailActivity sail = open(SailActivity.class, "from", "login");
		assertTrue(await(() -> shows(sail, "涂鸦")));
		sail.findViewById(R.id.sail_next).performClick();
		assertEquals("至少选择一个动漫主题", ShadowToast.getTextOfLatestToast());
		// The channel pager's first page is a GridView at child 0. Its item ids are the channel
		// ids the server stores.
		GridView grid = (GridView) ((ViewGroup) sail.findViewById(R.id.sail_view_pager)).getChildAt(0);
		grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
		grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
		// Item 1 is tapped twice, and the assertions show that the second tap moves it from liked
		// to disliked. Item 0 stays liked after its single tap.
		grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
		long liked = grid.getAdapter().getItemId(0), disliked = grid.getAdapter().getItemId(1);
		sail.findViewById(R.id.sail_next).performClick();
		assertTrue(await(sail::isFinishing));
		JSONObject choice = Store.first("chselect", c -> c.getIntValue("uid") == me);
		// Liked channels go to `dids` and disliked ones to `aids`, each as a JSON array. Only the
		// liked channel also gets a `chfollow` row.
		assertEquals("[" + liked + "]", choice.getString("dids"));
		assertEquals("[" + disliked + "]", choice.getString("aids"));
		assertNotNull(Store.first("chfollow", f -> f.getIntValue("uid") == me && f.getLongValue("channelId") == liked));
	}

	/** Publishing the finished drawing uploads it; the server stores the post, the draft keeps its id. */
	@Test
	public void shareUploadsDraft() throws Exception {
		int me = user("13900005251", "画画的人");
		WorkBean draft = draft(me);
		AppState.currentDraft = draft;
		ShareActivity share = open(ShareActivity.class);
		EditText caption = (EditText) share.findViewById(R.id.input_addTalk);
		// 10 characters repeated 9 times is 90 characters, which the screen refuses with its
		// length toast before any upload.
		caption.setText("一二三四五六七八九十".repeat(9));
		share.findViewById(R.id.button_sendDrawings).performClick();
		assertEquals("文字超过限制字数", ShadowToast.getTextOfLatestToast());
		caption.setText("我的第一幅画");
		share.findViewById(R.id.button_sendDrawings).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof LevelDialog));
		JSONObject p = Store.first("painting", o -> o.getIntValue("uid") == me);
		assertEquals("我的第一幅画", p.getString("oneWord"));
		assertEquals(7, p.getIntValue("strokes"));
		// The stored URL contains "/files/". Adding 7, the length of "/files/", skips past it to
		// the file's key in Store: ".../files/a/b.png" gives "a/b.png".
		assertNotNull(Store.file(p.getString("url").substring(p.getString("url").indexOf("/files/") + 7)));
		// After the upload, the draft saved in the local database has to carry the new painting's
		// id as its work id.
		assertEquals(p.getLongValue("id"), (long) new DraftDao(share).queryById(draft.getId()).getWorkID());
	}

	/** The legacy answers: 10000 (log in again) reads the token again; a missing user or post is told. */
	@Test
	public void legacyRefusals() throws Exception {
		int other = user("13900005261", "写字的人");
		long did = post(other, "一句话");
		int me = user("13900005262", "回复的人");
		DynamicDetailActivity dyn = open(DynamicDetailActivity.class, "type", "l1", "did", did, "position", 0, "muid", me);
		assertTrue(await(() -> text(dyn, R.id.header_nickname_text).equals("写字的人")));
		String good = AppState.userToken;
		// A stale token makes the server refuse the comment. The app must show "评论失败", store no
		// comment, and put the valid token back into AppState.
		AppState.userToken = "stale";
		((EditText) dyn.findViewById(R.id.comment_input_edit)).setText("第一句");
		dyn.findViewById(R.id.send_comment_button).performClick();
		assertTrue(await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, Store.count("comment", c -> c.getLongValue("did") == did));
		assertEquals(good, AppState.userToken);
		// The input still holds "第一句" after the failed send, so pressing send again without
		// retyping must now succeed.
		dyn.findViewById(R.id.send_comment_button).performClick();
		assertTrue(await(() -> shows(dyn, "第一句")));

		// The post id does not exist and no "position" extra is given. The screen must show the
		// "content missing" toast.
		DynamicDetailActivity gone = open(DynamicDetailActivity.class, "type", "l1", "did", 987654321L, "muid", me);
		assertTrue(await(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast())));
		ZoneActivity nobody = open(ZoneActivity.class, "uid", "987654321");
		assertTrue(await(() -> ShadowToast.showedToast("用户不存在")));
		// For an unknown uid the zone leaves the name field empty.
		assertEquals("", text(nobody, R.id.zone_name_tv));
	}
}
