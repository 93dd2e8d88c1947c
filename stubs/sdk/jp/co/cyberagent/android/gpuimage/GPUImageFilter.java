/* Stand-in for GPUImage's GPUImageFilter: the plain filter leaves colours as they are. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

	/** The colour transform this filter applies; null leaves colours as they are. */
	ColorMatrix colorMatrix() {
		return null;
	}
}
