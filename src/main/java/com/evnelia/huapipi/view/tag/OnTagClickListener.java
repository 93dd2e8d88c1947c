/*
 * Callback for a tapped tag; TagFlowLayout calls it after toggling and ignores the returned value.
 */
package com.evnelia.huapipi.view.tag;

import android.view.View;

public interface OnTagClickListener {

	/** Called with the adapter's view of the tapped tag and its position. */
	boolean onTagClick(View view, int position, FlowLayout parent);
}
