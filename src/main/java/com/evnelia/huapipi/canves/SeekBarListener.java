/*
 * Reacts to every progress change, from the user or from code, since fromUser is not checked.
 */
package com.evnelia.huapipi.canves;

import android.widget.SeekBar;

/**
 * The size bar sets the pencil size in brush mode and the eraser size otherwise, on the current
 * page and for pages chosen later.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final BlankDrawnActivity activity;

	SeekBarListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label shows the raw value; in brush mode, progress 12 sets pencilSize and the page's
		// pencil to 12 and leaves eraserSize untouched.
		activity.sizeText.setText(progress + "");
		if (activity.brushMode) {
			activity.pencilSize = progress;
			activity.currentDrawView.setBrush_pencil(progress);
		} else {
			activity.eraserSize = progress;
			activity.currentDrawView.setBrush_eraser(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
