/*
 * Runs a repeating login heartbeat on a java.util.Timer background thread. Starting cancels any
 * running timer and task, builds new ones and schedules the first beat immediately, then repeats
 * at a fixed period. Each run reads pid, token and account version from UserHelper and posts them
 * to the beat endpoint only when the user is logged in, the request lock is clear, and pid and
 * token are non-empty. Results go to one shared listener that only logs. Stopping cancels both
 * objects and hides the loading mask.
 */
package com.cyravel.fysdk_api.utils;

import com.cyravel.fysdk_api.config.SDKConfigs;
import com.cyravel.fysdk_api.custom_controller.JLoadingMask;
import com.cyravel.fysdk_api.listener.OnHeartbeatListener;
import com.cyravel.fysdk_api.network.NetworkerHelper;
import com.cyravel.fysdk_api.user.UserHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatHelper {
    private static Timer timer;
    private static TimerTask task;

    private static final OnHeartbeatListener mHeartbeatListener = new OnHeartbeatListener() {
        @Override
        public void fySdkHeartbeatSuccess(HashMap<String, Object> resultInfo) {
            LogHelper.showLog("心跳请求成功...");
        }

        @Override
        public void fySdkHeartbeatFail(HashMap<String, Object> errorInfo) {
            String code = (String) errorInfo.get("code");
            String msg = (String) errorInfo.get("msg");

            LogHelper.showLog("code is : " + code);
            LogHelper.showLog("msg is : " + msg);
            LogHelper.showLog("心跳请求失败...");
        }
    };

    // 开始心跳
    public static void startHeartbeat() {
        heartbeat();
    }

    // 停止心跳
    public static void stopHeartbeat() {
        // This runs even when no heartbeat is active, so every start also hides the loading mask.
        JLoadingMask.hidenLoadingMask(); // 隐藏 Loading 视图
        // Both references are nulled after cancel. A cancelled TimerTask cannot be scheduled again
        // and a cancelled Timer accepts no new tasks, so the next start has to build fresh ones.
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 发送心跳
    private static void heartbeat() {
        // Stopping first means repeated starts never leave two timers running. After it both
        // fields are null, so the checks below always create a new Timer and task. The task is
        // then scheduled with delay 0 and a period of HEARTBEAT_INTERVAL times 1000 ms, so the
        // constant counts seconds.
        stopHeartbeat(); // 停止定时任务

        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // 请求参数
                        String pid = UserHelper.getPid();
                        String token = UserHelper.getToken();
                        String accountV = UserHelper.getAccountV();
                        JSONObject data = new JSONObject();
                        data.put("pid", pid);
                        data.put("token", token);
                        data.put("accountV", accountV);

                        // 判断是否登录 和 请求锁
                        // 判断是否登录
                        boolean isLogined = UserHelper.getIsLogined();
                        // 判断请求锁
                        boolean isRequestUnlocked = !GlobalVarHelper.getRequestLock();
                        // 验证 pid
                        boolean isValidPid = pid != null && pid.length() > 0;
                        // 验证 token
                        boolean isValidToken = token != null && token.length() > 0;

                        // A request goes out only if logged in, unlocked, and pid and token are both
                        // non-empty.
                        boolean canHeartbeat = isLogined && isRequestUnlocked && isValidPid && isValidToken;

                        if (canHeartbeat && !GlobalVarHelper.getRequestLock()) {
                            LogHelper.showLog("tick...");
                            NetworkerHelper.sendPostRequest("/user/v1/beat/", data, "USER_HEARTBEAT_EVENT", 0, mHeartbeatListener);
                        }
                    } catch (JSONException e) {
                        // The exception is caught inside run so only this tick ends; an exception
                        // escaping a TimerTask would stop the Timer's thread and all later beats.
                        e.printStackTrace();
                    }
                }
            };
        }

        /* 立即执行，之后每 3 分钟执行一次 */
        timer.schedule(task, 0, 1000 * SDKConfigs.HEARTBEAT_INTERVAL);
    }
}
