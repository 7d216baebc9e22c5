/*
 * Builds signed, form-encoded POST requests to the SDK backend, sends each on its own background
 * thread, and routes the parsed replies to typed game callbacks. sendPostRequest merges common
 * fields (channel, game id, timestamp, device and version info) with the caller's business data.
 * It signs the key-sorted key=value string with MD5 over that string plus the app key, URL-encodes
 * every value and posts the result. A global request lock kept in GlobalVarHelper serialises
 * requests of type 1 and -1; while it is set, any new request is dropped and only logged. Replies
 * with code "200" are reshaped per event name and sent to onNetworkRequestSuccess, known error
 * codes raise alerts, and other codes go to onNetworkRequestFail.
 */
package com.cyravel.fysdk_api.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyravel.fysdk_api.config.SDKConfigs;
import com.cyravel.fysdk_api.custom_controller.JAlert;
import com.cyravel.fysdk_api.custom_controller.JLoadingMask;
import com.cyravel.fysdk_api.listener.HttpRequestCallbackListener;
import com.cyravel.fysdk_api.listener.OnCheckUpdateListener;
import com.cyravel.fysdk_api.listener.OnCreateChannelOrderListener;
import com.cyravel.fysdk_api.listener.OnGetServerConfigListener;
import com.cyravel.fysdk_api.listener.OnGetServerListListener;
import com.cyravel.fysdk_api.listener.OnHeartbeatListener;
import com.cyravel.fysdk_api.listener.OnLoginListener;
import com.cyravel.fysdk_api.listener.OnNoticeListener;
import com.cyravel.fysdk_api.model.User;
import com.cyravel.fysdk_api.push.PushHelper;
import com.cyravel.fysdk_api.user.UserHelper;
import com.cyravel.fysdk_api.utils.DeviceHelper;
import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.LogHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkerHelper {
	/**
	 * Business result codes, compared as strings with the reply's "code" field; they are separate
	 * from the HTTP status checked after the response arrives.
	 */
	private static String NETWORK_REQUEST_SUCCESS = "200";
	private static String NETWORK_REQUEST_UNKNOW_ERROR = "500";
	private static String NETWORK_REQUEST_REPEAT_LOGIN = "504";
	private static String NETWORK_REQUEST_CLOSE_ACCOUNT = "505";
	private static String NETWORK_REQUEST_INHERIT_DEVICE = "506";
	private static String NETWORK_REQUEST_THIRD_CHANNEL_ACCOUNT_ERROR = "507";
	// 版本强制更新
	private static String NETWORK_REQUEST_ERROR_VERSION_NEW = "3001";

	/**
	 * 发送post请求
	 * 
	 * @param urlStr 请求地址
	 * @param data 请求参数
	 * @param eventName 请求事件名
	 * @param urlType 请求地址类型（1：正常请求[包含loading状态和锁定状态]，0：非正常请求[不加锁，锁定时丢弃当前请求]，-1：加锁，不显示loading）
	 * @param listener 回调接口
	 */
	public static void sendPostRequest(final String urlStr,
			JSONObject data,final String eventName,final int urlType, final HttpRequestCallbackListener listener) {
		// The lock is global, so while a locked request is in flight every call, type 0 included,
		// takes the else branch and is discarded rather than queued.
		if (!GlobalVarHelper.getRequestLock()) {
			if (urlType == 1 || urlType == -1) {
				// Only types 1 and -1 take the lock, so several type 0 requests may run at once.
				// The stored request info is read back only by the discard branch, to log which
				// URL holds the lock.
				GlobalVarHelper.setRequestLock(true);
				// 存储当前请求信息
				HashMap<String,Object> currentRequestInfo = new HashMap<String,Object>();
				currentRequestInfo.put("requestUrl", urlStr);
				currentRequestInfo.put("requestData", data);
				currentRequestInfo.put("requestEventName", eventName);
				currentRequestInfo.put("requestUrlType", urlType);
				currentRequestInfo.put("requestListener", listener);
				GlobalVarHelper.setCurrentRequestInfo(currentRequestInfo);
			}
			// Common fields go in first; business keys from data are put into the same object
			// afterwards, so a caller key such as "t" or "version" overwrites the common value
			// before signing.
			final JSONObject requestJsonData = new JSONObject();
			try {
				requestJsonData.put("channelId", GlobalVarHelper.getChannelId());
				requestJsonData.put("gameId",
						GlobalVarHelper.getCpId());
				requestJsonData.put("t", "" + System.currentTimeMillis());
				requestJsonData.put("lang", "cn");
				requestJsonData.put("deviceInfo", DeviceHelper.getDeviceInfo());
				String gameInfos = MethodHelper
						.getMetaDataValueByKey("gameInfos");
				// A missing or empty meta-data value is sent as an empty string, so "gameInfos" is
				// always present and always part of the signature.
				if(gameInfos==null || "".equals(gameInfos)){
					gameInfos = "";
				}
				requestJsonData.put("gameInfos",
						gameInfos);
				requestJsonData.put("version", MethodHelper.getVersionName());
			} catch (JSONException e) {
				LogHelper.showLog("请求数据公共部分处理异常！");
				e.printStackTrace();
			}
			// Keys are collected into a list, then copied one by one with getString, so non-string
			// values are sent as their text form. A key whose read fails is logged and skipped
			// while the remaining keys are still copied.
			if (data != null) {
				// 遍历JsonObject，添加游戏中传递过来的业务参数
				Iterator<String> iterator = data.keys();
				List<String> list = new ArrayList<String>();
				String temp = "";// 临时存储用于获取JSONObject中的每一项键值
				while (iterator.hasNext()) {
					temp = iterator.next();
					list.add(temp);
				}
				// 将每一项的键值加入请求数据容器中
				for (int i = 0; i < list.size(); i++) {
					try {
						requestJsonData.put(list.get(i),
								data.getString(list.get(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// 步骤1、对除sign字段以外的所有请求参数按key做的升序排列
			// 步骤2、拼接格式化后的参数，例如：key1=value1&key2=value2
			String signString = generateRequestData(requestJsonData);
			// 步骤3、md5加密拼接后的数据, 并添加到传递业务数据中
			String sign = md5EncryptData(signString);
			// 将sign加密数据添加至请求数据中
			try {
				// sign is added only after signing, so it is never part of its own input.
				requestJsonData.put("sign", sign);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 根据requestJsonData中每个key对应的字段对其进行urlEncode编码
			JSONObject finalRequestJsonData = new JSONObject();
			// Every value, sign included, is URL-encoded as UTF-8: "x y" becomes "x+y" and "&"
			// becomes "%26", so no value can break the key=value&key=value body format.
			Iterator<String> iterator = requestJsonData.keys();
			String tempItem = "";
			while (iterator.hasNext()) {
				tempItem = iterator.next();
				String tempData = null;
				try {
					tempData = requestJsonData.getString(tempItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					tempData = URLEncoder.encode(tempData, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					finalRequestJsonData.put(tempItem, tempData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The same sort-and-join as the signature string, so body keys are in ascending order,
			// e.g. "a=x+y&b=2&sign=...".
			final String finalRequestData = generateRequestData(finalRequestJsonData);

			String tempUrl = "";
			if (GlobalVarHelper.getDevelopMode()) {
				tempUrl = "https://dev.center.sdk-server.example";
			} else {
				tempUrl = "https://center.sdk-server.example";
			}
			// urlStr is appended to the host with no separator added, and the host depends on
			// develop mode.
			final String finalUrl = tempUrl + urlStr;
			LogHelper.showLog("当前请求的域名为：" + finalUrl);
			LogHelper.showLog("请求数据为：" + finalRequestData);
			// 开启网络请求线程
			final Thread networkThread = new Thread(new Runnable() {
				public void run() {
					HttpURLConnection connect = null;
					try {
						URL url = new URL(finalUrl);
						connect = (HttpURLConnection) url.openConnection();
						connect.setRequestMethod("POST");
						connect.setRequestProperty("Content-type",
								"application/x-www-form-urlencoded");
						// The configured interval is in seconds; it is multiplied by 1000 because
						// both timeouts take milliseconds.
						connect.setConnectTimeout(SDKConfigs.NETWORK_REQUEST_TIMEOUT_INTERVAL * 1000);
						connect.setReadTimeout(SDKConfigs.NETWORK_REQUEST_TIMEOUT_INTERVAL * 1000);
						connect.setDoOutput(true);
						connect.setUseCaches(false);

						OutputStream outputStream = connect.getOutputStream();
						// The body is already URL-encoded ASCII, so getBytes with the platform
						// charset yields the same bytes everywhere.
						outputStream.write(finalRequestData.getBytes());
						outputStream.flush();
						outputStream.close();
						int state = connect.getResponseCode();
						LogHelper.showLog("网络状态码为：" + state);
						//关闭请求锁
						if (urlType == 1 || urlType == -1) {
							GlobalVarHelper.setRequestLock(false);
						}
						// Any non-200 HTTP status skips parsing and calls no listener.
						if (200 == state) {
							InputStream input = connect.getInputStream();
							String resultStr = streamToString(input);

							// A body that is not a JSON object throws here and ends in the catch
							// block below.
							JSONObject resultJson = new JSONObject(resultStr);
							LogHelper.showLog("接口 "+urlStr+" 返回数据为：" + resultJson.toString());
							// An empty object {} reaches no callback and no alert.
							if(resultJson!=null && resultJson.length()>0){
								boolean isCodeExist = resultJson.has("code");
								boolean isMsgExist = resultJson.has("msg");
								boolean isDataExist = resultJson.has("data");
								// 取出返回码
								String code = "";
								// 取出消息
								String msg = "";
								// 返回的业务数据
								JSONObject userJson = new JSONObject();
								// A reply without "code" leaves code empty. It fails the success
								// test and also skips the error branch, which needs both code and
								// msg, so no listener is called.
								if (isCodeExist) {
									code = resultJson.getString("code");
								}
								if (isMsgExist) {
									msg = resultJson.getString("msg");
								}
								if (isDataExist) {
									userJson = resultJson.getJSONObject("data");
								}
								// On success the "data" payload is reshaped by event name into
								// userInfoObj, which is what onNetworkRequestSuccess receives;
								// when "data" is absent userInfoObj stays empty.
								if (NETWORK_REQUEST_SUCCESS.equals(code)) {
									// 服务器端接口正确返回数据，将需要的数据更新到数据模型中
									JSONObject userInfoObj = new JSONObject();
									if(isDataExist){
										// A "user" object takes precedence over every
										// event-specific branch and is stored in the shared User
										// model; only that object, not the rest of data, is passed
										// on.
										if(userJson.has("user")){
											userInfoObj = userJson
													.getJSONObject("user");
											User.sharedInstance().updateUserInfo(
													userInfoObj);
										}else if("PAY_CREATE_PLATFORM_ORDER_EVENT".equals(eventName)){
											// Order creation and server config (below) pass the
											// whole data object on unchanged.
											userInfoObj = userJson;
										}else if("OTHER_CHECK_BUNDLE_VERSION_EVENT".equals(eventName)){
											// Only status and url are copied, and either may be
											// missing; onNetworkRequestSuccess still reports both
											// as empty unless both are present.
											if(userJson.has("status")){
												userInfoObj.put(
														"status",
														userJson.getString("status"));
											}
											if(userJson.has("url")){
												userInfoObj.put(
														"url",
														userJson.getString("url"));
											}
										}else if("OTHER_NOTICE_EVENT".equals(eventName)){
											if(userJson.has("notifications")){
												JSONArray notificationArray = userJson.getJSONArray("notifications");
												LogHelper.showLog("公告条数为："+notificationArray.length());
												userInfoObj.put("notifications",
														notificationArray);
											}
										}else if("OTHER_GET_SERVER_LIST_EVENT".equals(eventName)){
											// Both keys must be present, otherwise an empty object
											// is passed on.
											if(userJson.has("suggestServerId") && userJson.has("servers")){
												userInfoObj.put("suggestServerId",
														userJson.getString("suggestServerId"));
												userInfoObj.put("servers",
														userJson.getJSONArray("servers"));
											}
										}else if("OTHER_GET_SERVER_CONFIG_EVENT".equals(eventName)){
											userInfoObj = userJson;
										}
										// 返回了已登录的区服，添加到用户信息中
										if (userJson.has("loginedSevers")) {
											List<String> loginedServList = new ArrayList<String>();
											JSONArray loginedServJsonArr = userJson
													.getJSONArray("loginedSevers");
											for (int s = 0; s < loginedServJsonArr
													.length(); s++) {
												// Each entry is cast to String, so a non-string
												// entry throws ClassCastException, which the outer
												// catch handles.
												String s_servId = (String) loginedServJsonArr
														.get(s);
												loginedServList.add(s_servId);
											}
											userInfoObj.put("loginedSevers",
													loginedServList);
											User.sharedInstance().updateUserInfo(
													userInfoObj);
										}
									}else{
										if("USER_HEARTBEAT_EVENT".equals(eventName)){
										}
									}
									
									// 通知游戏接口请求操作成功
									NetworkerHelper.onNetworkRequestSuccess(eventName, userInfoObj,listener);
								} else {
									// 返回码不为成功时
									if (isCodeExist && isMsgExist) {
										// 这里简单处理，加一个提示语句，提示用户重试请求
										if (NETWORK_REQUEST_UNKNOW_ERROR
												.equals(code)) {
											// Code 500 shows a retry alert only for type 1
											// requests and calls no listener.
											if (urlType == 1) {
												JAlert.showRetryAlert();// 提示用户重试
											}
										} else if (NETWORK_REQUEST_REPEAT_LOGIN.equals(code)) {
											// 重复登录
											LogHelper.showLog("重复登录");
											// Repeat login, closed account and forced update (504,
											// 505, 3001) show an exit alert with the server's msg
											// and call no listener.
											JAlert.showExitAlert(msg);
										} else if (NETWORK_REQUEST_CLOSE_ACCOUNT
												.equals(code)) {
											// 账号被封
											LogHelper.showLog("封号");
											JAlert.showExitAlert(msg);
										} else if (NETWORK_REQUEST_THIRD_CHANNEL_ACCOUNT_ERROR
												.equals(code)) {
											// 第三方渠道账号异常
											LogHelper.showLog("第三方渠道账号异常！");
											// Unlike 500, code 507 shows the retry alert for every
											// request type.
											JAlert.showRetryAlert();
										} else if (NETWORK_REQUEST_ERROR_VERSION_NEW
												.equals(code)) {
											// 版本强制更新
											LogHelper.showLog("版本强制更新，请重启游戏！");
											JAlert.showExitAlert(msg);
										} else {
											// Any other code, including 506, which has no branch
											// above, reaches the listener's fail method with code
											// and msg.
											JSONObject errorInfoJson = new JSONObject();
											try {
												errorInfoJson.put("code", code);
												errorInfoJson.put("msg", msg);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// 通知游戏接口请求操作失败
											NetworkerHelper.onNetworkRequestFail(eventName, errorInfoJson,listener);
										}
									}
								}
							}
						} else {
							LogHelper.showLog("网络通信异常，请检查后重试！");
							if (urlType == 1) {
								JAlert.showRetryAlert();
							}
						}
					} catch (Exception e) {
						// An exception also covers failures inside the listener callbacks, since
						// they run within this try; only type 1 requests get a retry alert, and no
						// listener is notified.
						LogHelper.showLog("网络请求抛出异常：" + e.toString());
						// 关闭请求锁
						LogHelper.showLog("关闭请求锁！");
						if (urlType == 1 || urlType == -1) {
							GlobalVarHelper.setRequestLock(false);
						}
						if (urlType == 1) {
							JAlert.showRetryAlert();// 提示用户重试
						}
					} finally {
						LogHelper.showLog("关闭连接！");
						//关闭请求锁
						LogHelper.showLog("关闭请求锁！");
						// finally runs on every exit, so a locked request always frees the lock
						// and the connection is always disconnected.
						if (urlType == 1 || urlType == -1) {
							GlobalVarHelper.setRequestLock(false);
						}
						if (connect != null) {
							connect.disconnect();
						}
					}
					// This is reached after the try/finally on the normal and caught-exception
					// paths and hides the mask shown below.
					if (urlType == 1) {
						JLoadingMask.hidenLoadingMask();
					}
				}
			});
			// The mask is shown on the calling thread before the worker starts, so the hide call
			// above can never run before this show.
			if (urlType == 1) {
				JLoadingMask.showLoadingMask();
			}
			networkThread.start();
		} else {
			// 请求锁定，丢弃当前请求
			@SuppressWarnings("unchecked")
			HashMap<String, Object> currentRequestInfo = (HashMap<String, Object>) GlobalVarHelper
					.getCurrentRequestInfo();
			// The dropped request is not stored; only the URL holding the lock is logged.
			if (currentRequestInfo != null && currentRequestInfo.size() > 0) {
				String requestUrl = (String) currentRequestInfo
						.get("requestUrl");
				LogHelper.showLog("接口 " + requestUrl + " 处理中，当前请求为锁定状态！");
			}
		}
	}

	/**
	 * 发送get请求
	 * 
	 * @param urlStr
	 * @param data
	 * @param eventname
	 */
	public static void sendGetRequest(String urlStr,
			HashMap<String, String> data,String eventname) {

	}

	/**
	 * 数据字符串生成
	 * 
	 * @param requestData
	 * @return
	 */
	private static String generateRequestData(JSONObject requestData) {
		// Keys are sorted with Collections.sort in natural String order, so uppercase sorts before
		// lowercase and "a10" before "a2". Values are joined unescaped, e.g.
		// {"t":"5","gameId":"9"} gives "gameId=9&t=5". An empty object gives "".
		String signString = "";

		Iterator<String> iterator = requestData.keys();
		List<String> list = new ArrayList<String>();
		String temp = "";// 临时存储用于获取JSONObject中的每一项键值
		while (iterator.hasNext()) {
			temp = iterator.next();
			list.add(temp);
		}
		// 将每一项的键值按照ascii排序方式排序，该排序方式可以为：0在a前、a在b前
		Collections.sort(list);
		// 将排序后的字符串进行拼接处理；
		for (int s = 0; s < list.size(); s++) {
			String key = list.get(s);
			Object value = null;
			try {
				// A JSON null value is printed as "null" by toString below.
				value = requestData.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//将key和value直接拼接起来
			signString += key + "=" + value.toString();
			// "&" goes only between pairs, never after the last one.
			if (s < list.size() - 1) {
				signString += "&";
			}
		}

		return signString;
	}

	/**
	 * 数据签名
	 * 
	 * @param data
	 */
	private static String md5EncryptData(String data) {
		// 取出应用密钥
		String appKey = GlobalVarHelper.getCpKey();
		// The app key is appended directly with no separator: "a=1&b=2" with key K is hashed as
		// "a=1&b=2K".
		return MethodHelper.MD5(data + appKey);
	}

	/**
	 * 将输入流转换为字符串
	 * 
	 * @param is
	 * @return
	 */
	private static String streamToString(InputStream is) {
		try {
			// The stream is read in 1024-byte chunks until read returns -1, then both streams are
			// closed. Bytes are decoded with the platform default charset, and any exception is
			// logged and yields null.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			is.close();
			byte[] byteArray = baos.toByteArray();
			return new String(byteArray);
		} catch (Exception e) {
			LogHelper.showLog(e.toString());
			return null;
		}
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @return
	 */
	public static boolean isNetworkConnected() {
		// Until the main activity is stored in GlobalVarHelper this returns false; with no active
		// network, getActiveNetworkInfo gives null and the result is also false.
		if (GlobalVarHelper.getMainActivityObject() != null) {
			ConnectivityManager cm = (ConnectivityManager) GlobalVarHelper
					.getMainActivityObject().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 网络通信请求成功
	 * 
	 * @param eventName
	 * @param data
	 * @param listener
	 */
	public static void onNetworkRequestSuccess(String eventName,
			JSONObject data, HttpRequestCallbackListener listener) {
		// The reply JSON is turned into the map the game receives. Heartbeat yields an empty map.
		// Login and any unlisted event take the default branch, where pid, token, account and
		// platInfo are all empty unless all four are present.
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		try {
			if("OTHER_CHECK_BUNDLE_VERSION_EVENT".equals(eventName)){
				String status = "";
				String url = "";
				if (data.has("status") && data.has("url")) {
					status = data.getString("status");
					url = data.getString("url");
				}
				dataMap.put("status", status);
				dataMap.put("url", url);
			}else if("USER_HEARTBEAT_EVENT".equals(eventName)){
				
			}else if("OTHER_NOTICE_EVENT".equals(eventName)){
				dataMap = MethodHelper.jsonToHashMap(data);
			}else if("OTHER_GET_SERVER_LIST_EVENT".equals(eventName)){
				dataMap = MethodHelper.jsonToHashMap(data);
			}else if("OTHER_GET_SERVER_CONFIG_EVENT".equals(eventName)){
				dataMap = MethodHelper.jsonToHashMap(data);
			}else if("PAY_CREATE_PLATFORM_ORDER_EVENT".equals(eventName)){
				dataMap = MethodHelper.jsonToHashMap(data);
			}else{
				String pid = "";
				String token = "";
				String acconut = "";
				String platInfo = "";
				if (data.has("pid") && data.has("token") && data.has("account") && data.has("platInfo")) {
					pid = data.getString("pid");
					token = data.getString("token");
					acconut = data.getString("account");
					platInfo = data.getString("platInfo");
				}
				dataMap.put("pid", pid);
				dataMap.put("token", token);
				dataMap.put("account", acconut);
				dataMap.put("platInfo", platInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The listener is cast to the interface matching eventName, so its type must match the
		// event, or the cast throws on the worker thread. Login marks the user as logged in and
		// sets the push alias from UserHelper.getPid() before notifying; events not listed here
		// get no callback.
		if ("USER_LOGIN_EVENT".equals(eventName)) {
			// 设置当前用户已登录状态
			UserHelper.setIsLogined(true);

			//设置别名
			PushHelper.setAlias(UserHelper.getPid());
			((OnLoginListener)listener).fySdkLoginSuccess(dataMap);
		}else if("OTHER_CHECK_BUNDLE_VERSION_EVENT".equals(eventName)){
			((OnCheckUpdateListener)listener).fySdkCheckUpdateSuccess(dataMap);
		}else if("USER_HEARTBEAT_EVENT".equals(eventName)){
			((OnHeartbeatListener)listener).fySdkHeartbeatSuccess(dataMap);
		}else if("OTHER_NOTICE_EVENT".equals(eventName)){
			((OnNoticeListener)listener).fySdkGetNoticeSuccess(dataMap);
		}else if("OTHER_GET_SERVER_LIST_EVENT".equals(eventName)){
			((OnGetServerListListener)listener).fySdkGetServerListSuccess(dataMap);
		}else if("OTHER_GET_SERVER_CONFIG_EVENT".equals(eventName)){
			((OnGetServerConfigListener)listener).fySdkGetServerConfigSuccess(dataMap);
		}else if("PAY_CREATE_PLATFORM_ORDER_EVENT".equals(eventName)){
			((OnCreateChannelOrderListener)listener).fySdkCreateChannelOrderSuccess(dataMap);
		}

	}

	/**
	 * 网络通信请求失败
	 * 
	 * @param eventName
	 * @param errorInfoJson
	 * @param listener
	 */
	public static void onNetworkRequestFail(String eventName,
			JSONObject errorInfoJson, HttpRequestCallbackListener listener) {
		// Keys are copied in order, so if "code" is missing the map ends up empty, and if only
		// "msg" is missing it holds just "code"; a failed login also clears the logged-in state.
		HashMap<String, Object> errorInfoMap = new HashMap<String, Object>();
		try {
			errorInfoMap.put("code", errorInfoJson.getString("code"));
			errorInfoMap.put("msg", errorInfoJson.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if ("USER_LOGIN_EVENT".equals(eventName)) {
			//设置用户未登录状态
			UserHelper.setIsLogined(false);
			((OnLoginListener)listener).fySdkLoginFail(errorInfoMap);
		}else if("OTHER_CHECK_BUNDLE_VERSION_EVENT".equals(eventName)){
			((OnCheckUpdateListener)listener).fySdkCheckUpdateFail(errorInfoMap);
		}else if("USER_HEARTBEAT_EVENT".equals(eventName)){
			((OnHeartbeatListener)listener).fySdkHeartbeatFail(errorInfoMap);
		}else if("OTHER_NOTICE_EVENT".equals(eventName)){
			((OnNoticeListener)listener).fySdkGetNoticeFail(errorInfoMap);
		}else if("OTHER_GET_SERVER_LIST_EVENT".equals(eventName)){
			((OnGetServerListListener)listener).fySdkGetServerListFail(errorInfoMap);
		}else if("OTHER_GET_SERVER_CONFIG_EVENT".equals(eventName)){
			((OnGetServerConfigListener)listener).fySdkGetServerConfigFail(errorInfoMap);
		}else if("PAY_CREATE_PLATFORM_ORDER_EVENT".equals(eventName)){
			((OnCreateChannelOrderListener)listener).fySdkCreateChannelOrderFail(errorInfoMap);
		}
	}

}
