package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 心跳请求的回调
 *
 */
public interface OnHeartbeatListener extends HttpRequestCallbackListener {
    /*
     * 心跳请求成功
     *
     */
    public void fySdkHeartbeatSuccess(HashMap<String, Object> hashMap);

    /*
     * 心跳请求失败
     *
     */
    public void fySdkHeartbeatFail(HashMap<String, Object> hashMap);
}
