/*
 * Robolectric tests of the role-play group screens. They cover matching into a group by theme or
 * number, creating one through a form of pickers, choosing a role, group settings for owner and
 * member, member lists, member cards in chat and friend invites. Data is seeded on the test server
 * through `call` and checked on the rows `Store` holds and on the chat SDK's group and chat
 * managers. Pickers run as activities started for a result: `pick` captures the request, the
 * picker is built from that intent, and `answer` hands its result back. Several helpers are
 * package-visible statics for other tests to use.
 */
package com.evnelia.huapipi;

import static com.evnelia.huapipi.GroupJobsTest.me;
import static com.evnelia.huapipi.GroupJobsTest.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evnelia.huapipi.activity.CharacterActivity;
import com.evnelia.huapipi.activity.CharacterAllActivity;
import com.evnelia.huapipi.activity.CharacterviewActivity;
import com.evnelia.huapipi.activity.DramaAcitivity;
import com.evnelia.huapipi.activity.DramaChooseActivity;
import com.evnelia.huapipi.activity.GroupNameActivity;
import com.evnelia.huapipi.activity.GroupSearchActivity;
import com.evnelia.huapipi.activity.GroupSetvestActivity;
import com.evnelia.huapipi.activity.HxGroupThemeActivity;
import com.evnelia.huapipi.activity.NumPeopleActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.PiecPaperGoActivity;
import com.evnelia.huapipi.activity.SentenceActivity;
import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;
import com.evnelia.huapipi.activity.chat.GroupMemberActivity;
import com.evnelia.huapipi.activity.chat.GroupsSetActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.activity.chat.HxJoinGroupActivity;
import com.evnelia.huapipi.activity.chat.SetYuCGroupUsesrInfoActivty;
import com.evnelia.huapipi.activity.chat.YucGroupMemberActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Role-play groups. */
public class RolePlayJobsTest extends AppTest {

	/** A role-play group of the theme made by the given user, with roles 学生 (max 2) and 老师 (max 1). */
	static JSONObject groupBy(JSONObject owner, String chatId, int themeId) throws Exception {
		// Creates an open group with room for 10, the script "开学第一天" and two roles. The chat id is
		// supplied by the caller, so it must be unique within a test.
		call("group/create", "uid", owner.getString("uid"), "atoken", owner.getString("atoken"), "groupId", chatId,
				"themeId", "" + themeId, "name", "放学后", "open", "1", "maxUsers", "10", "script", "开学第一天",
				"roleList", "[{\"name\":\"学生\",\"max\":2},{\"name\":\"老师\",\"max\":1}]");
		// The group is looked up by chat id, since the create call's own answer is not used.
		return Store.first("talkgroup", g -> chatId.equals(g.getString("groupId")));
	}

	/** The text of the last toast, also of one shown with the app's own toast view. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// A toast built with the app's own layout shows its text in the `edit_quer` view, so that
		// text is read first. A plain toast, or no toast at all, falls back to ShadowToast's text.
		TextView custom = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.edit_quer);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the next activity started (by any screen) and takes it off the list. */
	static Intent take(Activity a) {
		// Waits until `started` reports a start and then pops that intent off the shadow queue, so
		// the next call waits for a later start.
		assertTrue(await(() -> started(a) != null));
		return shadowOf(a).getNextStartedActivity();
	}

	/** Runs the matching screen started with the given intent; gives the screen it opens next. */
	private static Intent match(Intent join) {
		// HxJoinGroupActivity does the matching as soon as it is set up. Waiting for the screen it
		// starts afterwards tells the test which group and next screen the match picked.
		return take(Robolectric.buildActivity(HxJoinGroupActivity.class, join).setup().get());
	}

