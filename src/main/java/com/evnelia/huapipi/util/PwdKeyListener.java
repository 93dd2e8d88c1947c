/*
 * Restricts typed characters to the ACCEPTED set, since NumberKeyListener filters every key
 * against getAcceptedChars.
 */
package com.evnelia.huapipi.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Accepts only ASCII letters and digits.
 */
public class PwdKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		// Tells the input method this is a text field with the visible-password variation; the
		// character filter still applies on top of it.
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	}

}
