/*
 * Robolectric tests for the chat screens and the work around them: private and group messaging,
 * group notices, notes with a daily quota, saved groups, notifications, and the background retry
 * of group actions. Data is seeded through server calls and through `EMGroupManager`. `chatAs`
 * switches the user the chat client runs as, so sending as one user and reading as another always
 * has a `chatAs` call between. `roleGroup` and `roleChat` build a role-play group and its chat
 * screen. `rowOf` and `rowView` find list rows by the text they render.
 */
package com.evnelia.huapipi;

import static com.evnelia.huapipi.MessageJobsTest.chatAs;
import static com.evnelia.huapipi.MessageJobsTest.rows;
import static com.evnelia.huapipi.MessageJobsTest.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evnelia.huapipi.activity.ImageActivty;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.PiecPaperChildActivity;
import com.evnelia.huapipi.activity.PiecPaperGoActivity;
import com.evnelia.huapipi.activity.PiecePaperGroupActivity;
import com.evnelia.huapipi.activity.chat.ChatGroupActivity;
import com.evnelia.huapipi.activity.chat.HXAllGroupActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.activity.chat.HxInviteNotifyActivity;
import com.evnelia.huapipi.activity.chat.HxJoinGroupActivity;
import com.evnelia.huapipi.activity.chat.YucGroupMemberActivity;
import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.chat.ActivityStackManager;
import com.evnelia.huapipi.chat.ChatNotifierManager;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;

/** The chat screen, group notices, notes, saved groups and the chat's background work. */
public class ChatJobsTest extends AppTest {

	/**
	 * Gives back null for an empty conversation, so `await` conditions can test for null before
	 * reading the status.
	 */
	static EMMessage last(EMConversation c) {
		List<EMMessage> all = c.getAllMessages();
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	static String text(EMMessage m) {
		// Gives back null for no message or a non-text message, so comparisons such as
		// `"x".equals(text(m))` never throw.
		return m == null || m.getType() != EMMessage.Type.TXT ? null : ((TextMessageBody) m.getBody()).getMessage();
	}

	/** A private chat: block the peer (the text fails), unblock, resend it, and send an image through ImageActivty. */
	@Test
	public void privateChatBlockResendAndImage() throws Exception {
		// Private chat (chatType 1) with the peer's uid as the conversation id. The same id later
		// opens the conversation.
		int me = loginAs("13900430001");
		JSONObject peer = register("13900430002");
		String to = peer.getString("uid");
		HXChatActivity chat = Robolectric.buildActivity(HXChatActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HXChatActivity.class).putExtra("toChatUserName", "peer")
						.putExtra("chatType", 1).putExtra("toChatId", to))
				.setup().get();
		EMConversation conversation = EMChatManager.getInstance().getConversation(to);

		// The title icon opens a dialog whose title button toggles the blacklist. The first press
		// adds the peer, the second removes it.
		chat.findViewById(R.id.title_icon_chat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.myDialogTitleButton).performClick();
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains(to));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hi there");
		chat.findViewById(R.id.btn_send).performClick();
		// A text sent while the peer is blocked stays in the conversation with status FAIL.
		assertTrue(await(() -> last(conversation) != null && last(conversation).status == EMMessage.Status.FAIL));
		assertEquals("hi there", text(last(conversation)));

