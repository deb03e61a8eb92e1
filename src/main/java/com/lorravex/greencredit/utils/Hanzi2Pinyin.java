/*
 * One shared instance holds a pinyin4j output format set up once in the constructor.
 * character2Pinyin sends each character through pinyin4j with that format and builds the result
 * from the first reading, or from the character itself.
 */
package com.lorravex.greencredit.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Chinese characters to toneless lower-case pinyin (pinyin4j), e.g. "西安" gives "xian".
 */
public class Hanzi2Pinyin {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final Hanzi2Pinyin INSTANCE = new Hanzi2Pinyin();

    /**
     * Shared by every call and never changed after the constructor.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private Hanzi2Pinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as the letter v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static Hanzi2Pinyin getInstance() {
        return INSTANCE;
    }

    /**
     * Each character's first reading, joined without spaces; other characters are kept as they
     * are. Null gives "".
     */
    public String character2Pinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            // Stays null when pinyin4j has no reading (letters, digits, punctuation) or throws on
            // the format, and the character is then kept as it is.
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A character with several readings only gets readings[0], so a polyphonic character
            // can come out with a reading that doesn't fit the word.
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
