package com.melmemex.common.utils;

/**
 * Text rules of the account screens.
 */
public class StringUtils {

    /**
     * A password must be 8 to 30 characters long and hold at least one letter and one digit.
     */
    public static boolean passwordRule(String password) {
        return password != null && password.length() >= 8 && password.length() <= 30 && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }
}
