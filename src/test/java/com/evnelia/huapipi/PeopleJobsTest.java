/*
 * Tests the people screens in Robolectric against the test server: a user's home page with follow,
 * chat and fans, search by nickname, and the recommended-users list. Every user is made through
 * user(), which logs in as that user, so the last user made in a test is the one acting on the
 * screens. Each test builds an activity and waits with await for its asynchronous loads. It then
 * clicks views and checks either the server's follow state through follows or the Intent that
 * started() reports. row() reads list rows whether or not the ListView has laid them out yet.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelia.huapipi.activity.ContactActivity;
import com.evnelia.huapipi.activity.IntersetActivity;
import com.evnelia.huapipi.activity.SearchUserActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Api;

/** A user's home page, follows and fans, finding and following people. */
public class PeopleJobsTest extends AppTest {

	/** Registers a user with a nickname; the app stays logged in as that user until the next loginAs. */
	static int user(String mobile, String nickname) throws Exception {
		int uid = loginAs(mobile);
		// The token comes from AppState after loginAs, so the update is made as the newly
		// logged-in user and must follow loginAs.
		call("passport/userinfo/update.do", "uid", "" + uid, "atoken", AppState.userToken, "nickname", nickname);
		return uid;
	}

	static boolean follows(int uid, int tuid) {
		// Asks the server, not the UI, so a follow click only passes once the request has actually
		// landed.
		return Api.follows(uid, tuid);
	}