		chat.findViewById(R.id.title_icon_chat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.myDialogTitleButton).performClick();
		assertFalse(EMContactManager.getInstance().getBlackListUsernames().contains(to));
		ListView list = chat.getListView();
		// The result is not asserted; the wait only gives the list time to lay out rows. The last
		// child is then the failed text, and its status view resends it.
		await(() -> list.getChildCount() > 0);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_status).performClick();
		assertTrue(await(() -> last(conversation).status == EMMessage.Status.SUCCESS));

		// An 8×8 PNG written to the cache directory serves as the picked image.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		chat.findViewById(R.id.paste_icon_chat).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Feeding back the pick result with the file's Uri makes the chat open the ImageActivty
		// preview.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent preview = shadowOf(chat).getNextStartedActivity();
		assertEquals(ImageActivty.class.getName(), preview.getComponent().getClassName());
		ImageActivty image = Robolectric.buildActivity(ImageActivty.class, preview).setup().get();
		image.findViewById(R.id.sendImgView).performClick();
		// The preview's result goes back under the preview's own intent, which the chat treats as
		// the order to send the image.
		shadowOf(chat).receiveResult(preview, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
		assertTrue(await(() -> last(conversation).getType() == EMMessage.Type.IMAGE
				&& last(conversation).status == EMMessage.Status.SUCCESS));

		// Read as the peer: the blocked attempt delivered nothing, so exactly the resent text and
		// then the image arrive.
		chatAs(peer);
		List<EMMessage> got = EMChatManager.getInstance().getConversation("" + me).getAllMessages();
		assertEquals(2, got.size());
		assertEquals("hi there", text(got.get(0)));
		assertEquals(EMMessage.Type.IMAGE, got.get(1).getType());
	}

	/** A role-play group made by its owner (in the chat stand-in and at the server), with the others in it. */
	static String roleGroup(JSONObject owner, JSONObject... members) throws Exception {
		// The group is created while the client runs as the owner. Its chat id is needed before
		// the server record can be made under the same id.
		chatAs(owner);
		String[] names = new String[members.length];
		for (int i = 0; i < members.length; i++) {
			names[i] = members[i].getString("uid");
		}
		String id = EMGroupManager.getInstance().createPublicGroup("Rose garden", "", names, false, 10).getId();
		call("group/create", "uid", owner.getString("uid"), "atoken", owner.getString("atoken"), "groupId", id,
				"themeId", "1", "name", "Rose garden", "open", "1", "maxUsers", "5", "roleList",
				"[{\"name\":\"knight\",\"max\":3}]");
		// The owner and every member take "knight", named "Sir" followed by their uid.
		for (JSONObject m : all(owner, members)) {
			call("group/user/create", "uid", m.getString("uid"), "atoken", m.getString("atoken"), "groupId", id,
					"role", "knight", "name", "Sir" + m.getString("uid"));
		}
		return id;
	}

	private static JSONObject[] all(JSONObject first, JSONObject... rest) {
		// The owner goes at index 0 and the members follow. With no members the result has one
		// element.
		JSONObject[] all = new JSONObject[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	static JSONObject session() {
		// The current login in the same uid/atoken shape the tests use for registered users, so
		// the logged-in user can be passed to `roleGroup` or `chatAs`.
		JSONObject s = new JSONObject();
		s.put("uid", AppState.userId);
		s.put("atoken", AppState.userToken);
		return s;
	}

	/** The chat screen of a role-play group, with the extras HxJoinGroupActivity.launchChat gives. */
	static ActivityController<HXChatActivity> roleChat(String groupId) {
		// Group chat (chatType 2) under the role "knight" with the role name "Lily". The
		// controller is given back before setup, so a caller can drive the lifecycle itself.
		return Robolectric.buildActivity(HXChatActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HXChatActivity.class).putExtra("chatType", 2)
						.putExtra("toChatUserName", "Rose garden").putExtra("toChatId", groupId).putExtra("themeId", 1)
						.putExtra("groupName", "Rose garden").putExtra("role", "knight").putExtra("rolename", "Lily")
						.putExtra("groupurl", "").putExtra("from", "talkc").putExtra("maxUsers", 5));
	}

	/**
	 * A text sent from the chat screen to a group is in that conversation, reaches
	 * the listeners of another member and shows in their messages tab with its unread count.
	 */
	@Test
	public void groupTextReachesOtherMembers() throws Exception {
		loginAs("13900431001");
		JSONObject me = session();
		JSONObject other = register("13900431002");
		// The other user owns the group, and the logged-in user is a member.
		String groupId = roleGroup(other, me);
		// The chat client must run as the sender before the chat screen opens.
		chatAs(me);
		HXChatActivity chat = roleChat(groupId).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("to the tower");
		chat.findViewById(R.id.btn_send).performClick();
		EMConversation mine = EMChatManager.getInstance().getConversation(groupId);
		assertTrue(await(() -> last(mine) != null && last(mine).status == EMMessage.Status.SUCCESS));
		assertEquals("to the tower", text(last(mine)));
		assertTrue(rows(chat.getListView()).contains("to the tower"));

		List<EMMessage> heard = new ArrayList<EMMessage>();
		// Delivered messages may come as a list or as one message; both are collected.
		EMEventListener listener = event -> {
			if (event.getData() instanceof List) {
				heard.addAll((List<EMMessage>) event.getData());
			} else if (event.getData() instanceof EMMessage) {
				heard.add((EMMessage) event.getData());
			}
		};
		// The listener is registered before switching to the other member, so messages delivered
		// on that login are heard.
		EMChatManager.getInstance().registerEventListener(listener, null);
		try {
			chatAs(other);
			EMChat.getInstance().setAppInited();
			assertTrue(await(() -> heard.stream().anyMatch(m -> "to the tower".equals(text(m)))));
		} finally {
			// Unregistered in `finally` so a failed wait leaves no listener behind for later
			// tests.
			EMChatManager.getInstance().unregisterEventListener(listener);
		}
		// Type 3 opens the main screen on its messages tab, whose list is `lv_con`.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.lv_con);
		assertTrue(await(() -> rows(list).contains("to the tower")));
		String row = MessageJobsTest.texts(list.getAdapter().getView(1, null, list));
		// The row's texts joined with "|": the group name, unread count 1, then role-name and the
		// text. This gives "knight-Lily:to the tower" from `roleChat`'s extras.
		assertTrue(row, row.contains("Rose garden|1|knight-Lily:to the tower"));
	}

	/** Collect and uncollect the group; back without collecting asks, and leaving leaves the group. */
	@Test
	public void roleChatCollectAndLeave() throws Exception {
		int me = loginAs("13900432001");
		JSONObject mine = session();
		JSONObject owner = register("13900432002");
		String groupId = roleGroup(owner, mine);
		chatAs(mine);
		HXChatActivity chat = roleChat(groupId).setup().get();
		ImageView save = (ImageView) chat.findViewById(R.id.save_icon_chat);
		// The icon starts as `fav_unpress` because this group is not yet saved.
		assertTrue(await(() -> save.getDrawable() != null
				&& shadowOf(save.getDrawable()).getCreatedFromResId() == R.drawable.fav_unpress));
		// The first tap stores a "saved" row for this user holding the group id; the second tap
		// removes it.
		save.performClick();
		assertTrue(await(() -> Store.first("saved", s -> s.getIntValue("uid") == me) != null));
		assertEquals(groupId, Store.first("saved", s -> s.getIntValue("uid") == me).getString("groupId"));
		assertTrue(await(() -> shadowOf(save.getDrawable()).getCreatedFromResId() == R.drawable.fav_press));
		save.performClick();
		assertTrue(await(() -> shadowOf(save.getDrawable()).getCreatedFromResId() == R.drawable.fav_unpress));
		assertNull(Store.first("saved", s -> s.getIntValue("uid") == me));

		// Leaving an uncollected group asks first. Confirming finishes the screen, drops the
		// server membership and removes the chat group.
		chat.findViewById(R.id.img_back_layout_chat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(chat.isFinishing());
		assertTrue(await(() -> Store.first("talkmember", m -> m.getIntValue("uid") == me) == null));
		assertTrue(await(() -> EMGroupManager.getInstance().getGroup(groupId) == null));
	}

	/** The adapter position of the first list row that shows this text, or -1. */
	static int rowOf(ListView list, String text) {
		// Null items, such as data-less headers, are skipped, and the first match wins. -1 means
		// no row shows the text; tests use it with `>= 0` and `< 0`.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null
					&& MessageJobsTest.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static View rowView(ListView list, String text) {
		// Callers use it only after awaiting that `rowOf` finds the text.
		return list.getAdapter().getView(rowOf(list, text), null, list);
	}

	/** Group notices: agree to one application, refuse another, delete a notice, accept an invitation. */
	@Test
	public void groupNoticesAgreeRefuseDeleteAndInvite() throws Exception {
		int me = loginAs("13900470001");
		JSONObject mine = session();
		// The logged-in user and both other users make the same ppgroup/userset call for group
		// number 10001 with type 1. The two " 申请" rows awaited below follow from this.
		call("ppgroup/userset", "uid", "" + me, "atoken", AppState.userToken, "groupno", "10001", "type", "1");
		JSONObject yes = register("13900470002");
		JSONObject no = register("13900470003");
		for (JSONObject u : new JSONObject[] { yes, no }) {
			call("ppgroup/userset", "uid", u.getString("uid"), "atoken", u.getString("atoken"), "groupno", "10001", "type", "1");
		}
		// A group with no members, from whose owner an invitation to the logged-in user becomes
		// the "Rose garden" notice.
		String groupId = roleGroup(no, new JSONObject[0]);
		call("friend/ask", "uid", no.getString("uid"), "groupId", groupId, "tuids", "" + me);
		chatAs(mine);
		// Application rows read as the applicant's nickname followed by " 申请".
		String yesName = Store.get("user", yes.getLongValue("uid")).getString("nickname") + " 申请";
		String noName = Store.get("user", no.getLongValue("uid")).getString("nickname") + " 申请";

		HxInviteNotifyActivity notices = Robolectric.buildActivity(HxInviteNotifyActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) notices.findViewById(R.id.msg_list)).getRefreshableView();
		assertTrue(await(() -> rowOf(list, noName) >= 0 && rowOf(list, yesName) >= 0 && rowOf(list, "Rose garden") >= 0));
		rowView(list, yesName).findViewById(R.id.notify_item_agree).performClick();
		assertTrue(await(() -> MessageJobsTest.texts(rowView(list, yesName)).contains("已同意")));
		// Agreeing makes the applicant a member; refusing the other does not. Afterwards no
		// application for 10001 is left either way.
		assertEquals(1, Store.count("ppmember", m -> m.getIntValue("uid") == yes.getIntValue("uid")));
		rowView(list, noName).findViewById(R.id.notify_item_reject).performClick();
		assertTrue(await(() -> MessageJobsTest.texts(rowView(list, noName)).contains("已拒绝")));
		assertEquals(0, Store.count("ppmember", m -> m.getIntValue("uid") == no.getIntValue("uid")));
		assertEquals(0, Store.count("ppapply", a -> a.getIntValue("groupno") == 10001));

		// Deleting by long press removes the notice from the list and from the stored "notice"
		// records.
		list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, noName), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.del_photo_text).performClick();
		assertTrue(await(() -> rowOf(list, noName) < 0));
		assertTrue(Store.find("notice", n -> n.getString("subtitle").startsWith(noName)).isEmpty());

		// Tapping the invitation and confirming starts HxJoinGroupActivity for the invited group.
		list.performItemClick(null, rowOf(list, "Rose garden"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_agree_action).performClick();
		Intent join = started(notices);
		assertEquals(HxJoinGroupActivity.class.getName(), join.getComponent().getClassName());
		assertEquals(groupId, join.getStringExtra("groupId"));
	}

	/** A note from another member in the inbox (marked read), read and accepted; notes sent within the daily quota. */
	@Test
	public void notesInboxAcceptAndDailyQuota() throws Exception {
		int me = loginAs("13900480001");
		JSONObject from = register("13900480002");
		String fuid = from.getString("uid");
		// The note's row reads role-name, "queen-Rose".
		call("scrip/save", "uid", fuid, "atoken", from.getString("atoken"), "tuid", "" + me, "content", "meet at dawn",
				"name", "Rose", "role", "queen", "groupId", "g1", "groupName", "Rose garden", "sex", "1");
		// One unread note before the inbox opens. Opening the inbox marks it read, bringing the
		// count to 0.
		assertEquals(1, MessageJobsTest.unread().getIntValue("scrips"));

		PiecePaperGroupActivity inbox = Robolectric.buildActivity(PiecePaperGroupActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) inbox.findViewById(R.id.piece_paper_list)).getRefreshableView();
		assertTrue(await(() -> rowOf(list, "queen-Rose") >= 0));
		assertTrue(await(() -> MessageJobsTest.unreadQuiet().getIntValue("scrips") == 0));
		list.performItemClick(null, rowOf(list, "queen-Rose"), 0);
		// The note is opened for a result. Accepting finishes it with code 52 and stores
		// handleStatus 1.
		Intent open = shadowOf(inbox).getNextStartedActivityForResult().intent;
		PiecPaperChildActivity note = Robolectric.buildActivity(PiecPaperChildActivity.class, open).setup().get();
		assertEquals("queen-Rose", ((TextView) note.findViewById(R.id.pie_title)).getText().toString());
		assertEquals("meet at dawn", ((TextView) note.findViewById(R.id.pie_content)).getText().toString());
		note.findViewById(R.id.piece_action_accept).performClick();
		assertTrue(await(note::isFinishing));
		assertEquals(52, shadowOf(note).getResultCode());
		assertEquals(1, Store.first("scrip", x -> x.getIntValue("tuid") == me).getIntValue("handleStatus"));

		// Four notes sent through the server today. The write screen then shows 1 left: the fresh
		// count of 5 seen in `emptyNoteGreetsAndInboxDelete`, minus 4.
		for (int i = 0; i < 4; i++) {
			call("scrip/save", "uid", "" + me, "atoken", AppState.userToken, "tuid", fuid, "content", "old " + i);
		}
		Intent go = new Intent(RuntimeEnvironment.getApplication(), PiecPaperGoActivity.class).putExtra("tuid", fuid)
				.putExtra("role", "knight").putExtra("name", "Lily").putExtra("groupName", "Rose garden")
				.putExtra("groupId", "g1");
		PiecPaperGoActivity write = Robolectric.buildActivity(PiecPaperGoActivity.class, go).setup().get();
		TextView left = (TextView) write.findViewById(R.id.piece_to_author);
		assertTrue(await(() -> "1".equals(left.getText().toString())));
		((EditText) write.findViewById(R.id.piece_content_editor)).setText("see you there");
		write.findViewById(R.id.piece_send).performClick();
		assertTrue(await(write::isFinishing));
		// The fifth note is stored and the screen closes.
		assertEquals(1, Store.count("scrip", x -> "see you there".equals(x.getString("content"))));

		PiecPaperGoActivity again = Robolectric.buildActivity(PiecPaperGoActivity.class, go).setup().get();
		TextView none = (TextView) again.findViewById(R.id.piece_to_author);
		assertTrue(await(() -> "0".equals(none.getText().toString())));
		((EditText) again.findViewById(R.id.piece_content_editor)).setText("one more");
		again.findViewById(R.id.piece_send).performClick();
		// The result is not asserted; the wait gives a refused note time to appear. The count must
		// still be 0 and the screen must stay open.
		await(() -> Store.count("scrip", x -> "one more".equals(x.getString("content"))) > 0);
		assertEquals(0, Store.count("scrip", x -> "one more".equals(x.getString("content"))));
		assertFalse(again.isFinishing());
	}

	/** My saved role-play groups (mine first, labelled) reopen through HxJoinGroupActivity; a channel's chat-group list. */
	@Test
	public void savedGroupsAndChannelGroupList() throws Exception {
		loginAs("13900490001");
		JSONObject me = session();
		JSONObject other = register("13900490002");
		// One group owned by the other user with the logged-in user in it, and one the logged-in
		// user owns alone, renamed "My hall".
		String joined = roleGroup(other, me);
		String mine = roleGroup(me);
		call("group/update", "uid", me.getString("uid"), "atoken", me.getString("atoken"), "groupId", mine, "name", "My hall");
		// Both groups are added to the logged-in user's saved talkc groups.
		for (String id : new String[] { joined, mine }) {
			call("contacts/group/add/talkc", "uid", me.getString("uid"), "atoken", me.getString("atoken"), "groupId", id);
		}

		HXAllGroupActivity saved = Robolectric.buildActivity(HXAllGroupActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) saved.findViewById(R.id.list)).getRefreshableView();
		assertTrue(await(() -> rowOf(list, "Rose garden") > 0));
		// Own groups come first, at position 1, labelled "我创建的群". The joined group follows with
		// "我加入的群".
		assertEquals(1, rowOf(list, "My hall"));
		assertTrue(MessageJobsTest.texts(rowView(list, "My hall")).contains("我创建的群"));
		assertTrue(MessageJobsTest.texts(rowView(list, "Rose garden")).contains("我加入的群"));
		// Reopening a saved group goes through HxJoinGroupActivity with from "talkc".
		list.performItemClick(null, rowOf(list, "Rose garden"), 0);
		Intent join = started(saved);
		assertEquals(HxJoinGroupActivity.class.getName(), join.getComponent().getClassName());
		assertEquals(joined, join.getStringExtra("groupId"));
		assertEquals("talkc", join.getStringExtra("from"));

		ChatGroupActivity channel = Robolectric.buildActivity(ChatGroupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("channelId", 2)).setup().get();
		ListView groups = ((PullToRefreshListView) channel.findViewById(R.id.group_listview)).getRefreshableView();
		assertTrue(await(() -> rowOf(groups, "Rose garden") > 0 && rowOf(groups, "My hall") > 0));
		// The channel's row shows the size limit 5 set by `roleGroup`'s maxUsers, the group name
		// and a label.
		assertTrue(rows(groups), MessageJobsTest.texts(rowView(groups, "Rose garden")).contains("5人|Rose garden|校园"));
	}

	/**
	 * Leaving a group and removing a member from one's own while the chat is offline save
	 * PendingTasks; the service's sweep retries them once online and drops the rows.
	 */
	@Test
	public void leaveAndRemovalRetriedByBackgroundTasks() throws Exception {
		int me = loginAs("13900500001");
		JSONObject mine = session();
		JSONObject other = register("13900500002");
		// The logged-in user is a member of one group and owns another with the other user in it.
		// Both a leave and a removal can then be queued.
		String groupId = roleGroup(other, mine);
		String own = roleGroup(mine, other);
		// The service is created and started with start id 1; a second start later runs the retry
		// sweep.
		ServiceController<BackgroundTaskService> service = Robolectric.buildService(BackgroundTaskService.class).create()
				.startCommand(0, 1);
		RuntimeExceptionDao<PendingTask, Integer> tasks = AppDatabaseHelper.getHelper(RuntimeEnvironment.getApplication())
				.getQueueGroupDao();
		HXChatActivity chat = roleChat(groupId).setup().get();
		YucGroupMemberActivity members = Robolectric.buildActivity(YucGroupMemberActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YucGroupMemberActivity.class).putExtra("groupId", own)).setup().get();
		// Logging the chat client out makes both actions fail at once, so each is saved as a
		// PendingTask.
		EMChatManager.getInstance().logout();
		chat.findViewById(R.id.img_back_layout_chat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(await(() -> tasks.queryForAll().size() == 1));
		PendingTask task = tasks.queryForAll().get(0);
		// A leave is saved as type 1 with the group id and the leaving user.
		assertEquals(1, task.getType());
		assertEquals(groupId, task.getGroupId());
		assertEquals(me, task.getUid());
		// Position 2 of the member list of the owned group is chosen for removal, which adds the
		// second task.
		RolePlayJobsTest.rows(members, R.id.list).performItemClick(null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.quit_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(await(() -> tasks.queryForAll().size() == 2));
		settle(service.get());

		chatAs(mine);
		// Coming back online, the group still exists, proving the offline leave did not go
		// through.
		assertNotNull(EMGroupManager.getInstance().getGroup(groupId));
		// The second start sweeps the queue. Every task row is dropped once the group has been
		// left and the member removed.
		service.startCommand(0, 2);
		assertTrue(await(() -> tasks.queryForAll().isEmpty()));
		assertNull(EMGroupManager.getInstance().getGroup(groupId));
		assertFalse(EMGroupManager.getInstance().getGroup(own).getMembers().contains(other.getString("uid")));
	}

	/**
	 * Waits until the service's one worker thread has run every task handed to it so far: the leave
	 * addTask tries at once must have failed while offline, else it leaves the group once online
	 * and the saved task's retry finds no group to leave.
	 */
	private static void settle(BackgroundTaskService service) throws Exception {
		// Reads the service's private "executor" field, whose name must match the service's.
		Field executor = BackgroundTaskService.class.getDeclaredField("executor");
		executor.setAccessible(true);
		// Entering the block waits for any thread holding the class lock. Without it, a task still
		// being saved could be handed over after the no-op and still be running.
		synchronized (BackgroundTaskService.class) {
			// addTask holds this lock from saving the row until it has handed the task over
		}
		((ExecutorService) executor.get(service)).submit(() -> { }).get();
	}

	/**
	 * Messages that arrive while the app is in the background give one notification that
	 * opens the main screen; a muted group's message is left out of it.
	 */
	@Test
	public void backgroundMessagesNotify() throws Exception {
		int me = loginAs("13900510001");
		JSONObject mine = session();
		JSONObject other = register("13900510002");
		String muted = roleGroup(other, mine);
		chatAs(mine);
		// Notifications go to the logged-in user, with the muted group's id listed among groups
		// that must not notify.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putInt("notf_user", me)
				.putString("notNotifictionGroups", muted).commit();
		// Screens of earlier tests in this process never stopped; the app starts here with none in front.
		Field stack = ActivityStackManager.class.getDeclaredField("activityStack");
		// Clearing the screen stack and resetting the notifier gives a fresh count for this test.
		stack.setAccessible(true);
		((List<?>) stack.get(ChatNotifierManager.getInstance())).clear();
		ChatNotifierManager.getInstance().getNotifier().reset();
		// The main screen is set up, then paused and stopped, so no screen is in front.
		Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup().pause().stop();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), 1, null);
		// A process importance of IMPORTANCE_CACHED makes the app look backgrounded to
		// ActivityManager.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Arrays.asList(process));

		// As the other user: one private text and one text to the muted group.
		chatAs(other);
		sendText("" + me, "psst");
		EMMessage inGroup = EMMessage.createSendMessage(EMMessage.Type.TXT);
		inGroup.setChatType(EMMessage.ChatType.GroupChat);
		inGroup.addBody(new TextMessageBody("quiet please"));
		inGroup.setReceipt(muted);
		EMChatManager.getInstance().sendMessage(inGroup);
		// Switching back delivers both messages to the logged-in user while in the background.
		chatAs(mine);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(await(() -> shadowOf(manager).getAllNotifications().size() == 1));
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// One sender and one message: the muted group's text is left out of the count.
		assertEquals("1个基友，发来了1条消息", shadowOf(shown).getContentText().toString());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
	}

	/**
	 * A conversation with over 99 unread messages shows 99+; opening the chat reads
	 * them all, and the messages tab shows no count when it comes back; an empty text is not sent.
	 */
	@Test
	public void unreadCountClearedByOpeningTheChat() throws Exception {
		int me = loginAs("13900271001");
		JSONObject mine = session();
		JSONObject other = register("13900271002");
		String peer = other.getString("uid");
		chatAs(other);
		// One hundred unread messages: more than 99, so the badge must read "99+".
		for (int i = 0; i < 100; i++) {
			sendText("" + me, "ping " + i);
		}
		chatAs(mine);
		ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup();
		ListView list = (ListView) tab.get().findViewById(R.id.lv_con);
		// "ping 99" is the last of the hundred.
		assertTrue(await(() -> rows(list).contains("ping 99")));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("99+", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.unreadContainer).getVisibility());

		list.performItemClick(null, 1, 1);
		// The messages tab is stopped as it would be under the opened chat.
		tab.pause().stop();
		HXChatActivity chat = Robolectric.buildActivity(HXChatActivity.class, started(tab.get())).setup().get();
		// Opening the chat marks all hundred read.
		assertEquals(0, EMChatManager.getInstance().getConversation(peer).getUnreadMsgCount());
		// Sending with an empty input adds nothing, so the total stays at 100.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(100, EMChatManager.getInstance().getConversation(peer).getAllMsgCount());
		// When the tab comes back the badge is hidden, and the client's total unread count is 0.
		tab.start().resume();
		assertTrue(await(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.unreadContainer)
				.getVisibility() == View.GONE));
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
	}

	/**
	 * A failed answer shows the reload view and a tap reloads the list; agreeing to a request
	 * already handled elsewhere keeps the row as it was and shows the server's reason.
	 */
	@Test
	public void noticesFailedAnswerAndRequestHandledElsewhere() throws Exception {
		int me = loginAs("13900471001");
		call("ppgroup/userset", "uid", "" + me, "atoken", AppState.userToken, "groupno", "10001", "type", "1");
		JSONObject asker = register("13900471002");
		call("ppgroup/userset", "uid", asker.getString("uid"), "atoken", asker.getString("atoken"), "groupno", "10001",
				"type", "1");
		String askerName = Store.get("user", asker.getLongValue("uid")).getString("nickname") + " 申请";
		// Pointing the app's server property at a missing path makes the notice load fail. The
		// screen then shows the `no_message` badge and the reload view.
		System.setProperty("huapipi.server", Server.getBaseUrl() + "/gone");
		HxInviteNotifyActivity notices = Robolectric.buildActivity(HxInviteNotifyActivity.class).setup().get();
		View reload = notices.findViewById(R.id.notify_action_layout);
		PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.msg_list);
		ImageView badge = (ImageView) notices.findViewById(R.id.badge);
		assertTrue(await(() -> badge.getDrawable() != null
				&& shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.no_message));
		assertEquals(View.VISIBLE, reload.getVisibility());
		// The right address is restored before the reload tap.
		System.setProperty("huapipi.server", Server.getBaseUrl());
		reload.performClick();
		assertTrue(await(() -> rowOf(pull.getRefreshableView(), askerName) > 0));
		assertEquals(View.VISIBLE, pull.getVisibility());
		assertEquals(View.GONE, reload.getVisibility());

		// Type 3 with the asker's uid handles the request through the server, outside this screen.
		call("ppgroup/userset", "uid", "" + me, "atoken", AppState.userToken, "groupno", "10001", "type", "3", "tuid",
				asker.getString("uid"));
		rowView(pull.getRefreshableView(), askerName).findViewById(R.id.notify_item_agree).performClick();
		// Agreeing again fails with the server's reason as a toast; the row keeps both buttons and
		// its "同意" text.
		assertTrue(await(() -> "该请求已处理".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		View row = rowView(pull.getRefreshableView(), askerName);
		assertEquals(View.VISIBLE, row.findViewById(R.id.notify_item_reject).getVisibility());
		assertEquals("同意", ((TextView) row.findViewById(R.id.notify_item_agree)).getText().toString());
	}

	/** An empty note goes with the default greeting; a long press deletes a note from the inbox. */
	@Test
	public void emptyNoteGreetsAndInboxDelete() throws Exception {
		int me = loginAs("13900481001");
		JSONObject other = register("13900481002");
		PiecPaperGoActivity write = Robolectric.buildActivity(PiecPaperGoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PiecPaperGoActivity.class).putExtra("tuid",
						other.getString("uid"))).setup().get();
		// With no notes sent today the quota shows 5.
		assertTrue(await(() -> "5".equals(((TextView) write.findViewById(R.id.piece_to_author)).getText().toString())));
		write.findViewById(R.id.piece_send).performClick();
		assertTrue(await(write::isFinishing));
		// An empty editor still sends, storing the default greeting as the content.
		assertEquals("大大，我宣你呦~求勾搭！", Store.first("scrip", x -> x.getIntValue("fuid") == me).getString("content"));

		call("scrip/save", "uid", other.getString("uid"), "atoken", other.getString("atoken"), "tuid", "" + me,
				"content", "hello", "name", "Rose", "role", "queen");
		PiecePaperGroupActivity inbox = Robolectric.buildActivity(PiecePaperGroupActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) inbox.findViewById(R.id.piece_paper_list)).getRefreshableView();
		assertTrue(await(() -> rowOf(list, "queen-Rose") > 0));
		// Deleting by long press removes the note from the store. With the inbox empty, the list
		// hides and the empty-state layout shows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, "queen-Rose"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_piece).performClick();
		assertTrue(await(() -> Store.count("scrip", x -> x.getIntValue("tuid") == me) == 0));
		assertTrue(await(() -> inbox.findViewById(R.id.piece_paper_list).getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.enl_layout).getVisibility());
	}
}
