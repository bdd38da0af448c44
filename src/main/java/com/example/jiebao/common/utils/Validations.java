/*
 * Checks the format of phone numbers, email addresses and passwords with precompiled regular
 * expressions. Null or empty input always fails.
 */
package com.example.jiebao.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱、密码
 */
public class Validations {

    /**
     * 手机号不带区号（区号另选），只能是 5 到 15 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 密码只能由字母和数字组成，长度由调用方另外检查
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean matchesPhoneNumber(String phone) {
        // The emptiness check runs first, so null never reaches the matcher. "+8612345" fails
        // because the pattern does not allow a plus sign.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean matchesPassword(String password) {
        // Any symbol or space fails the check, for example "abc_123".
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
