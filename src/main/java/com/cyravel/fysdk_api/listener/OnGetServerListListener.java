package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 获取游戏服务器列表的回调
 *
 */
public interface OnGetServerListListener extends HttpRequestCallbackListener {
    /*
     * 获取游戏服务器列表成功
     *
     */
    public void fySdkGetServerListSuccess(HashMap<String, Object> hashMap);

    /*
     * 获取游戏服务器列表失败
     *
     */
    public void fySdkGetServerListFail(HashMap<String, Object> hashMap);
}
