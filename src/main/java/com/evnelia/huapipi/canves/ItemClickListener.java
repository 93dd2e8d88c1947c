/*
 * Switches drawing to the tapped page; list positions equal child indexes in pageContainer, so the
 * row number picks the view.
 */
package com.evnelia.huapipi.canves;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a row of the page list makes that page the one that draws, with the current brush.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final BlankDrawnActivity activity;

	ItemClickListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The old page stops taking strokes first, so only one page draws at a time; then the
		// brush values the activity holds are copied onto the new page.
		activity.currentDrawView.setCanDraw(false);
		activity.currentDrawView = (CanvasView) activity.pageContainer.getChildAt(position);
		activity.currentDrawView.setCanDraw(true);
		activity.currentDrawView.setAll(activity.brushColor, activity.eraserSize,
				activity.pencilSize, activity.brushAlpha, activity.brushMode);
		activity.adapter.setSelectItem(position);
		activity.adapter.notifyDataSetChanged();
		activity.updateUndoRedoIcons(activity.currentDrawView);
	}
}