	/** The search screen shows the keyboard a moment after it opens; one types after that. */
	static boolean keyboardShown(android.app.Activity a) {
		// Tests wait on this before typing, because editor actions sent before the keyboard
		// appears may be taken as the screen still opening.
		return shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The row view of adapter position pos in a list (headers counted), laid out or built by its adapter. */
	static View row(ListView list, int pos) {
		// Converts an adapter position into a child index of the laid-out views. With one header
		// and the first visible position at 0, pos 0 gives child 1.
		int at = pos + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		// A negative or too-large index finds no child, because ViewGroup.getChildAt returns null
		// outside its range.
		View v = at < list.getChildCount() ? list.getChildAt(at) : null;
		// The fallback builds a fresh, detached row with no view to recycle, so its text still
		// matches the adapter even when the row is off screen.
		return v != null ? v : list.getAdapter().getView(pos + list.getHeaderViewsCount(), null, list);
	}

	/** The page shows the user, follow and unfollow reach the server, 私信 opens the chat, fans list. */
	@Test
	public void homePageFollowChatAndFans() throws Exception {
		int bob = user("13900000211", "Bob21");
		// Made last, so Me21 is the logged-in user who follows Bob.
		int me = user("13900000212", "Me21");
		OpusActivity page = Robolectric.buildActivity(OpusActivity.class,
				new Intent().putExtra("tuid", bob)).setup().get();
		assertTrue(await(() -> "Bob21".equals(text(page, R.id.user_sign_text))));
		// The fan count starts at 0; the follow clicks below must move this label in step with the
		// server.
		assertTrue(await(() -> "0".equals(text(page, R.id.tab4_number_text))));

		// up_button toggles the follow, so the three clicks go follow, unfollow, follow. That
		// leaves Me21 a fan for the fans-list check further down.
		page.findViewById(R.id.up_button).performClick();
		assertTrue(await(() -> follows(me, bob) && "1".equals(text(page, R.id.tab4_number_text))));
		page.findViewById(R.id.up_button).performClick();
		assertTrue(await(() -> !follows(me, bob) && "0".equals(text(page, R.id.tab4_number_text))));
		page.findViewById(R.id.up_button).performClick();
		assertTrue(await(() -> follows(me, bob)));

		page.findViewById(R.id.down_button).performClick();
		Intent chat = started(page);
		assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("" + bob, chat.getStringExtra("toChatId"));
		// The extra chatType must be 1, and the default 0 would fail the check if it were missing.
		assertEquals(1, chat.getIntExtra("chatType", 0));

		page.findViewById(R.id.fans_layout).performClick();
		Intent fans = started(page);
		assertEquals(ContactActivity.class.getName(), fans.getComponent().getClassName());
		ContactActivity list = Robolectric.buildActivity(ContactActivity.class, fans).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		// The count must exceed the header count, meaning at least one real row has loaded and not
		// just the header.
		assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()));
		assertEquals("Me21", ((TextView) row(rows, 0).findViewById(R.id.txtName)).getText().toString());
		// The item-click position counts headers, so position 1 is row 0 here.
		rows.performItemClick(row(rows, 0), 1, 0);
		assertEquals(me, started(list).getIntExtra("tuid", 0));
	}

	/** A search by nickname lists the matches and opens one; a recommended user is followed and unfollowed. */
	@Test
	public void searchByNicknameAndFollowRecommended() throws Exception {
		int ann = user("13900000221", "Annie22");
		// Zed22 is a second user whose nickname does not contain the search text, so the search
		// must filter rather than list everyone.
		user("13900000222", "Zed22");
		int me = user("13900000223", "Me22");
		SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
		EditText input = search.findViewById(R.id.search_input);
		assertTrue(await(() -> keyboardShown(search)));
		// "nie2" occurs in Annie22 but not in Zed22 or Me22, so exactly one result is expected.
		input.setText("nie2");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = search.findViewById(R.id.result_list);
		assertTrue(await(() -> found.getAdapter() != null));
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("Annie22", ((TextView) row(found, 0).findViewById(R.id.txtName)).getText().toString());
		// This list's positions are used without header offsets, so position 0 is the first match.
		found.performItemClick(row(found, 0), 0, 0);
		assertEquals(ann, started(search).getIntExtra("tuid", 0));

		IntersetActivity rcmd = Robolectric.buildActivity(IntersetActivity.class).setup().get();
		ListView users = ((PullToRefreshListView) rcmd.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(await(() -> users.getAdapter() != null && users.getAdapter().getCount() > users.getHeaderViewsCount()));
		int annAt = -1;
		// Scans every non-header row by name. If Annie22 appeared twice, the last index would win.
		for (int i = 0; i < users.getAdapter().getCount() - users.getHeaderViewsCount(); i++) {
			if ("Annie22".equals(((TextView) row(users, i).findViewById(R.id.tv_name)).getText().toString())) {
				annAt = i;
			}
		}
		assertTrue(annAt >= 0);
		// Copied into a final local so the lambdas below can use it.
		final int at = annAt;
		row(users, at).findViewById(R.id.rl_guanzhu).performClick();
		assertTrue(await(() -> follows(me, ann)));
		// The adapter item is read at the header-adjusted position; getFollowsrc must become 1
		// once the follow is recorded locally.
		assertTrue(await(() -> ((UserInfo2) users.getAdapter().getItem(at + users.getHeaderViewsCount())).getFollowsrc() == 1));
		row(users, at).findViewById(R.id.rl_guanzhu).performClick();
		assertTrue(await(() -> !follows(me, ann)));
		rcmd.findViewById(R.id.btn_notice_close).performClick();
		// Closing the panel must finish with result code 4.
		assertEquals(4, shadowOf(rcmd).getResultCode());
	}

	/** A blank search asks nothing; a nickname nobody has says so and shows no list. */
	@Test
	public void blankAndUnknownSearch() throws Exception {
		user("13900000224", "Me22b");
		SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
		EditText input = search.findViewById(R.id.search_input);
		assertTrue(await(() -> keyboardShown(search)));
		// The text is whitespace only. The toast is checked without await, so the blank case must
		// be rejected at once and not after a request.
		input.setText("  ");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("没有找到该用户", ShadowToast.getTextOfLatestToast());
		// Cleared so the next check cannot pass on this earlier toast.
		ShadowToast.reset();
		input.setText("nobody-like-this");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(await(() -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast())));
		// A null adapter shows the result list was never filled for an unknown name.
		assertNull(((ListView) search.findViewById(R.id.result_list)).getAdapter());
	}
}
