/*
 * Shows three non-cancelable dialogs over the main activity: a retry prompt that resends the last
 * POST request stored in GlobalVarHelper, a plain confirmation, and an exit prompt that finishes
 * the activity and ends the process. Each first hides the loading mask, then builds its dialog on
 * the UI thread. All three share the static IS_SHOW_ALERT flag, so only one of these dialogs is on
 * screen at a time. The main activity must already be set by initSDK.
 */
package com.cyravel.fysdk_api.custom_controller;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyravel.fysdk_api.listener.HttpRequestCallbackListener;
import com.cyravel.fysdk_api.network.NetworkerHelper;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.LogHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 警告框，用于弹出提示信息或者警告信息
 */
public class JAlert {

    // 记录是否已经弹出警告框
    private static boolean IS_SHOW_ALERT = false;


    /**
     * 显示重试Alert
     */
    public static void showRetryAlert() {
        // 隐藏loading，否则loading会导致Alert的按钮点不了
        JLoadingMask.hidenLoadingMask();


        // Posting to the UI thread lets callers on any thread use this, because Android dialogs
        // must be built and shown on the main thread.
        GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(GlobalVarHelper.getMainActivityObject());
                // Back presses and outside taps cannot dismiss the dialog. The button is therefore
                // the only way out, and it is also the only place IS_SHOW_ALERT is reset; any
                // other dismiss path would leave the flag set and block later alerts.
                alert.setCancelable(false);
                // Each label comes from getString on the id that MethodHelper.getResId returns for
                // a name and type. If that id is not a valid string resource, getString throws
                // Resources.NotFoundException.
                alert.setTitle(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("tip", "string")));
                alert.setMessage(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("network_error", "string")));
                alert.setPositiveButton(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("retry", "string")), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.showLog("重试");
                        // The flag is cleared before resending, so an alert requested while the
                        // retry is in flight can still show.
                        IS_SHOW_ALERT = false;
                        // 重试

                        // 网络请求参数存在全局变量里，直接取出
                        Map currentRequestInfo = GlobalVarHelper.getCurrentRequestInfo();
                        // The stored map must hold these five keys with these exact types. A
                        // missing requestUrlType throws NullPointerException on unboxing to int,
                        // and a value of another type throws ClassCastException.
                        String requestUrl = (String) currentRequestInfo.get("requestUrl");
                        JSONObject requestData = (JSONObject) currentRequestInfo.get("requestData");
                        String requestEventName = (String) currentRequestInfo.get("requestEventName");
                        int requestUrlType = (Integer) currentRequestInfo.get("requestUrlType");
                        HttpRequestCallbackListener requestListener = (HttpRequestCallbackListener) currentRequestInfo.get("requestListener");

                        // The original listener is passed again, so the first caller's callback
                        // receives the result of the retried request.
                        NetworkerHelper.sendPostRequest(requestUrl, requestData, requestEventName, requestUrlType, requestListener);

                    }
                });

                // The dialog is always built, but it is shown only when no other alert is up. A
                // request made while one is visible is dropped, not queued.
                if(JAlert.IS_SHOW_ALERT == false) {
                    JAlert.IS_SHOW_ALERT = true;
                    alert.show();
                }
            }
        });
    }


    /**
     * 显示确定Alert
     */
    public static void showConfirmAlert(final String msg) {
        // 隐藏loading，否则loading会导致Alert的按钮点不了
        JLoadingMask.hidenLoadingMask();


        GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(GlobalVarHelper.getMainActivityObject());
                alert.setCancelable(false);
                alert.setTitle(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("tip", "string")));
                alert.setMessage(msg);
                alert.setNegativeButton(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("confirm", "string")), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.showLog("确认");
                        // Clearing the flag is the only work here; AlertDialog closes itself after
                        // a button click.
                        IS_SHOW_ALERT = false;
                    }
                });

                if(JAlert.IS_SHOW_ALERT == false) {
                    JAlert.IS_SHOW_ALERT = true;
                    alert.show();
                }
            }
        });
    }


    /**
     * 显示退出Alert
     */
    public static void showExitAlert(final String msg) {
        // 隐藏loading，否则loading会导致Alert的按钮点不了
        JLoadingMask.hidenLoadingMask();

        GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(GlobalVarHelper.getMainActivityObject());
                alert.setCancelable(false);
                alert.setTitle(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("tip", "string")));
                alert.setMessage(msg);
                alert.setNegativeButton(GlobalVarHelper.getMainActivityObject().getString(MethodHelper.getResId("exit_game", "string")), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.showLog("退出游戏");
                        IS_SHOW_ALERT = false;
                        GlobalVarHelper.getMainActivityObject().finish();
                        // System.exit ends the whole process rather than just the activity, so no
                        // later code runs.
                        System.exit(0);
                    }
                });

                if(JAlert.IS_SHOW_ALERT == false) {
                    JAlert.IS_SHOW_ALERT = true;
                    alert.show();
                }
            }
        });
    }
}
