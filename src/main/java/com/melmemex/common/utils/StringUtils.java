package com.melmemex.common.utils;

/**
 * Text rules of the account screens.
 */
public class StringUtils {

    /**
     * A password must hold at least one letter and one digit; the screens check its length.
     */
    public static boolean passwordRule(String password) {
        return password != null && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }
}
