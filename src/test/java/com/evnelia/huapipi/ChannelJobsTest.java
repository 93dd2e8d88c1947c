/*
 * Robolectric tests that drive the channel, album, gallery and user ranking screens against the
 * test server. Each test registers authors and likers through direct server calls, logs the app in
 * as another user, builds the activity, and then uses await until rows load. It then checks row
 * texts, item ids, started intents and records in Store. The helpers post works and likes as other
 * clients would, read one view's text per list row, and find the list of the fragment now shown.
 * Two tests swap the token for one the server refuses, to check that a refused follow or deletion
 * leaves the screen and Store unchanged.
 */
package com.evnelia.huapipi;

import static com.evnelia.huapipi.BrowseJobsTest.list;
import static com.evnelia.huapipi.BrowseJobsTest.next;
import static com.evnelia.huapipi.BrowseJobsTest.nickname;
import static com.evnelia.huapipi.BrowseJobsTest.opens;
import static com.evnelia.huapipi.BrowseJobsTest.pullUp;
import static com.evnelia.huapipi.BrowseJobsTest.rows;
import static com.evnelia.huapipi.BrowseJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.AllAlbumActivity;
import com.evnelia.huapipi.activity.AllThemeActivity;
import com.evnelia.huapipi.activity.BaseUserInfoActivity;
import com.evnelia.huapipi.activity.HandBookActivty;
import com.evnelia.huapipi.activity.LatestActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.OriginalActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ThemeActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.activity.TopActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.fragment.PaintListFragment;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;

/** Channels, albums, galleries and user rankings. */
public class ChannelJobsTest extends AppTest {

	/**
	 * Every post made here is of type "pic", and channelId and labels are passed on unchanged.
	 */
	private static long post(JSONObject user, String word, long channelId, String labels) throws Exception {
		return BrowseJobsTest.post(user, "pic", word, channelId, labels);
	}

	private static void like(JSONObject user, long did) throws Exception {
		// Likes the work did as that user, with the user's own uid and token.
		call("like/v3/l1/0/pic/0", "uid", user.getString("uid"), "atoken", user.getString("atoken"), "pid", "" + did);
	}

