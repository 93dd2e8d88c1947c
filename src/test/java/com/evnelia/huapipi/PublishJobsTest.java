/*
 * Tests the three publishing flows end to end under Robolectric: sharing a finished drawing from
 * ShareActivity, a picture post from SendPicActivity and a text post from SendTalkActivity. Each
 * test logs in, builds the screen with the extras or static state it reads, and drives it by
 * clicks. It then waits for the background work and checks the rows the in-process server kept in
 * Store, the uploaded bytes read back from their URLs, the toasts, and the next screen started.
 * savedDrawing and startApp are shared setup, and startApp must run before any share so the
 * storage keys exist in "user_info".
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.AtUserListActivity;
import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.Launcher;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.ShareActivity;
import com.evnelia.huapipi.activity.send.SendPicActivity;
import com.evnelia.huapipi.activity.send.SendTalkActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.dialog.LevelDialog;
import com.evnelia.huapipi.original.utils.Md5Util;
import com.evnelia.huapipi.view.tag.TagFlowLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Publishing: a finished drawing, a picture post, a text post. */
public class PublishJobsTest extends AppTest {

	/**
	 * Runs before every test, so each one starts from DrawingJobsTest's fresh database rather than
	 * draft rows left by the test before.
	 */
	@Before
	public void fresh() {
		DrawingJobsTest.freshDatabase();
	}

	/** The app started as a user does: the launcher stores the storage keys from /initial and goes on. */
	static void startApp() {
		// Building the launcher with setup() runs its whole start, and the requests it sends then
		// are what fill the preferences checked below.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// the keys come with the /initial answer, the next screen after the version check: two answers
		assertTrue(await(() -> started(launcher) != null
				&& launcher.getSharedPreferences("user_info", 0).contains("paintings_space")));
	}

	/** A drawing the board saved: its composite PNG and its draft row. */
	static DrawBean savedDrawing(int uid) throws Exception {
		// The composite is written into AppState.handDrawnDir, so that directory must exist first.
		DrawingJobsTest.makeDirs();
		long now = System.currentTimeMillis();
		// The millisecond time in the file name keeps two drawings saved in one test from sharing
		// a path.
		File syn = DrawingJobsTest.image(new File(AppState.handDrawnDir, "syn_" + now + ".png"));
		DrawBean draw = new DrawBean();
		draw.setUid(uid);
		draw.setCreateTime(now);
		draw.setUpdateTime(now);
		draw.setStencilID(601L);
		draw.setFrom("TEMP");
		draw.setType("TRACING");
		draw.setSynPath(syn.getPath());
		// The MD5 of the file as written is stored with the draft; publishRefusals rewrites the
		// file to one byte and expects the share to be refused, so the screen compares the file
		// against this value.
		draw.setSynMd5(Md5Util.md5(syn));
		// 12 is the stroke count: the share screen must show it as "12笔", and the painting row
		// must carry it as strokes.
		draw.setNum_syn(12);
		draw.setVcode("v" + now);
		draw.setFloorWrok("[]");
		// Every getHelper is paired with the releaseHelper in the finally block, so the helper's
		// use count goes back down even when create throws.
		AppDatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
		try {
			db.getDrawDataDao().create(draw);
		} finally {
			OpenHelperManager.releaseHelper();
		}
		// The returned bean has the id the DAO gave it on create; later tests compare that id
		// against the board intent and the draft row.
		return draw;
	}

