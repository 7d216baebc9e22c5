package com.cyravel.kiwi.baidu;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

/**
 * 在AndroidManifest.xml 中标记为 application 的 name 属性
 */
public class BaiduApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity starts, so the Baidu SDK is ready before
        // initSDK.
        BDGameSDK.initApplication(this);
    }
}
