/*
 * Collapses the activity's expanded menu whenever the template grid is touched, and clears the
 * expanded flag.
 */
package com.evnelia.huapipi.activity.send;

import android.view.MotionEvent;
import android.view.View;

class ComicHandlerTouchListener implements View.OnTouchListener {
	
	final ComicHandler comicHandler;

	ComicHandlerTouchListener(ComicHandler comicHandler){
		this.comicHandler = comicHandler;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (comicHandler.activity.expanded) {
			comicHandler.activity.collapseMenu();
			comicHandler.activity.expanded = false;
		}

		// Returning false leaves the touch unconsumed, so the grid still scrolls and handles item
		// clicks.
		return false;
	}
}
