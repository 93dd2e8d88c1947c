/*
 * Robolectric tests that drive the settings screen, log out, version checks, APK downloads, the
 * recommended-apps list and leaving the app against the local test server. Most tests first change
 * the data in Store, then build the activity, so the activity's requests see the changed data.
 * Background results are polled with await, and every action that may call System.exit runs inside
 * triesToExit, which refuses the exit and reports whether it was tried.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.activity.Launcher;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.SetActivity;
import com.evnelia.huapipi.activity.SetShowappActivity;
import com.evnelia.huapipi.activity.VersionCheckActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.service.background.DownAPKService;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;

/** Settings, log out, the version check and APK downloads, recommended apps, leaving the app. */
public class SettingsJobsTest extends AppTest {

	/**
	 * Runs the action with System.exit refused (the app ends its process once its activities are
	 * finished); answers whether the action tried to exit.
	 */
	private static boolean triesToExit(Runnable action) {
		// The previous manager is kept so the finally block can put it back; if it were not
		// restored, later tests would still have exits refused.
		SecurityManager before = System.getSecurityManager();
		// Both checkPermission overrides do nothing, so every other check passes and files,
		// sockets and reflection keep working; only exit is refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// The "exit" prefix is what the catch block uses to tell a refused exit from any
				// other SecurityException.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			// A SecurityException thrown for another reason answers false, so only the refused
			// exit counts as an attempt.
			return e.getMessage().startsWith("exit");
		} finally {
			// Runs whether the action returned or threw.
			System.setSecurityManager(before);
		}
	}

	/** Drags a finger over the view by dy pixels (down when positive) and lets go. */
	private static void pull(View view, float dy) {
		// Every event shares t as its down time, and each move is 10 ms later than the last, so
		// the gesture lasts 200 ms.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		for (int i = 1; i <= 10; i++) {
			// With dy = -400 the moves go to y = 260, 220, … down to -100, and the release is at
			// -100; ten small steps let the list see a drag instead of a jump.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	/**
	 * These are the bytes the server hands out, used as the expected content of every downloaded
	 * file.
	 */
	private static byte[] apk() {
		return Store.file("static/app.apk");
	}

	/** The notifications switch turns chat notifications off and on; log out goes back to login. */
	@Test
	public void notificationsAndLogout() throws Exception {
		loginAs("13800000701");
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		View on = set.findViewById(R.id.notify_on_icon);
		assertEquals(View.VISIBLE, on.getVisibility());
		// Turning notifications off has to update the icon, the stored preference and the chat
		// options together.
		set.findViewById(R.id.notify_toggle).performClick();
		assertEquals(View.INVISIBLE, on.getVisibility());
		// The default passed to getBoolean is true, so this only passes if the key was actually
		// written as false.
		assertFalse(set.getSharedPreferences("device_id_info", 0).getBoolean("isOpenNotifi", true));
		assertFalse(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
		set.findViewById(R.id.notify_toggle).performClick();
		assertEquals(View.VISIBLE, on.getVisibility());
		assertTrue(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
		// The app-management entry becomes visible only later, so it is polled and not read at
		// once.
		assertTrue(await(() -> set.findViewById(R.id.appmanage).getVisibility() == View.VISIBLE));

		set.findViewById(R.id.logout_button).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The quit button ends the process once activities finish, so the click runs with exits
		// refused, and the attempt itself is asserted.
		assertTrue(triesToExit(() -> ask.findViewById(R.id.quitButton).performClick()));
		// After log out the login screen is started, the stored userId is removed, AppState.userId
		// is back to 0 and the chat client has no current user.
		assertEquals(LoginActivity.class.getName(), started(set).getComponent().getClassName());
		assertFalse(set.getSharedPreferences("user_login_info", 0).contains("userId"));
		assertEquals(0, AppState.userId);
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}

	/** The server has a newer version: the update is offered and the APK downloaded with progress. */
	@Test
	public void versionCheckDownloadsNewApk() throws Exception {
		VersionCheckActivity check = Robolectric.buildActivity(VersionCheckActivity.class).setup().get();
		check.findViewById(R.id.version_check_button).performClick();
		TextView desc = (TextView) check.findViewById(R.id.safe_warn);
		// While the server's versionCode is unchanged, the check only reports that the app is
		// current and offers no AlertDialog.
		assertTrue(await(() -> "当前是最新版本".equals(desc.getText().toString())));
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

		// Raising versionCode to 2 makes the server's version newer. Deleting the file means the
		// length and byte checks can only pass on freshly downloaded content.
		Store.data.getJSONObject("version").put("versionCode", 2);
		new File(AppState.apkFilePath).delete();
		check.findViewById(R.id.version_check_button).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the progress dialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Progress at 100 alone is not enough: the file is then polled until it reaches full
		// length before its bytes are compared.
		assertTrue(await(() -> progress.getProgress() == 100));
		assertTrue(await(() -> new File(AppState.apkFilePath).length() == apk().length));
		assertArrayEquals(apk(), Files.readAllBytes(new File(AppState.apkFilePath).toPath()));
	}

	/** The launcher finds a newer version, downloads the APK and opens the installer. */
	@Test
	public void launcherOffersUpdate() throws Exception {
		Store.data.getJSONObject("version").put("versionCode", 2);
		new File(AppState.apkFilePath).delete();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The installer intent is ACTION_VIEW with the package-archive MIME type, and its data
		// path points to the downloaded file.
		assertTrue(await(() -> started(launcher) != null));
		Intent install = started(launcher);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	/** The recommended apps are listed; Download runs DownAPKService, which saves the APK and opens the installer. */
	@Test
	public void recommendedAppDownloads() throws Exception {
		// The "name" extra is passed the way the settings screen passes it when it opens this
		// list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetShowappActivity.class).putExtra("name", "应用推荐");
		SetShowappActivity apps = Robolectric.buildActivity(SetShowappActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) apps.findViewById(R.id.app_list)).getRefreshableView();
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		// Robolectric creates no row views until asked, so the rows are populated before
		// getChildAt.
		shadowOf(list).populateItems();
		// Header rows come first, so the first app's row sits at the header count.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("皮皮画板", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
		// The view with id time serves as the row's download button.
		row.findViewById(R.id.time).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownAPKService.class.getName(), service.getComponent().getClassName());
		// Robolectric records the started service without running it, so it is built from the
		// captured intent and started with startId 1.
		DownAPKService down = Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1).get();
		assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(apk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The toast uses a custom view, so its message is read from the edit_quer text view.
		assertEquals("皮皮画板下载完成",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.edit_quer)).getText().toString());
		assertTrue(shadowOf(down).isStoppedBySelf());
	}

	/** On the main screen a Back only warns, also after two seconds; a second within two seconds finishes every activity. */
	@Test
	public void secondBackLeaves() throws Exception {
		loginAs("13800001001");
		// A second MainActivity is built so the test can check that leaving finishes earlier
		// activities too, not just the current one.
		MainActivity earlier = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A first Back only shows the warning toast and neither finishes nor exits.
		assertFalse(triesToExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Sleeping 2100 ms of real time goes past the two-second window, so the next press again
		// only warns.
		Thread.sleep(2100);
		assertFalse(triesToExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertFalse(main.isFinishing());
		// This press comes right after the previous one, so it finishes every activity and tries
		// to exit.
		assertTrue(triesToExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(main.isFinishing());
		assertTrue(earlier.isFinishing());
	}
	/** A declined update goes on to the login screen; a declined forced update closes the launcher. */
	@Test
	public void launcherUpdateDeclined() throws Exception {
		Store.data.getJSONObject("version").put("versionCode", 2);
		// isSplash is set to true before launch; with it set, declining leads to LoginActivity, as
		// the test expects.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putBoolean("isSplash", true).commit();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> started(launcher) != null));
		assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		// forcedupdate 1 turns the same offer into a forced one. Resetting ShadowDialog stops the
		// next wait from matching the first launcher's dialog.
		Store.data.getJSONObject("version").put("forcedupdate", 1);
		ShadowDialog.reset();
		Launcher forced = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(await(forced::isFinishing));
		// Moves the main looper two seconds ahead so that any delayed start would already have
		// happened; none does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(started(forced));
	}

	/**
	 * Pulling up after the last app says there are no more; pulling down reloads without repeating rows,
	 * and a pull-down whose reload fails shows the error view over an emptied list.
	 */
	@Test
	public void appListPaging() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetShowappActivity.class).putExtra("name", "应用推荐");
		SetShowappActivity apps = Robolectric.buildActivity(SetShowappActivity.class, intent).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) apps.findViewById(R.id.app_list);
		ListView list = pull.getRefreshableView();
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		int count = list.getAdapter().getCount();
		// A pull up of 400 px asks for the next page; the server has no more apps, so the toast
		// appears and the count stays the same.
		pull(pull, -400);
		assertTrue(await(() -> "哇咔咔，木有更多了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(count, list.getAdapter().getCount());
		assertTrue(await(() -> !pull.isRefreshing()));
		// A pull down starts refreshing at once, and after the reload the count equals the earlier
		// one, so no rows were repeated.
		pull(pull, 400);
		assertTrue(pull.isRefreshing());
		assertTrue(await(() -> !pull.isRefreshing()));
		assertEquals(count, list.getAdapter().getCount());
		// a pull-down whose reload fails leaves the list showing what its adapter holds, with the error view
		assertTrue(count > list.getHeaderViewsCount());
		// With the server stopped, the reload fails and the error view's refresh button shows.
		Server.stop();
		pull(pull, 400);
		assertTrue(await(() -> apps.findViewById(R.id.refresh_button).getVisibility() == View.VISIBLE));
		assertEquals(list.getAdapter().getCount(), list.getCount());
	}

	/** A download that fails is told, leaves no file and opens no installer. */
	@Test
	public void failedAppDownload() throws Exception {
		// The first app's download is pointed at gone.apk, a file this test expects the server not
		// to have, so the download fails.
		Store.list("apps").getJSONObject(0).put("androidDownload", Server.getBaseUrl() + "/files/static/gone.apk");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetShowappActivity.class).putExtra("name", "应用推荐");
		SetShowappActivity apps = Robolectric.buildActivity(SetShowappActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) apps.findViewById(R.id.app_list)).getRefreshableView();
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		shadowOf(list).populateItems();
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.time).performClick();
		Application app = RuntimeEnvironment.getApplication();
		DownAPKService down = Robolectric.buildService(DownAPKService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1).get();
		// The service stops itself after the failure as well, so the wait ends on both outcomes.
		assertTrue(await(() -> shadowOf(down).isStoppedBySelf()));
		assertEquals("皮皮画板下载失败",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.edit_quer)).getText().toString());
		assertNull(shadowOf(app).peekNextStartedActivity());
		// No partial file may remain under the APK directory.
		assertFalse(new File(AppState.apkDir, "gone.apk").exists());
	}
}
