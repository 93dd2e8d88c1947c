package com.evnelia.huapipi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.original.asny.AsyncTaskQueue;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import server.Server;
import server.Store;

/** Base of the app's tests: the stand-in server on a loopback port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		Server.start(0);
		System.setProperty("huapipi.server", Server.getBaseUrl());
	}

	@After
	public void stopServer() {
		// requests still in flight finish against this test's server, so that none outlives it and,
		// retrying against a stopped server, holds up the next test's requests
		await(AppTest::clientsIdle);
		System.clearProperty("huapipi.server");
		Server.stop();
	}

	/** Runs the main looper (and its delayed tasks) until the condition holds or thirty seconds pass. */
	protected static boolean await(BooleanSupplier condition) {
		return await(condition, 30000);
	}

	/** Runs the main looper until the condition holds or the given milliseconds pass. */
	protected static boolean await(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Whether the app's HTTP clients have no request in flight. */
	protected static boolean clientsIdle() {
		try {
			Field client = AsyncTaskQueue.class.getDeclaredField("client");
			Field pool = AsyncHttpClient.class.getDeclaredField("threadPool");
			client.setAccessible(true);
			pool.setAccessible(true);
			for (AsyncTaskQueue queue : new AsyncTaskQueue[] { AppState.httpClient, AppState.downloadQueue }) {
				ThreadPoolExecutor threads = (ThreadPoolExecutor) pool.get(client.get(queue));
				if (threads.getActiveCount() > 0 || !threads.getQueue().isEmpty()) {
					return false;
				}
			}
			return true;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Asks the stand-in server directly, as another client would: path and key, value pairs. */
	protected static JSONObject call(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Server.getBaseUrl() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			in.transferTo(bytes);
		}
		return JSON.parseObject(bytes.toString("UTF-8"));
	}

	/** Registers a user at the server with the SMS code it made, without logging the app in: {uid, atoken}. */
	protected static JSONObject register(String mobile) throws Exception {
		call("smscode", "mobile", mobile, "type", "regist");
		String code = Store.first("sms", o -> mobile.equals(o.getString("mobile"))).getString("code");
		return call("userinfo/regist.do", "mobile", mobile, "password", "pw" + mobile, "mcode", code);
	}

	/**
	 * Registers a user at the server with the SMS code it made, and leaves the app logged in as
	 * that user, as the login screen does: the stored uid and token, and the chat login.
	 */
	protected static int loginAs(String mobile) throws Exception {
		JSONObject session = register(mobile);
		int uid = session.getIntValue("uid");
		String token = session.getString("atoken");
		JSONObject chat = call("easemob/userinfo", "uid", "" + uid, "atoken", token, "deviceId", "").getJSONObject("user");
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("user_login_info", 0).edit().putInt("userId", uid).putString("userAtoken", token)
				.putString("easeUsername", chat.getString("username")).commit();
		app.getSharedPreferences("device_id_info", 0).edit().putString("easePassword", chat.getString("password"))
				.commit();
		UserPrefs.initUserInfo(app);
		final boolean[] chatIn = new boolean[1];
		EMChatManager.getInstance().login(AppState.easeUsername, AppState.easePassword, new EMCallBack() {
			public void onSuccess() {
				chatIn[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		await(() -> chatIn[0]);
		return uid;
	}

	/** The activity the given one started last, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}
}
