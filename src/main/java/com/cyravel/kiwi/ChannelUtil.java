/*
 * Holds the state shared between the Android activities, the channel object and the Unity game.
 * That state is the current channel, the Unity activity and player, and the Unity object and
 * method that receive callbacks. LaunchActivity fills currentChannel from manifest meta-data, and
 * UnityPlayerActivity then passes its player to firstStep. UnityBridge.initSDK sets U3DClass and
 * U3DMethod, and messages to Unity are dropped until that step runs.
 */
package com.cyravel.kiwi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class ChannelUtil {

    private static String META_NAME = "ChannelName";
    private static String META_CHANNEL_CLASS = "ChannelClass";

    private static Activity unityActivity;
    private static UnityPlayer unityPlayer;
    private String channelName;

    public static Context context = null;

    protected static String U3DClass;
    protected static String U3DMethod;
    public static ChannelBase currentChannel;
    public static ChannelUtil instance = null;

    public static ChannelUtil getInstance() {
        if (instance == null) {
            instance = new ChannelUtil();
        }
        return instance;
    }

    public void firstStep(Activity _unityActivity, UnityPlayer _unityPlayer) {
        unityActivity = _unityActivity;
        unityPlayer = _unityPlayer;
        // getChannelName reads unityActivity, so both fields must be stored before this call.
        currentChannel.initSDK(unityActivity, getChannelName());

    }

    public void startUnityGame() {
        // firstStep only stores the player; the Unity view is attached to the screen here.
        unityActivity.setContentView(unityPlayer);
        unityPlayer.requestFocus();
    }

    public void unity3dSendMessage(String paramString) {
        // Without an earlier UnityBridge.initSDK call, the message is printed as an error and
        // lost, not queued.
        if ((U3DClass != null) && (U3DMethod != null)) {
            UnityPlayer.UnitySendMessage(U3DClass, U3DMethod, paramString);
        } else
            System.out.println("@error: doesnt init unityMsgClass");
    }

    public static ChannelBase createChannelByName(Activity _unityActivity) {
        ChannelBase channel = null;
        try {
            ApplicationInfo ai = _unityActivity.getPackageManager()
                    .getApplicationInfo(_unityActivity.getPackageName(), PackageManager.GET_META_DATA);

            String name = ai.metaData.getString(META_CHANNEL_CLASS);
            // The meta-data must hold a fully qualified class name. Any lookup, cast or
            // constructor failure is caught, and the method then returns null.
            Class cl = Class.forName(name);
            channel = (ChannelBase) cl.newInstance();
        } catch (Exception e) {
            System.out.println("@error: Can not find " + META_CHANNEL_CLASS + " in Mainfest.xml");
            e.printStackTrace();
        }
        return channel;
    }


    public String getChannelName() {
        // The name is read from meta-data once and cached in this instance, which getInstance
        // shares.
        if (channelName != null) {
            return channelName;
        } else {
            ApplicationInfo ai = null;
            try {
                ai = unityActivity.getPackageManager().getApplicationInfo(unityActivity.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channelName = ai.metaData.getString(META_NAME);
            return channelName;
        }
    }
}
