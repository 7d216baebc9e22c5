/*
 * Connects the Baidu game SDK to the shared channel layer, so that Unity's login, payment, logout
 * and lifecycle calls go through Baidu as well as FySDK. initSDK must run first: through the base
 * class it stores the activity, then it starts Baidu and registers the account-switch and session
 * listeners. Login runs Baidu's login, then passes the Baidu access token to FySDK to log in
 * there. Payment creates a FySDK order, then opens Baidu payment with that order id. uid and
 * hasSwitchAccount are shared by these flows and the listeners, and Baidu UI calls are posted to
 * the main thread through handler.
 */
package com.cyravel.kiwi.baidu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.cyravel.fysdk_api.FySDK;
import com.cyravel.fysdk_api.listener.OnCreateChannelOrderListener;
import com.cyravel.fysdk_api.listener.OnLoginListener;
import com.cyravel.kiwi.ChannelUtil;
import com.cyravel.kiwi.UnityCallbackMessage;
import com.cyravel.kiwi.fysdkapiChannelBase.ChannelFySDkAPI;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class BaiduSDK extends ChannelFySDkAPI {
    private static final String APP_KEY ="YOUR_BAIDU_APP_KEY";
    private static final int APP_ID =0;
    /**
     * Baidu login uid. It stays empty until a login or an account switch succeeds, and it is sent
     * as the CP uid with each payment.
     */
    private String uid = "";
    /**
     * While true, login and logout go through Baidu. The switch-account listener clears it once
     * Baidu has logged the new account in, so the next login goes straight to the FySDK step and
     * logout skips Baidu.
     */
    private boolean hasSwitchAccount =true;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    public BaiduSDK(){
        hasSwitchAccount =true;
    }

    @Override
    public void initSDK(Activity _mainActivity, String _channelName) {
        // Runs first so that mainActivity is set before any Baidu callback reads it.
        super.initSDK(_mainActivity, _channelName);
        final BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(APP_ID);
        mBDGameSDKSetting.setAppKey(APP_KEY);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);

        BDGameSDK.init(_mainActivity, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int type, String msg, Void extra) {
                // Only result 0 continues; any other result leaves the Unity game unstarted.
                switch (type) {
                    case 0:// 初始化成功
                        handler.post(new Runnable() {
                            public void run() {
                                // Unity is started before the announcement is requested.
                                ChannelUtil.getInstance().startUnityGame();
                                BDGameSDK.getAnnouncementInfo(mainActivity);// 展示公告
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });


        // Both listeners are registered right after init is requested, without waiting for its
        // response.
        setSuspendWindowChangeAccountListener();
        setSessionInvalidListener();
    }

    @Override
    public void login() {
        super.login();
        // With the flag set, Baidu's own login runs first. After an account switch the flag is
        // false, and the account Baidu already holds is used directly.
        if( hasSwitchAccount ){
            BDGameSDK.login(new IResponse<Void>(){
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch(resultCode){
                        case 0 : // 登录成功
                            uid=BDGameSDK.getLoginUid();
                            loginSuccess();
                            break;

                        case -20 :

                            // Result -20 closes the main activity; results other than 0 and -20
                            // are ignored.
                            mainActivity.finish();
                            break;
                        default:
                            break;
                    }

                }
            });

        }else{
            loginSuccess();
        }
    }

    /**
     * Posts to the main thread, reads the current Baidu access token and sends it to FySDK under
     * the key accessToken. FySDK's outcome goes to Unity with its user info, and on success the
     * Baidu float view is shown on the main thread.
     */
    private void loginSuccess(){

        handler.post(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> hm=new HashMap<>();
                String accessToken= BDGameSDK.getLoginAccessToken();
                hm.put("accessToken",accessToken);


                FySDK.channelLogin(hm, new OnLoginListener() {
                    @Override
                    public void fySdkLoginSuccess(final HashMap<String, Object> userInfo) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BDGameSDK.showFloatView(mainActivity);
                            }
                        });
                        UnityCallbackMessage.login_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success, userInfo );
                    }

                    @Override
                    public void fySdkLoginFail(HashMap<String, Object> userInfo) {
                        UnityCallbackMessage.login_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.fail, userInfo );
                    }
                });
            }
        });

    }

    @Override
    public void logout() {
        // The base logout ends the FySDK session and reports success to Unity. Baidu is logged out
        // only while the flag is still set.
        super.logout();
        if( hasSwitchAccount ){
            BDGameSDK.logout(); // 登出账号
        }
    }

    @Override
    public void pay(final HashMap<String, String> data) {
        super.pay(data);
        // The order is created through FySDK first. Baidu payment starts only once an order id
        // comes back; on failure no payment starts and Unity gets pay fail.
        FySDK.createChannelOrder(data, new OnCreateChannelOrderListener() {
            @Override
            public void fySdkCreateChannelOrderSuccess(HashMap<String, Object> hashMap) {
                // data is the caller's own map, so the caller sees the added order_id afterwards.
                data.put("order_id", String.valueOf( hashMap.get("orderId") ));
                // If the response has no orderId, String.valueOf stores the text "null" as the
                // order id.
                String cpOrderId = data.get("order_id"); // 生成的游戏订单号
                String goodsName = data.get("product_name"); // 显示给用户的商品名
                // product_price must be a whole-number string: "6" becomes 600 cents, while "6.5"
                // or a missing value makes Long.valueOf throw NumberFormatException.
                long totalAmount = Long.valueOf( data.get("product_price") ) * 100; // 总价，单位为分
                int ratio = 1; // 默认为1
                String extInfo = data.get("extra_data"); // 游戏侧做业务使用的业务数据
                // 支付
                final PayOrderInfo payOrderInfo = new PayOrderInfo();
                payOrderInfo.setCooperatorOrderSerial(cpOrderId);
                payOrderInfo.setProductName(goodsName);
                payOrderInfo.setTotalPriceCent(totalAmount);
                payOrderInfo.setRatio(ratio);
                payOrderInfo.setExtInfo(extInfo);
                // uid is still empty if no Baidu login has succeeded yet.
                payOrderInfo.setCpUid(uid); // 用户服务端的id; 没有传空

                // Baidu payment is opened from the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BDGameSDK.pay(mainActivity, payOrderInfo, null, new IResponse<PayOrderInfo>() {
                            @Override
                            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                                String message;
                                // Only results 0 and -31 reach Unity; any other result sends no
                                // pay callback.
                                switch (resultCode) {
                                    case 0: // 支付成功
                                        message = "支付成功:" + resultDesc;
                                        UnityCallbackMessage.pay_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success);
                                        break;

                                    case -31: // 支付失败
                                        message = "支付失败：" + resultDesc;
                                        UnityCallbackMessage.pay_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.fail);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void fySdkCreateChannelOrderFail(HashMap<String, Object> hashMap) {
                // A failed order creation reports pay fail without opening Baidu payment.
                UnityCallbackMessage.pay_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.fail );
            }
        });

    }





    /**
     * 设置切换账号监听
     */
    private void setSuspendWindowChangeAccountListener() {
        // Result 0 means a new account is already logged in through the float window. The flag
        // drops so the next login skips Baidu's login, uid is refreshed, and Unity gets a logout
        // success. Result -21 also reports logout success but leaves the flag and uid unchanged.
        BDGameSDK.setSuspendWindowChangeAccountListener(mainActivity, new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0://切换账号后登录成功，重新获取uid
                        hasSwitchAccount=false;
                        uid=BDGameSDK.getLoginUid();
                        UnityCallbackMessage.logout_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success );
                        break;

                    case -21:
                        UnityCallbackMessage.logout_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.success );
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置session失效监听
     */
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only result 0 is forwarded, and it reaches Unity as a logout failure.
                if (resultCode == 0) {
                    UnityCallbackMessage.logout_CallbackMsg( UnityCallbackMessage.EVENT_STATUS.fail );
                }
            }
        });
    }



    @Override
    public void sdk_onBackPressed() {
        super.sdk_onBackPressed();

        // Baidu decides whether to exit. Only when its listener fires is the float view closed and
        // the current Unity activity, rather than mainActivity, finished.
        BDGameSDK.gameExit(UnityPlayer.currentActivity,new OnGameExitListener() {

            public void onGameExit() {
                BDGameSDK.closeFloatView(UnityPlayer.currentActivity);
                UnityPlayer.currentActivity.finish();
            }
        });
    }

    @Override
    public void sdk_onResume() {
        // The base resumes FySDK before Baidu is told.
        super.sdk_onResume();
        BDGameSDK.onResume(mainActivity);
    }

    @Override
    public void sdk_onPause() {
        super.sdk_onPause();
        // The base pause does nothing, so only Baidu is paused.
        BDGameSDK.onPause(mainActivity);
    }
}
