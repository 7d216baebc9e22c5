/*
 * Reads device and app identifiers from Android system services and Build fields, and logs each
 * through LogHelper before returning it. getUUID calls all four identifier getters and keeps the
 * first usable value, prefixed with its source. getDeviceInfo joins model, OS release and app
 * version with underscores. Methods that use a system service or the package manager get their
 * Context from the Activity stored in GlobalVarHelper, so setMainActivityObject must have run
 * first or they throw NullPointerException.
 */
package com.cyravel.fysdk_api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public class DeviceHelper {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    //1.通过TELEPHONY_SERVICE服务得到Imei号
    public static String getIMEI() {
        // 无权限读取IMEI（Android 10起普通应用均无此权限）时为null
        String imei = MethodHelper.getIEMI(GlobalVarHelper.getMainActivityObject());
        LogHelper.showLog("IMEI is : " + imei);
        return imei;
    }


    //2.通过WIFI_SERVICE服务得到MAC地址
    public static String getWiFiMacAddress() {
        WifiManager wifiManager = (WifiManager) GlobalVarHelper.getMainActivityObject().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifimacAddress = wifiInfo.getMacAddress();
        LogHelper.showLog("WiFi Mac Address is : " + wifimacAddress);
        return wifimacAddress;
    }

    //3.通过api中的Build信息，拼装一个UniquePsuedoID
    public static String getPesudoUniqueID() {
        // Each of the 13 Build fields adds one digit, its length modulo 10, so the result is
        // always exactly 13 digits. For example, a BRAND of length 6 adds 6 and a MODEL of length
        // 12 adds 2. Devices whose fields have equal lengths get the same value.
        String pesudoUniqueId = "" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        LogHelper.showLog("Pesudo Unique ID is : " + pesudoUniqueId);
        return pesudoUniqueId;
    }

    //4.使用android.os.Build.SERIAL
    public static String getSerialNumber() {
        String serialNumber = Build.SERIAL;
        LogHelper.showLog("Serial Number is : " + serialNumber);
        return serialNumber;
    }

    //5.获取设备的UUID
    public static String getUUID() {
        String UUID = "unknown";
        // All four getters run before the choice is made, so each one logs its value even when an
        // earlier source wins.
        String imei = getIMEI();
        String wifimacAddress = getWiFiMacAddress();
        String serialNumber = getSerialNumber();
        String pesudoUniqueId = getPesudoUniqueID();

        // The first non-empty value wins, in the order IMEI, MAC, serial, pseudo ID, and it is
        // prefixed with its source. The pseudo ID is never empty, so "unknown" is never returned.
        // The MAC 02:00:00:00:00:00 that Android 6+ gives every app, and the serial "unknown" that
        // apps targeting Android 9+ get, are the same on every device and count as empty.
        if (imei != null && imei.length() > 0) {
            UUID = "imei_" + imei;
        } else if (wifimacAddress != null && wifimacAddress.length() > 0 && !"02:00:00:00:00:00".equals(wifimacAddress)) {
            UUID = "mac_" + wifimacAddress;
        } else if (serialNumber != null && serialNumber.length() > 0 && !Build.UNKNOWN.equals(serialNumber)) {
            UUID = "serial_" + serialNumber;
        } else if (pesudoUniqueId != null && pesudoUniqueId.length() > 0) {
            // Example: with no IMEI permission, MAC 02:00:00:00:00:00 and serial "unknown", the
            // result is "pesudo_" followed by the 13 digits.
            UUID = "pesudo_" + pesudoUniqueId;
        }
        LogHelper.showLog("UUID is : " + UUID);
        return UUID;
    }

    // 设备型号
    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        LogHelper.showLog("设备型号：" + deviceModel);
        return deviceModel;
    }

    // 系统版本号
    public static String getOSVersion() {
        String osVersion = Build.VERSION.RELEASE;
        LogHelper.showLog("系统版本：" + osVersion);
        return osVersion;
    }

    // 包版本号
    public static String getBundleVersion() {
        String bundleVersion = "";
        try {
            Activity mainActivity = GlobalVarHelper.getMainActivityObject();
            // A NameNotFoundException leaves the empty string. A null versionName is returned as
            // null and shows up as the text "null" inside getDeviceInfo.
            bundleVersion = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LogHelper.showLog("包版本号：" + bundleVersion);
        return bundleVersion;
    }

    // 设备相关信息(设备型号、系统版本、包版本号)
    public static String getDeviceInfo() {
        // Example: model "M1", release "13" and version "2.0" give "M1_13_2.0"; each getter also
        // logs its own value.
        String deviceInfo = getDeviceModel() + "_" + getOSVersion() + "_" + getBundleVersion();
        LogHelper.showLog("设备信息：" + deviceInfo);
        return deviceInfo;
    }
}
