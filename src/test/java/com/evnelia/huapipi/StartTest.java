package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.activity.Launcher;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.SplashActivity;
import com.evnelia.huapipi.service.background.HuapipiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** The launcher checks the version, stores the storage keys and goes on to the guide or to log in. */
public class StartTest extends AppTest {

	@Test
	public void firstStartShowsGuide() {
		assertNotNull(HuapipiApplication.imageLoader);
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// the storage keys come with the initial answer, which may arrive after the version answer
		assertTrue(await(() -> started(launcher) != null && RuntimeEnvironment.getApplication()
				.getSharedPreferences("user_info", 0).contains("paintings_space")));
		Intent next = started(launcher);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		// the fifth storage entry keeps its space and key beside its domain
		assertEquals("k-drawpath-0b6e", RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0)
				.getString("paintings_drawpath_key", null));
		// another device, like this one without an IMEI and with the fixed MAC address, is a device of its own
		SharedPreferences device = RuntimeEnvironment.getApplication().getSharedPreferences("device_id_info", 0);
		assertTrue(await(() -> device.contains("deviceId")));
		device.edit().clear().commit();
		Robolectric.buildActivity(Launcher.class).setup();
		assertTrue(await(() -> Store.count("device", d -> true) == 2));
	}

	/** Logged in but without a chat session, the launcher logs into chat and opens the main screen. */
	@Test
	public void loggedInStartGoesToMain() throws Exception {
		loginAs("13800000101");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putBoolean("isSplash", true).commit();
		String chatUser = EMChatManager.getInstance().getCurrentUser();
		EMChatManager.getInstance().logout();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> started(launcher) != null));
		assertEquals(MainActivity.class.getName(), started(launcher).getComponent().getClassName());
		assertTrue(await(() -> chatUser.equals(EMChatManager.getInstance().getCurrentUser())));
	}

	/** Logged in with the chat session still open, the launcher opens the main screen once. */
	@Test
	public void chatLoggedInStartOpensMainOnce() throws Exception {
		loginAs("13800000102");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putBoolean("isSplash", true).commit();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> started(launcher) != null));
		assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
