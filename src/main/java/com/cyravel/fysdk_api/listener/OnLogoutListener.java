package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 账号登出的回调
 *
 */
public interface OnLogoutListener extends HttpRequestCallbackListener {
    /*
     * 账号登出成功
     *
     */
    public void fySdkLogoutSuccess(HashMap<String, Object> hashMap);

    /*
     * 账号登出失败
     *
     */
    public void fySdkLogoutFail(HashMap<String, Object> hashMap);
}
