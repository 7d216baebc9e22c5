package com.cyravel.kiwi;

import com.cyravel.fysdk_api.FySDK;

import java.util.HashMap;

import org.junit.Test;

/**
 * The start: launches the app through LaunchActivity against the game server's stand-in, then
 * plays the Unity scripts' part. Each message Unity receives is printed by UnityPlayer. Left out
 * of the default test run; README gives the command.
 */
public class UnitySideExample extends KiwiTestBase {

    @Test
    public void playTheUnitySide() {
        launch(null);
        UnityBridge.initSDK("SDKCallback", "OnMessage");

        UnityBridge.login();
        waitForMessage("EVENT_NAME_LOGIN");
        UnityBridge.getServerConfig();
        waitForMessage("EVENT_NAME_GET_SERVER_CONFIG");
        UnityBridge.getServerList();
        waitForMessage("EVENT_NAME_GET_SERVER_LIST");
        UnityBridge.addLoginedServerId("3");
        waitFor(() -> FySDK.getLoginedServerList().contains("3"));
        UnityBridge.getLoginedServerList();
        waitForMessage("EVENT_NAME_GET_LOGINED_SERVER_LIST");
        UnityBridge.checkUpdate();
        waitForMessage("EVENT_NAME_CHECK_UPDATE");
        UnityBridge.getNoticeMsg();
        waitForMessage("EVENT_NAME_NOTICE_MSG");

        HashMap<String, String> order = new HashMap<>();
        order.put("product_name", "月卡");
        order.put("product_price", "30");
        order.put("extra_data", "role=1001");
        UnityBridge.pay(order);
        waitForMessage("EVENT_NAME_PAY");
        UnityBridge.logout();
        waitForMessage("EVENT_NAME_LOGOUT");
    }
}
