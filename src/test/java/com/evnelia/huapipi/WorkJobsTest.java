package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.LikeActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ProDetailTwoActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Jobs 23 to 26: a work's detail, its reply floors, replying, and the more menu. */
public class WorkJobsTest extends AppTest {

	/** A user of the server: uid and token (the app stays logged in as the last one made). */
	static final class U {
		int uid;
		String token;
	}

	static U user(String mobile, String nickname) throws Exception {
		U u = new U();
		u.uid = loginAs(mobile);
		u.token = AppState.userToken;
		call("passport/userinfo/update.do", "uid", "" + u.uid, "atoken", u.token, "nickname", nickname);
		return u;
	}

	/** A level-1 post of u (ftype talk or pic) as the server stores it; its id. */
	static long post(U u, String ftype, String word, String url) throws Exception {
		return call("dynamic/save/" + ftype, "uid", "" + u.uid, "atoken", u.token, "word", word, "url", url)
				.getLongValue("did");
	}

	static long reply(U u, long did, String word) throws Exception {
		return call("dynamic/l2/save/talk", "uid", "" + u.uid, "atoken", u.token, "did", "" + did, "word", word)
				.getLongValue("did");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row of adapter position pos, laid out or built by the list's adapter. */
	static View row(ListView list, int pos) {
		int at = pos + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		View v = at >= 0 && at < list.getChildCount() ? list.getChildAt(at) : null;
		return v != null ? v : list.getAdapter().getView(pos + list.getHeaderViewsCount(), null, list);
	}

	static boolean rows(ListView list, int n) {
		return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() >= n;
	}

	/** The text of the last toast, also of one built on the app's own toast layout. */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() != null && t.getView().findViewById(R.id.edit_quer) != null) {
			return text(t.getView(), R.id.edit_quer);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean has(String table, java.util.function.Predicate<JSONObject> p) {
		return Store.first(table, p) != null;
	}

	/** Job 23: the detail of another's work: like (read back from the server), collect on and off, likers, replies. */
	@Test
	public void workDetailLikeCollectLikersAndReplies() throws Exception {
		U ann = user("13900000231", "Ann23");
		U bob = user("13900000232", "Bob23");
		U me = user("13900000233", "Me23");
		long did = post(ann, "talk", "my first talk", "");
		reply(bob, did, "nice one");
		ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class,
				new Intent().putExtra("did", did).putExtra("loc", "dynamic").putExtra("position", 0)).setup().get();
		ListView work = detail.findViewById(R.id.commentList);
		assertTrue(await(() -> rows(work, 1)));
		assertEquals("my first talk", text(row(work, 0), R.id.pagetwo_item_zone_mood_word));
		assertEquals("Ann23", text(row(work, 0), R.id.nickname));
		assertEquals("1条评论", ((TextView) detail.findViewById(R.id.empty)).getText().toString());

		// the replies (latest tab)
		ListView replies = detail.findViewById(R.id.pull_refresh_listview);
		assertTrue(await(() -> rows(replies, 1)));
		assertEquals("nice one", text(row(replies, 0), R.id.text_feed_item));

		// like: stored at the server, the count read back, and no second tap (the server toggles)
		row(work, 0).findViewById(R.id.text_bottom_linear).performClick();
		assertTrue(await(() -> "1".equals(text(row(work, 0), R.id.open_album_name))));
		assertTrue(has("like", l -> l.getLongValue("target") == did && l.getIntValue("uid") == me.uid));
		assertFalse(row(work, 0).findViewById(R.id.text_bottom_linear).isClickable());

		// collect, then uncollect
		detail.findViewById(R.id.collect).performClick();
		assertTrue(await(() -> has("collect", c -> c.getLongValue("did") == did && c.getIntValue("uid") == me.uid)));
		assertTrue(await(() -> "收藏成功！".equals(toast())));
		detail.findViewById(R.id.collect).performClick();
		assertTrue(await(() -> !has("collect", c -> c.getLongValue("did") == did)));

		// who liked it
		LikeActivity likers = Robolectric.buildActivity(LikeActivity.class,
				new Intent().putExtra("pid", did).putExtra("type", "l1")).setup().get();
		ListView people = ((PullToRefreshListView) likers.findViewById(R.id.like_list_view)).getRefreshableView();
		assertTrue(await(() -> rows(people, 1)));
		assertEquals("Me23", text(row(people, 0), R.id.txtName));
	}

	/** Job 24: a reply floor opened from the replies list; a comment on it, an empty one refused, deleting mine. */
	@Test
	public void replyFloorCommentAndDelete() throws Exception {
		U ann = user("13900000241", "Ann24");
		U bob = user("13900000242", "Bob24");
		U me = user("13900000243", "Me24");
		long did = post(ann, "talk", "a post", "");
		long floor = reply(bob, did, "a floor");
		ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class,
				new Intent().putExtra("did", did)).setup().get();
		ListView replies = detail.findViewById(R.id.pull_refresh_listview);
		assertTrue(await(() -> rows(replies, 1)));
		row(replies, 0).findViewById(R.id.view_feed).performClick();
		Intent open = started(detail);
		assertEquals(floor, open.getLongExtra("did", 0));

		ProDetailTwoActivity two = Robolectric.buildActivity(ProDetailTwoActivity.class, open).setup().get();
		ListView work = two.findViewById(R.id.detail_list_view);
		assertTrue(await(() -> rows(work, 1)));
		assertEquals("a floor", text(row(work, 0), R.id.pagetwo_item_zone_mood_word));

		EditText input = two.findViewById(R.id.commentInput);
		two.findViewById(R.id.sendButton).performClick();
		assertEquals("评论不能为空", toast());
		assertEquals(0, Store.count("comment", c -> true));
		input.setText("well drawn");
		two.findViewById(R.id.sendButton).performClick();
		assertTrue(await(() -> has("comment", c -> c.getLongValue("did") == floor && c.getIntValue("uid") == me.uid
				&& "well drawn".equals(c.getString("content")))));
		ListView comments = two.findViewById(R.id.comment_list_view);
		assertTrue(await(() -> rows(comments, 1) && "".equals(input.getText().toString())));
		assertEquals("well drawn", text(row(comments, 0), R.id.comment_content));
		assertEquals("1条评论", ((TextView) two.findViewById(R.id.empty_text)).getText().toString());

		comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 0), 0, 0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> !has("comment", c -> c.getLongValue("did") == floor)));
		assertTrue(await(() -> "0条评论".equals(((TextView) two.findViewById(R.id.empty_text)).getText().toString())));
	}
}
