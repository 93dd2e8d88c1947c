/* Stand-in for the Tencent XG push SDK's XGPushRegisterResult: only a parameter type of the receiver. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
