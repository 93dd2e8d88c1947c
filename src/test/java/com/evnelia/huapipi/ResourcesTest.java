/*
 * Inflates every layout listed in R.layout, found by reflection, into a detached FrameLayout
 * parent. Every failure is collected, so one assertion names all the broken layouts at once.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evnelia.huapipi.common.ScreenConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every layout the code names inflates with the views and classes it holds. */
public class ResourcesTest extends AppTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		// The screen size is set first, as the main screen does at start, for views that size
		// themselves by ScreenConfig.
		ScreenConfig.initScreenPixels(480, 800);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<String>();
		for (Field f : R.layout.class.getFields()) {
			try {
				inflater.inflate(f.getInt(null), new FrameLayout(activity), false);
			} catch (RuntimeException e) {
				failed.add(f.getName() + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}
}
