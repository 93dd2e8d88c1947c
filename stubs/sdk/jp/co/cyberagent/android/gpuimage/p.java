/* Stand-in for GPUImage's grey-scale filter, which the code names by its obfuscated name `p`. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class p extends GPUImageFilter {

	@Override
	ColorMatrix colorMatrix() {
		ColorMatrix grey = new ColorMatrix();
		grey.setSaturation(0f);
		return grey;
	}
}
