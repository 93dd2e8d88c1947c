package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evnelia.huapipi.activity.AtMessageListActivity;
import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.MessFansActivity;
import com.evnelia.huapipi.activity.MessTabActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** The messages tab and the message lists. */
public class MessageJobsTest extends AppTest {

	/** Logs the chat stand-in in as this user (its password from the server). */
	static void chatAs(JSONObject session) throws Exception {
		JSONObject chat = call("easemob/userinfo", "uid", session.getString("uid"), "atoken",
				session.getString("atoken")).getJSONObject("user");
		boolean[] in = new boolean[1];
		EMChatManager.getInstance().login(chat.getString("username"), chat.getString("password"),
				new com.easemob.EMCallBack() {
					public void onSuccess() {
						in[0] = true;
					}

					public void onError(int code, String message) {
					}

					public void onProgress(int progress, String status) {
					}
				});
		assertTrue(in[0]);
	}

	static EMMessage sendText(String to, String text) throws Exception {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setReceipt(to);
		EMChatManager.getInstance().sendMessage(m);
		return m;
	}

	static JSONObject unread() throws Exception {
		return call("message/v3/unread", "uid", "" + AppState.userId, "atoken", AppState.userToken);
	}

	/** Every text shown under the view. */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** The rows of the list as the adapter draws them (headers and footers included). */
	static String rows(ListView list) {
		ListAdapter a = list.getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) != null) {
				b.append(texts(a.getView(i, null, list))).append('\n');
			}
		}
		return b.toString();
	}

	/** New fans, likes, comments and @-mentions are listed, each list marked read. */
	@Test
	public void messageListsShowAndMarkRead() throws Exception {
		int me = loginAs("13900280001");
		JSONObject other = register("13900280002");
		String ouid = other.getString("uid");
		String otok = other.getString("atoken");
		String nick = Store.get("user", other.getLongValue("uid")).getString("nickname");
		call("follow/" + me, "uid", ouid, "atoken", otok);
		long did = call("dynamic/save/talk", "uid", "" + me, "atoken", AppState.userToken, "word", "mine")
				.getLongValue("did");
		call("like/v3/dynamic/" + did, "uid", ouid, "atoken", otok, "pid", "" + did);
		call("dynamic/l2/save/talk", "uid", ouid, "atoken", otok, "did", "" + did, "word", "nice");
		call("dynamic/save/talk", "uid", ouid, "atoken", otok, "word", "hi @me", "atUids", "" + me);
		JSONObject before = unread();
		assertEquals(1, before.getIntValue("fans"));
		assertEquals(1, before.getIntValue("likes"));
		assertEquals(1, before.getIntValue("comments"));
		assertEquals(1, before.getIntValue("ats"));

		Activity fans = Robolectric.buildActivity(MessFansActivity.class).setup().get();
		ListView fansList = ((PullToRefreshListView) fans.findViewById(R.id.fnas_list))
				.getRefreshableView();
		assertTrue(await(() -> rows(fansList).contains(nick)));
		assertTrue(await(() -> unreadQuiet().getIntValue("fans") == 0));

		for (String from : new String[] { "like", "comment" }) {
			Activity tab = Robolectric.buildActivity(MessTabActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), MessTabActivity.class).putExtra("from", from))
					.setup().get();
			ListView list = ((PullToRefreshListView) tab.findViewById(R.id.messList))
					.getRefreshableView();
			assertTrue(from, await(() -> rows(list).contains(nick)));
			String key = from + "s";
			assertTrue(from, await(() -> unreadQuiet().getIntValue(key) == 0));
		}

		Activity at = Robolectric.buildActivity(AtMessageListActivity.class).setup().get();
		ListView atList = ((PullToRefreshListView) at.findViewById(R.id.listViewFeedResult))
				.getRefreshableView();
		assertTrue(await(() -> rows(atList).contains(nick)));
		assertTrue(await(() -> unreadQuiet().getIntValue("ats") == 0));
	}

	/** The messages tab shows the notice counts and the chats with their unread counts; open, delete. */
	@Test
	public void messagesTabListsChatsToOpenAndDelete() throws Exception {
		int me = loginAs("13900270001");
		JSONObject mine = new JSONObject();
		mine.put("uid", me);
		mine.put("atoken", AppState.userToken);
		JSONObject other = register("13900270002");
		String peer = other.getString("uid");
		call("follow/" + me, "uid", peer, "atoken", other.getString("atoken"));
		chatAs(other);
		sendText("" + me, "hello");
		sendText("" + me, "are you there");
		chatAs(mine);

		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup().get();
		assertTrue(await(() -> main.findViewById(R.id.lv_con) != null
				&& rows((ListView) main.findViewById(R.id.lv_con)).contains("are you there")));
		ListView list = (ListView) main.findViewById(R.id.lv_con);
		String row = texts(list.getAdapter().getView(1, null, list));
		assertTrue(row, row.contains("|2|"));
		assertTrue(await(() -> "1".equals(((TextView) main.findViewById(R.id.follow_count)).getText().toString())));
		assertEquals(View.VISIBLE, main.findViewById(R.id.follow_container).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_empty_message).getVisibility());

		list.performItemClick(null, 1, 1);
		Intent open = started(main);
		assertEquals(HXChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(peer, open.getStringExtra("toChatId"));
		assertEquals(1, open.getIntExtra("chatType", 0));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.myDialogOkButton).performClick();
		await(() -> !rows(list).contains("are you there"));
		assertFalse(rows(list).contains("are you there"));
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(peer));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty_message).getVisibility());
	}

	/** Delivers a push notification click to the app, as the push service does: a broadcast. */
	static Intent clickPush(String custom) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
				.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED)
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(custom, next);
		return next;
	}

	/** A push's click opens what it names: a post, a channel, a web page, the messages tab; without a text, the login. */
	@Test
	public void pushClickOpensWhatItNames() throws Exception {
		loginAs("13900290001");
		LMDSDrawingBoardActivity.instance = null;
		BlankDrawnActivity.instance = null;

		Intent post = clickPush("{\"type\":\"dynamic\",\"did\":4321}");
		assertEquals(ProDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(4321L, post.getLongExtra("did", 0));
		Intent channel = clickPush("{\"type\":\"channel\",\"channelId\":7}");
		assertEquals(ThemeDetailActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals(7, channel.getIntExtra("channelId", 0));
		Intent web = clickPush("{\"type\":\"web\",\"webUrl\":\"http://example.org/e\",\"webType\":\"text\"}");
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://example.org/e", web.getStringExtra("webUrl"));
		assertEquals(MainActivity.class.getName(), clickPush("{\"type\":\"msg\"}").getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), clickPush("").getComponent().getClassName());

		AppState.userId = 0;
		Intent loggedOut = clickPush("{\"type\":\"msg\"}");
		assertEquals(MainActivity.class.getName(), loggedOut.getComponent().getClassName());
		assertEquals(3, loggedOut.getIntExtra("type", 0));
	}

	static int items(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * The likes list pages on from its last row and stops at the end; a refused answer
	 * shows the @-list's reload view, and a tap there loads and shows the list.
	 */
	@Test
	public void messageListPagingAndRefusedAnswer() throws Exception {
		int me = loginAs("13900281001");
		JSONObject other = register("13900281002");
		String ouid = other.getString("uid");
		String otok = other.getString("atoken");
		for (int i = 0; i < 21; i++) {
			long did = call("dynamic/save/talk", "uid", "" + me, "atoken", AppState.userToken, "word", "p" + i)
					.getLongValue("did");
			call("like/v3/dynamic/" + did, "uid", ouid, "atoken", otok, "pid", "" + did);
		}
		MessTabActivity tab = Robolectric.buildActivity(MessTabActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) tab.findViewById(R.id.messList);
		ListView list = pull.getRefreshableView();
		assertTrue(await(() -> items(list) == 20));
		pull.setRefreshing();
		assertTrue(await(() -> items(list) == 21));
		pull.setRefreshing();
		assertTrue(await(() -> !pull.isRefreshing()));
		assertEquals(21, items(list));
		assertTrue(await(() -> unreadQuiet().getIntValue("likes") == 0));

		String token = AppState.userToken;
		AppState.userToken = "expired";
		Activity at = Robolectric.buildActivity(AtMessageListActivity.class).setup().get();
		View reload = at.findViewById(R.id.errorLayout);
		ListView atList = ((PullToRefreshListView) at.findViewById(R.id.listViewFeedResult)).getRefreshableView();
		ImageView image = (ImageView) at.findViewById(R.id.image);
		assertTrue(await(() -> image.getDrawable() != null
				&& shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.loadbg));
		assertEquals(View.VISIBLE, reload.getVisibility());
		AppState.userToken = token;
		call("dynamic/save/talk", "uid", ouid, "atoken", otok, "word", "look @me", "atUids", "" + me);
		reload.performClick();
		assertTrue(await(() -> items(atList) == 1));
		assertEquals(View.VISIBLE, ((View) atList.getParent()).getVisibility());
		assertEquals(View.GONE, reload.getVisibility());
	}

	/** The @-list, pulled up at its end, adds the next page below the rows it shows. */
	@Test
	public void atListPagesOn() throws Exception {
		int me = loginAs("13900281003");
		JSONObject other = register("13900281004");
		for (int i = 0; i < 21; i++) {
			call("dynamic/save/talk", "uid", other.getString("uid"), "atoken", other.getString("atoken"), "word",
					"look @me " + i, "atUids", "" + me);
		}
		Activity at = Robolectric.buildActivity(AtMessageListActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) at.findViewById(R.id.listViewFeedResult);
		ListView list = pull.getRefreshableView();
		assertTrue(await(() -> items(list) == 20));
		BrowseJobsTest.pullUp(pull);
		assertTrue(await(() -> !pull.isRefreshing() && items(list) != 20));
		assertEquals(21, items(list));
	}

	static JSONObject unreadQuiet() {
		try {
			return unread();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
