/*
 * Holds one row's text view, with its owning CommentAdapter2.
 */
package com.evnelia.huapipi.adapter;

import android.widget.TextView;

class SingleTextHolder {
	/**
	 * 文字
	 */
	TextView text;

	final CommentAdapter2 owner;

	SingleTextHolder(CommentAdapter2 owner) {
		this.owner = owner;
	}
}