	/** Caption, a suggested and a custom label, an @-mention, upload, experience and level dialog. */
	@Test
	public void publishDrawing() throws Exception {
		// The friend logs in first only to get a uid to mention; the second login is the user who
		// stays signed in and publishes.
		int friend = loginAs("13900033002");
		int uid = loginAs("13900033001");
		startApp();
		DrawBean draw = savedDrawing(uid);
		// The share screen takes the draft as the serializable "draw" extra, just as the board
		// passes it.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("draw", draw)).setup().get();
		TextView exp = share.findViewById(R.id.text_level_up);
		TagFlowLayout suggested = share.findViewById(R.id.tag_container);
		// Both the four suggested labels and the experience text arrive from the server, so the
		// test waits for them before it reads either one.
		assertTrue(await(() -> suggested.getChildCount() == 4 && exp.getText().length() > 0));
		assertEquals("12笔", ((TextView) share.findViewById(R.id.text_syn_count)).getText().toString());
		assertEquals("0", exp.getText().toString());

		// The label at index 1 is the one that ends up first in the post's labels below, and the
		// custom label from the dialog is added after it.
		suggested.getChildAt(1).performClick();
		share.findViewById(R.id.add_label).performClick();
		Dialog label = ShadowDialog.getLatestDialog();
		((EditText) label.findViewById(R.id.label_custom_edit)).setText("小猫");
		label.findViewById(R.id.label_confirm_button).performClick();
		assertEquals(2, ((TagFlowLayout) share.findViewById(R.id.label_container)).getChildCount());

		share.findViewById(R.id.rl_share_at).performClick();
		Intent at = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(AtUserListActivity.class.getName(), at.getComponent().getClassName());
		// The at-list screen is stood in for by handing back result code 2 with parallel id and
		// name arrays, one friend each.
		shadowOf(share).receiveResult(at, 2, new Intent().putExtra("at_id", new String[] { "" + friend })
				.putExtra("at_name", new String[] { "好友" }));
		assertEquals("好友", ((TextView) share.findViewById(R.id.tv_people)).getText().toString());
		((EditText) share.findViewById(R.id.edit_share_description)).setText("第一幅\n\n\n画");

		// The caption was typed with three line breaks in a row, and the stored oneWord below has
		// two, so runs of blank lines are cut down before sending.
		share.findViewById(R.id.share_btn).performClick();
		assertTrue(await(() -> Store.first("painting", p -> p.getIntValue("uid") == uid) != null));
		JSONObject painting = Store.first("painting", p -> p.getIntValue("uid") == uid);
		assertEquals("第一幅\n\n画", painting.getString("oneWord"));
		assertEquals(12, painting.getIntValue("strokes"));
		assertEquals(601L, painting.getLongValue("tempId"));
		assertEquals(draw.getVcode(), painting.getString("vcode"));
		JSONObject post = Store.get("dyn", painting.getLongValue("id"));
		// fastjson writes the array as ["风景","小猫"], and the quotes are stripped and a space put
		// after the comma so it reads like a List.toString.
		assertEquals("[风景, 小猫]", post.getJSONArray("labels").toString().replace("\"", "").replace(",", ", "));
		assertEquals("[" + friend + "]", post.getJSONArray("atUids").toString());
		// the uploaded file is read back from the URL the storage answered
		try (InputStream in = new URL(painting.getString("url")).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(draw.getSynPath()).toPath()), in.readAllBytes());
		}

		// The level dialog opens only after the upload and the save answer. The experience text is
		// compared after its non-breaking spaces are turned into plain ones.
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof LevelDialog));
		assertEquals("获得 20 经验", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gained_exp_text))
				.getText().toString().replace('\u00a0', ' '));
		assertTrue(await(() -> share.isFinishing()));
		assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		AppDatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
		try {
			// After publishing, the local draft row keeps the server's painting id as its workID,
			// which links the draft to the published work.
			assertEquals(painting.getLongValue("id"), (long) db.getDrawDataDao().queryForEq("id", draw.getId()).get(0).getWorkID());
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Refusals: a composite changed outside the app, a caption over 140 characters, storage
	 * keys it no longer accepts (five retries, then a message), an expired login; back reopens the
	 * board.
	 */
	@Test
	public void publishRefusals() throws Exception {
		int uid = loginAs("13900033003");
		startApp();
		DrawBean draw = savedDrawing(uid);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("draw", draw)).setup().get();
		EditText caption = share.findViewById(R.id.edit_share_description);
		byte[] composite = Files.readAllBytes(new File(draw.getSynPath()).toPath());
		// One byte replaces the composite, so its MD5 no longer matches the stored synMd5; the
		// original bytes are written back straight after the refusal, so the later checks fail for
		// their own reasons only.
		Files.write(new File(draw.getSynPath()).toPath(), new byte[] { 9 });
		share.findViewById(R.id.share_btn).performClick();
		assertEquals("作品存在异常", ShadowToast.getTextOfLatestToast());
		Files.write(new File(draw.getSynPath()).toPath(), composite);

		// A 141-character caption: the counter shows 140 − 141 = -1, and sending is refused.
		caption.setText(new String(new char[141]).replace('\0', '画'));
		assertEquals("-1", ((TextView) share.findViewById(R.id.share_word_count)).getText().toString());
		share.findViewById(R.id.share_btn).performClick();
		assertEquals("文字超过限制字数", ShadowToast.getTextOfLatestToast());
		caption.setText("好");

		String key = share.getSharedPreferences("user_info", 0).getString("paintings_key", "");
		// The real key is saved first so that it can be put back before the expired-login case,
		// which then fails on the token alone.
		share.getSharedPreferences("user_info", 0).edit().putString("paintings_key", "stale").commit();
		// A fresh share screen is built after the key is replaced, so everything it reads from the
		// preferences sees the stale value. The toast wait covers all the retries, and no painting
		// row may exist afterwards.
		Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("draw", draw)).setup().get()
				.findViewById(R.id.share_btn).performClick();
		assertTrue(await(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, Store.count("painting", p -> true));

		share.getSharedPreferences("user_info", 0).edit().putString("paintings_key", key).commit();
		// An expired token with good keys makes the save request fail after the upload. The screen
		// stays open so the user can try again.
		AppState.userToken = "expired";
		ShareActivity again = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("draw", draw)).setup().get();
		again.findViewById(R.id.share_btn).performClick();
		assertTrue(await(() -> "网络好像有问题呦,再试一下吧".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, Store.count("painting", p -> true));
		assertFalse(again.isFinishing());

		// Back sends the draft to the drawing board again with the same row id, so nothing is lost
		// after a failed share.
		again.findViewById(R.id.linearlayout_back).performClick();
		Intent board = shadowOf(again).getNextStartedActivity();
		assertEquals(LMDSDrawingBoardActivity.class.getName(), board.getComponent().getClassName());
		assertEquals(draw.getId(), ((DrawBean) board.getSerializableExtra("draw")).getId());
	}

	/** A picture post: two pictures from the picker, a suggested and a custom label, text. */
	@Test
	public void picturePost() throws Exception {
		int uid = loginAs("13900034001");
		startApp();
		DrawingJobsTest.makeDirs();
		File a = DrawingJobsTest.image(new File(AppState.paintDir, "a.png"));
		File b = DrawingJobsTest.image(new File(AppState.paintDir, "b.jpg"));
		// selectedPaths is static and outlives a screen, so it is emptied before the two picks are
		// added; their order sets the order of the uploaded URLs checked below.
		ImageGridAdapter3.selectedPaths.clear();
		ImageGridAdapter3.selectedPaths.add(a.getPath());
		ImageGridAdapter3.selectedPaths.add(b.getPath());
		SendPicActivity send = Robolectric.buildActivity(SendPicActivity.class, new Intent().putExtra("from", "pic")).setup().get();
		assertEquals(2, ((ViewGroup) send.findViewById(R.id.pic_container)).getChildCount());
		TagFlowLayout suggested = send.findViewById(R.id.ll_curr_label);
		assertTrue(await(() -> suggested.getChildCount() == 4));
		// Suggested label 0 becomes the first entry of the post's labels, and the custom label
		// from the dialog follows it.
		suggested.getChildAt(0).performClick();
		send.findViewById(R.id.add_label_tv).performClick();
		Dialog label = ShadowDialog.getLatestDialog();
		((EditText) label.findViewById(R.id.label_custom_edit)).setText("橘猫");
		label.findViewById(R.id.label_confirm_button).performClick();
		((EditText) send.findViewById(R.id.send_pic_content)).setText("两张图");
		// Sending uploads both files, then saves one dyn row of ftype pic whose content.url joins
		// the two URLs with a comma.
		send.findViewById(R.id.send_pic_send_btn).performClick();

		assertTrue(await(() -> send.isFinishing()));
		JSONObject post = Store.first("dyn", d -> d.getIntValue("uid") == uid);
		assertEquals("pic", post.getString("ftype"));
		assertEquals("两张图", post.getJSONObject("content").getString("word"));
		assertEquals("[\"萌宠\",\"橘猫\"]", post.getJSONArray("labels").toJSONString());
		String[] urls = post.getJSONObject("content").getString("url").split(",");
		assertEquals(2, urls.length);
		for (int i = 0; i < 2; i++) {
			try (InputStream in = new URL(urls[i]).openStream()) {
				assertArrayEquals(Files.readAllBytes((i == 0 ? a : b).toPath()), in.readAllBytes());
			}
		}
		assertEquals(MainActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
		// A finished send clears the static selection, so the next picker starts empty.
		assertTrue(ImageGridAdapter3.selectedPaths.isEmpty());
	}

	/** Checks: nothing to send, too long a text with a picture, a text-only post, a refused save. */
	@Test
	public void picturePostChecks() throws Exception {
		int uid = loginAs("13900034003");
		startApp();
		ImageGridAdapter3.selectedPaths.clear();
		SendPicActivity send = Robolectric.buildActivity(SendPicActivity.class, new Intent().putExtra("from", "pic")).setup().get();
		EditText text = send.findViewById(R.id.send_pic_content);
		// With no picture chosen and no text, the send is refused before any request.
		send.findViewById(R.id.send_pic_send_btn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		text.setText("只有字");
		// Text with no pictures is still accepted, but it is saved as a talk post and not as a pic
		// post.
		send.findViewById(R.id.send_pic_send_btn).performClick();
		assertTrue(await(() -> send.isFinishing()));
		assertEquals("talk", Store.first("dyn", d -> d.getIntValue("uid") == uid).getString("ftype"));

		DrawingJobsTest.makeDirs();
		ImageGridAdapter3.selectedPaths.add(DrawingJobsTest.image(new File(AppState.paintDir, "c.png")).getPath());
		SendPicActivity pic = Robolectric.buildActivity(SendPicActivity.class, new Intent().putExtra("from", "handDrawn")).setup().get();
		((EditText) pic.findViewById(R.id.send_pic_content)).setText(new String(new char[1001]).replace('\0', '字'));
		// With a picture chosen, 1001 characters is over the limit, and the check happens before
		// any upload.
		pic.findViewById(R.id.send_pic_send_btn).performClick();
		assertEquals("文字超过字数限制", ShadowToast.getTextOfLatestToast());
		((EditText) pic.findViewById(R.id.send_pic_content)).setText("手绘");
		// The expired token makes the upload fail. The screen stays open, and the only dyn row of
		// this user is still the text post from above.
		AppState.userToken = "expired";
		pic.findViewById(R.id.send_pic_send_btn).performClick();
		assertTrue(await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(pic.isFinishing());
		assertEquals(1, Store.count("dyn", d -> d.getIntValue("uid") == uid));
	}

	/** A text post in a chosen channel. */
	@Test
	public void textPost() throws Exception {
		int uid = loginAs("13900034002");
		// The text post screen needs no storage keys, so this test doesn't run startApp.
		SendTalkActivity talk = Robolectric.buildActivity(SendTalkActivity.class).setup().get();
		ViewGroup channels = talk.findViewById(R.id.ll_curr_label);
		assertTrue(await(() -> channels.getChildCount() == 1));
		assertEquals("段子", ((TextView) channels.getChildAt(0)).getText().toString());
		channels.getChildAt(0).performClick();
		((EditText) talk.findViewById(R.id.talk_edi)).setText("今天\n\n\n\n画了一只猫");
		// The four line breaks typed before sending are stored as two, and channel "段子" is saved
		// as channelId 3.
		talk.findViewById(R.id.talk_send).performClick();
		assertTrue(await(() -> talk.isFinishing()));
		JSONObject post = Store.first("dyn", d -> d.getIntValue("uid") == uid);
		assertEquals("talk", post.getString("ftype"));
		assertEquals(3, post.getIntValue("channelId"));
		assertEquals("今天\n\n画了一只猫", post.getJSONObject("content").getString("word"));
	}
}
