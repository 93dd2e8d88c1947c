/*
 * Drives the main screen, its fragments and the screens they open through Robolectric against the
 * server that AppTest starts. Data is seeded by HTTP calls made as other users and checked by
 * reading the server's Store. The tests wait with await until lists reach expected row counts,
 * because answers and fragment changes only land as the paused looper is pumped. Shared helpers
 * find the visible fragment of a kind, count adapter rows, read row text, check which activity a
 * tap starts, and simulate finger drags on pull-to-refresh views. Failure cases point
 * huapipi.server at a /nowhere path so the app's requests fail, then restore it before retrying.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.BasicGroupListActivity;
import com.evnelia.huapipi.activity.FriendActivity;
import com.evnelia.huapipi.activity.HomepipiActivity;
import com.evnelia.huapipi.activity.IntersetActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.MoundleActivity;
import com.evnelia.huapipi.activity.PlaListActivity;
import com.evnelia.huapipi.activity.UserinfoHotActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.fragment.FindFragment;
import com.evnelia.huapipi.fragment.FriendFragment;
import com.evnelia.huapipi.fragment.HomeFragment;
import com.evnelia.huapipi.fragment.MessageFragment;
import com.evnelia.huapipi.fragment.MineOpusFragment;
import com.evnelia.huapipi.fragment.PlazaFragment;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.view.LoopViewPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Server;
import server.Store;

/** The browsing screens: main tabs, home square, friends' feed and discover. */
public class BrowseJobsTest extends AppTest {

	/** Publishes a post of the given kind (a picture unless talk) as that user; gives its id. */
	static long post(JSONObject user, String type, String word, long channelId, String labels) throws Exception {
		// Talk posts carry an empty url, other kinds a file the server serves under files/static.
		// The new post's id comes back as did.
		String url = type.equals("talk") ? "" : Server.getBaseUrl() + "/files/static/event.png";
		return call("dynamic/save/" + type, "uid", user.getString("uid"), "atoken", user.getString("atoken"), "word",
				word, "url", url, "channelId", "" + channelId, "labels", labels).getLongValue("did");
	}

