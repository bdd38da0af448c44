/*
 * Produces a Latin spelling of a name for sorting. Blank input gives "#", pure ASCII text is
 * returned trimmed, and other text is transliterated by ICU on Android 10 and later. If
 * transliteration is unavailable or fails, the trimmed text is returned unchanged.
 */
package com.example.jiebao.common.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * 汉字转拼音，用于 A-Z 列表的排序首字母。英文原样返回；汉字用系统的 ICU 转写（Android 10 起），
 * 更早的系统原样返回，首字母不是字母的会被归到 "#"。
 */
public class PinyinUtils {

    /**
     * 返回的字符串至少有一个字符，空输入得到 "#"
     */
    public static String getPingYin(String inputString) {
        // A null, empty or whitespace-only string all map to "#".
        if (TextUtils.isEmpty(inputString) || TextUtils.isEmpty(inputString.trim())) {
            return "#";
        }
        String text = inputString.trim();
        // ASCII text skips transliteration. Below API 29 non-ASCII text also skips it and is
        // returned as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isAscii(text)) {
            try {
                // "Han-Latin" converts Han characters to Latin syllables, and "Latin-ASCII" then
                // removes tone marks and other accents.
                String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
                if (!TextUtils.isEmpty(latin)) {
                    // Removes the spaces the transliterator puts between syllables, so two
                    // characters become one run of letters.
                    return latin.replace(" ", "");
                }
            } catch (Exception e) {
                // A failure is only logged; the code falls through and returns the trimmed input.
                LogUtil.e("pinyin error: " + e.getMessage());
            }
        }
        return text;
    }

    private static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            // Any char above 127, including each half of a surrogate pair, makes the text
            // non-ASCII.
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
