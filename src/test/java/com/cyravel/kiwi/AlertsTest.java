/*
 * Tests how server errors reach the player as JAlert dialogs, how a pending request masks the
 * screen and blocks a second one, and how MethodHelper's checks show toasts. ShadowAlertDialog
 * keeps only the most recent dialog, so waitForNewDialog tells a new dialog from the previous one
 * by identity. Codes 500 and 507, a non-200 status and an unreachable server lead to a retry
 * alert, whose button sends the request again. Codes 504, 505 and 3001 lead to an exit alert that
 * shows the server's msg. A test that shows several alerts in a row must let each new one show,
 * either by clicking a button or by calling clearShownAlert.
 */
package com.cyravel.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.cyravel.fysdk_api.custom_controller.JAlert;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlertsTest extends KiwiTestBase {

    /**
     * Polls until the latest dialog is showing and is a different object from previous. Passing
     * null accepts any showing dialog, and in a loop the dialog from the last round must be passed
     * in, or it would match at once.
     */
    private static AlertDialog waitForNewDialog(AlertDialog previous) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertRetryAlert(AlertDialog dialog) {
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("网络异常，请检查网络后重试", shadowOf(dialog).getMessage().toString());
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void codes500And507ShowTheRetryAlertWhoseButtonResendsTheRequest() throws Exception {
        launchAndInitUnity();
        AlertDialog dialog = null;
        // For each code, the first reply carries the error code, and the retry click is answered
        // normally, so Unity ends up getting a successful config.
        for (String code : new String[]{"500", "507"}) {
            server.answerNext(code, "error");
            UnityBridge.getServerConfig();
            dialog = waitForNewDialog(dialog);
            assertRetryAlert(dialog);

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("success", waitForMessage("EVENT_NAME_GET_SERVER_CONFIG").getString("event_status"));
        }
    }

    @Test
    public void codes504505And3001ShowTheExitAlertWithTheServersMsg() throws Exception {
        launchAndInitUnity();
        AlertDialog dialog = null;
        for (String code : new String[]{"504", "505", "3001"}) {
            // Exit alerts are only dismissed and never clicked, so JAlert's one-alert-at-a-time
            // flag must be cleared by hand before each round, or the next alert would not show.
            clearShownAlert();
            server.answerNext(code, "msg " + code);
            UnityBridge.checkUpdate();
            dialog = waitForNewDialog(dialog);

            assertEquals("提示", shadowOf(dialog).getTitle().toString());
            assertEquals("msg " + code, shadowOf(dialog).getMessage().toString());
            assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            // Waits for the request lock to be released before the next round, because a request
            // issued while the lock is held is dropped.
            waitFor(() -> !GlobalVarHelper.getRequestLock());
            dialog.dismiss();
        }
        // None of the three exit codes sends a check-update message to Unity.
        assertNull(nextMessage("EVENT_NAME_CHECK_UPDATE"));
    }

    @Test
    public void aNon200StatusOrAnUnreachableServerShowsTheRetryAlert() throws Exception {
        launchAndInitUnity();
        // This fails on the HTTP status itself (503) rather than on a code in the reply body.
        server.answerNextStatus(503);
        UnityBridge.getServerConfig();
        AlertDialog dialog = waitForNewDialog(null);
        assertRetryAlert(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMessage("EVENT_NAME_GET_SERVER_CONFIG");

        // Points the HTTPS proxy at a port taken from a ServerSocket that is closed at once, so
        // the request finds nothing listening. The old port is restored before the retry click, so
        // the retry can reach the server.
        String port = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        UnityBridge.getServerConfig();
        dialog = waitForNewDialog(dialog);
        assertRetryAlert(dialog);
        System.setProperty("https.proxyPort", port);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMessage("EVENT_NAME_GET_SERVER_CONFIG");
    }

    @Test
    public void aType1RequestMasksTheScreenUntilItsAnswerAndDropsASecond() throws Exception {
        launchAndInitUnity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int lists = server.count("/server/v1/all/");
        // The two calls are made while this test holds the server's monitor, so the mask can be
        // checked and the second call made before the first reply comes back.
        synchronized (server) {
            UnityBridge.getServerConfig();
            // Two children means the Unity player plus the mask. The count drops back to one once
            // the reply arrives.
            assertEquals(2, content.getChildCount());
            UnityBridge.getServerList();
        }
        waitForMessage("EVENT_NAME_GET_SERVER_CONFIG");
        waitFor(() -> content.getChildCount() == 1);

        // A dropped request would have no sign to wait for, so a short sleep and idle come first.
        // After that, the unchanged server-list count and the missing message show that the second
        // call never went out.
        Thread.sleep(100);
        idle();
        assertEquals(lists, server.count("/server/v1/all/"));
        assertNull(nextMessage("EVENT_NAME_GET_SERVER_LIST"));
    }

    @Test
    public void confirmAlertShowsTheMessage() {
        launchAndInitUnity();
        JAlert.showConfirmAlert("兑换成功");
        AlertDialog dialog = waitForNewDialog(null);

        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("兑换成功", shadowOf(dialog).getMessage().toString());
        // Clicking the button closes the alert and clears the one-at-a-time flag. That is why the
        // second confirm alert shows as a new dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        JAlert.showConfirmAlert("再次确认");
        assertNotSame(dialog, waitForNewDialog(dialog));
    }

    @Test
    public void emptyOrUnequalValuesToastTheirStringAndFail() {
        launchAndInitUnity();

        // Each failing check shows its own toast, and passing checks show none, so three failures
        // give a count of three.
        assertFalse(MethodHelper.verifyEmailAddress(""));
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(MethodHelper.verifyPassword(""));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(MethodHelper.passwordIsEqualConfirmPassword("abc123", "abc124"));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(MethodHelper.verifyEmailAddress("player@example.com"));
        assertTrue(MethodHelper.verifyPassword("abc123"));
        assertTrue(MethodHelper.passwordIsEqualConfirmPassword("abc123", "abc123"));
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
