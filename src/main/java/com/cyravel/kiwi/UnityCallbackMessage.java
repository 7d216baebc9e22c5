/*
 * Builds the JSON messages the Unity game receives as answers to channel requests, and sends each
 * one through ChannelUtil.unity3dSendMessage. Every message carries event_name, which is the
 * EVENT_NAME constant written as its name. It also carries event_status, either success or fail,
 * plus fields specific to the event. A JSONException while building is printed, and the partly
 * built object is still sent. Other exceptions, such as one from a missing map key, are not
 * caught.
 */
package com.cyravel.kiwi;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityCallbackMessage {

    /**
     * toString on these constants yields the lowercase words success and fail, which go into
     * event_status.
     */
    public enum EVENT_STATUS {
        success,
        fail
    }

    /**
     * Private, so callers choose the event by picking the method rather than by passing a name.
     */
    private enum EVENT_NAME {
        EVENT_NAME_CHECK_UPDATE,
        EVENT_NAME_GET_SERVER_CONFIG,
        EVENT_NAME_GET_SERVER_LIST,
        EVENT_NAME_GET_LOGINED_SERVER_LIST,
        EVENT_NAME_NOTICE_MSG,
        EVENT_NAME_LOGIN,
        EVENT_NAME_LOGOUT,
        EVENT_NAME_PAY,
        EVENT_NAME_SHARE,
    }

    public static void checkUpdate_CallbackMsg(EVENT_STATUS event_status, HashMap<String, Object> userInfo) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_CHECK_UPDATE);
            jobj.put("event_status", event_status.toString());
            // status must print as an integer, or Integer.parseInt throws NumberFormatException.
            // For example, "2" becomes the number 2.
            jobj.put("status", Integer.parseInt(userInfo.get("status").toString()));
            jobj.put("url", userInfo.get("url").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    public static void getServerConfig_CallbackMsg(EVENT_STATUS event_status, HashMap<String, Object> userInfo) {
        JSONObject jobj = new JSONObject();
        try {
            // Each flag becomes "1" only when its value prints as exactly true. So a Boolean true
            // or the string "true" gives "1", while "TRUE" or "yes" gives "0".
            String _reyun_open = "true".equals(userInfo.get("reyunOpen").toString()) ? "1" : "0";
            String _purchase_open = "true".equals(userInfo.get("purchaseOpen").toString()) ? "1" : "0";
            String _redeemCodeOpen = "true".equals(userInfo.get("redeemCodeOpen").toString()) ? "1" : "0";

            jobj.put("event_name", EVENT_NAME.EVENT_NAME_GET_SERVER_CONFIG);
            jobj.put("event_status", event_status.toString());
            // Keys p1 to p5 carry, in order, cdnBundleUrl, the three flags computed above, and
            // chartUrl.
            jobj.put("p1", userInfo.get("cdnBundleUrl").toString());
            jobj.put("p2", _reyun_open);
            jobj.put("p3", _purchase_open);
            jobj.put("p4", _redeemCodeOpen);
            jobj.put("p5", userInfo.get("chartUrl").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    public static void getServerList_CallbackMsg(EVENT_STATUS event_status, HashMap<String, Object> userInfo) {
        JSONObject jobj = new JSONObject();
        try {
            // servers may be a JSON string or anything whose toString gives JSON array text.
            JSONArray jarr = new JSONArray(userInfo.get("servers").toString());
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject forjobj = jarr.getJSONObject(i);
                int serverId = forjobj.getInt("serverId");
                int status = forjobj.getInt("status");
                // Numeric ids and statuses are rewritten as strings in place, so
                // {"serverId":3,"status":1} is sent as {"serverId":"3","status":"1"}. A parse
                // failure in this loop is caught before event_name is put, so "{}" is sent.
                forjobj.put("serverId", String.valueOf(serverId));
                forjobj.put("status", String.valueOf(status));
            }
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_GET_SERVER_LIST);
            jobj.put("event_status", event_status.toString());
            jobj.put("suggestServerId", userInfo.get("suggestServerId").toString());
            jobj.put("servers", jarr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    public static void getLoginedServerList_CallbackMsg(EVENT_STATUS event_status, ArrayList loginedServerList) {
        JSONObject jobj = new JSONObject();
        try {
            // Joins the entries with commas and no trailing comma. For example, [3, 7, 12] gives
            // "3,7,12", one entry gives just that entry, and an empty list gives an empty string.
            String str = "";
            for (int i = 0; i < loginedServerList.size(); i++) {
                if (i == loginedServerList.size() - 1) {
                    str = str + loginedServerList.get(i);
                    break;
                } else {
                    str = str + loginedServerList.get(i) + ",";
                }
            }
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_GET_LOGINED_SERVER_LIST);
            jobj.put("event_status", event_status.toString());
            jobj.put("loginedServers", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }


    /**
     * The array is embedded under msgs as a nested JSON array, not as a string.
     */
    public static void getNoticeMsgt_CallbackMsg(EVENT_STATUS event_status, JSONArray notificationList) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_NOTICE_MSG);
            jobj.put("event_status", event_status.toString());
            jobj.put("msgs", notificationList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    public static void login_CallbackMsg(EVENT_STATUS event_status, HashMap<String, Object> userInfo) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_LOGIN);
            jobj.put("event_status", event_status.toString());
            // A fail message may carry no pid or token: a missing value leaves its key out.
            jobj.put("pid", userInfo.get("pid"));
            jobj.put("token", userInfo.get("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    /**
     * Logout, share and pay messages carry only the two common fields, so the game learns success
     * or fail and nothing more.
     */
    public static void logout_CallbackMsg(EVENT_STATUS event_status) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_LOGOUT);
            jobj.put("event_status", event_status.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    public static void share_CallbackMsg(EVENT_STATUS event_status) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_SHARE);
            jobj.put("event_status", event_status.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }

    public static void pay_CallbackMsg(EVENT_STATUS event_status) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("event_name", EVENT_NAME.EVENT_NAME_PAY);
            jobj.put("event_status", event_status.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelUtil.getInstance().unity3dSendMessage(jobj.toString());
    }
}