	private static <T extends Fragment> T shown(MainActivity main, Class<T> kind) {
		// Requiring isAdded and not isHidden means a tab switch that either hides or removes a
		// fragment counts as leaving it; null means no fragment of that kind is visible.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f) && f.isAdded() && !f.isHidden()) {
				return kind.cast(f);
			}
		}
		return null;
	}

	/** The four tabs show their pages; the create sheet lists the server's activities. */
	@Test
	public void mainTabsAndCreateSheet() throws Exception {
		loginAs("13811000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null));
		// After each tab tap an await checks that the new page is visible and, where tested, that
		// the previous one is gone, since fragment transactions only run as await pumps the
		// looper.
		main.findViewById(R.id.board_layout_discover).performClick();
		assertTrue(await(() -> shown(main, FindFragment.class) != null && shown(main, HomeFragment.class) == null));
		main.findViewById(R.id.board_layout_message1).performClick();
		assertTrue(await(() -> shown(main, MessageFragment.class) != null && shown(main, FindFragment.class) == null));
		main.findViewById(R.id.board_layout_profile).performClick();
		assertTrue(await(() -> shown(main, MineOpusFragment.class) != null));
		TextView nickname = shown(main, MineOpusFragment.class).getView().findViewById(R.id.fragment_mine_user_name);
		// The nickname is filled in asynchronously, so its text is awaited rather than read at
		// once.
		assertTrue(await(() -> nickname.getText().length() > 0));
		main.findViewById(R.id.board_layout_square).performClick();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null && shown(main, MineOpusFragment.class) == null));

		main.findViewById(R.id.square_top).performClick();
		// The latest dialog is the sheet this tap opened; its grid fills once the activities
		// answer arrives, with one activity here.
		Dialog sheet = ShadowDialog.getLatestDialog();
		GridView grid = sheet.findViewById(R.id.activities_grid_view);
		assertTrue(await(() -> rows(grid) == 1));
		// performItemClick calls the item listener directly with position 0. The sheet must then
		// close and pass that activity's title and url in the started intent.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = started(main);
		assertEquals(HomepipiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("一起画春天", next.getStringExtra("title"));
		assertEquals(Server.getBaseUrl() + "/apphtml/user.html", next.getStringExtra("url"));
		assertTrue(!sheet.isShowing());
	}

	static String text(View row, int id) {
		// The cast requires the id to name a TextView inside the row; an id absent from the row
		// gives a NullPointerException.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The square's banners, modules and recommended tags, and a module's "more" list. */
	@Test
	public void homeSquare() throws Exception {
		JSONObject author = register("13812000002");
		// The author posts two pictures in channel 1 and the logged-in user likes only the first,
		// so the recommended module's more list holds exactly that one post.
		long liked = post(author, "pic", "春天的花", 1, "");
		post(author, "pic", "夏天的树", 1, "");
		loginAs("13812000001");
		// The like is sent with the uid and token that loginAs put into AppState.
		call("like/v3/l1/0/pic/0", "uid", "" + AppState.userId, "atoken",
				AppState.userToken, "pid", "" + liked);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, PlazaFragment.class) != null));
		View page = shown(main, PlazaFragment.class).getView();
		ListView list = list(page, R.id.lv_pullrefresh);
		// the loading and banner headers, three modules, the recommended-tag row, the footer
		assertTrue(await(() -> rows(list) == 7));
		// The looping banner pager holds the two banners the server returns.
		assertEquals(2, ((LoopViewPage) page.findViewById(R.id.pg_fragmentplaza)).getAdapter().getCount());
		ListAdapter rows = list.getAdapter();
		// Rows 0 and 1 are the loading and banner headers, so modules start at position 2; getView
		// with a null convertView builds a fresh row to read.
		assertEquals("皮皮推荐", text(rows.getView(2, null, list), R.id.feed_title));
		View tagModule = rows.getView(3, null, list);
		assertEquals("涂鸦", text(tagModule, R.id.feed_title));
		assertEquals(nickname(author), text(tagModule, R.id.tag_nickname1));
		assertEquals("推荐标签", text(rows.getView(5, null, list), R.id.feed_title));
		ListView rcmd = page.findViewById(R.id.lv_listrcmd);
		assertTrue(await(() -> rows(rcmd) > 0));
		assertEquals("涂鸦", text(rcmd.getAdapter().getView(0, null, rcmd), R.id.channel_name));

		// The more list's intent is replayed into a new HomepipiActivity, because Robolectric only
		// records started activities and does not launch them.
		Intent more = opens(main, rows.getView(2, null, list).findViewById(R.id.feed_title_layout), HomepipiActivity.class);
		HomepipiActivity moreList = Robolectric.buildActivity(HomepipiActivity.class, more).setup().get();
		ListView items = list(moreList, R.id.list);
		// the loading header and the one liked post
		assertTrue(await(() -> rows(items) == 2));
		// Position 1 skips the loading header, and the detail screen must receive the liked post's
		// id as did.
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		Intent detail = started(moreList);
		assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(liked, detail.getLongExtra("did", 0));
	}

	/** Consumes and gives the next activity the given one started. */
	static Intent next(android.app.Activity activity) {
		// This removes the intent from the recorded list, so the next opens sees the following one
		// rather than a repeat.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the view and checks the screen it starts. */
	static Intent opens(android.app.Activity from, View view, Class<?> screen) {
		view.performClick();
		// If the tap started nothing, open is null and the class check throws a
		// NullPointerException.
		Intent open = next(from);
		assertEquals(screen.getName(), open.getComponent().getClassName());
		return open;
	}

	static int rows(AdapterView<?> list) {
		// A list with no adapter yet counts as empty, so await conditions can be polled before the
		// first answer arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The list inside the pull-to-refresh view of that id in the activity or view. */
	static ListView list(Object in, int id) {
		// Accepts either a View or an Activity; the id must name a PullToRefreshListView, whose
		// inner ListView holds the adapter.
		View view = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
		return ((PullToRefreshListView) view).getRefreshableView();
	}

	static String nickname(JSONObject user) {
		// The server assigns nicknames at registration, so the expected text is read from its
		// Store rather than chosen by the test.
		return Store.get("user", user.getIntValue("uid")).getString("nickname");
	}

	/** Discover's creators, groups, buttons and hot feed; a like given from the hot feed. */
	@Test
	public void discover() throws Exception {
		JSONObject author = register("13814000002");
		// One picture liked once by a fan and one talk with no likes: the hot feed must put the
		// picture first with a count of 1.
		long pic = post(author, "pic", "一幅画", 1, "");
		long talk = post(author, "talk", "一段话", 0, "");
		JSONObject fan = register("13814000003");
		call("like/v3/l1/0/pic/0", "uid", fan.getString("uid"), "atoken", fan.getString("atoken"), "pid", "" + pic);
		int me = loginAs("13814000001");
		// The type extra 2 makes MainActivity open on the discover tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("type", 2)).setup().get();
		assertTrue(await(() -> shown(main, FindFragment.class) != null));
		View page = shown(main, FindFragment.class).getView();
		ListView hot = page.findViewById(R.id.lv_contain);
		assertTrue(await(() -> rows(hot) == 2));
		String nickname = nickname(author);
		View liked = hot.getAdapter().getView(0, null, hot);
		assertEquals("1", text(liked, R.id.likes_count));
		assertEquals(nickname, text(liked, R.id.nickname_text));
		View words = hot.getAdapter().getView(1, null, hot);
		assertEquals("一段话", text(words, R.id.word_text));
		GridView modules = page.findViewById(R.id.gv_fragment_grid);
		// The three modules are creators at 0 and groups at 2, each with its own user_grid.
		assertEquals(3, modules.getAdapter().getCount());
		View creators = modules.getAdapter().getView(0, null, modules);
		assertEquals("原创达人", text(creators, R.id.title_group_item));
		GridView users = creators.findViewById(R.id.user_grid);
		assertEquals(nickname, text(users.getAdapter().getView(0, null, users), R.id.name_group_item));
		View groups = modules.getAdapter().getView(2, null, modules);
		GridView groupGrid = groups.findViewById(R.id.user_grid);
		assertEquals("画画交流", text(groupGrid.getAdapter().getView(0, null, groupGrid), R.id.name_group_item));
		GridView buttons = page.findViewById(R.id.gv_find_grid);
		View events = buttons.getAdapter().getView(0, null, buttons);
		assertEquals("活动", text(events, R.id.name_text));

		String base = Server.getBaseUrl();
		// Each opens consumes one recorded intent, so these taps must stay one intent per tap, in
		// this order.
		assertEquals(base + "/find/paintCreator",
				opens(main, creators.findViewById(R.id.layout_group_grid), UserinfoHotActivity.class).getStringExtra("url"));
		opens(main, groups.findViewById(R.id.layout_group_grid), BasicGroupListActivity.class);
		assertEquals(base + "/find/events", opens(main, events.findViewById(R.id.name_text), MoundleActivity.class).getStringExtra("url"));
		// The second discover button opens the theme screen for channel 2.
		assertEquals(2, opens(main, buttons.getAdapter().getView(1, null, buttons).findViewById(R.id.name_text),
				ThemeDetailActivity.class).getIntExtra("channelId", 0));
		assertEquals(base + "/find/hot", opens(main, page.findViewById(R.id.rl_banner), PlaListActivity.class).getStringExtra("url"));

		words.findViewById(R.id.like_button).performClick();
		// The like is checked at the server: a like record for this user and the talk post must
		// appear.
		assertTrue(await(() -> Store.first("like", l -> l.getIntValue("uid") == me && l.getLongValue("target") == talk) != null));
	}

	/** A like given on the hot feed's second row is counted on that row, not on the first. */
	@Test
	public void hotFeedLikeCountsOnItsRow() throws Exception {
		JSONObject author = register("13814000005");
		long pic = post(author, "pic", "一幅画", 1, "");
		post(author, "talk", "一段话", 0, "");
		JSONObject fan = register("13814000006");
		call("like/v3/l1/0/pic/0", "uid", fan.getString("uid"), "atoken", fan.getString("atoken"), "pid", "" + pic);
		loginAs("13814000004");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("type", 2)).setup().get();
		assertTrue(await(() -> shown(main, FindFragment.class) != null));
		ListView hot = shown(main, FindFragment.class).getView().findViewById(R.id.lv_contain);
		assertTrue(await(() -> rows(hot) == 2));
		// The tap is made on a freshly built view of row 1. Afterwards row 1 must show 1, while
		// row 0 keeps the single like the fan gave the picture.
		hot.getAdapter().getView(1, null, hot).findViewById(R.id.like_button).performClick();
		assertTrue(await(() -> "1".equals(text(hot.getAdapter().getView(1, null, hot), R.id.likes_count))));
		assertEquals("1", text(hot.getAdapter().getView(0, null, hot), R.id.likes_count));
	}

	/** The banner tapped before discover has loaded opens nothing and leaves the page working. */
	@Test
	public void discoverBannerBeforeLoad() throws Exception {
		loginAs("13814100001");
		// The property is changed only after login, so only the discover requests go to the
		// failing path and the banner has nothing loaded to open.
		System.setProperty("huapipi.server", Server.getBaseUrl() + "/nowhere");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("type", 2)).setup().get();
		assertTrue(await(() -> shown(main, FindFragment.class) != null));
		shown(main, FindFragment.class).getView().findViewById(R.id.rl_banner).performClick();
		// Null means the banner tap recorded no started activity.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	/** A module's "more" lists: creators with their works, events, the hot grid with its like. */
	@Test
	public void moduleMoreLists() throws Exception {
		JSONObject author = register("13812100002");
		long pic = post(author, "pic", "一幅画", 1, "");
		long talk = post(author, "talk", "一段话", 0, "");
		int me = loginAs("13812100001");
		String base = Server.getBaseUrl();
		// Built directly with the extras discover passes, so these screens are checked without
		// going through MainActivity.
		UserinfoHotActivity creators = Robolectric.buildActivity(UserinfoHotActivity.class, new Intent()
				.putExtra("url", base + "/find/paintCreator").putExtra("name", "原创达人")).setup().get();
		ListView people = list(creators, R.id.wv_base);
		// Two rows: the loading header plus the one creator.
		assertTrue(await(() -> rows(people) == 2));
		View creator = people.getAdapter().getView(1, null, people);
		assertEquals(nickname(author),
				text(creator, R.id.listitem_opus_nickname));
		// The creator's works grid shows only the picture, not the talk.
		assertEquals(1, ((GridView) creator.findViewById(R.id.listitem_opus_grid)).getAdapter().getCount());

		MoundleActivity events = Robolectric.buildActivity(MoundleActivity.class, new Intent()
				.putExtra("url", base + "/find/events")).setup().get();
		ListView eventList = list(events, R.id.listView);
		assertTrue(await(() -> rows(eventList) == 2));
		// Row 1, after the header, is the event whose cover opens the picture post's detail.
		assertEquals(pic, opens(events, eventList.getAdapter().getView(1, null, eventList).findViewById(R.id.activity_cover),
				ProDetailActivity.class).getLongExtra("did", 0));

		PlaListActivity hot = Robolectric.buildActivity(PlaListActivity.class, new Intent()
				.putExtra("url", base + "/find/hot")).setup().get();
		GridView grid = (GridView) ((PullToRefreshGridView) hot.findViewById(R.id.draw_character_list)).getRefreshableView();
		assertTrue(await(() -> rows(grid) == 2));
		// Row 0 of the hot grid must be the talk post, since the like its button sends is looked
		// up with the talk's id.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.like_button).performClick();
		assertTrue(await(() -> Store.first("like", l -> l.getIntValue("uid") == me && l.getLongValue("target") == talk) != null));
	}

	/** Drags a pull-to-refresh view with a finger: down at its top, or up at its end. */
	static void drag(PullToRefreshBase<?> view, boolean down) {
		// All events share downTime t so the view sees one gesture: a press at the centre, six
		// moves 10 ms apart, then a lift. For example, a downward drag from y = h/2 ends at h/2 +
		// 600.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		float dy = down ? 600 : -600;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 6, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Scrolls a pull-to-refresh list to its end and drags it up. */
	static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// setSelection jumps to the last row. The twenty scrolls of 200 pixels then push the list
		// fully to its end before the upward drag.
		list.setSelection(list.getCount() - 1);
		await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(200);
		}
		drag(pull, false);
	}

	private static String talk(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.talk_text);
	}

	/** The posts of the people I follow, newest first; pulled up for older, down for new. */
	@Test
	public void friendsFeed() throws Exception {
		JSONObject friend = register("13813000002");
		JSONObject stranger = register("13813000003");
		// 22 posts from the followed friend make a first page of 20 plus 2 older ones, while the
		// stranger's unfollowed post must never appear.
		for (int i = 1; i <= 22; i++) {
			post(friend, "talk", "第" + i + "条", 0, "");
		}
		post(stranger, "talk", "陌生人", 0, "");
		int me = loginAs("13813000001");
		call("follow/" + friend.getString("uid"), "uid", "" + me, "atoken", AppState.userToken);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null));
		main.findViewById(R.id.friends_tab).performClick();
		assertTrue(await(() -> shown(main, FriendFragment.class) != null));
		PullToRefreshListView pull = shown(main, FriendFragment.class).getView().findViewById(R.id.v_category_home_listview);
		ListView list = pull.getRefreshableView();
		// the loading header and a page of 20
		assertTrue(await(() -> rows(list) == 21));
		assertEquals("第22条", talk(list, 1));
		assertEquals("第3条", talk(list, 20));

		// After a new post and a pull down, the first page is reloaded rather than extended, so
		// the count stays 21 with the new post at row 1.
		post(friend, "talk", "新的一条", 0, "");
		drag(pull, true);
		assertTrue(await(() -> !pull.isRefreshing() && "新的一条".equals(talk(list, 1))));
		assertEquals(21, list.getAdapter().getCount());

		pullUp(pull);
		// The refreshed page runs from the new post down to post 4, so pulling up appends posts 3,
		// 2 and 1: 21 + 3 = 24 rows, with post 1 at row 23.
		assertTrue(await(() -> list.getAdapter().getCount() == 24));
		assertEquals("第1条", talk(list, 23));

		// A standalone FriendActivity must show the same first page as the tab, header plus 20,
		// with the newest post at row 1.
		FriendActivity alone = Robolectric.buildActivity(FriendActivity.class).setup().get();
		ListView first = list(alone, R.id.id_list);
		assertTrue(await(() -> rows(first) == 21));
		assertEquals("新的一条", talk(first, 1));
	}

	/** A friends' feed that could not load shows the retry area; tapping it loads the feed. */
	@Test
	public void friendsFeedFailsThenRetried() throws Exception {
		JSONObject friend = register("13813200002");
		post(friend, "talk", "你好", 0, "");
		int me = loginAs("13813200001");
		call("follow/" + friend.getString("uid"), "uid", "" + me, "atoken", AppState.userToken);
		// Only requests made after this point fail, so the login and follow above still reached
		// the server.
		System.setProperty("huapipi.server", Server.getBaseUrl() + "/nowhere");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null));
		main.findViewById(R.id.friends_tab).performClick();
		assertTrue(await(() -> shown(main, FriendFragment.class) != null));
		View page = shown(main, FriendFragment.class).getView();
		View retry = page.findViewById(R.id.rl_category_home_empty_retry_container);
		assertTrue(await(() -> retry.getVisibility() == View.VISIBLE));
		// The working URL is restored before the tap so that the retry's request succeeds.
		System.setProperty("huapipi.server", Server.getBaseUrl());
		retry.performClick();
		ListView list = list(page, R.id.v_category_home_listview);
		// Two rows: the header and the single followed post.
		assertTrue(await(() -> retry.getVisibility() == View.GONE && rows(list) == 2 && "你好".equals(talk(list, 1))));
	}

	/** The square's pull-to-refresh list: a short drag springs back, a full one reloads the rows. */
	@Test
	public void pullDownReloadsSquare() throws Exception {
		JSONObject first = register("13812200002");
		post(first, "pic", "旧的", 1, "");
		loginAs("13812200001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, PlazaFragment.class) != null));
		PullToRefreshListView pull = shown(main, PlazaFragment.class).getView().findViewById(R.id.lv_pullrefresh);
		ListView list = pull.getRefreshableView();
		assertTrue(await(() -> rows(list) == 7));
		String before = nickname(first);
		assertEquals(before, text(list.getAdapter().getView(3, null, list), R.id.tag_nickname1));

		JSONObject second = register("13812200003");
		post(second, "pic", "新的", 1, "");
		// A drag of 60 pixels, from y = 10 to 70, is too short to refresh, so the header springs
		// back and scrollY is 0 straight after the lift without awaiting.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 70, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 70, 0));
		assertTrue(!pull.isRefreshing() && pull.getScrollY() == 0);

		// A full 600-pixel drag enters refreshing during the touch handling itself, before any
		// await.
		drag(pull, true);
		assertTrue(pull.isRefreshing());
		String after = nickname(second);
		// The tag module at row 3 must now name the second author, showing that the reload fetched
		// fresh data instead of keeping the first answer.
		assertTrue(await(() -> !pull.isRefreshing() && list.getAdapter().getCount() == 7
				&& after.equals(text(list.getAdapter().getView(3, null, list), R.id.tag_nickname1))));
	}

	/** A failed answer leaves the square's empty page; tapping it loads the square again. */
	@Test
	public void squareFailsThenRetried() throws Exception {
		loginAs("13812300001");
		// The property is switched after login so that only the square's requests fail.
		System.setProperty("huapipi.server", Server.getBaseUrl() + "/nowhere");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, PlazaFragment.class) != null));
		View page = shown(main, PlazaFragment.class).getView();
		View empty = page.findViewById(R.id.rl_emptylayout);
		assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
		System.setProperty("huapipi.server", Server.getBaseUrl());
		empty.performClick();
		ListView list = list(page, R.id.lv_pullrefresh);
		// The empty page must hide again, with the full seven rows loaded.
		assertTrue(await(() -> empty.getVisibility() == View.GONE && rows(list) == 7));
	}

	/** Following nobody shows the empty page; its button opens the interests, whose result 4 reloads the feed. */
	@Test
	public void emptyFriendsFeedReloadsAfterInterests() throws Exception {
		JSONObject friend = register("13813100002");
		post(friend, "talk", "你好", 0, "");
		int me = loginAs("13813100001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null));
		main.findViewById(R.id.friends_tab).performClick();
		assertTrue(await(() -> shown(main, FriendFragment.class) != null));
		View page = shown(main, FriendFragment.class).getView();
		assertTrue(await(() -> page.findViewById(R.id.rl_category_home_empty_container).getVisibility() == View.VISIBLE));
		page.findViewById(R.id.fl_category_home_empty_button_interest).performClick();
		// The interests screen is started for result, and this call returns the record that
		// receiveResult needs below.
		Intent interests = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(IntersetActivity.class.getName(), interests.getComponent().getClassName());
		assertTrue(await(AppTest::clientsIdle)); // no earlier feed answer arrives after the reload's
		// The follow is made only after the empty page shows, so the post can only come in through
		// the reload that result 4 triggers.
		call("follow/" + friend.getString("uid"), "uid", "" + me, "atoken", AppState.userToken);
		// Result code 4 is delivered back to MainActivity as the interests screen would send it,
		// with an empty data intent.
		shadowOf(main).receiveResult(interests, 4, new Intent());
		ListView list = list(page, R.id.v_category_home_listview);
		assertTrue(await(() -> rows(list) == 2 && "你好".equals(talk(list, 1))));
	}
}
