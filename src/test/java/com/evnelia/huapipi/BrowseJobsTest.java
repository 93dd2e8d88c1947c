package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.HomepipiActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.fragment.FindFragment;
import com.evnelia.huapipi.fragment.HomeFragment;
import com.evnelia.huapipi.fragment.MessageFragment;
import com.evnelia.huapipi.fragment.MineOpusFragment;
import com.evnelia.huapipi.fragment.PlazaFragment;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.view.LoopViewPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Server;
import server.Store;

/** The browsing screens: main tabs, home square, friends' feed and discover. */
public class BrowseJobsTest extends AppTest {

	/** Registers a user at the server without logging the app in; gives {uid, atoken}. */
	private static JSONObject register(String mobile) throws Exception {
		call("smscode", "mobile", mobile, "type", "regist");
		String code = Store.first("sms", o -> mobile.equals(o.getString("mobile"))).getString("code");
		return call("userinfo/regist.do", "mobile", mobile, "password", "pw" + mobile, "mcode", code);
	}

	/** Publishes a post of the given kind as that user; gives its id. */
	private static long post(JSONObject user, String type, String word, long channelId) throws Exception {
		String url = type.equals("talk") ? "" : Server.getBaseUrl() + "/files/static/event.png";
		return call("dynamic/save/" + type, "uid", user.getString("uid"), "atoken", user.getString("atoken"), "word",
				word, "url", url, "channelId", "" + channelId).getLongValue("did");
	}

	private static <T extends Fragment> T shown(MainActivity main, Class<T> kind) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f) && f.isAdded() && !f.isHidden()) {
				return kind.cast(f);
			}
		}
		return null;
	}

	/** Job 11: the four tabs show their pages; the create sheet lists the server's activities. */
	@Test
	public void mainTabsAndCreateSheet() throws Exception {
		loginAs("13811000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null));
		main.findViewById(R.id.board_layout_discover).performClick();
		assertTrue(await(() -> shown(main, FindFragment.class) != null && shown(main, HomeFragment.class) == null));
		main.findViewById(R.id.board_layout_message1).performClick();
		assertTrue(await(() -> shown(main, MessageFragment.class) != null && shown(main, FindFragment.class) == null));
		main.findViewById(R.id.board_layout_profile).performClick();
		assertTrue(await(() -> shown(main, MineOpusFragment.class) != null));
		TextView nickname = shown(main, MineOpusFragment.class).getView().findViewById(R.id.fragment_mine_user_name);
		assertTrue(await(() -> nickname.getText().length() > 0));
		main.findViewById(R.id.board_layout_square).performClick();
		assertTrue(await(() -> shown(main, HomeFragment.class) != null && shown(main, MineOpusFragment.class) == null));

		main.findViewById(R.id.square_top).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		GridView grid = sheet.findViewById(R.id.activities_grid_view);
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = started(main);
		assertEquals(HomepipiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("一起画春天", next.getStringExtra("title"));
		assertEquals(Server.getBaseUrl() + "/apphtml/user.html", next.getStringExtra("url"));
		assertTrue(!sheet.isShowing());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Job 12: the square's banners, modules and recommended tags, and a module's "more" list. */
	@Test
	public void homeSquare() throws Exception {
		JSONObject author = register("13812000002");
		long liked = post(author, "pic", "春天的花", 1);
		post(author, "pic", "夏天的树", 1);
		loginAs("13812000001");
		call("like/v3/l1/0/pic/0", "uid", "" + com.evnelia.huapipi.common.AppState.userId, "atoken",
				com.evnelia.huapipi.common.AppState.userToken, "pid", "" + liked);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> shown(main, PlazaFragment.class) != null));
		View page = shown(main, PlazaFragment.class).getView();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_pullrefresh)).getRefreshableView();
		// the loading and banner headers, three modules, the recommended-tag row, the footer
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7));
		assertEquals(2, ((LoopViewPage) page.findViewById(R.id.pg_fragmentplaza)).getAdapter().getCount());
		ListAdapter rows = list.getAdapter();
		assertEquals("皮皮推荐", text(rows.getView(2, null, list), R.id.feed_title));
		View tagModule = rows.getView(3, null, list);
		assertEquals("涂鸦", text(tagModule, R.id.feed_title));
		assertEquals(Store.get("user", author.getIntValue("uid")).getString("nickname"), text(tagModule, R.id.tag_nickname1));
		assertEquals("推荐标签", text(rows.getView(5, null, list), R.id.feed_title));
		ListView rcmd = page.findViewById(R.id.lv_listrcmd);
		assertTrue(await(() -> rcmd.getAdapter() != null && rcmd.getAdapter().getCount() > 0));
		assertEquals("涂鸦", text(rcmd.getAdapter().getView(0, null, rcmd), R.id.channel_name));

		rows.getView(2, null, list).findViewById(R.id.feed_title_layout).performClick();
		Intent more = started(main);
		assertEquals(HomepipiActivity.class.getName(), more.getComponent().getClassName());
		HomepipiActivity moreList = Robolectric.buildActivity(HomepipiActivity.class, more).setup().get();
		ListView items = ((PullToRefreshListView) moreList.findViewById(R.id.list)).getRefreshableView();
		// the loading header and the one liked post
		assertTrue(await(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2));
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		Intent detail = started(moreList);
		assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(liked, detail.getLongExtra("did", 0));
	}
	static void dump(View v, String ind) {
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		String txt = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		String extra = v instanceof android.widget.AdapterView && ((android.widget.AdapterView) v).getAdapter() != null ? " n=" + ((android.widget.AdapterView) v).getAdapter().getCount() : "";
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == 0 ? "" : " [hidden]") + txt + extra);
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
	}
}
