package com.cyravel.fysdk_api.listener;

import java.util.HashMap;

/*
 * 获取游戏公告的回调
 *
 */
public interface OnNoticeListener extends HttpRequestCallbackListener {
    /*
     * 获取游戏公告成功
     *
     */
    public void fySdkGetNoticeSuccess(HashMap<String, Object> hashMap);

    /*
     * 获取游戏公告失败
     *
     */
    public void fySdkGetNoticeFail(HashMap<String, Object> hashMap);
}
