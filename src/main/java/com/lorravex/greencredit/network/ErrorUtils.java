package com.lorravex.greencredit.network;

import android.text.TextUtils;

import com.melmemex.common.utils.ToastUtils;

/**
 * Shows the message of a refused request (succeeded false, data.code and data.title).
 */
public class ErrorUtils {

    /**
     * Toasts the server's title, or the code when the title is empty, and returns what it showed.
     */
    public static String getMsg(String code, String title) {
        String msg = TextUtils.isEmpty(title) ? code : title;
        ToastUtils.showToastMessage(msg);
        return msg;
    }
}
