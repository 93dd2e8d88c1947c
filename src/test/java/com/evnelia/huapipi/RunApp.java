/*
 * Drives the app one screen at a time, starting from the launcher activity. On each turn it waits,
 * captures the current activity with show, acts on it according to its type, then waits for that
 * activity to start another. The next activity is built through open from the intent Robolectric
 * recorded. show renders the window to a PNG numbered by the shared counter and prints the visible
 * texts that collect gathers. The walk ends at the first screen that starts nothing.
 */
package com.evnelia.huapipi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnelia.huapipi.activity.Launcher;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.RegisterActivity;
import com.evnelia.huapipi.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

/**
 * The start, not a test: runs the app in its host from the manifest's launcher, with the stand-in
 * server behind it, and follows the screens the app itself opens. Each screen's name and texts are
 * printed and its picture saved under target/screens. With -Dphone=1xxxxxxxxxx the person at the
 * login screen registers that phone (the SMS code is read from the stand-in server's log) and goes on
 * to the main screen, whose four tabs are shown too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {

	/**
	 * Count of pictures saved so far; show raises it before naming a file, so names begin at 01
	 * and follow capture order across all screens.
	 */
	private int shown;

	@Test
	public void run() throws Exception {
		String phone = System.getProperty("phone", "");
		Activity screen = Robolectric.buildActivity(Launcher.class).setup().get();
		// At most nine screens are followed. The loop also ends once a screen starts nothing,
		// because screen then becomes null, or after the main screen's tabs.
		for (int step = 0; step < 9 && screen != null; step++) {
			// The condition never holds, so this pause runs for the given 3000 limit and gives the
			// new screen time to finish its work before it is captured.
			await(() -> false, 3000);
			show(screen);
			if (screen instanceof SplashActivity) {
				screen.findViewById(R.id.enter_button).performClick();
			} else if (screen instanceof LoginActivity && !phone.isEmpty()) {
				screen.findViewById(R.id.login_register_phone).performClick();
			} else if (screen instanceof RegisterActivity && !phone.isEmpty()) {
				((TextView) screen.findViewById(R.id.layout_phone)).setText(phone);
				screen.findViewById(R.id.send_code).performClick();
				// The send click makes the server record a code, so this polls until an sms entry
				// for this phone exists; the next statement reads the code from that same entry.
				await(() -> Store.first("sms", o -> phone.equals(o.getString("mobile"))) != null);
				((TextView) screen.findViewById(R.id.layout_code))
						.setText(Store.first("sms", o -> phone.equals(o.getString("mobile"))).getString("code"));
				((TextView) screen.findViewById(R.id.layout_password)).setText("secret" + phone.substring(7));
				// The password is secret plus the phone's last four digits, since substring(7) of
				// an 11-digit number keeps four characters: a phone ending in 1234 gives
				// secret1234. This click submits the filled form.
				screen.findViewById(R.id.txtRightText).performClick();
			} else if (screen instanceof MainActivity) {
				// Three tab clicks follow the capture already taken on entry, giving four pictures
				// of the main screen; each tab gets the same pause before its capture.
				for (int tab : new int[] { R.id.board_layout_discover, R.id.board_layout_message1,
						R.id.board_layout_profile }) {
					screen.findViewById(tab).performClick();
					await(() -> false, 3000);
					show(screen);
				}
				// The main screen is the last one followed, so the loop ends here without waiting
				// for a started activity.
				break;
			}
			// The lambda below needs an effectively final variable, and screen is reassigned on
			// the next line.
			Activity from = screen;
			boolean ok = await(() -> started(from) != null);
			// If the wait gives up, screen becomes null and the loop condition ends the walk.
			screen = ok ? open(from) : null;
		}
	}

	private static Activity open(Activity from) throws Exception {
		// Robolectric returns the oldest intent this activity started and drops it from its
		// record, so each call sees a different one.
		Intent intent = shadowNext(from);
		// The class to build is loaded from the name in the intent's component, so the started
		// intent must be explicit.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The new activity is given the same intent, so it reads the extras its starter put in.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent shadowNext(Activity from) {
		return org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
	}

	private void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly 480 by 800, so every picture has the
		// same size as the bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File dir = new File("target/screens");
		dir.mkdirs();
		String name = screen.getClass().getSimpleName();
		// For example, the third capture overall, taken on MainActivity, is written as
		// 03-MainActivity.png; a rerun overwrites files with the same names.
		File file = new File(dir, String.format("%02d-%s.png", ++shown, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + " (" + file + ")\n" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			// Children are walked depth-first in index order, so the printed texts follow the view
			// hierarchy from top to bottom.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
