/*
 * Hosts the Unity player and connects the Android activity to both Unity and the current channel.
 * onCreate creates the player and passes it to ChannelUtil.firstStep, which starts the channel.
 * Lifecycle callbacks go to the matching sdk_ channel method and, where Unity needs them, to the
 * player; input events go to the player. Every callback reads ChannelUtil.currentChannel, so
 * LaunchActivity must have set it before this activity starts.
 */
package com.cyravel.kiwi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;
    /**
     * Never changed in this class, so the back key always reaches the channel.
     */
    private boolean isOpenOnKeyDown = true;
    public Handler handler = null;


    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Log.i("Pegasus", "UnityPlayerActivity onCreate");

        // Must come before any content is set. The player view is attached later, by
        // ChannelUtil.startUnityGame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mUnityPlayer = new UnityPlayer(this);

        // The player must exist before this call, because firstStep stores it for startUnityGame
        // and then initialises the channel.
        ChannelUtil.getInstance().firstStep(this, mUnityPlayer);

    }


    protected void onPause() {
        super.onPause();
        // The channel is paused before the player. onResume keeps the same order, with the channel
        // first.
        ChannelUtil.currentChannel.sdk_onPause();
        mUnityPlayer.pause();
    }

    protected void onResume() {
        super.onResume();
        ChannelUtil.currentChannel.sdk_onResume();
        mUnityPlayer.resume();
    }

    protected void onDestroy() {
        super.onDestroy();
        ChannelUtil.currentChannel.sdk_onDestroy();
        mUnityPlayer.quit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Here the player is told first and the channel second.
        mUnityPlayer.configurationChanged(newConfig);
        ChannelUtil.currentChannel.sdk_onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Key-up events bypass super and go only to the player, whose return value decides whether the
     * event is consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported to the channel and then still injected into the player, so both
        // can react to it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isOpenOnKeyDown) {
            ChannelUtil.currentChannel.sdk_onBackPressed();
        }
        return mUnityPlayer.injectEvent(event);
    }


    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    protected void onRestart() {
        super.onRestart();
        ChannelUtil.currentChannel.sdk_onRestart();
    }


    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ChannelUtil.currentChannel.sdk_onSaveInstanceState(outState);
    }

    protected void onStop() {
        super.onStop();
        ChannelUtil.currentChannel.sdk_onStop();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelUtil.currentChannel.sdk_onActivityResult(requestCode, resultCode, data);
    }

    protected void onStart() {
        super.onStart();
        ChannelUtil.currentChannel.sdk_onStart();

    }

    public void finish() {
        super.finish();
        ChannelUtil.currentChannel.sdk_finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelUtil.currentChannel.sdk_onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelUtil.currentChannel.sdk_onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player. All others take normal dispatch, which
        // reaches onKeyDown and onKeyUp above.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

}
