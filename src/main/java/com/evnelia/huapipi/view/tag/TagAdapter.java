/*
 * Supplies one view per list item to a TagFlowLayout. It keeps a back reference to that layout so
 * notifyDataChanged can make it rebuild.
 */
package com.evnelia.huapipi.view.tag;

import android.view.View;

import java.util.List;

/** Gives the tags of a TagFlowLayout: one view per item of the list. */
public abstract class TagAdapter<T> {

	private final List<T> datas;
	/**
	 * Set by TagFlowLayout.setAdapter and cleared when another adapter replaces this one; while it
	 * is null, notifyDataChanged does nothing.
	 */
	private TagFlowLayout layout;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	/** Rebuilds the tags of the layout showing this adapter from the list as it is now. */
	public void notifyDataChanged() {
		if (layout != null) {
			layout.changeAdapter();
		}
	}

	void setLayout(TagFlowLayout layout) {
		this.layout = layout;
	}

	int getCount() {
		// A null list gives no tags.
		return datas == null ? 0 : datas.size();
	}

	View getItemView(FlowLayout parent, int position) {
		return getView(parent, position, datas.get(position));
	}
}
