package com.evnelia.huapipi.paint;

import com.pipi.android.api.ApiResult;

import java.util.ArrayList;

/**
 * Extends ApiResult with one PaintRecord and an ArrayList of PaintFile entries. Both stay null
 * until set.
 */
public class PaintDetail extends ApiResult {
	private PaintRecord paint;
	/**
	 * The field is typed as the concrete ArrayList, so setFile needs an ArrayList and not just any
	 * List.
	 */
	private ArrayList<PaintFile> file;
	public ArrayList<PaintFile> getFile() {
		return file;
	}

	public PaintRecord getPaint() {
		return paint;
	}

	public void setFile(ArrayList<PaintFile> file) {
		this.file = file;
	}

	public void setPaint(PaintRecord paint) {
		this.paint = paint;
	}
	
}
