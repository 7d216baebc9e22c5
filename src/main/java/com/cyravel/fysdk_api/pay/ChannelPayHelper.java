/*
 * Creates a payment order for a third-party channel. It copies the caller's pay fields into a JSON
 * body, adds the current user's pid and token, and posts it to the server. The listener receives
 * the server reply.
 */
package com.cyravel.fysdk_api.pay;

import com.cyravel.fysdk_api.listener.OnCreateChannelOrderListener;
import com.cyravel.fysdk_api.network.NetworkerHelper;
import com.cyravel.fysdk_api.user.UserHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPayHelper {

    public static void createChannelOrder(HashMap payInfo, OnCreateChannelOrderListener onCreateChannelOrderListener) {
        JSONObject orderDataJson = null;
        try {
            // Any JSONException from the conversion or the puts is only printed, and then no
            // request is sent.
            orderDataJson = MethodHelper.hashMapToJson(payInfo);

            // UserHelper returns an empty string instead of null for a missing pid or token, so
            // these two keys are always present in the body.
            orderDataJson.put("pid", UserHelper.getPid());
            orderDataJson.put("token", UserHelper.getToken());

            NetworkerHelper.sendPostRequest("/channel/third/v1/create/order/", orderDataJson, "PAY_CREATE_PLATFORM_ORDER_EVENT", 1, onCreateChannelOrderListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