	/** A theme of the grid matches an open group of that theme; a new member sets up a role next. */
	@Test
	public void joinByTheme() throws Exception {
		groupBy(register("13800400001"), "talk-40a", 2);
		loginAs("13800400002");
		Intent i = to(HxGroupThemeActivity.class).putExtra("from", "find");
		HxGroupThemeActivity themes = Robolectric.buildActivity(HxGroupThemeActivity.class, i).setup().get();
		GridView grid = ((PullToRefreshGridView) themes.findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
		// The theme grid loads three themes. In this test, position 1 opens a match for theme 2,
		// where group talk-40a lives.
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		grid.performItemClick(null, 1, 1);
		Intent join = take(themes);
		assertEquals(HxJoinGroupActivity.class.getName(), join.getComponent().getClassName());
		Intent next = match(join);
		assertEquals(SetYuCGroupUsesrInfoActivty.class.getName(), next.getComponent().getClassName());
		assertEquals("talk-40a", next.getStringExtra("toChatId"));
		assertEquals(2, next.getIntExtra("themeId", 0));
		// Matching must also add the user to the chat group, under the chat username in AppState.
		assertTrue(EMChatManager.getInstance().getGroup("talk-40a").getMembers().contains(AppState.easeUsername));
	}

	/** A group number typed in the search box finds the group, whose join button matches into it. */
	@Test
	public void joinByNumber() throws Exception {
		JSONObject g = groupBy(register("13800400003"), "talk-40b", 3);
		loginAs("13800400004");
		Intent i = to(HxGroupThemeActivity.class).putExtra("from", "find");
		HxGroupThemeActivity themes = Robolectric.buildActivity(HxGroupThemeActivity.class, i).setup().get();
		((EditText) themes.findViewById(R.id.search_edit)).setText(" " + g.getIntValue("groupno") + " ");
		themes.findViewById(R.id.searchLy).performClick();
		GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class, take(themes)).setup().get();
		TextView name = search.findViewById(R.id.group_name);
		// Waits for both the join button and the group name, because the result view is shown
		// before its fields are filled.
		assertTrue(await(() -> search.findViewById(R.id.joinLayout).getVisibility() == View.VISIBLE
				&& name.getText().length() > 0));
		assertEquals("放学后", ((TextView) search.findViewById(R.id.group_name)).getText().toString());
		search.findViewById(R.id.joinLayout).performClick();
		Intent next = match(take(search));
		assertEquals(SetYuCGroupUsesrInfoActivty.class.getName(), next.getComponent().getClassName());
		assertEquals("talk-40b", next.getStringExtra("toChatId"));
		assertNotNull(EMChatManager.getInstance().getGroup("talk-40b"));
	}

	/** Clicks the view and gives the picker it starts for a result. */
	static Intent pick(Activity form, int viewId) {
		form.findViewById(viewId).performClick();
		// The request intent is returned as it is, because `receiveResult` in `answer` matches the
		// result to the request by this intent.
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		// Clears any starts still queued, so that later `take` and `started` checks only see what
		// the picker and form start afterwards.
		shadowOf(form).clearNextStartedActivities();
		return request;
	}

