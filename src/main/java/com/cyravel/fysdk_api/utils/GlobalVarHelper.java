/*
 * Holds process-wide SDK state in static fields: the main Activity, log and debug switches, CP
 * credentials, channel id, the current request info, a request lock and local notification data.
 * Setters replace the stored reference and getters return that same reference, so callers share
 * the same Map objects. Other helpers read these values at call time. For example, LogHelper
 * checks the log switch on every message, and HeartbeatHelper skips a beat while the request lock
 * is set.
 */
package com.cyravel.fysdk_api.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class GlobalVarHelper {
    /**
     * Null until setMainActivityObject runs; helpers that call methods on it throw
     * NullPointerException before then.
     */
    private static Activity mainActivity = null;
    /**
     * Defaults to false, so nothing is logged until setIsOpenLogOutput(true) is called.
     */
    private static boolean IS_OPEN_LOG_OUTPUT = false; // 是否打开日志的输出
    private static boolean IS_DEBUG = false; // 是否开启开发者模式
    private static String CP_ID = ""; // CP id
    private static String CP_KEY = ""; // CP key
    private static String CHANNEL_ID = ""; // 渠道包
    private static Map CURRENT_REQUEST_INFO = null; // 保存当前发起请求时的请求信息
    /**
     * While true, each heartbeat tick sends nothing. The flag never clears by itself, so code that
     * sets it must later call setRequestLock(false).
     */
    private static boolean REQUEST_LOCK = false; // 网络请求锁
    private static HashMap LOCAL_NOTIFICATION_INFO = null; // 保存通知信息
    /**
     **********************
     * 设置是否打开log输出 *
     **********************
     */
    public static void setIsOpenLogOutput(boolean isOpenLogOutput) {
        IS_OPEN_LOG_OUTPUT = isOpenLogOutput;
    }

    public static boolean getIsOpenLogOutput() {
        return IS_OPEN_LOG_OUTPUT;
    }

    /**
     ****************************
     * 是否是开发者模式     *
     ****************************
     */
    public static void setDevelopMode(boolean developMode) {
        IS_DEBUG = developMode;
    }

    public static boolean getDevelopMode() {
        return IS_DEBUG;
    }


    /**
     **********************
     * 设置 CP ID *
     **********************
     */
    public static void setCpId(String cpId) {
        CP_ID = cpId;
    }

    public static String getCpId() {
        return CP_ID;
    }

    /**
     **********************
     * 设置 CP KEY *
     **********************
     */
    public static void setCpKey(String cpKey) {
        CP_KEY = cpKey;
    }

    public static String getCpKey() {
        return CP_KEY;
    }


    /**
     ***********************
     * 设置主activity 的 obj *
     ***********************
     */
    public static void setMainActivityObject(Activity act) {
        mainActivity = act;
    }

    public static Activity getMainActivityObject() {
        return mainActivity;
    }

    // 设置渠道包名
    public static void setChannelId(String channelId) {
        CHANNEL_ID = channelId;
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    // 保存当前的请求信息
    public static void setCurrentRequestInfo(Map currentRequestInfo) {
        CURRENT_REQUEST_INFO = currentRequestInfo;
    }

    public static Map getCurrentRequestInfo() {
        return CURRENT_REQUEST_INFO;
    }

    // 设置新的网络请求锁
    public static void setRequestLock(boolean isLock) {
        REQUEST_LOCK = isLock;
    }

    public static boolean getRequestLock() {
        return REQUEST_LOCK;
    }

    /***** LocalNotification 相关 start ****/
    // 保存通知信息
    public static void setLocalNotificationInfo(HashMap localNotificationInfo) {
        LOCAL_NOTIFICATION_INFO = localNotificationInfo;
    }

    public static HashMap getLocalNotificationInfo() {
        return LOCAL_NOTIFICATION_INFO;
    }
    /***** LocalNotification 相关 end ****/
}
