/*
 * Drives the interest-group screens under Robolectric and checks both what they show and which
 * rows the server's Store keeps. Other users are made with register and act through call, as a
 * second client would, while the app itself is logged in with loginAs. Helpers such as userSet,
 * joinAs and newMember build the group state before a screen is opened. Robolectric records
 * started activities instead of launching them, so each test takes the recorded intent, builds the
 * next screen from it, and hands results back with receiveResult where a screen waits for one.
 * Groups 10001 and 10002 are used without being created, so the server must already hold them.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.activity.BasicGroupInfoActivity;
import com.evnelia.huapipi.activity.BasicGroupListActivity;
import com.evnelia.huapipi.activity.BasicGroupMemberActivity;
import com.evnelia.huapipi.activity.CropActivity;
import com.evnelia.huapipi.activity.EditBasicGroupActivity;
import com.evnelia.huapipi.activity.EditBasicGroupNameActivity;
import com.evnelia.huapipi.activity.PiGroupMyListActivity;
import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.bean.ColoredText;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Interest groups. */
public class GroupJobsTest extends AppTest {

	/** An intent for the app's screen. */
	static Intent to(Class<?> screen) {
		// Binding the intent to the Robolectric application context lets Robolectric.buildActivity
		// take it as the screen's starting intent.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The app's user as the server knows it. */
	static JSONObject me() {
		// Builds the same uid/atoken pair that register returns for other users, so the
		// other-client helpers can act as the app's own user. It reads AppState at call time, so
		// it must be called after loginAs.
		JSONObject s = new JSONObject();
		s.put("uid", AppState.userId);
		s.put("atoken", AppState.userToken);
		return s;
	}

	/** ppgroup/userset as the given user, as another client would send it. */
	private static JSONObject userSet(JSONObject who, int groupno, int type, int tuid) throws Exception {
		// Every value goes out as a string. joinAs sends type 1, and newMember sends type 3 with
		// the applicant as tuid to let them in; tuid is 0 where no other user is named.
		return call("ppgroup/userset", "uid", who.getString("uid"), "atoken", who.getString("atoken"), "groupno",
				"" + groupno, "type", "" + type, "tuid", "" + tuid);
	}

	/** The given user joins (or applies to) the interest group, as another client would. */
	private static void joinAs(JSONObject session, int groupno) throws Exception {
		userSet(session, groupno, 1, 0);
	}

	/** A new user who applied to the group and was let in by the leader. */
	private static int newMember(String mobile, JSONObject leader, int groupno) throws Exception {
		JSONObject u = register(mobile);
		// The new user must apply first; only then does the leader's type 3 call with the new uid
		// turn the application into membership, the same two steps applyEnterMuteLeave checks one
		// at a time.
		joinAs(u, groupno);
		userSet(leader, groupno, 3, u.getIntValue("uid"));
		return u.getIntValue("uid");
	}

	private static JSONObject member(int groupno, int uid) {
		// Returns null when the user has no membership row, which the tests use to prove that an
		// application alone, leaving, or being kicked leaves no member.
		return Store.first("ppmember", m -> m.getIntValue("groupno") == groupno && m.getIntValue("uid") == uid);
	}

	private static BasicGroupInfoActivity openGroup(int groupno) {
		// The group number goes in as a long under "groupId", the same form listOpensGroup reads
		// back from the list's intent.
		Intent i = to(BasicGroupInfoActivity.class).putExtra("groupId",
				(long) groupno);
		BasicGroupInfoActivity a = Robolectric.buildActivity(BasicGroupInfoActivity.class, i).setup().get();
		// The page's scroll view only becomes visible once the group has loaded (refusedAndChecked
		// shows it stays gone for an unknown group), so callers get a page whose controls are
		// ready to tap.
		assertTrue(await(() -> a.findViewById(R.id.sc_view).getVisibility() == View.VISIBLE));
		return a;
	}

	/** Picks the entry of the bottom menu that shows the given text. */
	private static void chooseMenu(String text) {
		// The bottom menu is taken as the latest dialog shown, so this must run straight after the
		// tap that opens it.
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView list = (ListView) menu.findViewById(R.id.other_popup_listview);
		// populateItems makes the ListView create its child rows; without it getChildAt would give
		// null for the click.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are ColoredText entries matched on their exact text, so a renamed entry ends
			// in the AssertionError below rather than a click on the wrong row.
			if (text.equals(((ColoredText) list.getAdapter().getItem(i)).getText())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + text);
	}

	/** The hot list shows the groups, recommended first; a tap opens the group's page. */
	@Test
	public void listOpensGroup() throws Exception {
		loginAs("13800380001");
		BasicGroupListActivity list = Robolectric.buildActivity(BasicGroupListActivity.class).setup().get();
		ExpandableListView groups = list.findViewById(R.id.list);
		assertTrue(await(() -> groups.getExpandableListAdapter() != null));
		// The hot list's first section is the recommended-groups header, and its first child is
		// group 10001.
		assertEquals("推荐小组", groups.getExpandableListAdapter().getGroup(0).toString());
		assertEquals(10001, groups.getExpandableListAdapter().getChildId(0, 0));
		// Flat positions count headers too: position 0 is the section header, so position 1 is its
		// first child, the group 10001 checked above.
		groups.performItemClick(null, 1, 0);
		Intent next = started(list);
		assertEquals(BasicGroupInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10001L, next.getLongExtra("groupId", 0));
	}

	/** A user's list of groups without a recommended one shows the groups under their header. */
	@Test
	public void userListWithoutRecommendedShowsGroups() throws Exception {
		loginAs("13800380004");
		joinAs(me(), 10002);
		// Passing the user's own id as "tuid" lists that user's groups instead of the hot list.
		Intent i = to(BasicGroupListActivity.class).putExtra("tuid", AppState.userId);
		BasicGroupListActivity list = Robolectric.buildActivity(BasicGroupListActivity.class, i).setup().get();
		ExpandableListView groups = list.findViewById(R.id.list);
		assertTrue(await(() -> groups.getExpandableListAdapter() != null));
		// With no recommended group among the user's groups there is a single section, under the
		// hot-groups header, holding only 10002.
		assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("热门小组", groups.getExpandableListAdapter().getGroup(0).toString());
		assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(10002, groups.getExpandableListAdapter().getChildId(0, 0));
	}

	/** A stranger applies; as a member the user enters the chat, mutes the group and leaves it. */
	@Test
	public void applyEnterMuteLeave() throws Exception {
		JSONObject leader = register("13800380002");
		// The leader needs membership of 10002 before the type 3 call further down can admit
		// anyone.
		joinAs(leader, 10002);
		int uid = loginAs("13800380003");
		BasicGroupInfoActivity page = openGroup(10002);
		TextView apply = page.findViewById(R.id.tvApplication);
		// A stranger sees "apply to join"; after the tap the label becomes "applied", an
		// application row is stored, and still no membership row exists.
		assertEquals("申请加入", apply.getText().toString());
		apply.performClick();
		assertTrue(await(() -> "已申请".equals(apply.getText().toString())));
		assertNotNull(Store.first("ppapply", a -> a.getIntValue("uid") == uid && a.getIntValue("groupno") == 10002));
		assertNull(member(10002, uid));

		// the leader agrees, as another client
		userSet(leader, 10002, 3, uid);
		// A fresh page is opened because the first one still shows the state from before the
		// leader's answer.
		BasicGroupInfoActivity mine = openGroup(10002);
		TextView enter = mine.findViewById(R.id.tvApplication);
		// As a member the same button reads "enter group" and opens the group chat: the chat id is
		// "ppgroup-" plus the group number and chatType is 2, against 1 for the one-to-one chat in
		// MessageJobsTest.
		assertEquals("进入小组", enter.getText().toString());
		enter.performClick();
		assertTrue(await(() -> started(mine) != null));
		Intent chat = started(mine);
		assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("ppgroup-10002", chat.getStringExtra("toChatId"));
		assertEquals(2, chat.getIntExtra("chatType", 0));
		// Becoming a member on the server also puts the user's chat name among the chat group's
		// members.
		assertTrue(EMChatManager.getInstance().getGroup("ppgroup-10002").getMembers().contains(AppState.easeUsername));

		// Muting is recorded in two places, the "notNotifictionGroups" preference of "user_info"
		// and the chat options' list of groups without notification, and both are checked.
		mine.findViewById(R.id.rlMsgSet).performClick();
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0)
				.getString("notNotifictionGroups", "").contains("ppgroup-10002"));
		assertTrue(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains("ppgroup-10002"));

