/*
 * Toast helpers. nowifiToast(Context) and showCenterToast share one cached static toast, so the
 * later call retexts the earlier toast, and once centred gravity is set it stays set. Overloads
 * taking a Toast reuse it when it is non-null and otherwise build a local one that the caller
 * never receives. Toastn instead inflates a custom layout.
 */
package com.evnelia.huapipi.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;

public class ToastHelper {
	static Toast lastToast;

	public static void ShoToast(String msg, Toast toast, Context context) {

		// The toast argument is overwritten before use, so a fresh toast is built on every call.
		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void Toastn(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.actmanag, null);
		TextView sa = (TextView) view.findViewById(R.id.edit_quer);
		sa.setText(msg);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(1500);
		toast.setView(view);
		toast.show();
	}

	public static void nowifiToast(Context context) {
		// Created lazily with the first caller's context; after that it is only given new text.
		if (lastToast == null) {
			lastToast = Toast.makeText(context, "网络貌似傲娇了的样子，有点异常",
					Toast.LENGTH_SHORT);
		} else {
			lastToast.setText("网络貌似傲娇了的样子，有点异常");
		}
		lastToast.show();
	}

	public static void nowifiToast(Toast toast, Context context) {
		if (toast == null) {
			toast = Toast.makeText(context, "网络貌似傲娇了的样子，有点异常",
					Toast.LENGTH_SHORT);
		} else {
			toast.setText("网络貌似傲娇了的样子，有点异常");
		}
		toast.show();
	}

	public static void showBasicToast(String msg, Toast toast, Context context) {
		if (toast == null) {
			// This toast stays local to the call; the caller's reference remains null, so the next
			// call builds another.
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void showCenterToast(String msg, Context context) {
		if (lastToast == null) {
			lastToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			lastToast.setText(msg);
		}
		lastToast.setGravity(Gravity.CENTER, 0, 0);
		lastToast.show();
	}

	public static void showToast(String msg, Toast toast, Context context) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
