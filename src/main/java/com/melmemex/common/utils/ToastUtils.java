/*
 * Shows short toasts through the app-wide context from Commons. The resource and network-error
 * versions resolve their text and call the string version.
 */
package com.melmemex.common.utils;

import android.widget.Toast;

import com.melmemex.common.Commons;
import com.melmemex.common.R;

public class ToastUtils {

    public static void showToastMessage(String message) {
        Toast.makeText(Commons.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(int resId) {
        showToastMessage(Commons.getContext().getString(resId));
    }

    public static void showNetworkErrorToast() {
        showToastMessage(Commons.getContext().getString(R.string.network_error));
    }
}
