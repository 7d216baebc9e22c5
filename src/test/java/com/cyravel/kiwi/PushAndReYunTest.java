/*
 * Tests local notifications scheduled through AlarmManager, the JPush alias, tags and local
 * notifications, and the events UnityBridge and FySDK pass to ReYunGame. Alarms and notifications
 * are read through Robolectric's shadows. Each ReYun event is recorded as a list of its name
 * followed by its arguments, in the order the test compares them.
 */
package com.cyravel.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyravel.fysdk_api.FySDK;
import com.cyravel.fysdk_api.push.PushHelper;
import com.reyun.sdk.ReYunGame;

import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushAndReYunTest extends KiwiTestBase {

    /**
     * Pairs alternating keys and values, so map("a", "1", "b", "2") gives {a=1, b=2}. A value may
     * be null, and an odd count throws when the index reaches past the end.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Requires exactly one shown notification with this title and text.
     */
    private void assertShown(String title, String content) {
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(title, shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(content, shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aType0NotificationFiresOnceAfterItsSeconds() {
        launchAndInitUnity();
        long now = System.currentTimeMillis();
        UnityBridge.addJPushNotification(map("type", "0", "date", "30", "title", "体力已满", "content", "快来冒险", "identifier", "7"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // For type 0, "date" is a delay in seconds. The trigger must fall between 30 000 ms after
        // the time taken before the call and 30 000 ms after the moment of the check.
        assertTrue(alarm.getTriggerAtMs() >= now + 30000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 30000);
        alarms().fireAlarm(alarm);
        idle();
        assertShown("体力已满", "快来冒险");
        // No alarm is left after firing, so type 0 fires only once.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void aType1NotificationFiresDailyAtItsTime() {
        launchAndInitUnity();
        UnityBridge.addJPushNotification(map("type", "1", "date", "8:30", "title", "每日签到", "content", "领取奖励", "identifier", "9"));
        assertTrue(alarms().getScheduledAlarms().isEmpty()); // not HH:mm:ss: no alarm

        long now = System.currentTimeMillis();
        // The time is an hour ahead, written as HH:mm:ss. Formatting drops the milliseconds, so
        // the trigger can be up to 999 ms before now + 3 600 000, which the 1000 ms slack allows
        // for.
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date(now + 3600000));
        UnityBridge.addJPushNotification(map("type", "1", "date", time, "title", "每日签到", "content", "领取奖励", "identifier", "8"));

        long trigger = alarms().peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(trigger > now + 3600000 - 1000 && trigger <= System.currentTimeMillis() + 3600000);

        // fired at its time: that time has passed today, so it is set again for tomorrow
        now = System.currentTimeMillis();
        // This time is one second in the past, so firing the alarm must set it again for the next
        // day.
        time = new SimpleDateFormat("HH:mm:ss").format(new Date(now - 1000));
        UnityBridge.addJPushNotification(map("type", "1", "date", time, "title", "每日签到", "content", "领取奖励", "identifier", "8"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        alarms().fireAlarm(alarm);
        idle();
        assertShown("每日签到", "领取奖励");
        ShadowAlarmManager.ScheduledAlarm again = alarms().peekNextScheduledAlarm();
        // The next alarm is a day later (86 400 000 ms). The 2000 ms lower slack covers the second
        // in the past plus the dropped milliseconds.
        assertTrue(again.getTriggerAtMs() > now - 2000 + 86400000 && again.getTriggerAtMs() <= System.currentTimeMillis() + 86400000);
    }

    @Test
    public void pushAliasAndTagsReachJPushAndLocalNotificationsCanBeRemoved() {
        launchAndInitUnity();
        Set<String> tags = new HashSet<>(Arrays.asList("vip", "s3"));
        FySDK.setPushAlias("p1001");
        assertEquals("p1001", JPushInterface.alias);
        FySDK.setPushTags(tags);
        assertEquals(tags, JPushInterface.tags);
        // Setting the alias and the tags together replaces both values set before.
        FySDK.setPushAliasAndTags("p1002", Collections.singleton("s5"));
        assertEquals("p1002", JPushInterface.alias);
        assertEquals(Collections.singleton("s5"), JPushInterface.tags);

        PushHelper.sendLocalNotification(1, "一", "1");
        PushHelper.sendLocalNotification(2, "二", "2");
        // Notifications are removed by the id they were sent with, so removing id 1 leaves only
        // the second one. Clearing them all leaves none.
        PushHelper.removeLocalNotification(1);
        assertShown("二", "2");
        PushHelper.clearLocalNotifications();
        assertEquals(0, notifications().size());
    }

    @Test
    public void genderMapsToReYunsEnum() {
        launchAndInitUnity();
        // Only the lowercase letters map to a gender: "M" and null both become UNKNOWN.
        String[] sexes = {"m", "f", "o", "M", null};
        ReYunGame.Gender[] genders = {ReYunGame.Gender.M, ReYunGame.Gender.F, ReYunGame.Gender.O, ReYunGame.Gender.UNKNOWN, ReYunGame.Gender.UNKNOWN};
        for (int i = 0; i < sexes.length; i++) {
            UnityBridge.registerReYun(map("account_id", "a1", "account_type", "baidu", "gender", sexes[i], "age", "20", "server_id", "3", "role_name", "勇者"));
            assertEquals(Arrays.asList("register", "a1", "baidu", genders[i], "20", "3", "勇者"), ReYunGame.events.get(ReYunGame.events.size() - 1));
        }
        UnityBridge.loginReYun(map("account_id", "a1", "level", "12", "server_id", "3", "role_name", "勇者", "gender", "f", "age", "20"));
        // Login takes its level as an int ("12" becomes 12) and records gender after role name, an
        // order unlike that of register.
        assertEquals(Arrays.asList("login", "a1", 12, "3", "勇者", ReYunGame.Gender.F, "20"), ReYunGame.events.get(ReYunGame.events.size() - 1));
    }

    @Test
    public void paymentEconomyQuestAndCustomEventsReachReYunUntilExit() {
        launchAndInitUnity();
        UnityBridge.payReYun(map("transaction_id", "KW100001", "payment_type", "baidu", "currency_type", "CNY",
                "currency_amount", "6.00", "virtual_coin_amount", "60", "iap_name", "月卡", "iap_amount", "1", "level", "12"));
        UnityBridge.economyReYun(map("item_name", "体力", "item_amount", "5", "item_total_price", "50.5"));
        String[] statuses = {"a", "c", "f", "x"};
        // A status other than a, c or f, here "x", reaches ReYun as null.
        ReYunGame.QuestStatus[] questStatuses = {ReYunGame.QuestStatus.a, ReYunGame.QuestStatus.c, ReYunGame.QuestStatus.f, null};
        for (String status : statuses) {
            UnityBridge.questReYun(map("quest_id", "q1", "status", status, "quest_type", "main"));
        }
        HashMap<String, String> extra = map("stage", "3");
        FySDK.setReYunCustomEvent("boss", extra);

        // Numeric strings are converted to the argument types: "6.00" becomes 6.0f, "60" becomes
        // 60.0f, and iap_amount and level become ints.
        assertEquals(Arrays.asList("payment", "KW100001", "baidu", "CNY", 6.0f, 60.0f, "月卡", 1, 12), ReYunGame.events.get(0));
        assertEquals(Arrays.asList("economy", "体力", 5, 50.5f), ReYunGame.events.get(1));
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(Arrays.asList("quest", "q1", questStatuses[i], "main"), ReYunGame.events.get(2 + i));
        }
        // The events are recorded in call order: payment at 0, economy at 1, the four quests at 2
        // to 5 and the custom event at 6. The custom event passes the caller's map itself.
        assertEquals(Arrays.asList("event", "boss", extra), ReYunGame.events.get(6));
        assertEquals("YOUR_REYUN_APP_KEY", ReYunGame.appId);
        assertEquals("baidu", ReYunGame.channelId);
        // Exiting the ReYun SDK empties the recorded events.
        FySDK.exitReYunSDK();
        assertTrue(ReYunGame.events.isEmpty());
    }
}
