/*
 * Callback that receives the picture folder a user chose.
 */
package com.evnelia.huapipi.view.popup;

import com.evnelia.huapipi.bean.AlbumBean;

public interface OnImageDirSelectedListener {

	/** Called with the picture folder chosen in the list. */
	void selected(AlbumBean dir);
}