		// ivOther opens the bottom menu that chooseMenu reads; leaving finishes the page and
		// deletes the membership row.
		mine.findViewById(R.id.ivOther).performClick();
		chooseMenu("退出小组");
		assertTrue(await(() -> mine.isFinishing()));
		assertNull(member(10002, uid));
	}

	/** The leader makes a member an admin and removes another from the group. */
	@Test
	public void leaderManagesMembers() throws Exception {
		loginAs("13800390001");
		// The app's user joins first, which makes them the one whose type 3 calls admit b and c.
		joinAs(me(), 10001);
		int b = newMember("13800390002", me(), 10001);
		int c = newMember("13800390003", me(), 10001);
		// The page is opened with level 1, under which the member badge offers the set-admin and
		// kick-out entries used below.
		Intent i = to(BasicGroupMemberActivity.class).putExtra("groupno", 10001)
				.putExtra("level", 1);
		BasicGroupMemberActivity page = Robolectric.buildActivity(BasicGroupMemberActivity.class, i).setup().get();
		ExpandableListView list = page.findViewById(R.id.rlMember);
		assertTrue(await(() -> list.getExpandableListAdapter() != null));
		// Section 1 holds the ordinary members; section 0 is the one whose count grows to 2 once b
		// is made an admin.
		assertEquals("组员", list.getExpandableListAdapter().getGroup(1));
		// Row (1, 0) is b here, as the level 2 check proves. Once b moves up into section 0, the
		// same position holds c, so the second badge tap kicks c and not b.
		memberRow(list, 1, 0).findViewById(R.id.member_select_badge).performClick();
		chooseMenu("设置管理员");
		assertTrue(await(() -> member(10001, b).getIntValue("level") == 2));
		assertTrue(await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2));
		memberRow(list, 1, 0).findViewById(R.id.member_select_badge).performClick();
		chooseMenu("踢出小组");
		assertTrue(await(() -> member(10001, c) == null));
	}

	private static View memberRow(ExpandableListView list, int group, int child) {
		// A null convertView makes the adapter build a fresh row from its current data, so each
		// call reflects the list after the last change.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	/** The leader renames the group through the name editor and gives it a new logo. */
	@Test
	public void editProfileAndLogo() throws Exception {
		loginAs("13800390004");
		joinAs(me(), 10001);
		// The returned "domain" is the prefix the stored logo URL must start with; the rest of the
		// URL names the file kept under "huapp-talkc/".
		JSONObject talkc = RolePlayJobsTest.talkcKeys();
		BasicGroupInfoActivity info = openGroup(10001);
		info.findViewById(R.id.ivOther).performClick();
		chooseMenu("编辑小组资料");
		// The menu entry only records the start of EditBasicGroupActivity, so its intent is
		// replayed into a real activity.
		EditBasicGroupActivity edit = Robolectric.buildActivity(EditBasicGroupActivity.class, started(info)).setup().get();

		edit.findViewById(R.id.modifyGroupTitle).performClick();
		// The name editor is started for a result, so its intent comes from the for-result queue,
		// and its answer is handed back with receiveResult further down.
		Intent nameIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		EditBasicGroupNameActivity name = Robolectric.buildActivity(EditBasicGroupNameActivity.class, nameIntent).setup().get();
		((EditText) name.findViewById(R.id.txt_modifyNickName)).setText("水彩小组");
		name.findViewById(R.id.txt_head_right).performClick();
		// The editor finishes at once, checked without an await, and hands its text back in the
		// result intent that is passed to the edit screen next.
		assertTrue(name.isFinishing());
		shadowOf(edit).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

		edit.findViewById(R.id.modifyGroupImg).performClick();
		// The avatar dialog's album entry starts a picker for a result; the answer given below
		// points at a file URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.modify_avatar_album).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		File logo = new File(edit.getCacheDir(), "logo.png");
		// Writes a small file into the cache directory so the picker's answer can name a real
		// file.
		Files.write(logo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
		// Picking a picture leads on to CropActivity, whose answer is given with result code 8 and
		// the file's path under "path".
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		shadowOf(edit).receiveResult(crop, 8, new Intent().putExtra("path", logo.getPath()));

		// Saving sends both the new name and the logo; the screen finishes once the server has
		// answered, and the group row then holds both.
		edit.findViewById(R.id.txt_head_right).performClick();
		assertTrue(await(() -> edit.isFinishing()));
		JSONObject g = Store.get("ppgroup", 10001);
		assertEquals("水彩小组", g.getString("name"));
		String url = g.getString("logoUrl");
		assertTrue(url, url.startsWith(talkc.getString("domain")));
		// Store.file finds the uploaded file by its key, which is the URL with the domain cut off.
		assertNotNull(Store.file("huapp-talkc/" + url.substring(talkc.getString("domain").length())));
	}

	/** A member sets their nickname in the group from the group's page. */
	@Test
	public void myNicknameInGroup() throws Exception {
		JSONObject leader = register("13800390005");
		joinAs(leader, 10002);
		int uid = loginAs("13800390006");
		joinAs(me(), 10002);
		// The user both applies and is admitted before the page opens, so the page shows member
		// controls such as the group-nickname row.
		userSet(leader, 10002, 3, uid);
		BasicGroupInfoActivity info = openGroup(10002);
		// rlGroupName starts the same editor used for the group's name, this time storing the text
		// as the user's nickname on their membership row.
		info.findViewById(R.id.rlGroupName).performClick();
		EditBasicGroupNameActivity name = Robolectric.buildActivity(EditBasicGroupNameActivity.class, started(info)).setup()
				.get();
		((EditText) name.findViewById(R.id.txt_modifyNickName)).setText("小画家");
		name.findViewById(R.id.txt_head_right).performClick();
		assertTrue(await(() -> name.isFinishing()));
		assertEquals("小画家", member(10002, uid).getString("nickname"));
	}

	/** A member invites a friend from the group page's invite cell; the friend gets the invitation. */
	@Test
	public void inviteFriendToGroup() throws Exception {
		loginAs("13800460003");
		joinAs(me(), 10001);
		JSONObject friend = register("13800460004");
		// The invite list offers friends, so the two users are made friends before the page opens.
		RolePlayJobsTest.befriend(me(), friend);
		BasicGroupInfoActivity info = openGroup(10001);
		GridView cells = info.findViewById(R.id.gvMember);
		// Position 0 of the member grid is the invite cell.
		cells.performItemClick(null, 0, 0);
		ChatGoodFriendActivity invite = Robolectric.buildActivity(ChatGoodFriendActivity.class, started(info)).setup().get();
		ListView friends = ((PullToRefreshListView) invite.findViewById(R.id.list)).getRefreshableView();
		// The list is expected to hold two adapter positions; position 1 is taken as the friend's
		// row, and its select area is ticked.
		assertTrue(await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2));
		friends.getAdapter().getView(1, null, friends).findViewById(R.id.selectlayout).performClick();
		// Sending stores an application of kind "invite" for the friend plus a notice addressed to
		// them, then finishes the screen.
		invite.findViewById(R.id.title_action_social_btn).performClick();
		assertTrue(await(() -> invite.isFinishing()));
		assertNotNull(Store.first("ppapply", a -> a.getIntValue("uid") == friend.getIntValue("uid")
				&& "invite".equals(a.getString("kind")) && a.getIntValue("groupno") == 10001));
		assertNotNull(Store.first("notice", n -> n.getIntValue("toUid") == friend.getIntValue("uid")));
	}

	/** Search by name or number, a search with no match, and a user's own groups. */
	@Test
	public void searchAndMyGroups() throws Exception {
		loginAs("13800380010");
		joinAs(me(), 10002);
		BasicGroupListActivity list = Robolectric.buildActivity(BasicGroupListActivity.class).setup().get();
		EditText query = list.findViewById(R.id.et_sertch);
		ListView found = list.findViewById(R.id.search_list);
		// A name that matches nothing shows the tv_search view and hides the result list; the same
		// id also serves as the search button clicked above.
		query.setText("无此小组");
		list.findViewById(R.id.tv_search).performClick();
		TextView hint = list.findViewById(R.id.tv_search);
		assertTrue(await(() -> hint.getVisibility() == View.VISIBLE && found.getVisibility() == View.GONE));
		// The blanks around the query do not stop a match: exactly one result comes back, group
		// 10002, which the user joined above.
		query.setText(" 漫画 ");
		list.findViewById(R.id.tv_search).performClick();
		assertTrue(await(() -> found.getAdapter() != null && found.getVisibility() == View.VISIBLE));
		assertEquals(1, found.getAdapter().getCount());
		// The row's item id is passed as the click's id, as a real tap on the list would pass it.
		found.performItemClick(null, 0, found.getAdapter().getItemId(0));
		assertEquals(10002L, shadowOf(list).getNextStartedActivity().getLongExtra("groupId", 0));

		Intent i = to(PiGroupMyListActivity.class).putExtra("tuid", AppState.userId);
		PiGroupMyListActivity mine = Robolectric.buildActivity(PiGroupMyListActivity.class, i).setup().get();
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.group_list)).getRefreshableView();
		// The user's own-groups list holds two positions, with group 10002 at position 1.
		assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
		rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
		assertEquals(10002L, shadowOf(mine).getNextStartedActivity().getLongExtra("groupId", 0));
	}

	/** An unknown group offers a retry; a blank group name and a too long nickname are not sent. */
	@Test
	public void refusedAndChecked() throws Exception {
		loginAs("13800390010");
		joinAs(me(), 10001);
		Intent i = to(BasicGroupInfoActivity.class).putExtra("groupId", 99999L);
		BasicGroupInfoActivity none = Robolectric.buildActivity(BasicGroupInfoActivity.class, i).setup().get();
		// An unknown group number shows the retry view and keeps the scroll view hidden, which is
		// why openGroup waits on that view.
		assertTrue(await(() -> none.findViewById(R.id.rlRefresh).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, none.findViewById(R.id.sc_view).getVisibility());

		// groupno goes in as a string here and as an int for the name editor below; a name made of
		// a single blank is refused like an empty one, with a toast.
		i = to(EditBasicGroupActivity.class).putExtra("groupno", "10001")
				.putExtra("groupname", " ").putExtra("descr", "新介绍");
		EditBasicGroupActivity edit = Robolectric.buildActivity(EditBasicGroupActivity.class, i).setup().get();
		edit.findViewById(R.id.txt_head_right).performClick();
		assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

		i = to(EditBasicGroupNameActivity.class).putExtra("from", "updateMyName")
				.putExtra("groupno", 10001).putExtra("text", "");
		EditBasicGroupNameActivity name = Robolectric.buildActivity(EditBasicGroupNameActivity.class, i).setup().get();
		((EditText) name.findViewById(R.id.txt_modifyNickName)).setText("一二三四五六七八九十一");
		// The nickname is eleven characters long and is refused with the over-limit toast.
		name.findViewById(R.id.txt_head_right).performClick();
		assertEquals("字数超过限制", ShadowToast.getTextOfLatestToast());
		// Waiting on a condition that never holds gives any request the screens might still send
		// time to reach the server before the checks below.
		await(() -> false, 500);
		assertFalse(edit.isFinishing() || name.isFinishing());
		// The description is still the group's existing one and no nickname is stored, so neither
		// refused save reached the server.
		assertEquals("一起画画，互相点评。", Store.get("ppgroup", 10001).getString("descr"));
		assertNull(member(10001, AppState.userId).getString("nickname"));
	}
}
