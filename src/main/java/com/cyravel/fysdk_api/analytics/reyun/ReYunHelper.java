package com.cyravel.fysdk_api.analytics.reyun;

import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.reyun.sdk.ReYunGame;

import java.util.Map;

/**
 * Thin wrapper over ReYunGame that turns the SDK's string codes into ReYunGame enums.
 */
public class ReYunHelper {

    /**
     * 初始化熱云sdk
     *
     * @param appId
     * @param channelId
     */
    public static void initSDK(String appId, String channelId) {
        // Uses the activity stored by FySDK.initSDK. If initSDK has not run, this reads whatever
        // GlobalVarHelper holds at that point.
        ReYunGame.initWithKeyAndChannelId(GlobalVarHelper.getMainActivityObject(), appId, channelId);
    }


    /**
     * 设置注册事件
     * @param accountID
     * @param register_type
     * @param sex
     * @param age
     * @param serverID
     * @param nickname
     */
    public static void setRegisterWithAccountID(String accountID, String register_type, String sex, String age, String serverID, String nickname) {
        // Matching is case-sensitive. The literal is on the left of equals, so a null sex gives
        // UNKNOWN instead of throwing.
        ReYunGame.Gender gender;
        if("m".equals(sex)){
            gender = ReYunGame.Gender.M;
        }else if("f".equals(sex)){
            gender = ReYunGame.Gender.F;
        }else if("o".equals(sex)){
            gender = ReYunGame.Gender.O;
        }else {
            gender = ReYunGame.Gender.UNKNOWN;
        }

        ReYunGame.setRegisterWithAccountID(accountID, register_type, gender, age, serverID, nickname);
    }


    /**
     * 设置登录事件
     *
     * @param accountID
     * @param level
     * @param serverID
     * @param nickname
     * @param sex
     * @param age
     */
    public static void setLoginWithAccountID(String accountID, int level, String serverID, String nickname, String sex, String age) {
        // Same gender mapping as setRegisterWithAccountID. Keep the two in step.
        ReYunGame.Gender gender;
        if("m".equals(sex)){
            gender = ReYunGame.Gender.M;
        }else if("f".equals(sex)){
            gender = ReYunGame.Gender.F;
        }else if("o".equals(sex)){
            gender = ReYunGame.Gender.O;
        }else {
            gender = ReYunGame.Gender.UNKNOWN;
        }

        ReYunGame.setLoginWithAccountID(accountID, level, serverID, nickname, gender, age);
    }


    /**
     * 设置充值事件
     *
     * @param transactionId
     * @param paymentType
     * @param currencyType
     * @param currencyAmount
     * @param virtualCoinAmount
     * @param iapName
     * @param iapAmount
     * @param level
     */
    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount, int level) {
        ReYunGame.setPayment(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount, level);

    }


    /**
     * 设置交易支出事件
     *
     * @param itemName
     * @param itemAmount
     * @param itemTotalPrice
     */
    public static void setEconomy(String itemName, int itemAmount, float itemTotalPrice) {
        ReYunGame.setEconomy(itemName, itemAmount, itemTotalPrice);
    }


    /**
     * 设置任务事件
     *
     * @param questId
     * @param status      a-用户接受任务
     *                    c-用户完成任务
     *                    f-用户任务失败
     * @param questType
     */
    public static void setQuest(String questId, String status, String questType) {

        // Only "a", "c" and "f" are mapped. Any other status, including null, leaves questStatus
        // null, and null is passed to ReYunGame.setQuest.
        ReYunGame.QuestStatus questStatus = null;

        if ("a".equals(status)) {
            questStatus = ReYunGame.QuestStatus.a;
        } else if ("c".equals(status)) {
            questStatus = ReYunGame.QuestStatus.c;
        } else if ("f".equals(status)) {
            questStatus = ReYunGame.QuestStatus.f;
        }

        ReYunGame.setQuest(questId, questStatus, questType);
    }


    /**
     * 设置自定义事件
     *
     * @param eventName
     * @param extra
     */
    public static void setEvent(String eventName, Map extra) {
        ReYunGame.setEvent(eventName, extra);
    }


    /**
     * 退出热云sdk
     *
     */
    public static void exitSDK() {
        ReYunGame.exitSdk();
    }

}
