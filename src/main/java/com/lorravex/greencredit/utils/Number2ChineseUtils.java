package com.lorravex.greencredit.utils;

/**
 * Writes a whole number in Chinese numerals, as in "第十二节".
 */
public class Number2ChineseUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * 0 to 9999: 10 gives "十", 12 "十二", 105 "一百零五"; other values come back as digits.
     */
    public static String toChinese(int number) {
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String text = String.valueOf(number);
        StringBuilder result = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            int unit = text.length() - 1 - i;
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                result.append(DIGITS[0]);
                zero = false;
            }
            result.append(DIGITS[digit]).append(UNITS[unit]);
        }
        // 10 to 19 are read without the leading "一".
        if (number >= 10 && number < 20) {
            result.deleteCharAt(0);
        }
        return result.toString();
    }
}
