/*
 * Callback interface whose single method takes and returns nothing.
 */
package com.evnelia.huapipi.canves;

public interface ColorProvider{
	  // 用于回调的抽象方法
	  void getColor();
	}
