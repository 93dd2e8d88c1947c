/*
 * Keeps one process-wide list of registered activities so that all of them can be finished
 * together, either before ending the process or while leaving it running.
 */
package com.evnelia.huapipi.activitystack;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityCollector {
	private static ActivityCollector instance;

	private ActivityCollector() {
	}

	public static ActivityCollector getInstance() {
		if (instance == null)
			instance = new ActivityCollector();
		return instance;
	}

	private List<Activity> activities = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every registered activity and then ends the process with status 0; nothing is ever
	 * removed from the list.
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
