/*
 * Reads a string resource through the app-wide context from Commons.
 */
package com.melmemex.common.utils;

import com.melmemex.common.Commons;

public class TextUtil {

    public static String getString(int resId) {
        return Commons.getContext().getString(resId);
    }
}