	/** Hands the finished picker's result back to the form. */
	static void answer(Activity form, Intent request, Activity picker) {
		// The picker must have finished itself. Its result code and intent are then delivered to
		// the form's onActivityResult.
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The refreshable list of a pull-to-refresh list, once it shows rows. */
	static ListView rows(Activity a, int id) {
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// Waits for more than two rows, so that the test taps rows the server sent and not just
		// what the list shows before loading.
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
		return list;
	}

	/**
	 * The create form filled through its pickers, the group size left as it is (10人), makes
	 * the chat group and the role-play group.
	 */
	@Test
	public void createGroup() throws Exception {
		int uid = loginAs("13800410001");
		CreateHxYucGroupActivity form = Robolectric.buildActivity(CreateHxYucGroupActivity.class).setup().get();

		Intent req = pick(form, R.id.theme_layout);
		HxGroupThemeActivity themes = Robolectric.buildActivity(HxGroupThemeActivity.class, req).setup().get();
		GridView grid = ((PullToRefreshGridView) themes.findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		grid.performItemClick(null, 2, 2);
		answer(form, req, themes);

		req = pick(form, R.id.group_name_layout);
		GroupNameActivity name = Robolectric.buildActivity(GroupNameActivity.class, req).setup().get();
		((EditText) name.findViewById(R.id.groupnameEditText)).setText("星舰学院");
		name.findViewById(R.id.okView).performClick();
		answer(form, req, name);

		req = pick(form, R.id.character_layout);
		CharacterActivity role = Robolectric.buildActivity(CharacterActivity.class, req).setup().get();
		((EditText) role.findViewById(R.id.character_add_name_edit)).setText("舰长");
		Intent traitReq = pick(role, R.id.mark_tag_content_textview);
		CharacterviewActivity traits = Robolectric.buildActivity(CharacterviewActivity.class, traitReq).setup().get();
		ListView traitList = rows(traits, R.id.character_select_list_view);
		// The third trait row is the one stored on the role as ["高冷"].
		traitList.performItemClick(null, 2, 2);
		answer(role, traitReq, traits);
		role.findViewById(R.id.group_panel_save).performClick();
		answer(form, req, role);

		req = pick(form, R.id.drama_layout);
		DramaAcitivity drama = Robolectric.buildActivity(DramaAcitivity.class, req).setup().get();
		Intent chooseReq = pick(drama, R.id.drama_choose);
		DramaChooseActivity choose = Robolectric.buildActivity(DramaChooseActivity.class, chooseReq).setup().get();
		rows(choose, R.id.drama_list_view).performItemClick(null, 3, 3);
		answer(drama, chooseReq, choose);
		drama.findViewById(R.id.finished).performClick();
		answer(form, req, drama);

		// Submitting the form starts the join screen with `from` set to "create". That screen then
		// makes the chat group and the role-play group and opens role setup as owner.
		form.findViewById(R.id.title_action_social_btn).performClick();
		Intent join = take(form);
		assertEquals("create", join.getStringExtra("from"));
		Intent next = match(join);
		assertEquals(SetYuCGroupUsesrInfoActivty.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isOwner", false));
		JSONObject g = Store.first("talkgroup", x -> x.getIntValue("owner") == uid);
		assertEquals("星舰学院", g.getString("name"));
		assertEquals(3, g.getIntValue("themeId"));
		// The size picker was never opened, so the group keeps the form's default of 10.
		assertEquals(10, g.getIntValue("maxUser"));
		assertEquals(3, g.getIntValue("scriptId"));
		assertEquals("飞船在一颗陌生的星球上迫降。", g.getString("script"));
		JSONObject r = g.getJSONArray("roles").getJSONObject(0);
		assertEquals("舰长", r.getString("name"));
		assertEquals("[\"高冷\"]", r.getJSONArray("traits").toJSONString());
		assertEquals(g.getString("groupId"), next.getStringExtra("toChatId"));
		assertEquals(AppState.easeUsername, EMChatManager.getInstance().getGroup(g.getString("groupId")).getOwner());
	}

	/** Matches the logged-in user into the group through the search result's join; gives the screen next. */
	private static Intent joinGroup(JSONObject g) {
		Intent join = to(HxJoinGroupActivity.class)
				.putExtra("groupId", g.getString("groupId")).putExtra("from", "find").putExtra("sqsta", 1);
		return match(join);
	}

	private static JSONObject talkMember(String chatId, int uid) {
		return Store.first("talkmember", m -> chatId.equals(m.getString("groupId")) && m.getIntValue("uid") == uid);
	}

	/** A new member picks a free role and a name, and goes on to the group's chat. */
	@Test
	public void takeMyRole() throws Exception {
		groupBy(register("13800420001"), "talk-42a", 1);
		int uid = loginAs("13800420002");
		Intent setup = joinGroup(Store.first("talkgroup", g -> g.getString("groupId").equals("talk-42a")));
		SetYuCGroupUsesrInfoActivty me = Robolectric.buildActivity(SetYuCGroupUsesrInfoActivty.class, setup).setup().get();
		ListView roles = me.findViewById(R.id.set_yuc_group_role_listview);
		// The group has two roles. Position 1 is 老师, which comes back in the chat intent and on
		// the member row.
		assertTrue(await(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2));
		roles.performItemClick(null, 1, 1);
		((EditText) me.findViewById(R.id.set_yuc_group_user_info_name)).setText("林老师");
		// Tapping the role hint view submits the role and name, stores the member row and opens
		// the group chat.
		me.findViewById(R.id.set_yuc_group_role_hint).performClick();
		Intent chat = take(me);
		assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("talk-42a", chat.getStringExtra("toChatId"));
		assertEquals("老师", chat.getStringExtra("role"));
		JSONObject m = talkMember("talk-42a", uid);
		assertEquals("老师", m.getString("role"));
		assertEquals("林老师", m.getString("name"));
	}

	/** The logged-in user's chat group and role-play group on it, with the user in it as 老师 王校长. */
	private static JSONObject myGroup(String... otherChatUsers) throws Exception {
		// The chat group is made directly through the chat SDK with the given members. The server
		// group is then tied to its id, and the logged-in user joins as 老师 王校长.
		String chatId = EMGroupManager.getInstance().createPublicGroup("放学后", "", otherChatUsers, false, 10).getId();
		JSONObject g = groupBy(me(), chatId, 1);
		call("group/user/create", "uid", "" + AppState.userId, "atoken", AppState.userToken, "groupId", chatId, "role", "老师",
				"name", "王校长", "sentence", "认真上课");
		return g;
	}

	/** The settings screen with the extras the chat screen gives it, read off the server's rows. */
	private static GroupsSetActivity settings(JSONObject g, JSONObject member) {
		// Mirrors what the chat screen hands over. `isOwner` compares the group owner with the
		// logged-in user, the `role` extra carries the member's name, and `juse` carries the role.
		Intent i = to(GroupsSetActivity.class)
				.putExtra("isOwner", g.getIntValue("owner") == AppState.userId).putExtra("groupId", g.getString("groupId"))
				.putExtra("groupscript", g.getString("script")).putExtra("name", g.getString("name"))
				.putExtra("themeId", g.getIntValue("themeId")).putExtra("role", member.getString("name"))
				.putExtra("juse", member.getString("role")).putExtra("open", g.getIntValue("open"))
				.putExtra("maxUsers", g.getIntValue("maxUser")).putExtra("groupno", g.getString("groupno"))
				.putExtra("roleList", g.getJSONArray("roles").toJSONString()).putExtra("sentence", member.getString("sentence"))
				.putExtra("portrait", member.getString("portrait")).putExtra("background", g.getString("background"))
				.putExtra("roleId", member.getIntValue("roleId"));
		return Robolectric.buildActivity(GroupsSetActivity.class, i).setup().get();
	}

	/** The group renamed through the name editor that the settings screen opens. */
	private static void rename(GroupsSetActivity set, String newName) {
		Intent req = pick(set, R.id.group_name_stroke_layout);
		GroupNameActivity name = Robolectric.buildActivity(GroupNameActivity.class, req).setup().get();
		((EditText) name.findViewById(R.id.groupnameEditText)).setText(newName);
		name.findViewById(R.id.okView).performClick();
		answer(set, req, name);
	}

	/** Stores the role-play storage keys as the launcher does from /initial. */
	static JSONObject talkcKeys() {
		// The fourth storage row holds the space, key and domain that uploads of group pictures
		// use. `commit` writes them at once, so the settings screen can read them as soon as it
		// opens.
		JSONObject talkc = Store.list("storage").getJSONObject(3);
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("huapp_talkc_space", talkc.getString("space")).putString("huapp_talkc_key", talkc.getString("key"))
				.putString("huapp_talkc_domain", talkc.getString("domain")).commit();
		return talkc;
	}

	/** Answers the gallery pick the screen started, and then its crop, with a picture file. */
	private static void pickPicture(Activity a, Intent pickRequest) throws Exception {
		// The file name includes nanoTime, so two pictures picked in one test never share a file.
		File pic = new File(a.getCacheDir(), "pic" + System.nanoTime() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The gallery answer is a file Uri of an 8x8 JPEG. The screen then starts a crop for a
		// result, and that crop is answered next.
		shadowOf(a).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		// The crop result uses code 8 and gives the picture's path in the "path" extra, which is
		// the result the screen handles here.
		shadowOf(a).receiveResult(crop, 8, new Intent().putExtra("path", pic.getPath()));
	}

	/** The owner renames the group, rewrites its script, closes it, gives it a background and mutes it. */
	@Test
	public void ownerSettings() throws Exception {
		loginAs("13800440001");
		JSONObject talkc = talkcKeys();
		JSONObject g = myGroup();
		String chatId = g.getString("groupId");
		GroupsSetActivity set = settings(g, talkMember(chatId, AppState.userId));

		rename(set, "夜校");

		Intent req = pick(set, R.id.script_stroke_layout);
		DramaAcitivity drama = Robolectric.buildActivity(DramaAcitivity.class, req).setup().get();
		// The script editor opens filled with the group's current script.
		assertEquals("开学第一天", ((EditText) drama.findViewById(R.id.edit_content)).getText().toString());
		((EditText) drama.findViewById(R.id.edit_content)).setText("期末考试");
		drama.findViewById(R.id.finished).performClick();
		answer(set, req, drama);

		((CheckBox) set.findViewById(R.id.notify_lock_check)).performClick();
		set.findViewById(R.id.background_row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.go_to_common_img_button).performClick();
		pickPicture(set, shadowOf(set).getNextStartedActivityForResult().intent);

		set.findViewById(R.id.setves_group_notice).performClick();
		// Muting the group is stored at once in two places: the chat id is added to the
		// "notNotifictionGroups" preference and to the chat options' list of groups without
		// notifications.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0)
				.getString("notNotifictionGroups", "").contains(chatId));
		assertTrue(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains(chatId));

		set.findViewById(R.id.done_text).performClick();
		assertTrue(await(() -> set.isFinishing()));
		// An owner's save finishes with result code 2. A member's save finishes with 20.
		assertEquals(2, shadowOf(set).getResultCode());
		// The fields are read off the same `g` object that `myGroup` returned, after the save.
		assertEquals("夜校", g.getString("name"));
		assertEquals("期末考试", g.getString("script"));
		assertEquals(0, g.getIntValue("open"));
		String bg = g.getString("background");
		// The background is uploaded under the storage domain. Its path after the domain is the
		// key under "huapp-talkc/" where Store keeps the file.
		assertTrue(bg, bg.startsWith(talkc.getString("domain")));
		assertNotNull(Store.file("huapp-talkc/" + bg.substring(talkc.getString("domain").length())));
		// Renaming the group must not touch the owner's own vest name.
		assertEquals("王校长", talkMember(chatId, AppState.userId).getString("name"));
	}

	/** The owner renames the group, presses back and confirms saving: the group keeps the new name. */
	@Test
	public void ownerSavesOnBack() throws Exception {
		loginAs("13800440005");
		JSONObject g = myGroup();
		String chatId = g.getString("groupId");
		GroupsSetActivity set = settings(g, talkMember(chatId, AppState.userId));
		rename(set, "夜校");

		// Pressing back with unsaved changes opens a confirm dialog. Its positive button saves
		// before the screen finishes.
		set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(await(() -> set.isFinishing()));
		JSONObject kept = Store.first("talkgroup", x -> chatId.equals(x.getString("groupId")));
		assertNotNull(kept);
		assertEquals("夜校", kept.getString("name"));
	}

	/** The owner disbands the group: the server drops it and the chat group is destroyed. */
	@Test
	public void ownerDisbands() throws Exception {
		loginAs("13800440002");
		JSONObject g = myGroup();
		String chatId = g.getString("groupId");
		GroupsSetActivity set = settings(g, talkMember(chatId, AppState.userId));
		// Disbanding asks for confirmation first. After confirming, the server row and the chat
		// group are both gone.
		set.findViewById(R.id.dissolve_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(await(() -> set.isFinishing()));
		assertNull(Store.first("talkgroup", x -> chatId.equals(x.getString("groupId"))));
		assertNull(EMGroupManager.getInstance().getGroup(chatId));
	}

	/** A member changes vest name, signature, role (CharacterAllActivity) and portrait. */
	@Test
	public void memberSettings() throws Exception {
		JSONObject g = groupBy(register("13800440003"), "talk-44c", 1);
		int uid = loginAs("13800440004");
		JSONObject talkc = talkcKeys();
		call("group/user/create", "uid", "" + uid, "atoken", AppState.userToken, "groupId", "talk-44c", "role", "学生",
				"name", "小明");
		GroupsSetActivity set = settings(g, talkMember("talk-44c", uid));
		// For a non-owner the disband button is hidden.
		assertEquals(View.GONE, set.findViewById(R.id.dissolve_text).getVisibility());

		Intent req = pick(set, R.id.setves_stroke_layout);
		GroupSetvestActivity vest = Robolectric.buildActivity(GroupSetvestActivity.class, req).setup().get();
		((EditText) vest.findViewById(R.id.groupnameEditText)).setText("小红");
		vest.findViewById(R.id.okView).performClick();
		answer(set, req, vest);

		req = pick(set, R.id.sentence_row);
		SentenceActivity sentence = Robolectric.buildActivity(SentenceActivity.class, req).setup().get();
		((EditText) sentence.findViewById(R.id.content)).setText("爱画画");
		sentence.findViewById(R.id.save).performClick();
		answer(set, req, sentence);

		req = pick(set, R.id.character_row);
		CharacterAllActivity roles = Robolectric.buildActivity(CharacterAllActivity.class, req).setup().get();
		ListView list = roles.findViewById(R.id.character_all_list_view);
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		// Position 1 in the full role list is 老师, which the saved member row is expected to have.
		list.performItemClick(null, 1, 1);
		roles.findViewById(R.id.group_panel_save).performClick();
		answer(set, req, roles);

		set.findViewById(R.id.theme_row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_set_image).performClick();
		pickPicture(set, shadowOf(set).getNextStartedActivityForResult().intent);

		set.findViewById(R.id.done_text).performClick();
		assertTrue(await(() -> set.isFinishing()));
		// A member's save returns code 20, not the owner's 2, and updates only the member row.
		assertEquals(20, shadowOf(set).getResultCode());
		JSONObject m = talkMember("talk-44c", uid);
		assertEquals("小红", m.getString("name"));
		assertEquals("爱画画", m.getString("sentence"));
		assertEquals("老师", m.getString("role"));
		assertTrue(m.getString("portrait"), m.getString("portrait").startsWith(talkc.getString("domain")));
	}

	/** A user of the server who entered the group as 学生 小明 (server and chat group). */
	private static int member(String mobile, JSONObject g) throws Exception {
		JSONObject u = register(mobile);
		call("group/user/create", "uid", u.getString("uid"), "atoken", u.getString("atoken"), "groupId", g.getString("groupId"),
				"role", "学生", "name", "小明", "trait", "[\"开朗\"]");
		return u.getIntValue("uid");
	}

	/** The owner opens the member list and asks a member to leave (DiscouragingDialog). */
	@Test
	public void ownerRemovesMember() throws Exception {
		loginAs("13800450001");
		JSONObject b = register("13800450002");
		String other = b.getString("uid");
		JSONObject g = myGroup(other);
		String chatId = g.getString("groupId");
		call("group/user/create", "uid", other, "atoken", b.getString("atoken"), "groupId", chatId, "role", "学生", "name", "小明");
		Intent i = to(YucGroupMemberActivity.class).putExtra("groupId", chatId)
				.putExtra("maxUsers", 10).putExtra("toChatUserName", "放学后").putExtra("role", "老师").putExtra("rolename", "王校长");
		YucGroupMemberActivity members = Robolectric.buildActivity(YucGroupMemberActivity.class, i).setup().get();
		ListView list = rows(members, R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		// Tapping the row at position 2 opens the member's sheet. Its quit button and then the
		// confirm dialog remove that member.
		list.performItemClick(null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.quit_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(await(() -> !EMGroupManager.getInstance().getGroup(chatId).getMembers().contains(other)));
		assertNull(talkMember(chatId, Integer.parseInt(other)));
		assertNotNull(Store.first("notice", n -> n.getIntValue("toUid") == Integer.parseInt(other)));
		// The member must be gone from the chat group and from the server's member rows, must have
		// received a notice, and the list must shrink from 4 rows to 3.
		assertTrue(await(() -> list.getAdapter().getCount() == 3));
	}

	/** The member list's action sheet opens; with mode 0 it offers only cancel and more. */
	@Test
	public void memberActionSheet() throws Exception {
		loginAs("13800450005");
		JSONObject g = myGroup();
		Intent i = to(YucGroupMemberActivity.class).putExtra("groupId", g.getString("groupId"))
				.putExtra("maxUsers", 10).putExtra("toChatUserName", "放学后");
		YucGroupMemberActivity members = Robolectric.buildActivity(YucGroupMemberActivity.class, i).setup().get();
		// Calls the sheet's method directly with the user's own id and mode 0, without going
		// through a row click.
		members.PiecePaperGroup("" + AppState.userId, 0);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		assertEquals(View.GONE, sheet.findViewById(R.id.button_paper).getVisibility());
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.button_more).getVisibility());
	}

	/** The chat group's member list names its members from the server and opens their pages. */
	@Test
	public void chatGroupMembers() throws Exception {
		loginAs("13800450003");
		JSONObject b = register("13800450004");
		String chatId = EMGroupManager.getInstance().createPublicGroup("画室", "", new String[] { b.getString("uid") }, false, 10)
				.getId();
		Intent i = to(GroupMemberActivity.class).putExtra("groupId", chatId);
		GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, i).setup().get();
		ListView list = members.findViewById(R.id.group_member_listview);
		// The name the row should show is the nickname the server stores for that user.
		String nickname = Store.get("user", b.getIntValue("uid")).getString("nickname");
		// Row 1 is expected to be the other member. Its view is built from the adapter, so the
		// check does not depend on layout.
		assertTrue(await(() -> nickname.equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtName))
				.getText().toString())));
		list.performItemClick(null, 1, 1);
		Intent page = take(members);
		assertEquals(OpusActivity.class.getName(), page.getComponent().getClassName());
		// The member's page opens with their uid as the int extra `tuid`.
		assertEquals(b.getIntValue("uid"), page.getIntExtra("tuid", 0));
	}

