package com.cyravel.fysdk_api.listener;

/*
 * 网络请求回调的公共类型，各接口的回调都继承它
 *
 */
public interface HttpRequestCallbackListener {
}
