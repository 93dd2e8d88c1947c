/*
 * Uses the same cached-toast scheme as ToastHelper but with its own static toast, shared by all
 * three methods here. Each message therefore replaces the text of that one toast, and once
 * showCenterToast runs, the centred gravity also applies to the other two methods.
 */
package com.evnelia.huapipi.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	static Toast lastToast;


	public static void noMore(Context context) {
		if (lastToast == null) {
			lastToast = Toast.makeText(context, "哇咔咔，木有更多了",
					Toast.LENGTH_SHORT);
		}else{
			lastToast.setText("哇咔咔，木有更多了");
		}
		lastToast.show();
	}

	public static void nowifiToast(Context context){
		if(lastToast == null){
			lastToast = Toast.makeText(context, "网络貌似傲娇了的样子，有点异常",
					Toast.LENGTH_SHORT);
		}else {
			lastToast.setText("网络貌似傲娇了的样子，有点异常");
		}
		lastToast.show();
	}
	public static void showCenterToast(String msg, Context context){
		if(lastToast == null){
			lastToast = Toast.makeText(context, msg,
					Toast.LENGTH_SHORT);
		}else {
			lastToast.setText(msg);
		}
		lastToast.setGravity(Gravity.CENTER, 0, 0);
		lastToast.show();
	}

}
