/*
 * Stateless utilities used across the SDK: input checks that show a localized toast on failure,
 * MD5 hashing, JSON and HashMap conversion, device, carrier and package queries, URL opening, and
 * resource and manifest lookups. Most methods take their Context from the Activity stored in
 * GlobalVarHelper, so that Activity must be set before they are called; the others take an
 * Activity argument. Toast texts are looked up by resource name through getResId, which searches
 * the app's own package.
 */
package com.cyravel.fysdk_api.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cyravel.fysdk_api.custom_controller.JToast;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodHelper {

    public MethodHelper() {
    }

    // 验证邮箱
    public static boolean verifyEmailAddress(String emailAddress) {
        boolean status = true;

        // A null address throws NullPointerException. An empty one shows the email_empty string as
        // a toast and returns false. Any non-empty text passes, with no format check.
        if (emailAddress.length() <= 0) {
            JToast.showToast(GlobalVarHelper.getMainActivityObject().getString(getResId("email_empty", "string")));
            status = false;
        }

        return status;
    }

    // 验证密码
    public static boolean verifyPassword(String password) {
        boolean status = true;

        if (password.length() <= 0) {
            JToast.showToast(GlobalVarHelper.getMainActivityObject().getString(getResId("password_empty", "string")));
            status = false;
        }

        return status;
    }

    // 验证两个密码是否相同
    public static boolean passwordIsEqualConfirmPassword(String password, String confirmPassword) {
        boolean status = true;

        // password.equals is called on the first argument, so a null password throws while a null
        // confirmPassword only fails the check.
        if (!password.equals(confirmPassword)) {
            JToast.showToast(GlobalVarHelper.getMainActivityObject().getString(getResId("password_no_equal", "string")));
            status = false;
        }

        return status;
    }

    // 获取当前操作系统语言
    public static String getCurrentOSLanguage() {
        String currentLanguage = Locale.getDefault().getLanguage();
        String backendLanguageIdentify = "";

        // Only English, Chinese and Japanese map to the backend codes en, cn and jp; any other
        // language yields the empty string. For example, a zh_TW locale gives "cn".
        if ("en".equals(currentLanguage)) {
            backendLanguageIdentify = "en";
        } else if ("zh".equals(currentLanguage)) {
            backendLanguageIdentify = "cn";
        } else if ("ja".equals(currentLanguage)) {
            backendLanguageIdentify = "jp";
        }

        return backendLanguageIdentify;
    }

    // 计算 MD5 值
    public static String MD5(String source) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String result = null;

        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // input is hashed as UTF-8 bytes.
            byte[] tempByte = source.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(tempByte);

            byte[] mdByte = md.digest();
            int j = mdByte.length;
            char strs[] = new char[j * 2]; // 每个byte用2个字符表示，所有长度要乘以2
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = mdByte[i]; // 取第i个字节
                // byte0 is signed; >>> first promotes it to int with sign extension, and & 0xf
                // then keeps only four bits. For example, 0xAB (-85) gives indexes 10 and 11,
                // written "ab". A 16-byte digest becomes 32 lowercase hex characters.
                strs[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高4位的数字转换
                strs[k++] = hexDigits[byte0 & 0xf]; // 取字节中低4位的数字转换
            }

            result = new String(strs);

        } catch (Exception e) {
            // Any failure, including a null source, is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    // json => string
    public static String serialize(JSONObject userInfo) {
        String serializeStr = "";
        // A null object becomes the empty string, which deSerialize maps back to null.
        if (userInfo != null) {
            serializeStr = userInfo.toString();
        }
        return serializeStr;
    }

    // string => json
    public static JSONObject deSerialize(String jsonStr) {
        JSONObject json = null;
        // A null input throws NullPointerException; empty input or invalid JSON returns null.
        if (!jsonStr.isEmpty()) {
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    // json => hashMap
    public static HashMap jsonToHashMap(JSONObject json) {
        HashMap hashMap = null;

        if (json != null) {
            // 1.得到所有的 key
            Iterator<String> iterator = json.keys();
            ArrayList<String> list = new ArrayList<>();

            // 2.把所有 key 放入数组中
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }

            // 3.把所有的 key 和 value 放入 HashMap 中
            hashMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    // getString turns every value into text, so numbers, booleans and nested
                    // objects all arrive as strings. For example, {"a":1,"b":{"c":2}} gives a
                    // mapped to "1" and b mapped to the text {"c":2}. A null json returns null.
                    hashMap.put(list.get(i), json.getString(list.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return hashMap;
    }

    // hashMap => json
    @SuppressWarnings("rawtypes")
    public static JSONObject hashMapToJson(HashMap hashMap) {
        JSONObject jsonObject = new JSONObject();

        if (hashMap != null) {
            // 1.得到所有的 key 和 value
            Iterator iterator = hashMap.entrySet().iterator();
            // 2. 遍历 key，value
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                // Every key must be a String or this cast throws ClassCastException; values go to
                // JSONObject.put unchanged. A null map yields an empty JSONObject.
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return  jsonObject;
    }

    // 获取设备 IEMI
    @SuppressLint("MissingPermission")
    public static String getIEMI(Activity act) {
        TelephonyManager tM = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = tM.getDeviceId();
        } catch (SecurityException e) {
            // 无权限读取IMEI时返回null
            e.printStackTrace();
        }
        return imei;
    }

    // 获取 androidID
    public static String getAndroidID() {
        return Settings.Secure.getString(GlobalVarHelper.getMainActivityObject().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // 获取应用包名
    public static String getBundleId(Activity act) {
        return act.getPackageName();
    }

    // 获取 设备型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // 获取 MacAddress
    public static String getMacAddress(Activity act) {
        String macAddress = "";

        // Uses the application context for the Wi-Fi service. The empty string comes back only
        // when no WifiManager is available; otherwise the result is whatever getMacAddress
        // reports.
        WifiManager wifiMgr = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiMgr) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        }

        return macAddress;
    }

    // 获取 包的 versionCode
    public static String getVersionCode() {
        PackageManager manager = GlobalVarHelper.getMainActivityObject().getPackageManager();
        String versionCode = "";

        try {
            PackageInfo info = manager.getPackageInfo(GlobalVarHelper.getMainActivityObject().getPackageName(), 0);
            // Concatenating the int versionCode with "" gives its decimal text; a missing package
            // leaves the empty string.
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    // 获取 包的 versionName
    public static String getVersionName() {
        PackageManager manager = GlobalVarHelper.getMainActivityObject().getPackageManager();
        String versionName = "";

        try {
            PackageInfo info = manager.getPackageInfo(GlobalVarHelper.getMainActivityObject().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    // 获取 build 版本号
    public static String getBuildVersion() {
        String buildVersion = "";

        // Example: DISPLAY "ABC.123" with INCREMENTAL "123" returns "ABC.123"; if DISPLAY lacks
        // the incremental text, only INCREMENTAL is returned.
        if (Build.DISPLAY.contains(Build.VERSION.INCREMENTAL)) {
            buildVersion = Build.DISPLAY;
        } else {
            buildVersion = Build.VERSION.INCREMENTAL;
        }

        return buildVersion;
    }

    // 获取系统版本
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    // 打开 url 连接
    public static void openURL(Activity act, String url) {
        Intent i = new Intent();
        i.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        i.setData(content_url);
        // startActivity throws ActivityNotFoundException when no app handles the URI; this method
        // does not catch it.
        act.startActivity(i);
    }

    // 获取设备分辨率
    public static String getDeviceResolution(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        // Example: a 1080 by 2340 display gives "(1080 * 2340)".
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width =  dm.widthPixels;
        int height =  dm.heightPixels;
        String deviceResolution = "(" + width + " * " + height + ")";

        return deviceResolution;
    }

    // 获取电信运营商
    public static String getCarrierInfo(Activity act) {
        TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        String ProvidersName = "";
        String IMSI = null;
        try {
            IMSI = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            // 无权限读取IMSI时按未知运营商处理
            e.printStackTrace();
        }

        // A missing permission, a null IMSI and an unmatched prefix all give the same unknown
        // label.
        if (IMSI == null || "" == IMSI) {
            ProvidersName = "未知";
        } else {
            // The IMSI is matched by fixed five-digit prefixes against three labels; several
            // prefixes can map to the same label.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            } else {
                ProvidersName = "未知";
            }
        }

        return ProvidersName;
    }

    // 验证是否是数字
    public static boolean isNumeric(String text) {
        int i = text.length();

        // Scans from the last character down. An empty string returns true and a null text throws.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        while (--i >= 0) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    // 判断当前应用是否处于后台
    public static boolean isBackground() {
        boolean status = false;
        ActivityManager activityManager = (ActivityManager) GlobalVarHelper.getMainActivityObject().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the process named exactly like the package is checked; if none matches, the result
        // stays false. Only IMPORTANCE_BACKGROUND counts as background, so any other importance
        // returns false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 找到当前应用的进程
            if (appProcess.processName.equals(GlobalVarHelper.getMainActivityObject().getPackageName())) {
                // 判断当前应用是处于后台还是前台
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    status = true;
                } else {
                    Log.i("前台", appProcess.processName);
                }

                // 结束循环
                break;
            }
        }
        return status;
    }

    // 获取当前应用的 package name
    public static String getPackageName() {
        return GlobalVarHelper.getMainActivityObject().getPackageName();
    }

    // 获取资源文件夹中的 id
    public static int getResId(String resName, String resType) {
        // getIdentifier returns 0 when no resource of that name and type exists, which makes
        // getString in the verify methods throw Resources.NotFoundException.
        return GlobalVarHelper.getMainActivityObject().getResources().getIdentifier(resName, resType, getPackageName());
    }

    // 读取 AndroidManifest.xml 文件 >> meteData 中的 value 值
    public static String getMetaDataValueByKey(String key) {
        Activity act = GlobalVarHelper.getMainActivityObject();
        ApplicationInfo appInfo = null;
        try {
            if (act != null) {
                // Without a stored Activity, appInfo stays null and the empty string is returned.
                appInfo = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String dataStr = "";

        if (appInfo != null && appInfo.metaData != null) {
            dataStr = appInfo.metaData.getString(key);

            if (dataStr == null) {
                // Numeric meta-data values are stored as ints, so getString returns null for them
                // and getInt is tried instead; for example, 1001 returns "1001". A key that is
                // absent also ends up here and returns "0".
                dataStr = "" + appInfo.metaData.getInt(key);
            }
        }

        return dataStr;
    }
}
