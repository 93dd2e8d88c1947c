package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.HomepipiActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.fragment.FindFragment;
import com.evnelia.huapipi.fragment.HomeFragment;
import com.evnelia.huapipi.fragment.MessageFragment;
import com.evnelia.huapipi.fragment.MineOpusFragment;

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
}
