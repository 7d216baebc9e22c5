/*
 * Receives the alarms scheduled by PushHelper.addLocalNotification. For the daily action, it first
 * schedules every stored daily entry again. For any action, it then shows the intent's title and
 * content as a JPush local notification.
 */
package com.cyravel.fysdk_api.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyravel.fysdk_api.push.PushHelper;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.LogHelper;

import java.util.HashMap;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();
        if ("android.intent.action.NOTIFICATION_ACTION_TYPE_ZERO".equals(actionName)) {
            LogHelper.showLog("接收到延时推送广播！");
        } else if ("android.intent.action.NOTIFICATION_ACTION_TYPE_ONE".equals(actionName)) {
            LogHelper.showLog("接收到定时推送广播！");
            // 重新设置第二天的相关定时广播
            // Type-one alarms are one-shot on API 19+, so every stored entry is scheduled again.
            // Its time of day has just passed, so it lands on the same time tomorrow.
            HashMap<String, Object> localNotificationInfo = GlobalVarHelper.getLocalNotificationInfo();
            for (String key : localNotificationInfo.keySet()) {
                // The cast relies on PushHelper storing each value as a HashMap of date, title and
                // content strings.
                HashMap<String, String> tempInfo = (HashMap<String, String>) localNotificationInfo.get(key);

                String date = tempInfo.get("date");
                String title = tempInfo.get("title");
                String content = tempInfo.get("content");

                // 重新设置隔天同一时间的本地通知
                PushHelper.addLocalNotification("1", date, title, content, key);
            }
        }
        // This runs for every broadcast, including actions other than the two handled above. Each
        // notification uses id 0.
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        LogHelper.showLog("推送标题为：" + title);
        LogHelper.showLog("推送内容为：" + content);

        PushHelper.sendLocalNotification(0, title, content);
    }
}
