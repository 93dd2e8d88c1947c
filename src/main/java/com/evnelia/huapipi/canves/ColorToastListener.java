/*
 * Callback stored by WhiteScaleView.setColorToastListener; its one method takes and returns
 * nothing.
 */
package com.evnelia.huapipi.canves;

public interface ColorToastListener{
	  // 用于回调的抽象方法
	  void getColor();
	}
