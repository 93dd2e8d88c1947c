/*
 * Callback through which service.download reports integer progress values.
 */
package com.evnelia.huapipi.service.background;

// 监听进度
interface ProgressListener {
	void onUpdate(int progress);
}
