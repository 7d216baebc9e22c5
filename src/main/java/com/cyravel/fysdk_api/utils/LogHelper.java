/*
 * Prints SDK messages to logcat under the FySDK tag only while log output is switched on in
 * GlobalVarHelper; null messages are dropped.
 */
package com.cyravel.fysdk_api.utils;

import android.util.Log;

public class LogHelper {
    // 打印日志
    public static void showLog(String msg) {
        if (msg == null) {
            return;
        }

        if (GlobalVarHelper.getIsOpenLogOutput()) {
            Log.d("FySDK", "*** FySDK Msg *** : " + msg);
        }
    }
}
