package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 创建订单的回调
 *
 */
public interface OnCreateFyOrderListener extends HttpRequestCallbackListener {
    /*
     * 创建订单成功
     *
     */
    public void fySdkCreateFyOrderSuccess(HashMap<String, Object> hashMap);

    /*
     * 创建订单失败
     *
     */
    public void fySdkCreateFyOrderFail(HashMap<String, Object> hashMap);
}
