/*
 * Stand-in for the Baidu game SDK (its sign-in and billing service is not part of this project).
 * Init answers 0; login answers 0 (or the result a test sets) with a uid and access token made for
 * that login; logout clears them; pay answers unpaid (-31) unless a test's own call sets
 * answerPaid; game exit confirms at once. The listeners it is handed are kept where a test can
 * fire them, and the float view, announcement and lifecycle calls keep their state (the lifecycle
 * calls as the time they came).
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    public static Application application;
    public static BDGameSDKSetting setting;
    public static int loginResult = 0;
    public static boolean answerPaid = false;
    public static PayOrderInfo lastPayOrder;
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    public static boolean floatViewShown;
    public static boolean announcementShown;
    public static long resumedAt;
    public static long pausedAt;
    public static int loginCount;
    public static int logoutCount;
    public static int gameExitCount;
    private static String loginUid;
    private static String loginAccessToken;

    public static void initApplication(Application app) {
        application = app;
    }

    public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> response) {
        setting = sdkSetting;
        response.onResponse(0, "初始化成功", null);
    }

    public static void login(IResponse<Void> response) {
        loginCount++;
        if (loginResult == 0) {
            loginUid = String.valueOf(100000 + loginCount);
            loginAccessToken = UUID.randomUUID().toString();
            response.onResponse(0, "登录成功", null);
        } else {
            response.onResponse(loginResult, "登录未成功", null);
        }
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        logoutCount++;
        loginUid = null;
        loginAccessToken = null;
    }

    public static void pay(Activity activity, PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
        lastPayOrder = payOrderInfo;
        if (answerPaid) {
            response.onResponse(0, "支付成功", payOrderInfo);
        } else {
            response.onResponse(-31, "未支付", payOrderInfo);
        }
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        gameExitCount++;
        listener.onGameExit();
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void getAnnouncementInfo(Activity activity) {
        announcementShown = true;
    }

    public static void onResume(Activity activity) {
        resumedAt = System.nanoTime();
    }

    public static void onPause(Activity activity) {
        pausedAt = System.nanoTime();
    }
}
