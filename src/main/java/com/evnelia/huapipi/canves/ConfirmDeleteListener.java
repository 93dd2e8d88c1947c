/*
 * Deletes the page that draws and gives drawing to the new last page, keeping pageContainer
 * children, floorChecked rows and the list selection in step.
 */
package com.evnelia.huapipi.canves;

import android.content.DialogInterface;

import com.evnelia.huapipi.R;

/**
 * Delete-page dialog, "确定": removes the current page with its floorChecked entry, then the last
 * remaining page becomes the one that draws.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final BlankDrawnActivity activity;

	ConfirmDeleteListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CanvasView page = activity.currentDrawView;
		// The index is read before removeView, which would lose it; floorChecked is trimmed at the
		// same index because its rows follow the children in order.
		int index = activity.pageContainer.indexOfChild(page);
		activity.pageContainer.removeView(page);
		activity.floorChecked.remove(index);
		page.recycle();
		int last = activity.pageContainer.getChildCount() - 1;
		// Example: with three pages and the second deleted, two remain, and the old third page,
		// now at index 1, draws and is selected.
		activity.currentDrawView = (CanvasView) activity.pageContainer.getChildAt(last);
		activity.currentDrawView.setCanDraw(true);
		activity.currentDrawView.setAll(activity.brushColor, activity.eraserSize,
				activity.pencilSize, activity.brushAlpha, activity.brushMode);
		activity.adapter.setSelectItem(last);
		activity.adapter.notifyDataSetChanged();
		activity.updateUndoRedoIcons(activity.currentDrawView);
		// Below the 3-page limit again.
		activity.pageCountIcon.setBackgroundResource(R.drawable.selected_memorialday_add_btn);
	}
}
