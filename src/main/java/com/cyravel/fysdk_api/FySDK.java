package com.cyravel.fysdk_api;

import android.app.Activity;

import com.cyravel.fysdk_api.analytics.reyun.ReYunHelper;
import com.cyravel.fysdk_api.listener.OnCheckUpdateListener;
import com.cyravel.fysdk_api.listener.OnCreateChannelOrderListener;
import com.cyravel.fysdk_api.listener.OnGetServerConfigListener;
import com.cyravel.fysdk_api.listener.OnGetServerListListener;
import com.cyravel.fysdk_api.listener.OnLoginListener;
import com.cyravel.fysdk_api.listener.OnLogoutListener;
import com.cyravel.fysdk_api.listener.OnNoticeListener;
import com.cyravel.fysdk_api.pay.ChannelPayHelper;
import com.cyravel.fysdk_api.push.PushHelper;
import com.cyravel.fysdk_api.user.UserHelper;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.HeartbeatHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static entry point for the game. Every method hands off to a helper and keeps no state here.
 * initSDK stores the activity that alerts, the loading mask and ReYun init read back, so call
 * initSDK before those.
 */
public class FySDK {

    /**
     * 打开日志输出
     */
    public static void openLogOutput() {
        // Only sets a global flag, so it can be called before initSDK.
        GlobalVarHelper.setIsOpenLogOutput(true);
    }


    /**
     * 检测版本更新接口
     * @param onCheckUpdateListener callback
     */
    public static void checkUpdate(OnCheckUpdateListener onCheckUpdateListener) {
        UserHelper.checkUpdate(onCheckUpdateListener);
    }


    /**
     * 游戏公告接口
     * @param onNoticeListener callback
     */
    public static void getNoticeMsg(OnNoticeListener onNoticeListener) {
        UserHelper.getNoticeMsg(onNoticeListener);
    }


    /**
     * 添加选择的游戏区号
     * @param serverId 游戏区号
     */
    public static void addLoginedServerId(String serverId) {
        UserHelper.addLoginedServerId(serverId);
    }


    /**
     * 获取用户已选择区号
     *
     * @return 用户已选择区号
     */
    public static ArrayList<String> getLoginedServerList(){
        // The helper's result is cast to ArrayList, so it must return an ArrayList or null; any
        // other List type throws ClassCastException here.
        return (ArrayList<String>) UserHelper.getLoginedServerList();
    }

    /**
     * 获取官方游戏区号，结果通过回调返回
     *
     * @return null
     */
    public static ArrayList<String> getServerList(OnGetServerListListener onGetServerListListener) {
        // The server list arrives only through the listener. This method always returns null.
        UserHelper.getServerList(onGetServerListListener);
        return null;
    }

    /**
     * 获取服务器配置
     *
     *
     */
    public static void getServerConfig(OnGetServerConfigListener onGetServerConfigListener) {
        UserHelper.getServerConfig(onGetServerConfigListener);
    }


    /**
     *游戏暂停、隐藏调用的接口
     *
     *
     */
    public static void onStop(){
        // Pairs with onResume: stops the heartbeat while the game is hidden.
        HeartbeatHelper.stopHeartbeat();
    }


    /**
     *游戏恢复到前台调用的接口
     *
     *
     */
    public static void onResume(){
        // Restarts the heartbeat. SDKConfigs gives its interval as 180 seconds.
        HeartbeatHelper.startHeartbeat();
    }


    /**
     *  游戏上报接口
     *
     * @param eventName       游戏事件名称
     * @param eventContent    游戏事件内容
     */
    public static void report(String eventName, String eventContent) {
        UserHelper.report(eventName, eventContent);
    }


    /**
     * 获取VersionName
     *
     * @return versionName 用户游戏版本名
     */
    public static String getVersionName() {
        return MethodHelper.getVersionName();
    }


    /**
     * 获取VersionCode
     *
     * @return versionCode 用户游戏版本号
     */
    public static String getVersionCode() {
        return MethodHelper.getVersionCode();
    }


    /**
     * 获取PackageName
     *
     * @return packageName
     */
    public static String getPackageName() {
        return MethodHelper.getPackageName();
    }


    /**
     * 获取pid
     *
     * @return pid
     */
    public static String getPid() {
        return UserHelper.getPid();
    }


    /**
     * 获取登录账号
     *
     * @return account
     */
    public static String getAccount() {
        return UserHelper.getAccount();
    }


    /**
     * 获取支付回调地址
     *
     * @return 支付回调地址
     */
    public static String getPayCallbackUrl() {
        return UserHelper.getPayCallbackUrl();
    }



