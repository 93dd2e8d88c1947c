/*
 * Static helpers used across the app. They cover MD5 hashing, colour-to-hex conversion, dip/pixel
 * conversion, copying assets and saving bitmaps to files, preference-backed login and version
 * state, a network check, a copy popup and device registration. Several methods read or write
 * shared static fields on AppState, such as the user id and token, drawStep, currentUser and,
 * through the registration handler, deviceId. getMD5DeviceId runs getDeviceMD5 first and then
 * posts the hash; DeviceRegisterHandler later stores the id the server returns. pop_w wires
 * PopupDismissListener and CopyPopupItemListener to the popup it shows.
 */
package com.evnelia.huapipi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.view.PopUpwindowLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AppUtil {

	/**
	 * Returns the last four characters, so "abcdefg" gives "defg"; a string shorter than four
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public static String Gs(String s) {
		int length = s.length();
		return s.substring(length - 4, length);
	}

	/**
	 * Builds the full 32-character lowercase hex MD5 of the string's default-charset bytes, then
	 * keeps only its middle 16 characters. If MD5 is unavailable it prints the error and returns
	 * "".
	 */
	public static String MD516(String src) {
		String str = "";
		MessageDigest lsDigest;
		try {
			lsDigest = MessageDigest.getInstance("MD5");
			lsDigest.update(src.getBytes());
			byte[] btMd = lsDigest.digest();
			StringBuffer lsMsg = new StringBuffer("");
			for (int i = 0; i < btMd.length; i++) {
				int val = (int) btMd[i];
				// Java bytes are signed, so adding 256 maps -1 to 255 ("ff"); the next check pads
				// values below 16, so 10 becomes "0a" and every byte yields exactly two hex
				// digits.
				if (val < 0) {
					val += 256;
				}
				if (val < 16) {
					lsMsg.append("0");
				}
				lsMsg.append(Integer.toHexString(val));
			}
			str = lsMsg.toString();
			// Characters 8 to 23 drop the first four and last four digest bytes, leaving 16 hex
			// characters.
			return str.substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e);
		}
		return str;
	}

	@SuppressLint("SimpleDateFormat")
	public static String Upyuntime() {
		// Produces a folder-style path of the form yyyyMM/dd/HH/ with a trailing slash, in the
		// device's default time zone.
		String aaa = "yyyyMM" + "/dd/HH/";
		SimpleDateFormat sdf = new SimpleDateFormat(aaa);
		String timestamp = sdf.format(new Date());
		return timestamp;
	}

	@SuppressLint("SimpleDateFormat")
	public static String Upyuntimem() {
		// Same layout as Upyuntime but down to minutes and seconds, with no trailing slash.
		String aaa = "yyyyMM" + "/dd/HH/mm/ss";
		SimpleDateFormat sdf = new SimpleDateFormat(aaa);
		String timestamp = sdf.format(new Date());
		return timestamp;
	}

	/**
	 * @return #argb 的形式
	 */
	public static String convertToARGB(int color) {
		String alpha = Integer.toHexString(Color.alpha(color));
		String red = Integer.toHexString(Color.red(color));
		String green = Integer.toHexString(Color.green(color));
		String blue = Integer.toHexString(Color.blue(color));
		if (alpha.length() == 1) {
			alpha = "0" + alpha;
		}
		if (red.length() == 1) {
			red = "0" + red;
		}
		if (green.length() == 1) {
			green = "0" + green;
		}
		if (blue.length() == 1) {
			blue = "0" + blue;
		}
		return "#" + alpha + red + green + blue;
	}

	public static int convertToColorInt(String argb) {
		// A missing '#' is added so both "ff00a0ff" and "#ff00a0ff" parse. Color.parseColor throws
		// IllegalArgumentException for text that is not a valid colour.
		if (!argb.startsWith("#")) {
			argb = "#" + argb;
		}
		int color = Color.parseColor(argb);
		return color;
	}

	/**
	 * @return #rgb 的形式
	 */
	public static String convertToRGB(int color) {
		String red = Integer.toHexString(Color.red(color));
		String green = Integer.toHexString(Color.green(color));
		String blue = Integer.toHexString(Color.blue(color));
		if (red.length() == 1) {
			red = "0" + red;
		}
		if (green.length() == 1) {
			green = "0" + green;
		}
		if (blue.length() == 1) {
			blue = "0" + blue;
		}
		return "#" + red + green + blue;
	}

	/**
	 * Copies the asset at oldPath to newPath/fileName, but only when that target file does not
	 * exist yet, so an existing copy is never overwritten. mkdir creates only the last directory
	 * level. Any exception is printed and swallowed.
	 */
	public static void copy(Context c, String oldPath, String newPath,
			String fileName) {
		int byteread = 0;

		File file = new File(newPath);
		if (!file.exists()) {
			file.mkdir();
		}

		String filename = newPath + "/" + fileName;
		try {
			File newf = new File(filename);
			if (!newf.exists()) {
				InputStream inStream = c.getResources().getAssets().open(oldPath);
				FileOutputStream fs = new FileOutputStream(filename);
				byte[] buffer = new byte[1024 * 7];
				// read returns -1 at end of stream, which stops the loop; each pass writes only
				// the bytes actually read into the 7 KB buffer.
				while ((byteread = inStream.read(buffer)) > 0) {
					fs.write(buffer, 0, byteread);
				}
				fs.close();
				inStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将dip为单位的长度通过屏幕的密度换算成手机像素单位。这里dip表示长度，不是density分辨率。
	 */
	public static int dip2Pix(int dip) {
		// Uses the system display metrics rather than an app Context. Integer division truncates:
		// at 480 dpi, 10 dip gives 4800 / 160 = 30 px.
		return (Resources.getSystem().getDisplayMetrics().densityDpi * dip) / 160;
	}

	public static int dip2Pix(int dip, Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		// At 420 dpi, 3 dip gives 1260 / 160 = 7.875, which truncates to 7 px.
		return (dip * dm.densityDpi) / 160;

	}

	/**
	 * 获取当前屏幕的dip和像素的比例。
	 */
	public static float getBili(Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		// The float divisor avoids truncation, so 480 dpi gives 3.0 and 420 dpi gives 2.625.
		return dm.densityDpi / 160f;

	}

	/**
	 * Hashes IMEI plus MAC address, falling back to the current time in milliseconds when there is
	 * neither an IMEI nor a real MAC address (not the fixed 02:00:00:00:00:00 of newer Android).
	 * The user's device value is set only if still blank, so the first value sticks.
	 * AppState.currentUser must be non-null.
	 */
	public static String getDeviceMD5(Context context) {
		// When hashing, a null IMEI or MAC is concatenated as the text "null". The method returns
		// the freshly computed value even when the user already holds an older one, so with the
		// time fallback each call can return a different string.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		// add MAC address
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		String macAddr = wifiInfo.getMacAddress();
		String data = System.currentTimeMillis() + "";
		if (!StringUtils.isBlank(imei)
				|| (!StringUtils.isBlank(macAddr) && !"02:00:00:00:00:00".equals(macAddr))) {
			data = md5(imei + macAddr);
		}
		if (StringUtils.isBlank(AppState.currentUser.getDevice())) {
			AppState.currentUser.setDevice(data);
		}
		return data;
	}

	/**
	 * Returns null instead of a File when nothing exists at the path.
	 */
	public static File inFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		return file;
	}

	public static boolean isInFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * 判断是否存在已经登入用户。
	 */
	public static boolean isLogin(Context mContext) {
		// Mode 0 is MODE_PRIVATE. A stored userId of 0 counts as logged out. Only on success are
		// AppState.userId and userToken filled from the stored values, with the token defaulting
		// to "".
		SharedPreferences settings = mContext.getSharedPreferences(
				"user_login_info", 0);
		if (settings.contains("userId") && settings.getInt("userId", 0) != 0) {
			AppState.userId = settings.getInt("userId", 0);
			AppState.userToken = settings.getString("userAtoken", "");
			return true;
		}
		return false;
	}

	public static boolean isNetWork(Context context) {
		boolean isNetworkAvailable = false;
		// Gets connectivity manager.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Gets network info.
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, which is treated as unavailable.
		isNetworkAvailable = info != null ? info.isAvailable() : false;
		return isNetworkAvailable;
	}

	public static boolean isValid(String URLName) {
		// Sends a HEAD request. Only a response message exactly equal to "Not Found" yields false,
		// so other error statuses still return true. Any exception, including a malformed URL or
		// no connection, yields false.
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(URLName)
					.openConnection();
			con.setRequestMethod("HEAD");
			String rspm = con.getResponseMessage();
			if (rspm.compareTo("Not Found") == 0) {
				return false;
			}

			con.disconnect();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the full 32-character lowercase hex MD5 of the default-charset bytes, the same
	 * digest that MD516 shortens. Masking with 0xFF turns a signed byte such as -1 into 255,
	 * giving "ff".
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		String str = "";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			str = hexString.toString();
			return str;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 将pix为单位的长度通过屏幕的密度换算成手机dip单位。这里dip表示长度，不是density分辨率。
	 */

	public static int pix2Dip(int pix, Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		// The inverse of dip2Pix, with the same truncation: 30 px at 480 dpi gives 10 dip.
		return (pix * 160) / dm.densityDpi;
	}

	/**
	 * Shows a two-item copy/cancel popup centred above view. While it is open, vv takes the
	 * pressed colour; PopupDismissListener restores white on close and CopyPopupItemListener
	 * copies vv's text.
	 */
	public static void pop_w(final Context context, View view,
			LayoutInflater layoutInflater, final TextView vv) {
		ArrayList<String> listData = new ArrayList<String>();
		listData.add("复制");
		listData.add("取消");
		View popupView = layoutInflater.inflate(R.layout.more_operation_popup,
				null);
		PopUpwindowLayout popLayout = (PopUpwindowLayout) popupView
				.findViewById(R.id.more_operation_popup);
		popLayout.initViews(context, listData, false);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
		// size; the position below depends on it before the popup has been shown.
		popupView.measure(0, 0);
		int popwindowWid = popupView.getMeasuredWidth();
		int popwindowHeight = popupView.getMeasuredHeight();
		int location[] = new int[2];
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置pop背景透明
		popupWindow.setOutsideTouchable(true);// 设置点击外部区域消失
		popupWindow.setFocusable(true);// 点击外部消失,此时使用系统的back键也可以使这个

		view.getLocationOnScreen(location);// 获取按钮在屏幕中的位置坐标
		vv.setBackgroundColor(context.getResources()
				.getColor(R.color.btn_mid_pressed));
		popupWindow.setAnimationStyle(R.style.PopupAnimation2);// 设置渐变动画
		// The x offset centres the popup over the view and the y offset puts its bottom edge at
		// the view's top. For example, a view at x=100 with width 200 and a popup 120 wide gives x
		// = 100 + 100 - 60 = 140.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
				+ view.getWidth() / 2 - popwindowWid / 2, location[1]
				- popwindowHeight);// 在指定位置显示pop
		popupWindow
				.setOnDismissListener(new PopupDismissListener(vv, context));

		popLayout.setClickListener(new CopyPopupItemListener(context, vv,
				popupWindow));
	}

	public static void removeAll(List<?> arrays) {
		// Removing by index from the end keeps the remaining indices valid and avoids shifting
		// elements. The list must support remove(int).
		for (int m = arrays.size() - 1; m >= 0; m--)
			arrays.remove(m);
	}

	/**
	 * Writes the bitmap as PNG, where the quality value of 100 is ignored because PNG is lossless.
	 * Any existing file is replaced. The bitmap is recycled in finally even when writing fails, so
	 * callers must not use it afterwards. Errors are printed only.
	 */
	public static void savaBitmap(Bitmap bm, String fileName) {

		File myCaptureFile = new File(fileName);
		try {
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
				myCaptureFile.createNewFile();
			} else {
				myCaptureFile.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			bm.recycle();
		}
	}

	/**
	 * Same write as savaBitmap, but it reports failure: false on a missing path or an IO error,
	 * true otherwise. The bitmap is recycled in every case.
	 */
	public static boolean saveCloudBitmap(Bitmap bm, String fileName) {

		File myCaptureFile = new File(fileName);
		try {
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
				myCaptureFile.createNewFile();
			} else {
				myCaptureFile.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			bm.recycle();
		}
		return true;
	}

	public static void setVersion(Context mContext, Long version) {
		SharedPreferences settings = mContext.getSharedPreferences("user_info",
				0);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously, so getVersion sees the value as soon as this returns.
		editor.putLong("PAINT_VERSION", version);
		editor.commit();
	}

	public static Long getVersion(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences("user_info",
				0);
		// Returns 0 when no version has been stored yet.
		long version = settings.getLong("PAINT_VERSION", 0);
		return version;
	}

	/**
	 * Hashes the two ids' decimal strings joined with no separator; for example, 12 and 3 hash
	 * "123". A null id throws NullPointerException.
	 */
	public static String getWorkMD5(Context context, Long UsertpId,
			Long TemplateId) {
		String userTpId = UsertpId.toString();
		String tpId = TemplateId.toString();
		String data = md5(userTpId + tpId);
		return data;
	}

	public static void getVersionCode(Context context) {
		PackageManager manager;
		PackageInfo info = null;
		manager = context.getPackageManager();
		try {
			info = manager
					.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Copies the package's versionCode into AppState.drawStep rather than returning it.
		int version = info.versionCode;
		AppState.drawStep = version;
	}
	
	
	/**
	 * Posts the device hash, Build.MODEL and the channel "Android" to the registration endpoint
	 * through AppState.httpClient. getDeviceMD5 requires AppState.currentUser to be set first. The
	 * call is asynchronous: DeviceRegisterHandler later commits the returned id to the
	 * "device_id_info" preferences through the editor created here.
	 */
	public static void getMD5DeviceId(final SharedPreferences preferences, final Context context) {

		final SharedPreferences setting = context.getSharedPreferences("device_id_info",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = setting.edit();
		Build bd = new Build();
		String md5=AppUtil.getDeviceMD5(context);
		String model=Build.MODEL;
		final RequestParams params = new RequestParams();
		params.put("code", md5);
		params.put("model", model);
		params.put("channel", "Android");
		
		AppState.httpClient.post("http://user.paint.example/device/regist.do", params,
				new DeviceRegisterHandler(editor));

	}
	
	
	

}
