/*
 * Holds a single shared list of added activities so that all of them can be finished at once, with
 * or without ending the process afterwards.
 */
package com.evnelia.huapipi.activitystack;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null)
			instance = new ActivityStack();
		return instance;
	}

	private List<Activity> activities = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes each activity in insertion order and then calls System.exit(0); entries are never
	 * removed, so finished activities stay listed.
	 */
	public void exit() {
		for (Activity activity : activities)
			activity.finish();
		System.exit(0);
	}
	
	public void exitBasicGroupInfo() {
		for (Activity activity : activities)
			activity.finish();
	}


}
