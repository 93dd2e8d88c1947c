/*
 * Callback with one flag; PaintHistory passes true after redo and false after undo.
 */
package com.evnelia.huapipi.canves;

public interface ResultCallback{
	  // 用于回调的抽象方法
	  void callback(boolean action);
	}
