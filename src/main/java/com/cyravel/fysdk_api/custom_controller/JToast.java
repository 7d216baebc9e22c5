package com.cyravel.fysdk_api.custom_controller;

import android.widget.Toast;

import com.cyravel.fysdk_api.utils.GlobalVarHelper;

/**
 * 提示框，用于在主界面上短暂显示提示信息
 */
public class JToast {

    /**
     * 显示Toast
     */
    public static void showToast(final String msg) {
        // Shown on the UI thread of the main activity, as JAlert does for its dialogs.
        GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GlobalVarHelper.getMainActivityObject(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
