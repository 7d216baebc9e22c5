package com.cyravel.kiwi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.cyravel.fysdk_api.custom_controller.JAlert;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.HeartbeatHelper;
import com.cyravel.fysdk_api.user.UserHelper;
import com.reyun.sdk.ReYunGame;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

/**
 * Starts the app as Android does (LaunchActivity, then the activity it starts) against the game
 * server's stand-in, and clears the state the app keeps in statics between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KiwiTestBase {
    protected static SdkServer server;
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;
    private static int read;

    @Before
    public void resetState() throws Exception {
        if (server == null) {
            server = new SdkServer("kiwi", "YOUR_FYSDK_APP_KEY");
        }
        ChannelUtil.U3DClass = null;
        ChannelUtil.U3DMethod = null;
        UnityPlayer.messages.clear();
        read = 0;
        GlobalVarHelper.setRequestLock(false);
        UserHelper.setIsLogined(false);
        clearShownAlert();
        BDGameSDK.loginResult = 0;
        BDGameSDK.answerPaid = false;
        BDGameSDK.floatViewShown = false;
        BDGameSDK.announcementShown = false;
        BDGameSDK.lastPayOrder = null;
        ReYunGame.exitSdk();
    }

    @After
    public void stopHeartbeat() {
        if (activity != null) {
            HeartbeatHelper.stopHeartbeat();
            idle();
        }
    }

    /** LaunchActivity from the launcher, with a pull-up "data" extra, then the activity it starts. */
    protected Intent launch(String pullData) {
        Intent fromLauncher = new Intent(Intent.ACTION_MAIN).putExtra("data", pullData);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, fromLauncher).create().get();
        Intent started = shadowOf(launch).getNextStartedActivity();
        assertNotNull(started);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, started).setup();
        activity = controller.get();
        idle();
        return started;
    }

    /** Launches and plays the Unity scripts' first call. */
    protected void launchAndInitUnity() {
        launch(null);
        UnityBridge.initSDK("SDKCallback", "OnMessage");
    }

    protected void login() {
        UnityBridge.login();
        waitForMessage("EVENT_NAME_LOGIN");
    }

    /** JAlert shows one alert at a time until its button is clicked: this lets the next one show. */
    protected static void clearShownAlert() throws Exception {
        Field shown = JAlert.class.getDeclaredField("IS_SHOW_ALERT");
        shown.setAccessible(true);
        shown.set(null, false);
    }

    /** The parameters of the last request the server got on this path. */
    protected static Map<String, String> lastParams(String path) {
        synchronized (server.requests) {
            for (int i = server.requests.size() - 1; i >= 0; i--) {
                if (server.requests.get(i).path.equals(path)) {
                    return server.requests.get(i).params;
                }
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** Waits for the next message Unity receives for this event, and returns it. */
    protected static JSONObject waitForMessage(String eventName) {
        final JSONObject[] found = new JSONObject[1];
        waitFor(() -> (found[0] = nextMessage(eventName)) != null);
        return found[0];
    }

    /** The first message for this event that Unity received since the last one read, or null. */
    protected static JSONObject nextMessage(String eventName) {
        synchronized (UnityPlayer.messages) {
            for (int i = read; i < UnityPlayer.messages.size(); i++) {
                try {
                    JSONObject json = new JSONObject(UnityPlayer.messages.get(i)[2]);
                    if (eventName.equals(json.optString("event_name"))) {
                        read = i + 1;
                        return json;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }
}
