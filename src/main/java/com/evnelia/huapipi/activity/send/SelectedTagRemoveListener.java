/*
 * Removes a chosen label when its view is tapped and refreshes the chosen-label views. It then
 * deselects the matching tag in the selectable flow by finding its index in apiResult rows.
 */
package com.evnelia.huapipi.activity.send;

import android.view.View;

import com.evnelia.huapipi.view.tag.TagView;

import org.apache.commons.lang3.StringUtils;

class SelectedTagRemoveListener implements View.OnClickListener {
	
	final SelectedTagAdapter adapter;

	private final int position;

	private final String tagText;

	SelectedTagRemoveListener(SelectedTagAdapter adapter, int position, String tagText) {
		this.adapter = adapter;
		this.position = position;
		this.tagText = tagText;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.labels.remove(position);
		// setClick receives false only when exactly 8 labels remain.
		adapter.activity.selectedLabelFlow.setClick(adapter.activity.labels.size() != 8);
		adapter.notifyDataChanged();

		// The child at index j is taken as the TagView for row j, so the flow's children must
		// follow the row order.
		for (int j = 0; j < adapter.activity.apiResult.getRows().size(); j++) {
			String s = adapter.activity.apiResult.getRows().get(j);
			if (StringUtils.equals(tagText, s)) {
				adapter.activity.selectedLabelFlow.doSelect(
						(TagView) adapter.activity.selectedLabelFlow.getChildAt(j),
						j);
				break;
			}
		}
	}
}
