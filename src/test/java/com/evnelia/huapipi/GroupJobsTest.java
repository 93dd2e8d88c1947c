package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.activity.BasicGroupInfoActivity;
import com.evnelia.huapipi.activity.BasicGroupListActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.bean.ColoredText;
import com.evnelia.huapipi.common.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Interest groups (jobs 38, 39, 46). */
public class GroupJobsTest extends AppTest {

	/** Registers a user at the server without logging the app in; gives {uid, atoken}. */
	private static JSONObject register(String mobile) throws Exception {
		call("smscode", "mobile", mobile, "type", "regist");
		String code = Store.first("sms", o -> mobile.equals(o.getString("mobile"))).getString("code");
		JSONObject s = call("userinfo/regist.do", "mobile", mobile, "password", "pw" + mobile, "mcode", code);
		s.put("uid", s.getIntValue("uid"));
		return s;
	}

	/** The given user joins (or applies to) the interest group, as another client would. */
	private static void joinAs(JSONObject session, int groupno) throws Exception {
		call("ppgroup/userset", "uid", session.getString("uid"), "atoken", session.getString("atoken"), "groupno",
				"" + groupno, "type", "1");
	}

	private static JSONObject member(int groupno, int uid) {
		return Store.first("ppmember", m -> m.getIntValue("groupno") == groupno && m.getIntValue("uid") == uid);
	}

	private static BasicGroupInfoActivity openGroup(int groupno) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BasicGroupInfoActivity.class).putExtra("groupId",
				(long) groupno);
		BasicGroupInfoActivity a = Robolectric.buildActivity(BasicGroupInfoActivity.class, i).setup().get();
		assertTrue(await(() -> a.findViewById(R.id.sc_view).getVisibility() == View.VISIBLE));
		return a;
	}

	/** Picks the entry of the bottom menu that shows the given text. */
	private static void chooseMenu(String text) {
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView list = (ListView) menu.findViewById(R.id.other_popup_listview);
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(((ColoredText) list.getAdapter().getItem(i)).getText())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + text);
	}

	/** Job 38: the hot list shows the groups, recommended first; a tap opens the group's page. */
	@Test
	public void listOpensGroup() throws Exception {
		loginAs("13800380001");
		BasicGroupListActivity list = Robolectric.buildActivity(BasicGroupListActivity.class).setup().get();
		ExpandableListView groups = list.findViewById(R.id.list);
		assertTrue(await(() -> groups.getExpandableListAdapter() != null));
		assertEquals("推荐小组", groups.getExpandableListAdapter().getGroup(0).toString());
		assertEquals(10001, groups.getExpandableListAdapter().getChildId(0, 0));
		groups.performItemClick(null, 1, 0);
		Intent next = started(list);
		assertEquals(BasicGroupInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10001L, next.getLongExtra("groupId", 0));
	}

	/** Job 38: a stranger applies; as a member the user enters the chat, mutes the group and leaves it. */
	@Test
	public void applyEnterMuteLeave() throws Exception {
		JSONObject leader = register("13800380002");
		joinAs(leader, 10002);
		int uid = loginAs("13800380003");
		BasicGroupInfoActivity page = openGroup(10002);
		TextView apply = page.findViewById(R.id.tvApplication);
		assertEquals("申请加入", apply.getText().toString());
		apply.performClick();
		assertTrue(await(() -> "已申请".equals(apply.getText().toString())));
		assertNotNull(Store.first("ppapply", a -> a.getIntValue("uid") == uid && a.getIntValue("groupno") == 10002));
		assertNull(member(10002, uid));

		// the leader agrees, as another client
		call("ppgroup/userset", "uid", leader.getString("uid"), "atoken", leader.getString("atoken"), "groupno", "10002",
				"tuid", "" + uid, "type", "3");
		BasicGroupInfoActivity mine = openGroup(10002);
		TextView enter = mine.findViewById(R.id.tvApplication);
		assertEquals("进入小组", enter.getText().toString());
		enter.performClick();
		assertTrue(await(() -> started(mine) != null));
		Intent chat = started(mine);
		assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("ppgroup-10002", chat.getStringExtra("toChatId"));
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertTrue(EMChatManager.getInstance().getGroup("ppgroup-10002").getMembers().contains(AppState.easeUsername));

		mine.findViewById(R.id.rlMsgSet).performClick();
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0)
				.getString("notNotifictionGroups", "").contains("ppgroup-10002"));
		assertTrue(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains("ppgroup-10002"));

		mine.findViewById(R.id.ivOther).performClick();
		chooseMenu("退出小组");
		assertTrue(await(() -> mine.isFinishing()));
		assertNull(member(10002, uid));
	}
}