	/** Makes the two users friends (each follows the other). */
	static void befriend(JSONObject a, JSONObject b) throws Exception {
		// Each user follows the other, each with their own token.
		call("follow/" + b.getString("uid"), "uid", a.getString("uid"), "atoken", a.getString("atoken"), "followSrc", "1");
		call("follow/" + a.getString("uid"), "uid", b.getString("uid"), "atoken", b.getString("atoken"), "followSrc", "1");
	}

	/** From the member list's invite row the owner picks a friend, who gets the group's invitation. */
	@Test
	public void inviteFriendToRolePlay() throws Exception {
		loginAs("13800460001");
		JSONObject friend = register("13800460002");
		befriend(me(), friend);
		JSONObject g = myGroup();
		Intent i = to(YucGroupMemberActivity.class)
				.putExtra("groupId", g.getString("groupId")).putExtra("maxUsers", 10).putExtra("toChatUserName", "放学后");
		YucGroupMemberActivity members = Robolectric.buildActivity(YucGroupMemberActivity.class, i).setup().get();
		// Row 1's header button opens the friend picker for this group.
		rows(members, R.id.list).getAdapter().getView(1, null, null).findViewById(R.id.btn_groupuser_header).performClick();
		ChatGoodFriendActivity invite = Robolectric.buildActivity(ChatGoodFriendActivity.class, take(members)).setup().get();
		ListView friends = ((PullToRefreshListView) invite.findViewById(R.id.list)).getRefreshableView();
		assertTrue(await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2));
		// The picker has two rows, and row 1 is the friend. Selecting it and submitting sends the
		// invitation and closes the picker.
		friends.getAdapter().getView(1, null, friends).findViewById(R.id.selectlayout).performClick();
		invite.findViewById(R.id.title_action_social_btn).performClick();
		assertTrue(await(() -> invite.isFinishing()));
		JSONObject n = Store.first("notice", x -> x.getIntValue("toUid") == friend.getIntValue("uid"));
		assertEquals("talkc", n.getString("type"));
		assertEquals(g.getString("groupId"), n.getJSONObject("content").getString("groupId"));
	}

	/** Logs the chat in as the given server user (or back as the app's user when null). */
	private static void chatAs(JSONObject u) throws Exception {
		String name = AppState.easeUsername, password = AppState.easePassword;
		if (u != null) {
			// Gets the chat username and password that the server keeps for that user.
			JSONObject c = call("easemob/userinfo", "uid", u.getString("uid"), "atoken", u.getString("atoken")).getJSONObject("user");
			name = c.getString("username");
			password = c.getString("password");
		}
		final boolean[] in = new boolean[1];
		EMChatManager.getInstance().login(name, password, new EMCallBack() {
			public void onSuccess() {
				in[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// The flag is read straight after `login` returns, so the login callback has to have run
		// by then. An error or a later callback fails this assertion.
		assertTrue(in[0]);
	}

	/** A tap on a member's avatar in the group chat shows their card (role, name, traits); its note button opens the note. */
	@Test
	public void memberCard() throws Exception {
		loginAs("13800450005");
		JSONObject b = register("13800450006");
		JSONObject g = myGroup(b.getString("uid"));
		String chatId = g.getString("groupId");
		call("group/user/create", "uid", b.getString("uid"), "atoken", b.getString("atoken"), "groupId", chatId, "role", "学生",
				"name", "小明", "trait", "[\"开朗\",\"呆萌\"]");
		chatAs(b);
		// Sends one text message into the group as the other member, with role and name
		// attributes. `chatAs(null)` then logs the chat back in as the app's user before the
		// screen opens.
		EMMessage said = EMMessage.createSendMessage(EMMessage.Type.TXT);
		said.setChatType(EMMessage.ChatType.GroupChat);
		said.setReceipt(chatId);
		said.setAttribute("role", "学生");
		said.setAttribute("name", "小明");
		said.addBody(new TextMessageBody("老师好"));
		EMChatManager.getInstance().sendMessage(said);
		chatAs(null);

		Intent i = to(HXChatActivity.class).putExtra("chatType", 2)
				.putExtra("toChatId", chatId).putExtra("toChatUserName", "放学后").putExtra("from", "talkc")
				.putExtra("role", "老师").putExtra("rolename", "王校长").putExtra("themeId", 1);
		// the main screen measures the display at start; the chat's dialogs size themselves by it
		ScreenConfig.initScreenPixels(480, 800);
		HXChatActivity chat = Robolectric.buildActivity(HXChatActivity.class, i).setup().get();
		ListView messages = chat.findViewById(R.id.list);
		// The chat screen loads exactly that one message.
		assertEquals(1, messages.getAdapter().getCount());
		messages.getAdapter().getView(0, null, messages).findViewById(R.id.iv_userhead).performClick();
		Dialog card = ShadowDialog.getLatestDialog();
		TextView title = card.findViewById(R.id.text_first);
		// The card's title joins role and name with a dash and fills in asynchronously, hence the
		// wait.
		assertTrue(await(() -> "学生-小明".equals(title.getText().toString())));
		// One tag view for each of the two traits stored on the member.
		assertEquals(2, ((ViewGroup) card.findViewById(R.id.layout_taglist)).getChildCount());
		card.findViewById(R.id.button_paper).performClick();
		Intent note = take(chat);
		assertEquals(PiecPaperGoActivity.class.getName(), note.getComponent().getClassName());
		// The note screen gets the member's uid as a String `tuid`, unlike OpusActivity's int.
		assertEquals(b.getString("uid"), note.getStringExtra("tuid"));
		assertEquals(chatId, note.getStringExtra("groupId"));
	}

	/** An unknown number finds nothing; a full group and a theme without open groups are refused. */
	@Test
	public void joinRefusals() throws Exception {
		JSONObject owner = register("13800400010");
		// Builds a closed group with room for one, whose only role is taken by its owner. It is
		// full, and theme 3 has no other group.
		call("group/create", "uid", owner.getString("uid"), "atoken", owner.getString("atoken"), "groupId", "talk-full",
				"themeId", "3", "name", "满员", "open", "0", "maxUsers", "1", "roleList", "[{\"name\":\"船长\",\"max\":1}]");
		call("group/user/create", "uid", owner.getString("uid"), "atoken", owner.getString("atoken"), "groupId", "talk-full",
				"role", "船长", "name", "老船长");
		loginAs("13800400011");
		// No group has number 4242, so the search shows its empty view and hides the join button.
		Intent i = to(GroupSearchActivity.class).putExtra("groupno", "4242");
		GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class, i).setup().get();
		assertTrue(await(() -> search.findViewById(R.id.empty_root_layout).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, search.findViewById(R.id.joinLayout).getVisibility());

		// Each row holds the extra to send, its value, and the refusal toast expected. Each
		// refused join must finish the screen without starting another one.
		for (String[] c : new String[][] { { "groupId", "talk-full", "群已满员" }, { "themeId", "3", "暂时没有可以加入的群" } }) {
			Intent join = to(HxJoinGroupActivity.class).putExtra("from", "find");
			// themeId is sent as an int and groupId as a String, to match how the join screen
			// reads each.
			join = c[0].equals("groupId") ? join.putExtra("groupId", c[1]) : join.putExtra("themeId", Integer.parseInt(c[1]));
			HxJoinGroupActivity a = Robolectric.buildActivity(HxJoinGroupActivity.class, join).setup().get();
			assertTrue(await(() -> a.isFinishing()));
			assertEquals(c[2], toast());
			assertNull(started(a));
		}
		// This group was made only on the server, and every join was refused, so no chat group
		// exists for it.
		assertNull(EMGroupManager.getInstance().getGroup("talk-full"));
	}

	/** The size picked shows on the form; the form names what is missing; an owner of the most groups allowed is told so. */
	@Test
	public void createRefusals() throws Exception {
		loginAs("13800410010");
		CreateHxYucGroupActivity form = Robolectric.buildActivity(CreateHxYucGroupActivity.class).setup().get();
		Intent req = pick(form, R.id.num_of_people_layout);
		NumPeopleActivity people = Robolectric.buildActivity(NumPeopleActivity.class, req).setup().get();
		people.findViewById(R.id.option15Layout).performClick();
		answer(form, req, people);
		// The size picker's 15 option must show as "15人" on the form once its result is handed
		// back.
		assertEquals("15人", ((TextView) form.findViewById(R.id.num_of_people_edit)).getText().toString());
		form.findViewById(R.id.title_action_social_btn).performClick();
		// Submitting without a theme shows the toast and sends nothing.
		assertEquals("少年要选一个主题啊！", toast());
		// After three groups made by this user, the create button on the theme screen must refuse
		// with the limit toast and start no screen.
		for (int n = 0; n < 3; n++) {
			myGroup();
		}
		Intent i = to(HxGroupThemeActivity.class).putExtra("from", "find");
		HxGroupThemeActivity themes = Robolectric.buildActivity(HxGroupThemeActivity.class, i).setup().get();
		themes.findViewById(R.id.create).performClick();
		assertTrue(await(() -> "你创建的群已达上限".equals(toast())));
		assertNull(started(themes));
		assertNull(started(form));
	}

	/** A full role is refused, and a blank name is not sent. */
	@Test
	public void roleRules() throws Exception {
		JSONObject g = groupBy(register("13800420010"), "talk-42r", 1);
		JSONObject t = register("13800420011");
		// Another member takes 老师, which allows only one, so that role is full before this user
		// joins.
		call("group/user/create", "uid", t.getString("uid"), "atoken", t.getString("atoken"), "groupId", "talk-42r", "role",
				"老师", "name", "张老师");
		int uid = loginAs("13800420012");
		SetYuCGroupUsesrInfoActivty me = Robolectric.buildActivity(SetYuCGroupUsesrInfoActivty.class, joinGroup(g)).setup()
				.get();
		ListView roles = me.findViewById(R.id.set_yuc_group_role_listview);
		assertTrue(await(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2));
		roles.performItemClick(null, 1, 1);
		assertEquals("身份已满，请选择其他身份!", toast());
		// Picking a full role shows a toast and leaves the save row unclickable.
		assertFalse(me.findViewById(R.id.set_yuc_group_save_role_layout).isClickable());
		roles.performItemClick(null, 0, 0);
		me.findViewById(R.id.set_yuc_group_role_hint).performClick();
		assertEquals("名字怎么能不填呢真是的！", toast());
		// The condition is never true, so this waits the whole given time. Any request the
		// blank-name submit might have sent has time to land before the test checks that no member
		// row exists.
		await(() -> false, 500);
		assertNull(talkMember("talk-42r", uid));
		assertNull(started(me));
	}

	/** The member list comes in pages of twenty, then says there are no more. */
	@Test
	public void memberPaging() throws Exception {
		JSONObject g = groupBy(register("13800450010"), "talk-45p", 2);
		// The row returned by groupBy is changed in place to let 30 users in, more than the owner
		// plus the 23 members added next.
		g.put("maxUser", 30);
		for (int n = 0; n < 23; n++) {
			// Members use numbers 13800450110 to 13800450132, and are added with a name but no
			// role.
			JSONObject u = register("138004501" + (10 + n));
			call("group/user/create", "uid", u.getString("uid"), "atoken", u.getString("atoken"), "groupId", "talk-45p", "name",
					"学生" + n);
		}
		loginAs("13800450009");
		Intent i = to(YucGroupMemberActivity.class).putExtra("groupId", "talk-45p")
				.putExtra("maxUsers", 30);
		YucGroupMemberActivity members = Robolectric.buildActivity(YucGroupMemberActivity.class, i).setup().get();
		PullToRefreshListView pull = members.findViewById(R.id.list);
		ListView list = rows(members, R.id.list);
		// The first load is expected to show 22 rows, and one more page to bring 25. A further
		// pull must only toast that there are no more rows and leave the count at 25.
		assertTrue(await(() -> list.getAdapter().getCount() == 22));
		pull.setRefreshing();
		assertTrue(await(() -> list.getAdapter().getCount() == 25));
		pull.setRefreshing();
		assertTrue(await(() -> "哇咔咔，木有更多了".equals(toast())));
		assertEquals(25, list.getAdapter().getCount());
	}

	/** At most five friends are invited at once. */
	@Test
	public void inviteCap() throws Exception {
		loginAs("13800460010");
		for (int n = 0; n < 6; n++) {
			// Six friends, 13800460020 to 13800460025, each mutually following the logged-in user.
			befriend(me(), register("1380046002" + n));
		}
		Intent i = to(ChatGoodFriendActivity.class).putExtra("groupId", "talk-x");
		ChatGoodFriendActivity invite = Robolectric.buildActivity(ChatGoodFriendActivity.class, i).setup().get();
		ListView friends = rows(invite, R.id.list);
		assertTrue(await(() -> friends.getAdapter().getCount() == 7));
		for (int n = 1; n <= 6; n++) {
			// Selecting all six rows: the sixth selection is refused with the cap toast.
			friends.getAdapter().getView(n, null, friends).findViewById(R.id.selectlayout).performClick();
		}
		assertEquals("最多邀请5人", toast());
		invite.findViewById(R.id.title_action_social_btn).performClick();
		// the group does not exist, so the server refuses and nobody is invited
		assertTrue(await(() -> "邀请失败".equals(toast())));
	}
}
