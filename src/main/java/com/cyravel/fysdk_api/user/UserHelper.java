/*
 * Holds the user session helpers and the server calls that depend on them. Most methods build a
 * JSONObject, often with the pid from the shared User instance, and post it through
 * NetworkerHelper together with an event name and a listener. The reply goes to that listener, not
 * back to the caller. A static flag records the login state. logout clears the User data, resets
 * that flag and stops the heartbeat before it notifies its listener. The getters turn a missing
 * value into a default so it can be put straight into JSON.
 */
package com.cyravel.fysdk_api.user;

import com.cyravel.fysdk_api.listener.OnCheckUpdateListener;
import com.cyravel.fysdk_api.listener.OnGetServerConfigListener;
import com.cyravel.fysdk_api.listener.OnGetServerListListener;
import com.cyravel.fysdk_api.listener.OnLoginListener;
import com.cyravel.fysdk_api.listener.OnLogoutListener;
import com.cyravel.fysdk_api.listener.OnNoticeListener;
import com.cyravel.fysdk_api.model.User;
import com.cyravel.fysdk_api.network.NetworkerHelper;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.HeartbeatHelper;
import com.cyravel.fysdk_api.utils.LogHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHelper {

    // 用户是否登录
    private static boolean IS_LOGINED = false;

    /**
     * Sends only the app's version name; the result arrives through the listener.
     */
    public static void checkUpdate(OnCheckUpdateListener onCheckUpdateListener) {
        // 确定要上送的编译版本
        String VERSION = MethodHelper.getVersionName();

        // 封装上送数据
        JSONObject data = new JSONObject();
        try {
            data.put("version", VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkerHelper.sendPostRequest("/version/v1/check/", data, "OTHER_CHECK_BUNDLE_VERSION_EVENT", -1, onCheckUpdateListener);
    }

    public static void getNoticeMsg(OnNoticeListener onNoticeListener) {
        JSONObject data = new JSONObject();

        NetworkerHelper.sendPostRequest("/notification/v2/list/", data, "OTHER_NOTICE_EVENT", 0, onNoticeListener);
    }

    /**
     * The login fields are sent exactly as given, with nothing added from the stored user.
     */
    public static void channelLogin(HashMap loginInfo, OnLoginListener onLoginListener) {
        JSONObject data = new JSONObject(loginInfo);

        NetworkerHelper.sendPostRequest("/channel/third/v1/login/", data, "USER_LOGIN_EVENT", 1, onLoginListener);
    }

    /**
     * Unlike the other getters, this one returns "0", not an empty string, when the value is null
     * or empty.
     */
    public static String getAccountV() {
        String accountV = User.sharedInstance().getAccountV();

        if (accountV == null || "".equals(accountV)) {
            accountV = "0";
        }

        return accountV;
    }

    public static String getPid() {
        String pid = User.sharedInstance().getPid();

        if (pid == null || "".equals(pid)) {
            pid = "";
        }

        return pid;
    }

    public static String getToken() {
        String token = User.sharedInstance().getToken();

        if (token == null || "".equals(token)) {
            token = "";
        }

        return token;
    }

    public static String getAccount() {
        String account = User.sharedInstance().getAccount();

        if (account == null || "".equals(account)) {
            account = "";
        }

        return account;
    }

    /**
     * Picks the development or production base address according to GlobalVarHelper's develop
     * mode.
     */
    public static String getPayCallbackUrl() {
        String payCallbackUrl = "";

        if (GlobalVarHelper.getDevelopMode()) {
            payCallbackUrl = "http://dev.sdk.example";
        } else {
            payCallbackUrl = "http://sdk.example";
        }

        return payCallbackUrl;
    }

    /**
     * A null or empty server ID is only logged and no request is sent. The request has no
     * listener, so the reply is not passed on.
     */
    public static void addLoginedServerId(String serverId) {
        if (serverId != null && serverId.length() > 0) {
            JSONObject data = new JSONObject();
            try {
                data.put("pid", getPid());
                data.put("serverId", serverId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkerHelper.sendPostRequest("/server/v1/add/", data, "OTHER_ADD_CURRENT_SERVERID_EVENT", 0, null);
        } else {
            LogHelper.showLog("传入的服务器ID非法，请检查！");
        }
    }

    /**
     * Reads "loginedSevers" from the stored user info as a string holding a JSON array. Each
     * element becomes a string, so [101, "s2"] gives ["101", "s2"]. With no user info, no such
     * key, or an unparsable value, the result is an empty list.
     */
    public static List getLoginedServerList() {
        JSONObject userInfo = User.sharedInstance().getUserInfo();

        List<String> serverList = new ArrayList<>();
        if (userInfo != null) {
            if (userInfo.has("loginedSevers")) {
                String serverListStr = null;
                try {
                    serverListStr = (String) userInfo.get("loginedSevers");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray serverListJA = null;
                try {
                    serverListJA = new JSONArray(serverListStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (serverListJA != null) {
                    for (int i = 0; i < serverListJA.length(); i++) {
                        try {
                            serverList.add(serverListJA.get(i) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (serverList == null) {
                serverList =  new ArrayList<>();
            }

            LogHelper.showLog("登录过的服务器列表为：" + serverList.toString());
        }

        return serverList;
    }

    public static void getServerList(OnGetServerListListener onGetServerListListener) {
        JSONObject data = new JSONObject();
        try {
            data.put("pid", getPid());
            data.put("version", MethodHelper.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkerHelper.sendPostRequest("/server/v1/all/", data, "OTHER_GET_SERVER_LIST_EVENT", 1, onGetServerListListener);
    }

    public static void getServerConfig(OnGetServerConfigListener onGetServerConfigListener) {
        // Sends a null body, so the request carries no pid or version.
        NetworkerHelper.sendPostRequest("/config/v2/list/", null, "OTHER_GET_SERVER_CONFIG_EVENT", 1, onGetServerConfigListener);
    }

    public static void report(String eventName, String eventContent) {
        JSONObject data = new JSONObject();
        try {
            data.put("pid", getPid());
            data.put("eventName", eventName);
            data.put("eventContent", eventContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reports are dropped while GlobalVarHelper's request lock is set. Otherwise they are sent
        // without a listener.
        if (!GlobalVarHelper.getRequestLock()) {
            NetworkerHelper.sendPostRequest("/report/v1/send/", data, "OTHER_REPORT_EVENT", 0, null);
        }
    }

    /**
     * Always succeeds on the device: it never contacts the server, and it hands code "0" to the
     * listener when one is given.
     */
    public static void logout(OnLogoutListener onLogoutListener) {
        LogHelper.showLog("登出！");

        // 清除本地数据
        UserHelper.clearLocalUserInfo();
        // 修改登录状态为未登录
        UserHelper.setIsLogined(false);
        // 停止发送心跳
        HeartbeatHelper.stopHeartbeat();

        HashMap<String, Object> userInfo = new HashMap<>();
        userInfo.put("code", "0");
        userInfo.put("msg", "Logout success!");

        if (onLogoutListener != null) {
            onLogoutListener.fySdkLogoutSuccess(userInfo);
        }
    }

    public static void setIsLogined(boolean isLogined) {
        IS_LOGINED = isLogined;
    }

    public static boolean getIsLogined() {
        return IS_LOGINED;
    }

    public static void clearLocalUserInfo() {
        User.sharedInstance().clearLocalUserInfo();
    }
}
