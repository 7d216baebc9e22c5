/*
 * Holds the SDK's shared constants: request authentication type codes, the language region, debug
 * and release base domains, the network timeout, the heartbeat interval in seconds (180, so three
 * minutes), broadcast action keys, a SharedPreferences key, and one event name and relative path
 * for each server endpoint. Event values are compared as strings, and some differ from their
 * constant names; USER_CHANNEL_LOGIN_EVENT holds "USER_LOGIN_EVENT", for example.
 */
package com.cyravel.fysdk_api.config;

/**
 * Every field is a static final primitive or String set to a constant expression, so Java inlines
 * the values into each class that reads them; changing a value means recompiling those classes
 * too.
 */
public class SDKConfigs {
    // HTTP请求方式类型
    /**无需鉴权*/
    public static final int URL_TPYE_IMPLICIT = 0;
    /** 强鉴权*/
    public static final int URL_TPYE_EXPlICIT = 1;
    /** 较强鉴权*/
    public static final int URL_TYPE_WEAK_EXPlICIT = -1;

    // 国际化  语言地区  cn:中国以及华语地区 en:除开华语地区以外
    public static final String LANGUAGE = "cn";


    // 测试地址
    public static final String DOMAIN_NAME_DEBUG = "http://dev.api.sdk.example";// 域名

    // 正式版地址
    public static final String DOMAIN_NAME_RELEASE = "https://api.sdk.example";// 域名


    // 超时异常设置时间
    public static final int NETWORK_REQUEST_TIMEOUT_INTERVAL = 30;

    // 心跳间隔(秒)
    public static final int HEARTBEAT_INTERVAL = 180;

    /**
     * 自定义广播事件的Key
     */
    public static final String NOTIFICATION_ACTION_TYPE_ZERO = "android.intent.action.NOTIFICATION_ACTION_TYPE_ZERO";
    /**
     * The two notification action strings differ only in their last word; they must stay distinct
     * so an intent filter can match one type without the other.
     */
    public static final String NOTIFICATION_ACTION_TYPE_ONE = "android.intent.action.NOTIFICATION_ACTION_TYPE_ONE";

    //sharedPreferceKey
    public static final String USER_INFO = "USER_INFO";

    // 渠道
    /**渠道登陆事件*/
    public static final String USER_CHANNEL_LOGIN_EVENT = "USER_LOGIN_EVENT";
    /**渠道登陆地址*/
    public static final String USER_CHANNEL_LOGIN_URL = "/channel/third/v1/login/";

    /**订单信息上报事件*/
    public static final String PAY_CREATE_CHANNEL_ORDER_EVENT = "PAY_CREATE_PLATFORM_ORDER_EVENT";
    /**订单信息上报地址*/
    public static final String PAY_CREATE_CHANNEL_ORDER_URL = "/channel/third/v1/create/order/";

    //用户心跳
    /**用户心跳事件*/
    public static final String USER_HEARTBEAT_EVENT = "USER_HEARTBEAT_EVENT";
    /**用户心跳地址*/
    public static final String USER_HEARTBEAT_URL = "/user/v1/beat/";

    //官方接口
    /**版本检查事件*/
    public static final String OTHER_CHECK_BUNDLE_VERSION_EVENT = "OTHER_CHECK_BUNDLE_VERSION_EVENT";
    /**版本检查地址*/
    public static final String OTHER_CHECK_BUNDLE_VERSION_URL = "/version/v1/check/";

    /**公告检查事件*/
    public static final String OTHER_NOTICE_EVENT = "OTHER_NOTICE_EVENT";
    /**公告检查地址*/
    public static final String OTHER_NOTICE_URL = "/notification/v2/list/";

    /**用户添加区号事件*/
    public static final String OTHER_ADD_CURRENT_SERVERID_EVENT = "OTHER_ADD_CURRENT_SERVERID_EVENT";
    /**用户添加区号地址*/
    public static final String OTHER_ADD_CURRENT_SERVERID_URL = "/server/v1/add/";

    /**获取服务器列表事件*/
    public static final String OTHER_GET_SERVER_LIST_EVENT = "OTHER_GET_SERVER_LIST_EVENT";
    /**获取服务器列表地址*/
    public static final String OTHER_GET_SERVER_LIST_URL = "/server/v1/all/";

    /**获取配置事件*/
    public static final String OTHER_GET_SERVER_CONFIG_EVENT = "OTHER_GET_SERVER_CONFIG_EVENT";
    /**获取配置地址*/
    public static final String OTHER_GET_SERVER_CONFIG_URL = "/config/v2/list/";

    /**游戏上报事件*/
    public static final String OTHER_REPORT_EVENT = "OTHER_REPORT_EVENT";
    /**游戏上报地址*/
    public static final String OTHER_REPORT_URL = "/report/v1/send/";

}
