/* Stand-in for the Easemob chat SDK: the callback of login, send and download calls. */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
