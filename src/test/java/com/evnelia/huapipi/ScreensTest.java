/*
 * Opens every activity in the manifest, except those in the original package, with the extras a
 * caller would pass, and collects every problem before one final assertion. First it logs in two
 * users and stores what the screens look up: a picture file, a post with a reply, a chat group
 * with a member role, and drawings, one of them saved in the local database. The table maps each
 * simple class name to key and value pairs, which put writes into the intent through the matching
 * typed overload. A screen fails when building it throws or when Bundle logs a key message; table
 * rows left unused are reported as well.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMGroupManager;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.db.AppDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.Server;

/** Each screen outside original/ opens with the extras one of its starters gives it. */
public class ScreensTest extends AppTest {

	@Test
	public void everyScreenOpens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The other user logs in first and only its id is kept; me logs in last, so the token read
		// on the next line is taken after that login.
		String other = "" + loginAs("13900000902");
		int me = loginAs("13900000901");
		String u = "" + me, tk = AppState.userToken, base = Server.getBaseUrl();
		// Screen pixel values are set before any activity is built.
		ScreenConfig.initScreenPixels(480, 800);
		// What the starters find stored: a picture, a post with a reply, a chat group, a draft.
		File png = new File(app.getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The selected tag points at the real PNG written just above.
		AppState.selectedTag = png.getPath();
		String img = base + "/files/static/splash.png";
		// The post's id comes back as did and is reused for the reply and for the detail, like and
		// comment rows.
		long did = call("dynamic/save/pic", "uid", u, "atoken", tk, "word", "hi", "url", img, "channelId", "1")
				.getLongValue("did");
		long reply = call("dynamic/l2/save/talk", "uid", u, "atoken", tk, "did", "" + did, "word", "re")
				.getLongValue("did");
		// The chat group's id is passed to group/create and is the groupId most group rows
		// receive.
		String chat = EMGroupManager.getInstance().createPublicGroup("g", "", null, false, 10).getId();
		JSONObject group = call("group/create", "uid", u, "atoken", tk, "groupId", chat, "themeId", "1", "name", "g",
				"open", "1", "maxUsers", "10", "roleList", "[{\"name\":\"A\",\"max\":2}]").getJSONObject("group");
		call("group/user/create", "uid", u, "atoken", tk, "groupId", chat, "role", "A", "name", "nick");
		// groupno and roleList are read from the server's answer, so the rows carry values the
		// server has stored.
		String groupno = group.getString("groupno"), roles = group.getString("roleList");
		// An unsaved blank drawing with one floor, handed to BlankDrawnActivity.
		DrawBean blank = new DrawBean();
		blank.setFrom("CREATION");
		blank.setType("BLANK");
		blank.setFloorWrok("[{\"floorType\":1,\"floorMd5\":\"\",\"localPath\":\"\"}]");
		// A tracing drawing built from a template picture on the server, handed to
		// LMDSDrawingBoardActivity.
		DrawBean tracing = new DrawBean();
		tracing.setStencilID(601L);
		tracing.setStenicUrl(base + "/files/static/template-circle.png");
		tracing.setFrom("TEMP");
		tracing.setType("TRACING");
		DrawBean saved = new DrawBean();
		saved.setFrom("CREATION");
		saved.setType("BLANK");
		saved.setUid(me);
		saved.setCreateTime(1L);
		saved.setUpdateTime(1L);
		saved.setSynPath(png.getPath());
		saved.setFloorWrok("[]");
		// saved is written to the drawing table under me's uid, and the same object is passed to
		// ShareActivity.
		AppDatabaseHelper.getHelper(app).getDrawDataDao().create(saved);

		Map<String, Object[]> extras = new HashMap<String, Object[]>();
		// Each row is a simple class name followed by key and value pairs, so its length must be
		// odd; an even length would make the copy loop read past the end.
		Object[][] table = {
			{ "AlbumActivity", "albumId", 101L, "albumName", "新手教程" },
			{ "AllAlbumActivity", "type", "tutorial" },
			{ "AllThemeActivity", "tuid", me },
			{ "AmuseMentActivity", "url", base + "/apphtml/user.html", "ftype", "web", "webType", "web", "name", "等级说明" },
			{ "AtUserListActivity", "type_all", "share", "at_id", new String[0], "at_name", new String[0] },
			{ "BaseUserInfoActivity", "from", "hot" },
			{ "BasicGroupInfoActivity", "groupId", 10001L },
			{ "BasicGroupMemberActivity", "groupno", 10001, "level", 1 },
			{ "BasicWebActivity", "url", ApiUrls.webHost + "ppgroup/apply" },
			{ "CharacterActivity", "max_num", "10" },
			{ "CharacterAllActivity", "roleList", roles, "groupId", chat, "roleId", 0, "r_id", 0, "befRoleId", 0 },
			{ "ColorPanelActivity", "ACTION_COLOR_NUM", 0xff000000 },
			{ "ContactActivity", "type", "follows", "tuid", me, "cty", 1 },
			{ "CropActivity", "from", "userinfo" },
			{ "CropUserActivity", "from", "setyuc", "type", 8 },
			{ "DramaAcitivity", "script", "", "set_statu", 0 },
			{ "DramaChooseActivity", "drama_sta", 0 },
			{ "EditBasicGroupActivity", "notice", "n", "descr", "d", "logoUrl", img, "groupno", "10001", "groupname",
					"画画交流", "groupId", "ppgroup-10001" },
			{ "EditBasicGroupNameActivity", "text", "", "from", "updateMyName", "groupno", 10001 },
			{ "GroupNameActivity", "name", "g" },
			{ "GroupSearchActivity", "groupno", groupno },
			{ "GroupSetvestActivity", "groupsetname_text", "nick" },
			{ "HandBookActivty", "url", "http://www.sketchapp.example/user/levelRule.html" },
			{ "HomepipiActivity", "url", base + "/recommend/pipi", "type", "rcmd", "title", "皮皮推荐" },
			{ "HxGroupThemeActivity", "from", "find", "name", "选择主题加入群聊" },
			{ "ImageActivty", "uri", png.getPath() },
			{ "ImageCartonActivity", "url", img, "position", 0, "suffix", "" },
			{ "LMDSDrawingBoardActivity", "draw", tracing },
			{ "LauncherTow", "l_sd", app.getCacheDir().getPath(), "isSplash", false },
			{ "LikeActivity", "pid", did, "type", "l1" },
			{ "LocalUrlActivity", "title", "原创说明", "url", " file:////android_asset/original.html" },
			{ "MessTabActivity", "from", "like" },
			{ "MoundleActivity", "url", base + "/find/events" },
			{ "MyPaintActivity", "did", did },
			{ "NumPeopleActivity", "numpop", "10" },
			{ "OpenUrlActivity", "url", base + "/user/levelRule.html", "opus", true, "title", "等级说明" },
			{ "OpusActivity", "tuid", me },
			{ "OriginalActivity", "from", "handDrawn" },
			{ "PiGroupMyListActivity", "tuid", me },
			{ "PiecPaperChildActivity", "id", 1, "role", "A", "name", "nick", "sex", 1, "groupName", "g", "groupId", chat,
					"content", "hi", "fuid", Integer.valueOf(other), "handleStatus", 0, "acceptType", 0 },
			{ "PiecPaperGoActivity", "sex", 1, "role", "A", "name", "nick", "groupName", "g", "groupId", chat, "tuid", other },
			{ "PlaListActivity", "url", base + "/find/hot" },
			{ "PreViewPicActivity", "position", 0 },
			{ "ProDetailActivity", "did", did, "position", 0, "channelId", 0L, "loc", "message" },
			{ "ProDetailTwoActivity", "did", reply, "fdid", did, "position", 0 },
			{ "RegisterActivity", "type", "regist" },
			{ "RevisePwdActivity", "hasPwd", 1, "pipiNo", "" },
			{ "SentenceActivity", "sentence", "hello" },
			{ "SetPipiNOActivity", "from", "mine", "pipiNo", "" },
			{ "SetShowappActivity", "name", "应用推荐" },
			{ "ShareActivity", "draw", saved },
			{ "ShowBigImageActivity", "uri", Uri.fromFile(png) },
			{ "ThemeDetailActivity", "channelId", 1, "position", 0, "isGroup", 0 },
			{ "UserinfoHotActivity", "url", base + "/find/paintCreator", "name", "原创达人" },
			{ "WebActivity", "webUrl", base + "/apphtml/user.html", "ftype", "text", "type", "rcmd", "position", 0 },
			{ "WorkPreActivity", "url", img },
			{ "ChatGoodFriendActivity", "groupId", "10001", "toChatUserName", "画画交流", "from", "pipiGroup" },
			{ "ChatGroupActivity", "channelId", 1 },
			{ "GroupMemberActivity", "groupId", chat },
			{ "GroupsSetActivity", "isOwner", true, "groupId", chat, "groupscript", "", "name", "g", "themeId", 1, "role",
					"A", "juse", "A", "open", 1, "sex", 0, "maxUsers", 10, "groupname", "g", "groupurl", img, "groupno",
					groupno, "themeName", "校园", "roleList", roles, "sentence", "", "portrait", "", "background", "",
					"roleId", 0 },
			{ "HXChatActivity", "toChatUserName", "friend", "chatType", 1, "toChatId", other },
			{ "HxJoinGroupActivity", "from", "notify_invite", "groupId", chat, "sqsta", 1 },
			{ "SetYuCGroupUsesrInfoActivty", "roleList", roles, "chatType", 2, "toChatUserName", "g", "toChatId", chat,
					"themeId", 1, "groupName", "g", "sex", 0, "groupurl", img, "script", "", "from", "talkc", "maxUsers", 10,
					"sqsta", 1, "open", 1, "isOwner", true, "groupno", groupno, "themeName", "校园" },
			{ "YucGroupMemberActivity", "groupId", chat, "maxUsers", 10, "toChatUserName", "g", "groupno", groupno, "role",
					"A", "rolename", "nick", "sex", 0 },
			{ "AddCommentPaintActivity", "did", did, "pid", 0L, "url", img, "didty", 1 },
			{ "AddCommentPicActivity", "from", "comment", "did", did },
			{ "AddCommentTalkActivity", "did", did },
			{ "ImageFloderActivity", "from", "comment", "did", did },
			{ "SendPicActivity", "from", "pic" },
			{ "BlankDrawnActivity", "draw", blank },
		};
		for (Object[] row : table) {
			// If a name were repeated, HashMap.put would keep only its last row.
			extras.put((String) row[0], row);
		}
		List<String> failed = new ArrayList<String>();
		for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			// Activities in the original package are left out of the run.
			if (a.name.startsWith("com.evnelia.huapipi.original.")) {
				continue;
			}
			// The log is cleared so that the Bundle messages checked below belong to this screen
			// only.
			ShadowLog.clear();
			Intent intent = new Intent();
			// The row is found by the part after the last dot, so
			// com.evnelia.huapipi.activity.MainActivity gives MainActivity. It is then removed, so
			// a second class with the same simple name gets no extras, and rows left at the end
			// match no activity.
			Object[] row = extras.remove(a.name.substring(a.name.lastIndexOf('.') + 1));
			// With no row, an array of one element stands in, the copy loop does not run, and the
			// intent carries no extras.
			row = row == null ? new Object[1] : row;
			for (int i = 1; i < row.length; i += 2) {
				put(intent, (String) row[i], row[i + 1]);
			}
			try {
				Class<? extends Activity> cls = Class.forName(a.name).asSubclass(Activity.class);
				// setClass makes the intent explicit for cls; setup then takes the activity
				// through its lifecycle to a resumed, visible state.
				Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
				// Each screen gets half a second after setup; end is fixed before the lambda,
				// which only compares the clock with it.
				long end = System.currentTimeMillis() + 500;
				await(() -> System.currentTimeMillis() > end);
				// An extra read under another type than the starter put it in is logged by Bundle.
				for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Bundle")) {
					// Only Bundle messages starting with Key count as failures; other Bundle logs
					// are ignored.
					if (log.msg.startsWith("Key ")) {
						failed.add(a.name + ": " + log.msg);
					}
				}
			} catch (Throwable e) {
				// Catching Throwable records errors as well as exceptions and lets the loop go on
				// to the next activity.
				failed.add(a.name + ": " + trace(e));
			}
		}
		// Names still in the map were never removed, so no manifest activity has that simple name.
		for (String name : extras.keySet()) {
			failed.add(name + ": not in the manifest");
		}
		// The message gives the count and every entry on its own line; it is shown only when the
		// list is not empty.
		assertTrue(failed.size() + " failed:\n" + String.join("\n", failed), failed.isEmpty());
	}

	/**
	 * Each branch casts so that the matching putExtra overload runs. A boxed Integer, Long or
	 * Boolean passed as is would pick the Serializable overload, and a screen calling getIntExtra
	 * would then find another type.
	 */
	private static void put(Intent intent, String key, Object v) {
		if (v instanceof Integer) {
			intent.putExtra(key, (int) (Integer) v);
		} else if (v instanceof Long) {
			intent.putExtra(key, (long) (Long) v);
		} else if (v instanceof Boolean) {
			intent.putExtra(key, (boolean) (Boolean) v);
		} else if (v instanceof String) {
			intent.putExtra(key, (String) v);
		} else if (v instanceof String[]) {
			intent.putExtra(key, (String[]) v);
		} else if (v instanceof Parcelable) {
			// A Uri goes through this overload; a value that is both Parcelable and Serializable
			// is always stored as Parcelable, because this test comes first.
			intent.putExtra(key, (Parcelable) v);
		} else {
			// Any other value is cast to Serializable, which throws ClassCastException for a type
			// that does not implement it.
			intent.putExtra(key, (Serializable) v);
		}
	}

	/** The throwable and the app's frames it passed through. */
	private static String trace(Throwable e) {
		// Starts with the throwable's class and message, then adds only frames whose class starts
		// with com.evnelia, so library frames are left out.
		StringBuilder s = new StringBuilder(e.toString());
		for (StackTraceElement f : e.getStackTrace()) {
			if (f.getClassName().startsWith("com.evnelia")) {
				s.append("\n\tat ").append(f);
			}
		}
		// Causes are added recursively, each after a caused by line, and the check against e stops
		// a throwable that names itself as its cause. For example, an exception wrapping a
		// NullPointerException gives both headers, each with its own app frames.
		return e.getCause() != null && e.getCause() != e ? s + "\n  caused by " + trace(e.getCause()) : s.toString();
	}
}
