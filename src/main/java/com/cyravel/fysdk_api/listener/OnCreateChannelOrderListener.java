package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 创建渠道订单的回调
 *
 */
public interface OnCreateChannelOrderListener extends HttpRequestCallbackListener {
    /*
     * 创建渠道订单成功
     *
     */
    public void fySdkCreateChannelOrderSuccess(HashMap<String, Object> hashMap);

    /*
     * 创建渠道订单失败
     *
     */
    public void fySdkCreateChannelOrderFail(HashMap<String, Object> hashMap);
}
