/* Stand-in for the Tencent open SDK's IUiListener (QQ sign-in and Qzone share results). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
