package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evnelia.huapipi.activity.Launcher;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.service.background.HuapipiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher checks the version, stores the storage keys and goes on to log in. */
public class StartTest extends AppTest {

	@Test
	public void firstStartGoesToLogin() {
		assertNotNull(HuapipiApplication.imageLoader);
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(await(() -> started(launcher) != null));
		Intent next = started(launcher);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0)
				.contains("paintings_space"));
	}
}
