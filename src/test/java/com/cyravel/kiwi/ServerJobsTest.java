/*
 * Tests the server requests that reach Unity as messages, the values UnityBridge and FySDK return
 * directly, the device ids read without phone permission, reports, and request signing. Replies
 * become JSON messages for the Unity object and method named in initSDK, and no message is sent
 * before that call. The server checks each request's signature against the key it was built with
 * in KiwiTestBase.
 */
package com.cyravel.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cyravel.fysdk_api.FySDK;
import com.cyravel.fysdk_api.listener.OnCheckUpdateListener;
import com.cyravel.fysdk_api.utils.DeviceHelper;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import sdkserver.SdkServer;

public class ServerJobsTest extends KiwiTestBase {

    @Test
    public void noMessageReachesUnityBeforeInitSDK() throws Exception {
        launch(null);
        int before = server.count("/version/v1/check/");
        UnityBridge.checkUpdate();
        // Before initSDK the request still reaches the server. The test waits for it and for the
        // lock to be released, and allows 100 ms more, so that a message would have had time to
        // arrive.
        waitFor(() -> server.count("/version/v1/check/") == before + 1 && !GlobalVarHelper.getRequestLock());
        Thread.sleep(100);
        assertTrue(UnityPlayer.messages.isEmpty());

        UnityBridge.initSDK("SDKCallback", "OnMessage");
        UnityBridge.checkUpdate();
        waitForMessage("EVENT_NAME_CHECK_UPDATE");
        // Each message holds the target object at index 0, the method at index 1 and the JSON at
        // index 2.
        assertEquals("SDKCallback", UnityPlayer.messages.get(0)[0]);
        assertEquals("OnMessage", UnityPlayer.messages.get(0)[1]);
    }

    @Test
    public void serverListReachesUnityWithIdsAsStrings() throws Exception {
        launchAndInitUnity();
        login();
        UnityBridge.getServerList();

        JSONObject msg = waitForMessage("EVENT_NAME_GET_SERVER_LIST");
        // Server ids and statuses reach Unity as strings, not numbers.
        assertEquals("5", msg.getString("suggestServerId"));
        JSONArray servers = msg.getJSONArray("servers");
        assertEquals(4, servers.length());
        assertEquals("1", servers.getJSONObject(0).get("serverId"));
        assertEquals("2", servers.getJSONObject(0).get("status"));
    }

    @Test
    public void serverConfigReachesUnityAsP1ToP5() throws Exception {
        launchAndInitUnity();
        UnityBridge.getServerConfig();

        JSONObject msg = waitForMessage("EVENT_NAME_GET_SERVER_CONFIG");
        assertEquals("http://cdn.sdk-server.example/kiwi/1.1.3/", msg.getString("p1"));
        assertEquals("1", msg.getString("p2"));
        assertEquals("1", msg.getString("p3"));
        assertEquals("0", msg.getString("p4"));
        assertEquals("http://chart.sdk-server.example/kiwi/", msg.getString("p5"));
    }

    @Test
    public void checkUpdateReachesUnityWithStatusAndUrl() throws Exception {
        launchAndInitUnity();
        UnityBridge.checkUpdate();

        JSONObject msg = waitForMessage("EVENT_NAME_CHECK_UPDATE");
        // A check with nothing to update gives status 0 and an empty url.
        assertEquals(0, msg.getInt("status"));
        assertEquals("", msg.getString("url"));
    }

    @Test
    public void noticesReachUnityAsMsgs() throws Exception {
        launchAndInitUnity();
        UnityBridge.getNoticeMsg();

        JSONArray msgs = waitForMessage("EVENT_NAME_NOTICE_MSG").getJSONArray("msgs");
        assertEquals(2, msgs.length());
        assertEquals("维护公告", msgs.getJSONObject(0).getString("title"));
    }

    @Test
    public void loginedServersReachUnityJoinedByCommas() throws Exception {
        launchAndInitUnity();
        login();
        UnityBridge.addLoginedServerId("3");
        // Adding a server id is asynchronous, so the test waits for each one before adding the
        // next. That fixes the order that the joined string "3,5" depends on.
        waitFor(() -> FySDK.getLoginedServerList().contains("3"));
        UnityBridge.addLoginedServerId("5");
        waitFor(() -> FySDK.getLoginedServerList().contains("5"));
        UnityBridge.getLoginedServerList();

        assertEquals("3,5", waitForMessage("EVENT_NAME_GET_LOGINED_SERVER_LIST").getString("loginedServers"));
    }

    @Test
    public void versionChannelPackageAndUrlsReachTheCaller() {
        launchAndInitUnity();

        assertEquals("1.1.3", UnityBridge.getVersionName());
        assertEquals("baidu", UnityBridge.getChannelName());
        assertNull(UnityBridge.getGatewayUrl());
        assertEquals("28", FySDK.getVersionCode());
        assertEquals("com.mojiecun.baidu", FySDK.getPackageName());
        assertEquals("http://sdk.example", FySDK.getPayCallbackUrl());
    }

    @Test
    public void deviceIdsAndCarrierNeedNoPhonePermission() {
        launchAndInitUnity();
        // Denies READ_PHONE_STATE, so the IMEI lookup returns null and the carrier falls back to
        // "未知".
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);

        assertNull(MethodHelper.getIEMI(activity));
        assertEquals("未知", MethodHelper.getCarrierInfo(activity));
        // no IMEI, and the MAC and serial that every device gives: the id made from the build is used
        String uuid = DeviceHelper.getUUID();
        assertTrue(uuid, uuid.startsWith("pesudo_"));
    }

    @Test
    public void reportReachesTheServer() {
        launchAndInitUnity();
        login();
        int before = server.count("/report/v1/send/");
        // A report sends its event name and content along with the pid of the user who is logged
        // in.
        FySDK.report("level_up", "10");

        waitFor(() -> server.count("/report/v1/send/") == before + 1);
        Map<String, String> params = lastParams("/report/v1/send/");
        assertEquals("level_up", params.get("eventName"));
        assertEquals("10", params.get("eventContent"));
        assertEquals(FySDK.getPid(), params.get("pid"));
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        launchAndInitUnity();
        // Changing the key that requests are signed with makes the server refuse the signature.
        // The refusal comes back through the fail callback with code "403" and msg "sign error".
        GlobalVarHelper.setCpKey("ANOTHER_KEY");
        final Map<String, Object> failed = new HashMap<>();
        FySDK.checkUpdate(new OnCheckUpdateListener() {
            @Override
            public void fySdkCheckUpdateSuccess(HashMap<String, Object> hashMap) {
            }

            @Override
            public void fySdkCheckUpdateFail(HashMap<String, Object> hashMap) {
                failed.putAll(hashMap);
            }
        });

        waitFor(() -> !failed.isEmpty());
        assertEquals("403", failed.get("code"));
        assertEquals("sign error", failed.get("msg"));
    }
}
