/*
 * Forwards broadcast receiver registration, unregistration and sending to the Activity passed in,
 * through one lazily created shared instance that holds no state.
 */
package com.cyravel.fysdk_api.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadCastHelper {
    private static BroadCastHelper broadCastHelper;

    public static BroadCastHelper sharedInstance() {
        if (broadCastHelper == null) {
            broadCastHelper = new BroadCastHelper();
        }
        return broadCastHelper;
    }

    // 注册广播接收者
    public void registerReceiver(Activity act, android.content.BroadcastReceiver receiver, IntentFilter filter) {
        act.registerReceiver(receiver, filter);
    }

    // 销毁广播接收者
    public void unregisterReceiver(Activity act, android.content.BroadcastReceiver receiver) {
        // Pass the same Activity and receiver used at registration; Android throws
        // IllegalArgumentException for a receiver not registered there.
        act.unregisterReceiver(receiver);
    }

    // 发送广播消息
    public void sendBroadCast(Activity act, Intent intent) {
        act.sendBroadcast(intent);
    }
}
