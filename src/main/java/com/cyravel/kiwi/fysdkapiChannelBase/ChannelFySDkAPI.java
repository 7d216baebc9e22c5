/*
 * Gives every channel a default FySDK-backed implementation of the ChannelBase calls that Unity
 * makes. initSDK stores the activity and channel name in protected fields for subclasses, then
 * starts FySDK, ReYun and push. Query calls forward to FySDK and pass its result map to Unity
 * through UnityCallbackMessage. Their failure callbacks are empty, so Unity hears back only on
 * success. Channel-specific calls such as login, pay and the float window are empty here for
 * subclasses to fill, and the ReYun methods turn string maps into FySDK reporting calls.
 */
package com.cyravel.kiwi.fysdkapiChannelBase;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cyravel.fysdk_api.FySDK;
import com.cyravel.fysdk_api.listener.OnCheckUpdateListener;
import com.cyravel.fysdk_api.listener.OnGetServerConfigListener;
import com.cyravel.fysdk_api.listener.OnGetServerListListener;
import com.cyravel.fysdk_api.listener.OnLogoutListener;
import com.cyravel.fysdk_api.listener.OnNoticeListener;
import com.cyravel.kiwi.ChannelBase;
import com.cyravel.kiwi.UnityCallbackMessage;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelFySDkAPI extends ChannelBase {


    /**
     * Null until initSDK runs. Subclasses pass it to SDK calls that need an activity.
     */
    protected Activity mainActivity = null;
    protected  String channelName = null;

    @Override
    public void initSDK(Activity _mainActivity,String _channelName){
        // BaiduSDK calls this through super.initSDK before its own setup, so both fields are set
        // before any channel code uses them.
        mainActivity = _mainActivity;
        channelName = _channelName;


        // The channel name given by the subclass is passed to both FySDK and ReYun.
        FySDK.initSDK(_mainActivity, "kiwi", "YOUR_FYSDK_APP_KEY", false,channelName);
        FySDK.initReYunSDK("YOUR_REYUN_APP_KEY", channelName);
        FySDK.initPushSDK(true);
        FySDK.openLogOutput();
    }

    @Override
    public void initSDKInApplication(){
    }

    @Override
    public void checkUpdate(){
        // On success FySDK's result map is passed to Unity; on failure nothing is sent.
        FySDK.checkUpdate( new OnCheckUpdateListener() {
            @Override
            public void fySdkCheckUpdateSuccess(HashMap<String, Object> userInfo) {
                UnityCallbackMessage.checkUpdate_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success, userInfo );
            }

            @Override
            public void fySdkCheckUpdateFail(HashMap<String, Object> hashMap) {

            }
        });
    }


    @Override
    public String getVersionName() {
        return FySDK.getVersionName();
    }

    @Override
    public void addJPushNotification(HashMap<String, String> notificationInfo) {

        // A missing key is passed as null, since HashMap.get returns null for keys it lacks.
        FySDK.addLocalNotification(
                notificationInfo.get("type"),
                notificationInfo.get("date"),
                notificationInfo.get("title"),
                notificationInfo.get("content"),
                notificationInfo.get("identifier")
        );
    }


    @Override
    public void getServerConfig(){

        FySDK.getServerConfig(new OnGetServerConfigListener() {
            @Override
            public void fySdkGetServerConfigSuccess(HashMap<String, Object> userInfo) {
                UnityCallbackMessage.getServerConfig_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success, userInfo );
            }

            @Override
            public void fySdkGetServerConfigFail(HashMap<String, Object> hashMap) {

            }
        });

    }

    @Override
    public void getServerList(){
        System.out.println("@hdstest: getServerList");
        FySDK.getServerList(new OnGetServerListListener() {
            @Override
            public void fySdkGetServerListSuccess(HashMap<String, Object> userInfo) {
                UnityCallbackMessage.getServerList_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success, userInfo );
            }

            @Override
            public void fySdkGetServerListFail(HashMap<String, Object> hashMap) {

            }
        });

    }

    @Override
    public void getLoginedServerList(){
        // Answers synchronously, and always as success, with the list FySDK returns.
        UnityCallbackMessage.getLoginedServerList_CallbackMsg(
                UnityCallbackMessage.EVENT_STATUS.success,
                FySDK.getLoginedServerList()
        );
    }

    @Override
    public void getNoticeMsg(){
        FySDK.getNoticeMsg(new OnNoticeListener() {
            @Override
            public void fySdkGetNoticeSuccess(HashMap<String, Object> userInfo) {
                // The notifications value must be a String holding a JSON array; any other type
                // throws ClassCastException. Malformed JSON is only logged, so Unity gets no
                // callback.
                String notificationStr = (String) userInfo.get("notifications");
                try {
                    JSONArray notificationListJA = new JSONArray(notificationStr);
                    UnityCallbackMessage.getNoticeMsgt_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success, notificationListJA );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fySdkGetNoticeFail(HashMap<String, Object> hashMap) {

            }
        });
    }

    /**
     * Empty like login and pay below; a channel subclass must override these for them to do
     * anything.
     */
    @Override
    public void share(HashMap<String, String> shareInfo) {

    }

    @Override
    public void login(){

    }

    @Override
    public void pay(HashMap<String, String> data) {

    }

    @Override
    public void addLoginedServerId(String serverId){
        FySDK.addLoginedServerId( serverId );
    }

    @Override
    public void submitLoginGameRole(HashMap<String, String> data) {

    }

    @Override
    public void showFloatWindow() {

    }

    @Override
    public void hiddenFloatWindow() {

    }

    @Override
    public void enterPlatform() {

    }

    @Override
    public void accountSwitch() {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void pauseGame() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void antiAddictionQuery() {

    }

    @Override
    public void logout(){
        // BaiduSDK calls this through super.logout() before its own Baidu logout. Only success
        // reaches Unity.
        FySDK.logout(new OnLogoutListener() {
            @Override
            public void fySdkLogoutSuccess(HashMap<String, Object> hashMap) {
                UnityCallbackMessage.logout_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success );
            }

            @Override
            public void fySdkLogoutFail(HashMap<String, Object> hashMap) {

            }
        });
    }



    /**
     * Only resume and stop reach FySDK; the other lifecycle hooks in this class are empty.
     */
    @Override
    public void sdk_onResume(){
        FySDK.onResume();
    }

    @Override
    public void sdk_onPause() {

    }

    @Override
    public void sdk_onStop(){
        FySDK.onStop();
    }

    @Override
    public void sdk_onStart() {

    }

    @Override
    public void sdk_finish() {

    }

    @Override
    public void sdk_onDestroy() {

    }

    /**
     * Empty here; BaiduSDK overrides it to run Baidu's exit flow.
     */
    @Override
    public void sdk_onBackPressed() {

    }

    @Override
    public void sdk_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void sdk_onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void sdk_onNewIntent(Intent intent) {

    }

    @Override
    public void sdk_onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void sdk_onRestart() {

    }

    @Override
    public void sdk_onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initReYun(HashMap<String, String> info) {

    }

    @Override
    public void registerReYun(HashMap<String, String> registerInfo){
        // All six fields are passed as strings, and missing keys arrive as null.
        FySDK.setReYunRegisterWithAccountID(
                registerInfo.get("account_id"),
                registerInfo.get("account_type"),
                registerInfo.get("gender"),
                registerInfo.get("age"),
                registerInfo.get("server_id"),
                registerInfo.get("role_name")
        );
    }

    @Override
    public void loginReYun(HashMap<String, String> loginInfo){
        // level must be an integer string: "12" parses to 12, while a missing or non-numeric level
        // throws before FySDK is called.
        FySDK.setReYunLoginWithAccountID(
                loginInfo.get("account_id"),
                Integer.parseInt( loginInfo.get("level") ),
                loginInfo.get("server_id"),
                loginInfo.get("role_name"),
                loginInfo.get("gender"),
                loginInfo.get("age")
        );
    }

    @Override
    public void payReYun(HashMap<String, String> payInfo){
        // currency_amount and virtual_coin_amount parse as floats, and iap_amount and level as
        // integers; for example "6.00" becomes 6.0f. Any missing or malformed numeric field
        // throws, and then nothing is reported.
        FySDK.setReYunPayment(
                payInfo.get("transaction_id"),
                payInfo.get("payment_type"),
                payInfo.get("currency_type"),
                Float.parseFloat( payInfo.get("currency_amount") ),
                Float.parseFloat( payInfo.get("virtual_coin_amount") ),
                payInfo.get("iap_name"),
                Integer.parseInt( payInfo.get("iap_amount") ),
                Integer.parseInt( payInfo.get("level") )
        );
    }

    @Override
    public void questReYun(HashMap<String, String> questInfo){
        FySDK.setReYunQuest(
                questInfo.get("quest_id"),
                questInfo.get("status"),
                questInfo.get("quest_type")
        );
    }

    @Override
    public void economyReYun(HashMap<String, String> economyInfo){
        // item_amount parses as an integer and item_total_price as a float, so "3" and "29.7" give
        // 3 and 29.7f.
        FySDK.setReYunEconomy(
                economyInfo.get("item_name"),
                Integer.parseInt(economyInfo.get("item_amount")),
                Float.parseFloat(economyInfo.get("item_total_price"))
        );
    }

    /**
     * Empty like initReYun, so custom ReYun events are not sent from this class.
     */
    @Override
    public void customEventReYun(HashMap<String, String> customEventInfo) {

    }
}
