package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 获取游戏服务器配置列表的回调
 *
 */
public interface OnGetServerConfigListener extends HttpRequestCallbackListener {
    /*
     * 获取游戏服务器配置列表成功
     *
     */
    public void fySdkGetServerConfigSuccess(HashMap<String, Object> hashMap);

    /*
     * 获取游戏服务器配置列表失败
     *
     */
    public void fySdkGetServerConfigFail(HashMap<String, Object> hashMap);
}
