package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 渠道账号登录的回调
 *
 */
public interface OnLoginListener extends HttpRequestCallbackListener {
    /*
     * 渠道账号登录成功
     *
     */
    public void fySdkLoginSuccess(HashMap<String, Object> hashMap);

    /*
     * 渠道账号登录失败
     *
     */
    public void fySdkLoginFail(HashMap<String, Object> hashMap);
}
