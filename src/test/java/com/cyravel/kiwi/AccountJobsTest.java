/*
 * Tests the account flow that Unity drives through UnityBridge: a login, a login the server
 * refuses, a logout, and the heartbeat. Each test first runs launchAndInitUnity so that messages
 * have a Unity target. It then reads the JSON messages Unity received with waitForMessage and
 * checks them against the state kept by FySDK, UserHelper, User, JPushInterface and BDGameSDK. The
 * server counts requests by path, and lastParams returns the last parameters sent on a path.
 */
package com.cyravel.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.cyravel.fysdk_api.FySDK;
import com.cyravel.fysdk_api.model.User;
import com.cyravel.fysdk_api.user.UserHelper;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountJobsTest extends KiwiTestBase {

    @Test
    public void loginReachesUnityWithTheStoredUser() throws Exception {
        launchAndInitUnity();
        UnityBridge.login();

        JSONObject msg = waitForMessage("EVENT_NAME_LOGIN");
        assertEquals("success", msg.getString("event_status"));
        // The pid must be non-empty, or the equality checks that follow would also pass after a
        // logout, where the pid is "".
        assertTrue(FySDK.getPid().length() > 0);
        assertEquals(FySDK.getPid(), msg.getString("pid"));
        assertEquals(UserHelper.getToken(), msg.getString("token"));
        assertEquals(FySDK.getPid(), User.sharedInstance().getUserInfo().getString("pid"));
        // The account is the channel name joined to the pid, so a pid of "1001" gives
        // "baidu_1001".
        assertEquals("baidu_" + FySDK.getPid(), FySDK.getAccount());
        assertEquals(FySDK.getPid(), JPushInterface.alias);
        // The server's channel login must carry the access token that the Baidu login produced.
        assertEquals(BDGameSDK.getLoginAccessToken(), lastParams("/channel/third/v1/login/").get("accessToken"));
        // The float view appears asynchronously after the login message, so the test polls for it
        // instead of asserting once.
        waitFor(() -> BDGameSDK.floatViewShown);
    }

    @Test
    public void aRefusedLoginReachesUnityAsFail() throws Exception {
        launchAndInitUnity();
        // A body code of 401 fails the login quietly: Unity gets "fail", no pid and no alert,
        // unlike the codes that AlertsTest covers.
        server.answerNext("401", "access token invalid");
        UnityBridge.login();

        JSONObject msg = waitForMessage("EVENT_NAME_LOGIN");
        assertEquals("fail", msg.getString("event_status"));
        assertFalse(msg.has("pid"));
        assertFalse(UserHelper.getIsLogined());
        // Running the queued main-looper tasks first gives an alert that was posted late the
        // chance to show before the test asserts that there is none.
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(BDGameSDK.floatViewShown);
    }

    @Test
    public void logoutClearsTheUserAndTheBaiduSession() throws Exception {
        launchAndInitUnity();
        login();
        UnityBridge.logout();

        assertEquals("success", waitForMessage("EVENT_NAME_LOGOUT").getString("event_status"));
        assertFalse(UserHelper.getIsLogined());
        // After a logout the pid is the empty string, not null, in both FySDK and the stored user
        // info.
        assertEquals("", FySDK.getPid());
        assertEquals("", User.sharedInstance().getUserInfo().getString("pid"));
        assertNull(BDGameSDK.getLoginUid());
    }

    @Test
    public void heartbeatBeatsOnResumeOnlyWhileLoggedIn() throws Exception {
        launchAndInitUnity();
        login();
        // The count is taken after login, so only the beat caused by the resume below is counted.
        int before = server.count("/user/v1/beat/");
        controller.pause().resume();
        waitFor(() -> server.count("/user/v1/beat/") == before + 1);
        assertEquals(FySDK.getPid(), lastParams("/user/v1/beat/").get("pid"));

        UnityBridge.logout();
        controller.pause().resume();
        // Once logged out no beat is expected, so there is nothing to wait for: a fixed sleep and
        // idle give a stray beat time to arrive before the count is checked.
        Thread.sleep(300);
        idle();
        assertEquals(before + 1, server.count("/user/v1/beat/"));
    }
}
