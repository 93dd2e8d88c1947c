/*
 * Builds a FlowLayout from a TagAdapter. setAdapter links the adapter both ways, and changeAdapter
 * wraps each item view in a TagView child. Taps reach TagClick, which toggles the TagView through
 * doSelect and then tells the OnTagClickListener. TagClick is attached only while a tag listener
 * is set, so without one, taps neither toggle nor report.
 */
package com.evnelia.huapipi.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose tags come from a TagAdapter. Each tag sits in a TagView; tapping it toggles
 * the tag's selected state (while clicks are on, see setClick) and then calls the tag listener.
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter<?> adapter;
	private OnTagClickListener onTagClickListener;
	private boolean click = true;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(TagAdapter<?> adapter) {
		// Unlinks the previous adapter so its notifyDataChanged no longer rebuilds this layout.
		if (this.adapter != null && this.adapter != adapter) {
			this.adapter.setLayout(null);
		}
		this.adapter = adapter;
		// adapter must not be null; a null adapter throws here.
		adapter.setLayout(this);
		changeAdapter();
	}

	/** Rebuilds one TagView per adapter item. */
	void changeAdapter() {
		// Every rebuild creates new TagViews, so earlier selections are cleared.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getItemView(this, i);
			TagView holder = new TagView(getContext());
			// Lets the item view draw the TagView's checked and pressed states.
			tagView.setDuplicateParentStateEnabled(true);
			// The item's own params move to the holder, converted to MarginLayoutParams so
			// FlowLayout applies their margins.
			if (tagView.getLayoutParams() != null) {
				holder.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
			} else {
				holder.setLayoutParams(generateDefaultLayoutParams());
			}
			holder.addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			addView(holder);
			// TagClick captures the index, which stays valid until the next rebuild creates new
			// listeners.
			if (onTagClickListener != null) {
				holder.setOnClickListener(new TagClick(i));
			}
		}
	}

	/**
	 * The second argument is false at every call; the layout has one click behaviour, so it is not
	 * read.
	 */
	public void setOnTagClickListener(OnTagClickListener listener, boolean flag) {
		onTagClickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			// A null listener removes the click listeners, which also stops taps from toggling.
			getChildAt(i).setOnClickListener(listener != null ? new TagClick(i) : null);
		}
	}

	/** Turns the selection change of a tap (and doSelect) on or off. */
	public void setClick(boolean click) {
		this.click = click;
	}

	/** Toggles the selected state of the tag at position, unless clicks are off. */
	public void doSelect(TagView tagView, int position) {
		if (click && tagView != null) {
			tagView.toggle();
		}
	}

	private class TagClick implements View.OnClickListener {
		private final int position;

		TagClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Every child is a TagView built in changeAdapter, so the cast holds.
			TagView tagView = (TagView) v;
			doSelect(tagView, position);
			if (onTagClickListener != null) {
				onTagClickListener.onTagClick(tagView.getTagView(), position, TagFlowLayout.this);
			}
		}
	}
}
