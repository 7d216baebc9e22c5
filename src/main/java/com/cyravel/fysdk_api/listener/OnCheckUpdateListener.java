package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 检测版本更新的回调
 *
 */
public interface OnCheckUpdateListener extends HttpRequestCallbackListener {
    /*
     * 检测版本更新成功
     *
     */
    public void fySdkCheckUpdateSuccess(HashMap<String, Object> hashMap);

    /*
     * 检测版本更新失败
     *
     */
    public void fySdkCheckUpdateFail(HashMap<String, Object> hashMap);
}