    /**
     * 初始化SDK
     *
     * @param mainActivity      游戏主界面activity对象
     * @param appID             游戏ID
     * @param appKey            游戏key
     * @param isDebug           是否开启测试模式（false为不开启）
     * @param channelId          渠道名设定
     */
    public static void initSDK(Activity mainActivity, String appID, String appKey, boolean isDebug, String channelId) {
        // Stored before the other settings. Every later UI call and ReYun init reads this activity
        // from GlobalVarHelper.
        GlobalVarHelper.setMainActivityObject(mainActivity);
        GlobalVarHelper.setCpId(appID);
        GlobalVarHelper.setCpKey(appKey);
        GlobalVarHelper.setDevelopMode(isDebug);
        GlobalVarHelper.setChannelId(channelId);
    }


    /**
     * 登录渠道账号(渠道账号登录)
     *
     * @param loginInfo        From表单数据
     */
    public static void channelLogin(HashMap loginInfo, OnLoginListener onLoginListener){
        // loginInfo is passed on unchanged as a raw HashMap. The result comes only through the
        // listener.
        UserHelper.channelLogin(loginInfo, onLoginListener);
    }


    /**
     * 登出渠道账号(渠道账号登出)
     *
     *
     */
    public static void logout(OnLogoutListener onLogoutListener){
        UserHelper.logout(onLogoutListener);
    }


    /**
     * 支持渠道支付(旧渠道支付)
     *
     * @param payInfo            From表单数据
     * @param onCreateChannelOrderListener
     */
    public static void createChannelOrder(HashMap payInfo, OnCreateChannelOrderListener onCreateChannelOrderListener) {
        // payInfo is passed on unchanged. The order result comes only through the listener.
        ChannelPayHelper.createChannelOrder(payInfo, onCreateChannelOrderListener);
    }



    // 热云日志方法
    /**
     * 初始化热云SDK
     * @param appID         热云appID
     * @param channelID     渠道标识
     */
    public static void initReYunSDK(String appID, String channelID) {
        // ReYunHelper takes the activity stored by initSDK, so initSDK must run first.
        ReYunHelper.initSDK(appID, channelID);
    }


    /**
     * 设置注册事件
     * @param accountId
     * @param accountType
     * @param gender
     * @param age
     * @param serverId
     * @param roleName
     */
    public static void setReYunRegisterWithAccountID(String accountId, String accountType, String gender, String age, String serverId, String roleName) {
        // gender takes "m", "f" or "o". Any other value, including null or upper case, is sent as
        // UNKNOWN.
        ReYunHelper.setRegisterWithAccountID(accountId, accountType, gender, age, serverId, roleName);
    }


    /**
     * 设置登录事件
     *
     * @param accountId
     * @param level
     * @param serverId
     * @param roleName
     * @param gender
     * @param age
     */
    public static void setReYunLoginWithAccountID(String accountId, int level, String serverId, String roleName, String gender, String age) {
        // gender follows the same mapping as the register event.
        ReYunHelper.setLoginWithAccountID(accountId, level, serverId, roleName, gender, age);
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
    public static void setReYunPayment(String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount, int level) {
        ReYunHelper.setPayment(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount, level);
    }


    /**
     * 设置交易支出事件
     *
     * @param itemName
     * @param itemAmount
     * @param itemTotalPrice
     */
    public static void setReYunEconomy(String itemName, int itemAmount, float itemTotalPrice) {
        ReYunHelper.setEconomy(itemName, itemAmount, itemTotalPrice);
    }


    /**
     * 设置任务事件
     *
     * @param questId
     * @param status
     * @param questType
     */
    public static void setReYunQuest(String questId, String status, String questType) {
        // status takes "a" (accepted), "c" (completed) or "f" (failed).
        ReYunHelper.setQuest(questId, status, questType);
    }


    /**
     * 设置自定义事件
     *
     * @param eventName
     * @param extra
     */
    public static void setReYunCustomEvent(String eventName, Map extra) {
        ReYunHelper.setEvent(eventName, extra);
    }

    /**
     * 退出热云sdk
     *
     */
    public static void exitReYunSDK() {
        ReYunHelper.exitSDK();
    }


    // 推送方法
    /**
     * 初始化push模块
     */
    public static void initPushSDK(boolean isDebug) {
        // This isDebug is separate from the one given to initSDK.
        PushHelper.initPushSDK(isDebug);
    }

    /**
     * 设置推送别名方法
     */
    public static void setPushAlias(String alias) {
        PushHelper.setAlias(alias);
    }

    /**
     * 设置推送标签
     */
    public static void setPushTags(Set<String> tags) {
        PushHelper.setTags(tags);
    }

    /**
     * 设置推送别名和推送标签
     */
    public static void setPushAliasAndTags(String alias, Set<String> tags) {
        PushHelper.setAliasAndTags(alias, tags);
    }

    /**
     * 添加本地通知方法
     * @param type 类型
     * @param date 时间
     * @param title 标题
     * @param content  内容
     * @param identifier 标识
     */
    public static void addLocalNotification(String type, String date, String title, String content, String identifier) {
        PushHelper.addLocalNotification(type, date, title, content, identifier);
    }
}
