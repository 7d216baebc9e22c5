/*
 * Defines the contract each channel implementation fills in. It also holds two activity-class
 * slots and a screen orientation that LaunchActivity reads while starting the game. LaunchActivity
 * builds one subclass by reflection and stores it in ChannelUtil.currentChannel. UnityBridge
 * forwards game requests to the abstract action methods, and UnityPlayerActivity forwards its
 * lifecycle callbacks to the sdk_ methods. Beyond the getters and setters, the class holds no
 * logic of its own.
 */
package com.cyravel.kiwi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Subclasses need a public no-argument constructor, because ChannelUtil.createChannelByName
 * creates them with Class.newInstance.
 */
public abstract class ChannelBase {
    public static Handler handler = null;
    /**
     * Null until LaunchActivity sets it. LaunchActivity then starts this class, so it must be an
     * Activity subclass.
     */
    public Class defaultFirstActivityClass = null;

    public Class defaultJumpActivitiyClass = null;

    public Class getFirstActivityClass() {
        return defaultFirstActivityClass;
    }

    public void setDefaultActivityClass(Class c) {
        defaultFirstActivityClass = c;
    }

    public Class getDefaultJumpActivitiyClass() {
        return defaultJumpActivitiyClass;
    }

    public void setDefaultJumpActivitiyClass(Class c) {
        defaultJumpActivitiyClass = c;
    }

    /**
     * Passed to Activity.setRequestedOrientation by LaunchActivity. A subclass that wants another
     * value must set it when it is constructed.
     */
    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    public void setOrientation(int _orientation) {
        orientation = _orientation;
    }

    public int getOrientation() {
        return orientation;
    }


    /**
     * Called by ChannelUtil.firstStep once the Unity activity exists, with the ChannelName value
     * from the manifest meta-data.
     */
    public abstract void initSDK(Activity unityActivity, String channelName);

    public abstract void initSDKInApplication();

    public abstract void login();

    /**
     * The map comes through from UnityBridge unchanged, so its keys are whatever the game side
     * sends.
     */
    public abstract void pay(HashMap<String, String> payInfo);

    public abstract void submitLoginGameRole(HashMap<String, String> submitGameRoleInfo);

    public abstract void logout();

    public abstract void showFloatWindow();

    public abstract void hiddenFloatWindow();

    public abstract void getServerList();

    public abstract void checkUpdate();

    public abstract void getNoticeMsg();

    public abstract void getServerConfig();

    public abstract void getLoginedServerList();

    public abstract void addLoginedServerId(String currentServerid);

    public abstract String getVersionName();

    public abstract void addJPushNotification(HashMap<String, String> notificationInfo);

    public abstract void share(HashMap<String, String> shareInfo);

    public abstract void initReYun(HashMap<String, String> initReYun);

    public abstract void registerReYun(HashMap<String, String> registerInfo);

    public abstract void loginReYun(HashMap<String, String> loginReYun);

    public abstract void payReYun(HashMap<String, String> payInfo);

    public abstract void economyReYun(HashMap<String, String> economyInfo);

    public abstract void questReYun(HashMap<String, String> questInfo);

    public abstract void customEventReYun(HashMap<String, String> customEventInfo);

    public abstract void enterPlatform();

    public abstract void accountSwitch();

    public abstract void exitGame();

    public abstract void pauseGame();

    public abstract void realNameRegister();

    public abstract void antiAddictionQuery();

    /**
     * Apart from sdk_onBackPressed, each sdk_ lifecycle method is invoked by the
     * UnityPlayerActivity callback of the same name, after that callback's superclass call.
     */
    public abstract void sdk_onDestroy();

    public abstract void sdk_onPause();

    public abstract void sdk_onResume();

    public abstract void sdk_onNewIntent(Intent intent);

    /**
     * Triggered from UnityPlayerActivity.onKeyDown on the back key, not from
     * Activity.onBackPressed. The key event still goes on to Unity as well.
     */
    public abstract void sdk_onBackPressed();

    public abstract void sdk_onRestart();

    public abstract void sdk_onSaveInstanceState(Bundle outState);

    public abstract void sdk_onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                        @NonNull int[] grantResults);

    public abstract void sdk_onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void sdk_onStart();

    public abstract void sdk_onStop();

    /**
     * Runs after Activity.finish has been called on UnityPlayerActivity.
     */
    public abstract void sdk_finish();

    public abstract void sdk_onConfigurationChanged(Configuration config);

}
