/*
 * Tests the Baidu channel as seen from UnityBridge: payment, Baidu's account-switch and
 * session-invalid callbacks, a login answered with -20, the back key, and the order in which
 * lifecycle calls reach Baidu and the Unity player. Baidu's answers are set through BDGameSDK's
 * static fields, which KiwiTestBase resets before each test. The listeners it records are called
 * directly to play Baidu's callbacks.
 */
package com.cyravel.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.cyravel.fysdk_api.FySDK;
import com.cyravel.fysdk_api.utils.HeartbeatHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;

public class ChannelJobsTest extends KiwiTestBase {

    /**
     * Builds the order as Unity passes it. pay writes the server's order_id back into this same
     * map, which is how the test learns the id.
     */
    private HashMap<String, String> order() {
        HashMap<String, String> order = new HashMap<>();
        order.put("product_name", "月卡");
        order.put("product_price", "6");
        order.put("extra_data", "role=1001");
        return order;
    }

    @Test
    public void payCreatesTheOrderAndBaiduAnswersUnpaid() throws Exception {
        launchAndInitUnity();
        login();
        HashMap<String, String> order = order();
        UnityBridge.pay(order);

        // By default BDGameSDK answers unpaid, so Unity gets "fail" even though the server created
        // the order.
        assertEquals("fail", waitForMessage("EVENT_NAME_PAY").getString("event_status"));
        String orderId = order.get("order_id");
        assertEquals("月卡", server.order(orderId).get("product_name"));
        assertEquals(FySDK.getPid(), server.order(orderId).get("pid"));
        PayOrderInfo paid = BDGameSDK.lastPayOrder;
        assertEquals(orderId, paid.getCooperatorOrderSerial());
        assertEquals("月卡", paid.getProductName());
        // The price is taken in yuan and sent to Baidu in cents: "6" becomes 6 × 100 = 600.
        assertEquals(600, paid.getTotalPriceCent());
        assertEquals("role=1001", paid.getExtInfo());
        assertEquals(BDGameSDK.getLoginUid(), paid.getCpUid());
    }

    @Test
    public void payReachesUnityAsSuccessWhenBaiduAnswersPaid() throws Exception {
        launchAndInitUnity();
        login();
        BDGameSDK.answerPaid = true;
        UnityBridge.pay(order());

        assertEquals("success", waitForMessage("EVENT_NAME_PAY").getString("event_status"));
    }

    @Test
    public void anOrderTheServerRefusesStartsNoPaymentAndFailsThePay() throws Exception {
        launchAndInitUnity();
        login();
        // When the server refuses to create the order, no order_id is written into the map and
        // Baidu's payment is never started.
        server.answerNext("401", "token invalid");
        HashMap<String, String> order = order();
        UnityBridge.pay(order);

        assertEquals("fail", waitForMessage("EVENT_NAME_PAY").getString("event_status"));
        assertNull(order.get("order_id"));
        assertNull(BDGameSDK.lastPayOrder);
    }

    @Test
    public void anAccountSwitchLogsUnityOutAndLaterCallsSkipBaidu() throws Exception {
        launchAndInitUnity();
        login();
        int logins = BDGameSDK.loginCount;
        int logouts = BDGameSDK.logoutCount;
        // Calls the change-account listener that was registered with Baidu, with code 0, as Baidu
        // would after an account switch.
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertEquals("success", waitForMessage("EVENT_NAME_LOGOUT").getString("event_status"));

        login();
        UnityBridge.logout();
        waitForMessage("EVENT_NAME_LOGOUT");
        // After a switch, the next login and logout reach Unity without calling Baidu's login or
        // logout, so both counters stay unchanged.
        assertEquals(logins, BDGameSDK.loginCount);
        assertEquals(logouts, BDGameSDK.logoutCount);
        assertEquals("", FySDK.getPid());
    }

    @Test
    public void anAccountSwitchAnsweringMinus21OnlyReportsLogout() throws Exception {
        launchAndInitUnity();
        login();
        int logins = BDGameSDK.loginCount;
        // With code -21 the switch only reports a logout. The next login still goes through Baidu
        // and raises its count by one.
        BDGameSDK.changeAccountListener.onResponse(-21, "", null);
        assertEquals("success", waitForMessage("EVENT_NAME_LOGOUT").getString("event_status"));

        login();
        assertEquals(logins + 1, BDGameSDK.loginCount);
    }

    @Test
    public void anInvalidSessionReachesUnityAsLogoutFail() throws Exception {
        launchAndInitUnity();
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);

        assertEquals("fail", waitForMessage("EVENT_NAME_LOGOUT").getString("event_status"));
    }

    @Test
    public void baiduLoginAnsweringMinus20FinishesTheActivity() {
        launchAndInitUnity();
        // A Baidu login answering -20 finishes the activity and sends Unity no login message.
        BDGameSDK.loginResult = -20;
        UnityBridge.login();
        idle();

        assertTrue(activity.isFinishing());
        assertNull(nextMessage("EVENT_NAME_LOGIN"));
    }

    @Test
    public void backKeyExitsThroughBaiduAndFinishes() {
        launchAndInitUnity();
        login();
        assertTrue(BDGameSDK.floatViewShown);
        int exits = BDGameSDK.gameExitCount;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);

        assertEquals(exits + 1, BDGameSDK.gameExitCount);
        assertFalse(BDGameSDK.floatViewShown);
        assertTrue(activity.isFinishing());
        // The back key also reaches the Unity player, after Baidu's exit and the hiding of the
        // float view.
        assertTrue(activity.mUnityPlayer.events.contains(back));
    }

    @Test
    public void lifecycleReachesBaiduThenThePlayerAndDrivesTheHeartbeat() throws Exception {
        launchAndInitUnity();
        login();
        // Reads HeartbeatHelper's private static timer by reflection, so the test can check that a
        // stop clears it.
        Field timer = HeartbeatHelper.class.getDeclaredField("timer");
        timer.setAccessible(true);
        int beats = server.count("/user/v1/beat/");

        controller.pause();
        assertTrue(activity.mUnityPlayer.paused);
        // Comparing timestamps shows that Baidu is paused before the player and, below, resumed
        // before it.
        assertTrue(BDGameSDK.pausedAt < activity.mUnityPlayer.pausedAt);
        controller.resume();
        assertFalse(activity.mUnityPlayer.paused);
        assertTrue(BDGameSDK.resumedAt < activity.mUnityPlayer.resumedAt);
        waitFor(() -> server.count("/user/v1/beat/") == beats + 1);

        // After a pause and a stop the timer is null. A destroy then makes the player quit.
        controller.pause().stop();
        assertNull(timer.get(null));
        controller.destroy();
        assertTrue(activity.mUnityPlayer.quit);
    }
}
