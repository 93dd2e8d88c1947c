/*
 * Drives the account screens through Robolectric against the test server's Store. Each test checks
 * what the user sees (toasts, dialogs, started screens) and what was kept (Store records, shared
 * preferences, app state, chat and push sessions). Helpers create users the way the app does, by
 * requesting an SMS code and registering with the md5 of the password, so stored passwords can be
 * compared with AppUtil.md5. Server outcomes are awaited, while checks a screen makes before any
 * request are asserted at once.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.activity.CropActivity;
import com.evnelia.huapipi.activity.Launcher;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.RegisterActivity;
import com.evnelia.huapipi.activity.RevisePwdActivity;
import com.evnelia.huapipi.activity.SetPipiNOActivity;
import com.evnelia.huapipi.activity.SplashActivity;
import com.evnelia.huapipi.activity.UserInfoChangActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The account screens: first-run guide, log in, register, pipi number and password. */
public class AccountJobsTest extends AppTest {

	/**
	 * Mode 0 is private to the app; the same preference names the app uses are read here.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Runs the tasks queued on the main looper, so posted work such as a page change has happened
	 * before the next assert.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Null when the activity started nothing.
	 */
	private static String startedClass(Activity a) {
		Intent next = started(a);
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A user registered at the server with the password as the app sends it (md5). */
	private static int registered(String mobile, String password) throws Exception {
		// The code is read back from the server's sms records, since the test cannot receive the
		// SMS.
		call("smscode", "mobile", mobile, "type", "regist");
		String code = Store.first("sms", o -> mobile.equals(o.getString("mobile"))).getString("code");
		// Registering with the md5 means the stored password equals what the login screen later
		// sends.
		return call("userinfo/regist.do", "mobile", mobile, "password", AppUtil.md5(password), "mcode", code)
				.getIntValue("uid");
	}

	/**
	 * Null when no user has that phone, which logInRefused relies on.
	 */
	private static JSONObject user(String mobile) {
		return Store.first("user", u -> mobile.equals(u.getString("mobile")));
	}

	/**
	 * A fresh start opens the guide, which pages to its last image; Enter stores that it was
	 * seen and opens the login screen, where later starts go straight on.
	 */
	@Test
	public void guidePagesAndEnters() {
		// The launcher starts the next screen later, hence the wait.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> started(launcher) != null));
		assertEquals(SplashActivity.class.getName(), startedClass(launcher));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started(launcher)).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash);
		LinearLayout dots = (LinearLayout) splash.findViewById(R.id.screen_sizes);
		assertEquals(4, pager.getAdapter().getCount());
		// Tapping the fourth dot turns to the last page.
		dots.getChildAt(3).performClick();
		idle();
		assertEquals(3, pager.getCurrentItem());
		// The dot of the current page is disabled and the others stay enabled.
		assertFalse(dots.getChildAt(3).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		View enter = splash.findViewById(R.id.enter_button);
		// The Enter button is visible on the last page.
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		// The flag is already written when the login screen opens.
		assertTrue(prefs("user_info").getBoolean("isSplash", false));
		assertEquals(LoginActivity.class.getName(), startedClass(splash));
		assertTrue(splash.isFinishing());
		// With the flag set, a new start skips the guide.
		Launcher later = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> started(later) != null));
		assertEquals(LoginActivity.class.getName(), startedClass(later));
	}

	/** Phone and password log in: uid and token stored, chat logged in, main screen. */
	@Test
	public void logInWithPassword() throws Exception {
		int uid = registered("13800000301", "secret1");
		// Logged out first, so the chat session checked below comes from this login.
		EMChatManager.getInstance().logout();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "13800000301");
		type(login, R.id.password, "secret1");
		login.findViewById(R.id.phone_sign_in_button).performClick();
		assertTrue(await(() -> started(login) != null));
		assertEquals(MainActivity.class.getName(), startedClass(login));
		assertEquals(uid, prefs("user_login_info").getInt("userId", 0));
		String token = prefs("user_login_info").getString("userAtoken", "");
		// The stored token must match a server session of this uid.
		assertTrue(Store.first("session", s -> s.getIntValue("uid") == uid && s.getString("atoken").equals(token)) != null);
		assertEquals(uid, AppState.userId);
		// The chat login uses the name the server gave the user.
		assertEquals(user("13800000301").getString("easeUsername"), EMChatManager.getInstance().getCurrentUser());
	}

	/** A log in tags the phone's push as logged in, not as logged out. */
	@Test
	public void logInTagsPushLoggedIn() throws Exception {
		registered("13800000304", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "13800000304");
		type(login, R.id.password, "secret1");
		login.findViewById(R.id.phone_sign_in_button).performClick();
		assertTrue(await(() -> started(login) != null));
		// The tag is checked both ways: the logged-in tag is present and the logged-out tag is
		// gone.
		assertTrue(XGPushManager.getTags().contains("LOGGED_IN"));
		assertFalse(XGPushManager.getTags().contains("NOT_LOGGED_IN"));
	}

	/** A wrong password (1012) and an unknown phone (1001) are told; nothing is stored or registered. */
	@Test
	public void logInRefused() throws Exception {
		registered("13800000302", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "13800000302");
		type(login, R.id.password, "wrong11");
		login.findViewById(R.id.phone_sign_in_button).performClick();
		assertTrue(await(() -> "用户密码错误".equals(ShadowToast.getTextOfLatestToast())));
		// The phone is changed to one never registered; the password field keeps its wrong value.
		type(login, R.id.phone, "13800000399");
		login.findViewById(R.id.phone_sign_in_button).performClick();
		assertTrue(await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
		// A failed login must not create an account.
		assertNull(user("13800000399"));
		assertNull(started(login));
		assertFalse(prefs("user_login_info").contains("userId"));
		// The wait dialog is gone after each refusal.
		assertFalse(LoadingDialog.isShowing());
		// an empty password is not sent
		type(login, R.id.password, "");
		login.findViewById(R.id.phone_sign_in_button).performClick();
		// Asserted at once, because the empty field is rejected before any request.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** Log in by SMS code; a wrong code (1101) is told first. */
	@Test
	public void logInWithSmsCode() throws Exception {
		int uid = registered("13800000303", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Switching to SMS mode hides the password field.
		login.findViewById(R.id.login_mode_switch).performClick();
		assertEquals(View.GONE, login.findViewById(R.id.password).getVisibility());
		type(login, R.id.phone, "13800000303");
		login.findViewById(R.id.login_request_code).performClick();
		assertTrue(await(() -> Store.first("sms", o -> "13800000303".equals(o.getString("mobile"))) != null));
		String code = Store.first("sms", o -> "13800000303".equals(o.getString("mobile"))).getString("code");
		// Picks a six-digit code that surely differs from the real one.
		type(login, R.id.login_code, code.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.phone_sign_in_button).performClick();
		assertTrue(await(() -> "手机验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(login, R.id.login_code, code);
		login.findViewById(R.id.phone_sign_in_button).performClick();
		assertTrue(await(() -> started(login) != null));
		assertEquals(MainActivity.class.getName(), startedClass(login));
		assertEquals(uid, prefs("user_login_info").getInt("userId", 0));
	}

	/** QQ, Weibo and WeChat reach their sign-in stand-ins, which fail: the wait ends, no one is logged in. */
	@Test
	public void thirdPartySignInFails() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Counted first to show that no account is made.
		int users = Store.count("user", u -> true);
		for (int id : new int[] { R.id.btn_qq_login, R.id.btn_sina_login, R.id.btn_weixin_login }) {
			login.findViewById(id).performClick();
			// The wait dialog opens at once and closes when the sign-in fails.
			assertTrue(LoadingDialog.isShowing());
			assertTrue(await(() -> !LoadingDialog.isShowing()));
		}
		assertNull(started(login));
		assertEquals(users, Store.count("user", u -> true));
		assertFalse(prefs("user_login_info").contains("userId"));
	}

	/** Register by phone with the SMS code: the user stored, logged in, main screen. */
	@Test
	public void registerByPhone() throws Exception {
		// The "regist" type opens the screen for registration; resetPasswordBySms opens it with
		// "mdfpwd" for a password reset.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", "regist");
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(reg, R.id.layout_phone, "13800000401");
		reg.findViewById(R.id.send_code).performClick();
		assertTrue(await(() -> Store.first("sms", o -> "13800000401".equals(o.getString("mobile"))) != null));
		type(reg, R.id.layout_code, Store.first("sms", o -> "13800000401".equals(o.getString("mobile"))).getString("code"));
		type(reg, R.id.layout_password, "secret4");
		reg.findViewById(R.id.txtRightText).performClick();
		assertTrue(await(() -> started(reg) != null));
		assertEquals(MainActivity.class.getName(), startedClass(reg));
		JSONObject u = user("13800000401");
		// The server holds the md5 of the password typed.
		assertEquals(AppUtil.md5("secret4"), u.getString("password"));
		assertEquals(u.getIntValue("uid"), prefs("user_login_info").getInt("userId", 0));
		// The chat name is also kept locally.
		assertEquals(u.getString("easeUsername"), prefs("user_login_info").getString("easeUsername", ""));
	}

	/** Reset the password by SMS code; the checks before sending. */
	@Test
	public void resetPasswordBySms() throws Exception {
		registered("13800000402", "secret1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", "mdfpwd");
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		// A ten-digit number is refused before any code is sent.
		type(reg, R.id.layout_phone, "1380000040");
		reg.findViewById(R.id.send_code).performClick();
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.layout_phone, "13800000402");
		reg.findViewById(R.id.send_code).performClick();
		assertTrue(await(() -> Store.first("sms", o -> "13800000402".equals(o.getString("mobile"))) != null));
		// Submitting without a code is refused at once.
		reg.findViewById(R.id.txtRightText).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.layout_code, Store.first("sms", o -> "13800000402".equals(o.getString("mobile"))).getString("code"));
		// Five characters are refused; the eight typed below are accepted.
		type(reg, R.id.layout_password, "short");
		reg.findViewById(R.id.txtRightText).performClick();
		assertEquals("密码长度不对", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.layout_password, "newpass2");
		reg.findViewById(R.id.txtRightText).performClick();
		assertTrue(await(() -> started(reg) != null));
		// Only the new password's md5 is checked; the screen opened afterwards is not named.
		assertEquals(AppUtil.md5("newpass2"), user("13800000402").getString("password"));
	}

	/** Set the pipi number (confirmed), then change the password from the me tab's pipi number row. */
	@Test
	public void pipiNumberThenPassword() throws Exception {
		loginAs("13800000501");
		// The "from" value "mine" opens the screen for setting both a pipi number and a password.
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), SetPipiNOActivity.class).putExtra("from", "mine");
		SetPipiNOActivity set = Robolectric.buildActivity(SetPipiNOActivity.class, mine).setup().get();
		type(set, R.id.pipiNo_input, "pipi0501");
		type(set, R.id.password_input, "secret5");
		type(set, R.id.confirm_password_input, "secret5");
		set.findViewById(R.id.modify).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// In this confirm dialog the negative button sends; pipiNumberRules shows that the
		// positive one only closes it.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(set::isFinishing));
		assertEquals("pipi0501", user("13800000501").getString("pipino"));
		assertEquals(AppUtil.md5("secret5"), user("13800000501").getString("password"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.board_layout_profile).performClick();
		// the me tab asks the server whether the account has a password of its own, and keeps the answer
		assertTrue(await(() -> prefs("user_login_info").getBoolean("hasLocal", false)));
		main.findViewById(R.id.fragment_mine_setpi).performClick();
		Intent page = started(main);
		assertEquals(RevisePwdActivity.class.getName(), page.getComponent().getClassName());
		// hasPwd 1 tells the next screen that the account has a password.
		assertEquals(1, page.getIntExtra("hasPwd", 0));
		RevisePwdActivity revise = Robolectric.buildActivity(RevisePwdActivity.class, page).setup().get();
		assertEquals("pipi0501", ((TextView) revise.findViewById(R.id.pipiNoView)).getText().toString());
		revise.findViewById(R.id.rl_pwd).performClick();
		Intent next = started(revise);
		assertEquals(SetPipiNOActivity.class.getName(), next.getComponent().getClassName());
		SetPipiNOActivity change = Robolectric.buildActivity(SetPipiNOActivity.class, next).setup().get();
		// Reached from the password row, the screen shows only the password fields.
		assertEquals(View.GONE, change.findViewById(R.id.pipiNo_container).getVisibility());
		type(change, R.id.password_input, "secret55");
		type(change, R.id.confirm_password_input, "secret55");
		change.findViewById(R.id.modify).performClick();
		assertTrue(await(change::isFinishing));
		// The password screen closes along with the setting screen.
		assertTrue(revise.isFinishing());
		assertEquals(AppUtil.md5("secret55"), user("13800000501").getString("password"));
		// The pipi number survives the password change.
		assertEquals("pipi0501", user("13800000501").getString("pipino"));
	}
	/** Edit nickname, signature and gender, pick an avatar from the album, crop it and upload it. */
	@Test
	public void editProfileWithAvatar() throws Exception {
		int uid = loginAs("13800000601");
		// Uses the second storage entry on the server as the app's upload space, by putting its
		// space, key and domain where the app reads them.
		JSONObject space = Store.list("storage").getJSONObject(1);
		prefs("user_info").edit().putString("huapp-user_space", space.getString("space"))
				.putString("huapp-user_key", space.getString("key")).putString("huapp-user_domain", space.getString("domain"))
				.commit();
		// A 64x64 PNG in the cache serves as the photo the album returns.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UserInfoChangActivity edit = Robolectric.buildActivity(UserInfoChangActivity.class).setup().get();
		type(edit, R.id.ed_nickname, "小画家");
		type(edit, R.id.editpersona_sentence, "天天画画");
		edit.findViewById(R.id.editpersona_s_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gender_boy_layout).performClick();
		edit.findViewById(R.id.editpersona_userhead).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.modify_avatar_album).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The photo comes back as the album's result, which opens the crop screen.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
		CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.confirm_button).performClick();
		// The crop screen answers with result code 8, which the test passes back to the profile
		// screen itself.
		assertEquals(8, shadowOf(cropper).getResultCode());
		shadowOf(edit).receiveResult(crop.intent, 8, shadowOf(cropper).getResultIntent());
		edit.findViewById(R.id.bv_filed2_button).performClick();
		assertTrue(await(edit::isFinishing));
		JSONObject u = Store.first("user", o -> o.getIntValue("uid") == uid);
		assertEquals("小画家", u.getString("nickname"));
		assertEquals("天天画画", u.getString("sentence"));
		// Choosing the boy option stores sex 1.
		assertEquals(1, u.getIntValue("sex"));
		String portrait = u.getString("portrait");
		// The portrait is a URL under the space's domain, and the uploaded file sits in that space
		// at the path after the domain.
		assertTrue(portrait, portrait.startsWith(space.getString("domain")));
		assertTrue(Store.file(space.getString("space") + "/" + portrait.substring(space.getString("domain").length())) != null);
		// The new portrait is also saved locally.
		assertEquals(portrait, prefs("user_login_info").getString("portrait", ""));
	}
	/** A phone already registered is refused with the server's message; the screen stays. */
	@Test
	public void registerTakenPhoneRefused() throws Exception {
		registered("13800000403", "secret1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", "regist");
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(reg, R.id.layout_phone, "13800000403");
		// No code was requested here; the refusal expected is the taken-phone message.
		type(reg, R.id.layout_code, "123456");
		type(reg, R.id.layout_password, "secret4");
		reg.findViewById(R.id.txtRightText).performClick();
		assertTrue(await(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(started(reg));
		assertFalse(prefs("user_login_info").contains("userId"));
		// The existing account keeps its password.
		assertEquals(AppUtil.md5("secret1"), user("13800000403").getString("password"));
	}

	/** The pipi number and password checks; a number already taken is refused and the screen stays. */
	@Test
	public void pipiNumberRules() throws Exception {
		registered("13800000503", "secret1");
		// Another account is given the number this test tries later.
		user("13800000503").put("pipino", "taken0502");
		loginAs("13800000502");
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), SetPipiNOActivity.class).putExtra("from", "mine");
		SetPipiNOActivity set = Robolectric.buildActivity(SetPipiNOActivity.class, mine).setup().get();
		// Three letters are refused as a pipi number.
		type(set, R.id.pipiNo_input, "abc");
		type(set, R.id.password_input, "secret5");
		type(set, R.id.confirm_password_input, "secret6");
		set.findViewById(R.id.modify).performClick();
		assertEquals("皮皮号不对", ShadowToast.getTextOfLatestToast());
		type(set, R.id.pipiNo_input, "taken0502");
		set.findViewById(R.id.modify).performClick();
		// Mismatched passwords are refused before the confirm dialog opens.
		assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		type(set, R.id.confirm_password_input, "secret5");
		set.findViewById(R.id.modify).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button closes the dialog without sending; the number is still unset at the
		// end.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(confirm.isShowing());
		set.findViewById(R.id.modify).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> "该皮皮号已被使用".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(set.isFinishing());
		// Nothing is saved for this account.
		assertNull(user("13800000502").getString("pipino"));
	}

	/** The nickname checks, a refused update keeps the screen, an unchanged profile goes straight to the main screen. */
	@Test
	public void profileRules() throws Exception {
		int uid = loginAs("13800000602");
		prefs("user_login_info").edit().putString("nickname", "老画家").commit();
		UserInfoChangActivity edit = Robolectric.buildActivity(UserInfoChangActivity.class).setup().get();
		// Eleven characters, one over the limit the message names.
		type(edit, R.id.ed_nickname, "一二三四五六七八九十一");
		edit.findViewById(R.id.bv_filed2_button).performClick();
		assertEquals("用户名不能超过10个字", ShadowToast.getTextOfLatestToast());
		// A single space counts as empty.
		type(edit, R.id.ed_nickname, " ");
		edit.findViewById(R.id.bv_filed2_button).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		String token = prefs("user_login_info").getString("userAtoken", "");
		// With an invalid token the server refuses; the screen shows the generic network message
		// and stays open.
		prefs("user_login_info").edit().putString("userAtoken", "expired").commit();
		type(edit, R.id.ed_nickname, "新名字");
		edit.findViewById(R.id.bv_filed2_button).performClick();
		assertTrue(await(() -> "网络貌似傲娇了的样子，有点异常".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(edit.isFinishing());
		JSONObject u = Store.first("user", o -> o.getIntValue("uid") == uid);
		// Recorded to show that the later unchanged save leaves the server record alone.
		String nickname = u.getString("nickname");
		prefs("user_login_info").edit().putString("userAtoken", token).commit();
		// The same nickname as stored locally opens the main screen at once, with no request, so
		// the server record stays as it was.
		type(edit, R.id.ed_nickname, "老画家");
		edit.findViewById(R.id.bv_filed2_button).performClick();
		assertEquals(MainActivity.class.getName(), startedClass(edit));
		assertTrue(edit.isFinishing());
		assertEquals(nickname, u.getString("nickname"));
	}
}
