package com.evnelia.huapipi;

import static com.evnelia.huapipi.GroupJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.activity.GroupSearchActivity;
import com.evnelia.huapipi.activity.HxGroupThemeActivity;
import com.evnelia.huapipi.activity.chat.HxJoinGroupActivity;
import com.evnelia.huapipi.activity.chat.SetYuCGroupUsesrInfoActivty;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Role-play groups (jobs 40 to 45). */
public class RolePlayJobsTest extends AppTest {

	/** Registers a user at the server without logging the app in; gives {uid, atoken}. */
	static JSONObject register(String mobile) throws Exception {
		call("smscode", "mobile", mobile, "type", "regist");
		String code = Store.first("sms", o -> mobile.equals(o.getString("mobile"))).getString("code");
		return call("userinfo/regist.do", "mobile", mobile, "password", "pw" + mobile, "mcode", code);
	}

	/** A role-play group of the theme made by the given user, with roles 学生 (max 2) and 老师 (max 1). */
	static JSONObject groupBy(JSONObject owner, String chatId, int themeId) throws Exception {
		call("group/create", "uid", owner.getString("uid"), "atoken", owner.getString("atoken"), "groupId", chatId,
				"themeId", "" + themeId, "name", "放学后", "open", "1", "maxUsers", "10", "script", "开学第一天",
				"roleList", "[{\"name\":\"学生\",\"max\":2},{\"name\":\"老师\",\"max\":1}]");
		return Store.first("talkgroup", g -> chatId.equals(g.getString("groupId")));
	}

	/** Waits for the next activity started (by any screen) and takes it off the list. */
	static Intent take(Activity a) {
		assertTrue(until(() -> started(a) != null));
		return shadowOf(a).getNextStartedActivity();
	}

	/** Runs the matching screen started with the given intent; gives the screen it opens next. */
	private static Intent match(Intent join) {
		return take(Robolectric.buildActivity(HxJoinGroupActivity.class, join).setup().get());
	}

	/** Job 40: a theme of the grid matches an open group of that theme; a new member sets up a role next. */
	@Test
	public void joinByTheme() throws Exception {
		groupBy(register("13800400001"), "talk-40a", 2);
		loginAs("13800400002");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HxGroupThemeActivity.class).putExtra("from", "find");
		HxGroupThemeActivity themes = Robolectric.buildActivity(HxGroupThemeActivity.class, i).setup().get();
		GridView grid = ((PullToRefreshGridView) themes.findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
		assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		grid.performItemClick(null, 1, 1);
		Intent join = take(themes);
		assertEquals(HxJoinGroupActivity.class.getName(), join.getComponent().getClassName());
		Intent next = match(join);
		assertEquals(SetYuCGroupUsesrInfoActivty.class.getName(), next.getComponent().getClassName());
		assertEquals("talk-40a", next.getStringExtra("toChatId"));
		assertEquals(2, next.getIntExtra("themeId", 0));
		assertTrue(EMChatManager.getInstance().getGroup("talk-40a").getMembers().contains(AppState.easeUsername));
	}

	/** Job 40: a group number typed in the search box finds the group, whose join button matches into it. */
	@Test
	public void joinByNumber() throws Exception {
		JSONObject g = groupBy(register("13800400003"), "talk-40b", 3);
		loginAs("13800400004");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HxGroupThemeActivity.class).putExtra("from", "find");
		HxGroupThemeActivity themes = Robolectric.buildActivity(HxGroupThemeActivity.class, i).setup().get();
		((EditText) themes.findViewById(R.id.search_edit)).setText(" " + g.getIntValue("groupno") + " ");
		themes.findViewById(R.id.searchLy).performClick();
		GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class, take(themes)).setup().get();
		assertTrue(until(() -> search.findViewById(R.id.joinLayout).getVisibility() == View.VISIBLE));
		assertEquals("放学后", ((TextView) search.findViewById(R.id.group_name)).getText().toString());
		search.findViewById(R.id.joinLayout).performClick();
		Intent next = match(take(search));
		assertEquals(SetYuCGroupUsesrInfoActivty.class.getName(), next.getComponent().getClassName());
		assertEquals("talk-40b", next.getStringExtra("toChatId"));
		assertNotNull(EMChatManager.getInstance().getGroup("talk-40b"));
	}
}
