/*
 * Gathers device and app facts. init(Context) must run first: it stores the Wi-Fi and connectivity
 * services, reads the telephony device ID and the package versionName into static fields, and
 * copies versionCode into AppState.drawStep. The getters then read those fields or
 * android.os.Build constants, and getUserAgent() joins app version, Android release and model into
 * one semicolon-separated string. All state is static and shared process-wide; before init, the
 * version and device ID read as empty strings and the network getters return empty.
 */
package com.evnelia.huapipi.original.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evnelia.huapipi.common.AppState;

import org.apache.commons.lang3.StringUtils;

/**
 * 设备信息获取类
 */
public class DeviceInfo {
    private static WifiManager wifiManager = null;
    private static ConnectivityManager connectivityManager = null;
    /**
     * Holds whatever getDeviceId() returned, which may be null, so getIMEI() can return null
     * rather than an empty string.
     */
    private static String imei = "";

    /** apk 版本号 */
    private static String appVersion = "";

    public static String getHuappVer() {
        return appVersion;
    }

    public static String getIMEI() {
        return imei;
    }

    /**
     * Reads a meta-data string from the app's own manifest entry; returns null for a null
     * argument, an unknown package, an app with no meta-data bundle, or an absent key.
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (null != appInfo) {
                metaData = appInfo.metaData;
            }
            if (null != metaData) {
                return metaData.getString(metaKey);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileConn() {
        String mobileConn = "";
        try {
            // If init has not run the manager is null, and with no active network
            // getActiveNetworkInfo() returns null; either way this throws and the empty string is
            // returned.
            mobileConn = connectivityManager.getActiveNetworkInfo().getTypeName();
        }
        catch (Exception e) {
        }
        return mobileConn;
    }

    public static String getMobileMac() {
        String mobileMac = "";
        try {
            mobileMac = wifiManager.getConnectionInfo().getMacAddress();
        }
        catch (Exception e) {
        }
        return mobileMac;
    }

    public static String getMobileModel() {
        // CODENAME is "REL" on release builds; on preview builds the model is left empty.
        if ("REL".equals(android.os.Build.VERSION.CODENAME)) {
            return Build.MODEL;
        }
        return "";
    }

    public static String getMobileVer() {
        String _version = Build.VERSION.RELEASE;
        if (_version.length() <= 0) {
            _version = "1.0";
        }
        return _version;
    }

    public static String getUserAgent() {
        // The result has the form huapipi;<appVersion>;Android;<release>;<model>, and an empty app
        // version gives huapipi;;Android;...
        StringBuilder userAgent = new StringBuilder("huapipi");
        userAgent.append(";").append(DeviceInfo.getHuappVer()).append(";").append("Android")
                .append(";").append(DeviceInfo.getMobileVer()).append(";")
                .append(DeviceInfo.getMobileModel());
        return userAgent.toString();
    }

    public static void init(Context context) {
        try {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The device ID read has its own try block. If getDeviceId() throws, imei keeps its
            // previous value and the package lookup still runs.
            try {
                imei = telephonyManager.getDeviceId();
            }
            catch (Exception e) {
                Log.e("VersionInfo", "Exception", e);
            }

            String name = context.getPackageName();
            // If this lookup throws, the outer catch skips both assignments below, so appVersion
            // and drawStep keep their earlier values.
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);


            DeviceInfo.appVersion = StringUtils.defaultIfBlank(info.versionName, "");
            AppState.drawStep = info.versionCode;

        }
        catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
    }
}