	/** The texts of the given view in each row of a list. */
	private static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		// A list without an adapter gives an empty result, and rows whose item is null are
		// skipped, so only rows backed by an item are read.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null) {
				out.add(text(list.getAdapter().getView(i, null, list), id));
			}
		}
		return out;
	}

	/** The list of the fragment of the given type argument now shown. */
	private static ListView tab(FragmentActivity activity, String type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Only a fragment with that type argument that is not hidden and has a view counts, so
			// a tab that is still being built gives null.
			if (type.equals(f.getArguments().getString("type")) && !f.isHidden() && f.getView() != null) {
				return f.getView().findViewById(R.id.pull_refresh_listview);
			}
		}
		return null;
	}

	/** The tag list, a channel's hot / latest / recommended tabs, following it, my channels. */
	@Test
	public void channels() throws Exception {
		JSONObject author = register("13815000002");
		long older = post(author, "旧画", 1, "");
		post(author, "新画", 1, "");
		// Only the older post gets a like, so the hot tab order "[旧画, 新画]" differs from the latest
		// tab's "[新画, 旧画]".
		like(register("13815000003"), older);
		int me = loginAs("13815000001");

		ThemeActivity tags = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		ListView tagList = list(tags, R.id.refresh_theme_list);
		assertTrue(await(() -> column(tagList, R.id.name_text).contains("涂鸦")));
		assertEquals("涂鸦", text(tagList.getAdapter().getView(1, null, tagList), R.id.name_text));
		Intent open = opens(tags, tagList.getAdapter().getView(1, null, tagList).findViewById(R.id.item_container),
				ThemeDetailActivity.class);
		// The tag row opens channel 1, the channel both posts were made in.
		assertEquals(1, open.getIntExtra("channelId", 0));

		ThemeDetailActivity channel = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
		assertTrue(await(() -> "随手涂鸦，分享生活。".equals(((TextView) channel.findViewById(R.id.theme_desc)).getText().toString())));
		// tab can be null until the fragment is shown, so it is checked inside await with the row
		// count.
		assertTrue(await(() -> tab(channel, "latest") != null && column(tab(channel, "latest"), R.id.content_text).size() == 2));
		assertEquals("[新画, 旧画]", column(tab(channel, "latest"), R.id.content_text).toString());
		channel.findViewById(R.id.hot_tab).performClick();
		assertTrue(await(() -> tab(channel, "hot") != null && column(tab(channel, "hot"), R.id.content_text).size() == 2));
		assertEquals("[旧画, 新画]", column(tab(channel, "hot"), R.id.content_text).toString());
		channel.findViewById(R.id.recommend_tab).performClick();
		assertTrue(await(() -> tab(channel, "recommend") != null && column(tab(channel, "recommend"), R.id.content_text).size() == 1));

		channel.findViewById(R.id.btn_follow).performClick();
		// the count changes when the app has the answer, after the server stored the follow
		assertTrue(await(() -> Store.first("chfollow", f -> f.getIntValue("uid") == me && f.getLongValue("channelId") == 1) != null
				&& "1人关注".equals(((TextView) channel.findViewById(R.id.theme_paint_follow_count)).getText().toString())));
		channel.findViewById(R.id.back_layout).performClick();
		// Leaving after a follow gives result code 5 with type "add".
		assertEquals(5, shadowOf(channel).getResultCode());
		assertEquals("add", shadowOf(channel).getResultIntent().getStringExtra("type"));

		AllThemeActivity mine = Robolectric.buildActivity(AllThemeActivity.class, new Intent().putExtra("tuid", me)).setup().get();
		ListView mineList = list(mine, R.id.listview);
		assertTrue(await(() -> rows(mineList) == 2));
		mineList.performItemClick(mineList.getAdapter().getView(1, null, mineList), 1, 1);
		assertEquals(1, next(mine).getIntExtra("channelId", 0));
	}

	/** The album collection shows its album; the album lists the works under its label; a like from it, taken back. */
	@Test
	public void albums() throws Exception {
		JSONObject author = register("13816000002");
		// The two works sit in different channels (8 and 0) but share one label, so the album
		// counts both, "共2幅作品".
		long first = post(author, "教程一", 8, "新手教程");
		long second = post(author, "教程二", 0, "新手教程");
		like(register("13816000003"), first);
		int me = loginAs("13816000001");

		AllAlbumActivity all = Robolectric.buildActivity(AllAlbumActivity.class, new Intent().putExtra("type", "album")).setup().get();
		assertEquals("合集", ((TextView) all.findViewById(R.id.title)).getText().toString());
		ListView rows = list(all, R.id.homelist);
		// the loading and banner headers, the liked work of the channel, its album
		assertTrue(await(() -> rows(rows) == 4));
		View album = rows.getAdapter().getView(3, null, rows);
		assertEquals("新手教程", text(album, R.id.albumPlayTextView));
		assertEquals("共2幅作品", text(album, R.id.albumCollectTextView));
		// The like is tapped on row 2 and is checked in Store against the first work.
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.detailGreatLayout).performClick();
		assertTrue(await(() -> Store.first("like", l -> l.getIntValue("uid") == me && l.getLongValue("target") == first) != null));
		Intent open = opens(all, album.findViewById(R.id.me1_actionLayout), AlbumActivity.class);
		assertEquals(101, open.getLongExtra("albumId", 0));

		AlbumActivity works = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
		assertEquals("新手教程", ((TextView) works.findViewById(R.id.title)).getText().toString());
		ListView list = list(works, R.id.listview);
		assertTrue(await(() -> column(list, R.id.content_text).size() == 2));
		// The album lists the newer work first.
		assertEquals("[教程二, 教程一]", column(list, R.id.content_text).toString());
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.like_row).performClick();
		assertTrue(await(() -> Store.first("like", l -> l.getIntValue("uid") == me && l.getLongValue("target") == second) != null));
		assertTrue(await(() -> "1".equals(text(list.getAdapter().getView(1, null, list), R.id.like_count_text))));
		// a second tap (on the row as it was before the like came back) takes the like back: no likers left
		row.findViewById(R.id.like_row).performClick();
		assertTrue(await(() -> "0".equals(text(list.getAdapter().getView(1, null, list), R.id.like_count_text))));
		View unliked = list.getAdapter().getView(1, null, list);
		// With no likers left the like grid is hidden, and the row stays clickable for another
		// like.
		assertEquals(View.GONE, unliked.findViewById(R.id.like_grid).getVisibility());
		assertTrue(unliked.findViewById(R.id.like_row).isClickable());
	}

	/** Publishes a drawing (a tracing post) as that user: from CREATION or TRACING; gives its id. */
	private static long paint(JSONObject user, String word, String from) throws Exception {
		// Both uploads use the server's static image and type TRACING, and only "from" tells an
		// original from a traced drawing.
		return call("user/v2/paintings/upload", "uid", user.getString("uid"), "atoken", user.getString("atoken"), "url",
				Server.getBaseUrl() + "/files/static/event.png", "type", "TRACING", "from", from, "oneWord", word,
				"strokes", "12").getLongValue("pid");
	}

	/** The list of the PaintListFragment now shown. */
	private static ListView gallery(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof PaintListFragment && !f.isHidden() && f.getView() != null) {
				// The list sits inside the pull-to-refresh wrapper, so the inner view is returned.
				return ((PullToRefreshListView) f.getView().findViewById(R.id.homelist)).getRefreshableView();
			}
		}
		return null;
	}

	/** The latest drawings, the original ones by tab, and the ranking by likes. */
	@Test
	public void galleries() throws Exception {
		JSONObject author = register("13817000002");
		long original = paint(author, "原创", "CREATION");
		long traced = paint(author, "临摹", "TRACING");
		// The photo post is not a drawing, so the latest grid holds only the two drawings.
		post(author, "一张照片", 1, "");
		like(register("13817000003"), original);
		loginAs("13817000001");
		String nickname = nickname(author);

		LatestActivity latest = Robolectric.buildActivity(LatestActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) latest.findViewById(R.id.topicGridView)).getRefreshableView();
		assertTrue(await(() -> rows(grid) == 2));
		// The newer drawing, traced, comes first in the grid.
		assertEquals(traced, grid.getAdapter().getItemId(0));
		assertEquals(nickname, text(grid.getAdapter().getView(0, null, grid), R.id.paint_grid_nickname));
		assertEquals(2, grid.getNumColumns());
		latest.findViewById(R.id.toggle_button).performClick();
		assertTrue(await(() -> grid.getNumColumns() == 1));
		latest.findViewById(R.id.back_bar).performClick();
		// After the toggle to one column, leaving stores latest_type 1.
		assertEquals(1, latest.getSharedPreferences("user_info", 0).getInt("latest_type", 0));

		OriginalActivity originals = Robolectric.buildActivity(OriginalActivity.class).setup().get();
		assertTrue(await(() -> gallery(originals) != null && gallery(originals).getAdapter().getCount() == 2));
		ListView hot = gallery(originals);
		assertEquals(original, hot.getAdapter().getItemId(1));
		hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, original);
		Intent detail = next(originals);
		assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(original, detail.getLongExtra("did", 0));
		originals.findViewById(R.id.latest_tab).performClick();
		// Changing tab shows a different list instance, which is why the check compares it with
		// hot.
		assertTrue(await(() -> gallery(originals) != hot && gallery(originals).getAdapter().getCount() == 2));

		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		// In the ranking the liked original, with "1" like, comes before the traced drawing.
		assertTrue(await(() -> gallery(top) != null && gallery(top).getAdapter().getCount() == 3));
		ListView ranking = gallery(top);
		assertEquals(original, ranking.getAdapter().getItemId(1));
		assertEquals("1", text(ranking.getAdapter().getView(1, null, ranking), R.id.paint_grid_likes));
		assertEquals(traced, ranking.getAdapter().getItemId(2));
	}

	/** The 达人 ranking by likes, paged up, its handbook; the 新人 list newest first. */
	@Test
	public void userRankings() throws Exception {
		JSONObject star = register("13818000100");
		long work = post(star, "作品", 1, "");
		JSONObject fan = null;
		for (int i = 1; i <= 20; i++) {
			// The fans get the mobiles 13818000101 to 13818000120, e.g. i=5 gives "13818000105"
			// and i=12 gives "13818000112". Only the last fan likes the work.
			fan = register("138180001" + (i < 10 ? "0" : "") + i);
		}
		like(fan, work);
		int me = loginAs("13818000001");

		BaseUserInfoActivity stars = Robolectric.buildActivity(BaseUserInfoActivity.class, new Intent().putExtra("from", "hot")).setup().get();
		assertEquals("皮皮达人", ((TextView) stars.findViewById(R.id.titleName)).getText().toString());
		PullToRefreshListView pull = stars.findViewById(R.id.listViewUserInfo);
		ListView list = pull.getRefreshableView();
		assertTrue(await(() -> rows(list) == 21));
		assertEquals(nickname(star),
				text(list.getAdapter().getView(1, null, list), R.id.txtName));
		pullUp(pull);
		// The pull up must add rows and then end the refresh before the check passes.
		assertTrue(await(() -> list.getAdapter().getCount() == 23 && !pull.isRefreshing()));
		// Row 1 is the star, whose tap opens OpusActivity for that uid.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent open = next(stars);
		assertEquals(OpusActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(star.getIntValue("uid"), open.getIntExtra("tuid", 0));

		open = opens(stars, stars.findViewById(R.id.levelRuleBt), HandBookActivty.class);
		HandBookActivty book = Robolectric.buildActivity(HandBookActivty.class, open).setup().get();
		assertEquals("达人手册", ((TextView) book.findViewById(R.id.topPostTitle)).getText().toString());
		book.findViewById(R.id.topPostLayout).performClick();
		// Tapping the title bar of the handbook closes it.
		assertTrue(book.isFinishing());

		BaseUserInfoActivity newcomers = Robolectric.buildActivity(BaseUserInfoActivity.class, new Intent().putExtra("from", "new")).setup().get();
		assertEquals("皮皮新人", ((TextView) newcomers.findViewById(R.id.titleName)).getText().toString());
		ListView fresh = list(newcomers, R.id.listViewUserInfo);
		assertTrue(await(() -> rows(fresh) == 21));
		// The user logged in last registered last, so the newest-first list shows them at row 1.
		assertEquals(Store.get("user", me).getString("nickname"), text(fresh.getAdapter().getView(1, null, fresh), R.id.txtName));
	}

	/** A follow the server refuses (the login expired) is undone: nothing stored, leaving reports no change. */
	@Test
	public void refusedFollowIsUndone() throws Exception {
		loginAs("13815100001");
		ThemeDetailActivity channel = Robolectric.buildActivity(ThemeDetailActivity.class, new Intent().putExtra("channelId", 1)).setup().get();
		assertTrue(await(() -> ((TextView) channel.findViewById(R.id.theme_desc)).getText().length() > 0));
		// With a refused token, the follow has to be undone: toast, nothing stored, the count
		// stays at "0人关注", and the result type is "other".
		AppState.userToken = "expired";
		channel.findViewById(R.id.btn_follow).performClick();
		assertTrue(await(() -> "添加关注失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, Store.count("chfollow", f -> true));
		assertEquals("0人关注", ((TextView) channel.findViewById(R.id.theme_paint_follow_count)).getText().toString());
		channel.findViewById(R.id.back_layout).performClick();
		assertEquals("other", shadowOf(channel).getResultIntent().getStringExtra("type"));
	}

	/** A channel that also has a column this app has no tab for opens, pauses and resumes. */
	@Test
	public void unknownColumnKeepsScreenUp() throws Exception {
		loginAs("13815100002");
		JSONObject video = new JSONObject();
		video.put("name", "video");
		// A column named "video" is added to the first channel in Store before the screen opens,
		// and the test passes if the screen loads and survives pause and resume.
		Store.data.getJSONArray("channels").getJSONObject(0).getJSONArray("cols").add(video);
		ActivityController<ThemeDetailActivity> open = Robolectric.buildActivity(ThemeDetailActivity.class,
				new Intent().putExtra("channelId", 1)).setup();
		ThemeDetailActivity channel = open.get();
		assertTrue(await(() -> "随手涂鸦，分享生活。".equals(((TextView) channel.findViewById(R.id.theme_desc)).getText().toString())));
		open.pause().resume();
		channel.findViewById(R.id.back_layout).performClick();
		assertEquals("other", shadowOf(channel).getResultIntent().getStringExtra("type"));
	}

	/** In the ranking my own drawing is deleted from its menu; a deletion the server refuses keeps the row. */
	@Test
	public void rankingDeletesOnlyWhatServerDeletes() throws Exception {
		int me = loginAs("13817100001");
		JSONObject mine = new JSONObject();
		mine.put("uid", me);
		mine.put("atoken", AppState.userToken);
		long kept = paint(mine, "留下", "CREATION");
		long gone = paint(mine, "删掉", "CREATION");
		// the screen size the main screen stores before this one is reached
		ScreenConfig.initScreenPixels(480, 800);
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		assertTrue(await(() -> gallery(top) != null && gallery(top).getAdapter().getCount() == 3));
		ListView ranking = gallery(top);
		// A long press on row 1 with the id of the drawing to delete opens its menu, where the
		// delete button is tapped.
		ranking.getOnItemLongClickListener().onItemLongClick(ranking, null, 1, gone);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_del).performClick();
		// The row disappears only once the server has removed the drawing, leaving one row fewer.
		assertTrue(await(() -> ranking.getAdapter().getCount() == 2));
		assertTrue(Store.get("dyn", gone) == null && Store.get("dyn", kept) != null);

		AppState.userToken = "expired";
		// With the refused token, the same deletion shows a toast and keeps both the row and the
		// stored drawing.
		ranking.getOnItemLongClickListener().onItemLongClick(ranking, null, 1, kept);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_del).performClick();
		assertTrue(await(() -> "删除作品失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(kept, ranking.getAdapter().getItemId(1));
		assertTrue(Store.get("dyn", kept) != null);
	}
}
