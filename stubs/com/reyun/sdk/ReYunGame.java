/*
 * Stand-in for the ReYun analytics SDK (not served to this project). It keeps each event with its
 * values, in the order they come, until exitSdk.
 */
package com.reyun.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReYunGame {
    public enum Gender { M, F, O, UNKNOWN }

    public enum QuestStatus { a, c, f }

    public static String appId;
    public static String channelId;
    /** Each event as its name followed by its values. */
    public static final List<List<Object>> events = Collections.synchronizedList(new ArrayList<List<Object>>());

    /**
     * Events only stay in this in-memory list. The ReYun SDK sends them on to its service.
     */
    private static void keep(Object... event) {
        events.add(Arrays.asList(event));
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appId = key;
        channelId = channel;
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age, String serverId, String accountName) {
        keep("register", accountId, accountType, gender, age, serverId, accountName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String accountName, Gender gender, String age) {
        keep("login", accountId, level, serverId, accountName, gender, age);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount, int level) {
        keep("payment", transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount, level);
    }

    public static void setEconomy(String itemName, int itemAmount, float itemTotalPrice) {
        keep("economy", itemName, itemAmount, itemTotalPrice);
    }

    public static void setQuest(String questId, QuestStatus questStatus, String questType) {
        keep("quest", questId, questStatus, questType);
    }

    public static void setEvent(String eventName, Map extra) {
        keep("event", eventName, extra);
    }

    public static void exitSdk() {
        events.clear();
        appId = null;
        channelId = null;
    }
}
