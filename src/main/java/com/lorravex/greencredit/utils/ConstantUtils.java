package com.lorravex.greencredit.utils;

/**
 * 常量
 */
public class ConstantUtils {
}
