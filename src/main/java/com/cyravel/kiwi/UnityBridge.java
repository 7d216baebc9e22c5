/*
 * Static entry points the Unity game calls into. Every method except initSDK, getChannelName and
 * getGatewayUrl forwards straight to ChannelUtil.currentChannel with its arguments unchanged.
 * These calls work only after LaunchActivity has set the channel. initSDK must run before any
 * message can reach the game, since it stores the Unity object and method that
 * ChannelUtil.unity3dSendMessage targets.
 */
package com.cyravel.kiwi;

import java.util.HashMap;

public class UnityBridge {
    /**
     * Both names are kept in static ChannelUtil fields and used for every later message; a second
     * call replaces them.
     */
    public static void initSDK(String _U3DClass, String _U3DMethod) {
        ChannelUtil.U3DClass = _U3DClass;
        ChannelUtil.U3DMethod = _U3DMethod;
    }

    /**
     * The forwarders add no checks of their own, so a null currentChannel throws
     * NullPointerException here.
     */
    public static void login() {
        ChannelUtil.currentChannel.login();
    }

    /**
     * The map is handed to the channel as is, so key names are agreed between the game and the
     * channel implementation.
     */
    public static void pay(HashMap<String, String> data) {
        ChannelUtil.currentChannel.pay(data);
    }

    public static void submitLoginGameRole(HashMap<String, String> data) {
        ChannelUtil.currentChannel.submitLoginGameRole(data);
    }

    public static void logout() {
        ChannelUtil.currentChannel.logout();
    }

    public static void showFloatWindow() {
        ChannelUtil.currentChannel.showFloatWindow();
    }

    public static void hiddenFloatWindow() {
        ChannelUtil.currentChannel.hiddenFloatWindow();
    }

    public static void getServerList() {
        ChannelUtil.currentChannel.getServerList();
    }

    public static void checkUpdate() {
        ChannelUtil.currentChannel.checkUpdate();
    }

    public static void getNoticeMsg() {
        ChannelUtil.currentChannel.getNoticeMsg();
    }

    public static void getServerConfig() {
        ChannelUtil.currentChannel.getServerConfig();
    }

    public static void getLoginedServerList() {
        ChannelUtil.currentChannel.getLoginedServerList();
    }

    public static void addLoginedServerId(String currentServerid) {
        ChannelUtil.currentChannel.addLoginedServerId(currentServerid);
    }

    /**
     * Comes from the channel, not from BuildConfig.VERSION_NAME.
     */
    public static String getVersionName() {
        return ChannelUtil.currentChannel.getVersionName();
    }

    /**
     * Goes through the ChannelUtil singleton, so it can read manifest meta-data only after
     * firstStep has stored the Unity activity.
     */
    public static String getChannelName() {
        return ChannelUtil.getInstance().getChannelName();
    }

    public static void addJPushNotification(HashMap<String, String> notificationInfo) {
        ChannelUtil.currentChannel.addJPushNotification(notificationInfo);
    }

    public static void share(HashMap<String, String> shareInfo) {
        ChannelUtil.currentChannel.share(shareInfo);
    }

    /**
     * Named initReYunSDK here, but forwards to the channel's initReYun.
     */
    public static void initReYunSDK(HashMap<String, String> initReYun){
        ChannelUtil.currentChannel.initReYun(initReYun);
    }

    public static void registerReYun(HashMap<String, String> registerInfo){
        ChannelUtil.currentChannel.registerReYun(registerInfo);
    }

    public static void loginReYun(HashMap<String, String> loginReYun){
        ChannelUtil.currentChannel.loginReYun(loginReYun);
    }

    public static void payReYun(HashMap<String, String> payInfo){
        ChannelUtil.currentChannel.payReYun(payInfo);
    }

    public static void economyReYun(HashMap<String, String> economyInfo){
        ChannelUtil.currentChannel.economyReYun(economyInfo);
    }

    public static void questReYun(HashMap<String, String> questInfo){
        ChannelUtil.currentChannel.questReYun(questInfo);
    }

    public static void customEventReYun(HashMap<String, String> customEventInfo){
        ChannelUtil.currentChannel.customEventReYun(customEventInfo);
    }

    public static void enterPlatform() {
        ChannelUtil.currentChannel.enterPlatform();
    }

    public static void accountSwitch() {
        ChannelUtil.currentChannel.accountSwitch();
    }

    public static void exitGame() {
        ChannelUtil.currentChannel.exitGame();
    }

    public static void pauseGame() {
        ChannelUtil.currentChannel.pauseGame();
    }

    public static void realNameRegister() {
        ChannelUtil.currentChannel.realNameRegister();
    }

    public static void antiAddictionQuery() {
        ChannelUtil.currentChannel.antiAddictionQuery();
    }

    /**
     * Always returns null; no channel is consulted.
     */
    public static String getGatewayUrl() {
        return null;
    }
}
