/*
 * Removes one tag's view and text from the character screen, and brings the add button back once
 * the tag list drops to two entries.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

/**
 * 移除标签监听器
 * 
 * 
 */
class RemoveTagClickListener implements View.OnClickListener {
	private final String tag;
	final CharacterActivity activity;
	private final View view;

	RemoveTagClickListener(CharacterActivity activity, View view, String tag) {
		this.activity = activity;
		this.view = view;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		activity.tagLayout.removeView(view);
		activity.propertyList.remove(tag);
		// Only a size of exactly two re-adds the button; for example, removing one of three tags
		// leaves two.
		if (activity.propertyList.size() == 2)
			activity.tagLayout.addView(activity.addButton);
	}
}
