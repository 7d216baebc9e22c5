/*
 * Keeps one shared user profile in memory and mirrors it to Android SharedPreferences. Callers get
 * the profile through sharedInstance(), merge server JSON into it with updateUserInfo(), and wipe
 * it with clearLocalUserInfo(). Both of those rebuild a full JSON snapshot from the fields and
 * hand it to setUserInfo(), which serializes it through MethodHelper and commits it under
 * "USER_INFO". getUserInfo() reads that stored snapshot back and never touches the fields. The
 * plain setters change only memory, so the stored copy and the fields can drift apart until the
 * next update or clear.
 */
package com.cyravel.fysdk_api.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyravel.fysdk_api.utils.GlobalVarHelper;
import com.cyravel.fysdk_api.utils.MethodHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    /**
     * Every profile field is a String, including flags such as isBinding, and all of them stay
     * null until updateUserInfo, clearLocalUserInfo or a setter assigns them.
     */
    private String username;
    private String password;
    private String account;
    private String token;
    private String createdTime;
    private String updateTime;
    private String nickname;
    private String pid;
    private String tel;
    private String telZone;
    private String email;
    private String isBinding;
    private String accountV;
    /**
     * Filled only from the JSON key "loginedSevers", spelled this way in both reading and writing,
     * with each array element turned into a String.
     */
    private ArrayList<String> serverList;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return this.account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return this.pid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTelZone(String name) {
        this.telZone = name;
    }

    public String getTelZone() {
        return this.telZone;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }

    public String getIsBinding() {
        return this.isBinding;
    }

    public void setAccountV(String accountV) {
        this.accountV = accountV;
    }

    public String getAccountV() {
        return this.accountV;
    }

    public void setServerList(ArrayList<String> serverList) {
        this.serverList = serverList;
    }

    public ArrayList<String> getServerList() {
        return this.serverList;
    }

    /**
     * Holds the single profile that sharedInstance() creates lazily; new User() still works and
     * gives a separate, unshared object.
     */
    private static User user = null;

    /**
     * The first call creates the instance and every later call returns that same object, so all
     * callers share one set of fields.
     */
    public static User sharedInstance() {
        if (user == null) {
            user = new User();
        }

        return user;
    }

    /**
     * A null argument is ignored and leaves storage as it was; otherwise the serialized text
     * replaces the whole previous entry rather than merging with it.
     */
    public void setUserInfo(JSONObject userInfo) {
        if (userInfo != null) {
            String serializeStr = MethodHelper.serialize(userInfo);

            // The context comes from GlobalVarHelper's main activity object, and the preferences
            // file and the key inside it are both named "USER_INFO".
            SharedPreferences sharedPreferences = GlobalVarHelper.getMainActivityObject().getBaseContext().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("USER_INFO", serializeStr);
            // commit() writes synchronously, so a getUserInfo() call made right after sees the new
            // value.
            editor.commit();
        }
    }

    /**
     * Returns the deserialized stored snapshot, not the in-memory fields; if nothing was ever
     * saved, the empty-string default is what goes to MethodHelper.deSerialize.
     */
    public JSONObject getUserInfo() {
        String tempDeSerialize = GlobalVarHelper.getMainActivityObject().getBaseContext().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("USER_INFO", "");
        return MethodHelper.deSerialize(tempDeSerialize);
    }

    /**
     * Merges the given keys into the fields and persists a full snapshot; keys not in the input
     * keep their current values, and unknown keys are skipped.
     */
    public void updateUserInfo(JSONObject userInfo) {
        if (userInfo != null) {
            Iterator<String> iterator = userInfo.keys();
            // The keys are copied to a list first, so the loop below works over a fixed set of
            // names.
            ArrayList<String> list = new ArrayList<String>();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }

            JSONObject newUserInfo = new JSONObject();

            for (int i = 0; i < list.size(); i++) {
                String tempKey = list.get(i);
                // If getString throws, the field gets this empty string instead of the old value.
                String tempValue = "";
                if (userInfo.has(tempKey)) {
                    try {
                        tempValue = userInfo.getString(tempKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // JSON names and fields don't always match: "createdAt" goes to createdTime and
                // "updatedAt" goes to updateTime, and the same names are used when writing back.
                if ("username".equals(tempKey)) {
                    this.username = tempValue;
                } else if ("password".equals(tempKey)) {
                    this.password = tempValue;
                } else if ("account".equals(tempKey)) {
                    this.account = tempValue;
                } else if ("token".equals(tempKey)) {
                    this.token = tempValue;
                } else if ("createdAt".equals(tempKey)) {
                    this.createdTime = tempValue;
                } else if ("updatedAt".equals(tempKey)) {
                    this.updateTime = tempValue;
                } else if ("nickname".equals(tempKey)) {
                    this.nickname = tempValue;
                } else if ("pid".equals(tempKey)) {
                    this.pid = tempValue;
                } else if ("tel".equals(tempKey)) {
                    this.tel = tempValue;
                } else if ("telZone".equals(tempKey)) {
                    this.telZone = tempValue;
                } else if ("email".equals(tempKey)) {
                    this.email = tempValue;
                } else if ("isBinding".equals(tempKey)) {
                    this.isBinding = tempValue;
                } else if ("accountV".equals(tempKey)) {
                    this.accountV = tempValue;
                } else if ("loginedSevers".equals(tempKey)) {
                    JSONArray tempValueJA = null;
                    try {
                        tempValueJA = new JSONArray(tempValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> tempValueAL = new ArrayList<String>();
                    // an unparsable value yields an empty server list
                    for (int j = 0; tempValueJA != null && j < tempValueJA.length(); j++) {
                        // If get(j) throws, a null entry is still added, so the list length
                        // matches the array length; for example, the array [3,"7"] becomes the
                        // strings "3" and "7".
                        String serverIdStr = null;
                        try {
                            serverIdStr = "" + tempValueJA.get(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tempValueAL.add(serverIdStr);
                    }
                    // The new list replaces the old one completely; server IDs are never merged.
                    this.serverList = tempValueAL;
                }

                // The snapshot is rebuilt from every field, so the stored object holds all
                // fourteen keys, including ones the input did not carry.
                try {
                    newUserInfo.put("username", this.username);
                    newUserInfo.put("password", this.password);
                    newUserInfo.put("account", this.account);
                    newUserInfo.put("token", this.token);
                    newUserInfo.put("createdAt", this.createdTime);
                    newUserInfo.put("updatedAt", this.updateTime);
                    newUserInfo.put("nickname", this.nickname);
                    newUserInfo.put("pid", this.pid);
                    newUserInfo.put("tel", this.tel);
                    newUserInfo.put("telZone", this.telZone);
                    newUserInfo.put("email", this.email);
                    newUserInfo.put("isBinding", this.isBinding);
                    newUserInfo.put("accountV", this.accountV);
                    newUserInfo.put("loginedSevers", this.serverList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // If the input has no keys, the loop never runs and an empty JSONObject is stored over
            // the previous profile.
            setUserInfo(newUserInfo);
        }
    }

    /**
     * Resets every string field to "" and the server list to an empty list, then stores a snapshot
     * with the same keys, so later reads find present but empty values rather than missing keys.
     */
    public void clearLocalUserInfo() {
        JSONObject newUserInfo = new JSONObject();
        try {
            this.username = "";
            this.password = "";
            this.account = "";
            this.token = "";
            this.createdTime = "";
            this.updateTime = "";
            this.nickname = "";
            this.pid = "";
            this.tel = "";
            this.telZone = "";
            this.email = "";
            this.isBinding = "";
            this.accountV = "";
            this.serverList = new ArrayList<String>();

            newUserInfo.put("username", this.username);
            newUserInfo.put("password", this.password);
            newUserInfo.put("account", this.account);
            newUserInfo.put("token", this.token);
            newUserInfo.put("createdAt", this.createdTime);
            newUserInfo.put("updatedAt", this.updateTime);
            newUserInfo.put("nickname", this.nickname);
            newUserInfo.put("pid", this.pid);
            newUserInfo.put("tel", this.tel);
            newUserInfo.put("telZone", this.telZone);
            newUserInfo.put("email", this.email);
            newUserInfo.put("isBinding", this.isBinding);
            newUserInfo.put("accountV", this.accountV);
            newUserInfo.put("loginedSevers", this.serverList);

            // This call is inside the try, so a put() failure skips the save while the fields stay
            // cleared.
            setUserInfo(newUserInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
