/*
 * Caches one recover card's views so RecoverAdapter.getView looks them up once per inflated view
 * and reuses them on recycling.
 */
package com.evnelia.huapipi.adapter.draft;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class RecoverViewHolder {
	ImageView coverView;
	ImageView thumbnail;
	TextView dateText;
	TextView statusText;
	Button recoverButton;
	View itemView;
	final RecoverAdapter adapter;

	RecoverViewHolder(RecoverAdapter adapter) {
		this.adapter = adapter;
	}

}
