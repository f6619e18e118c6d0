/*
 * Checks login form input (phone number, SMS code, password) and masks a phone number for display.
 */
package cn.lanmevio.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * description ：手机号验证
 * <p>
 */
public class PhoneUtils {


    public static boolean isPhoneNumber(String num) throws PatternSyntaxException {

        if (TextUtils.isEmpty(num)) return false;
        String regex = "^1[\\d]{10}";
        // Pattern.matches needs the whole string to match "1" followed by exactly ten digits.
        // 13800000000 passes, while a leading + or a space fails.
        return Pattern.matches(regex, num);
    }

    public static String getHidePhone(String phone) {
        // Keeps the first three characters and everything from index 7, so 13812345678 becomes
        // 138****5678. Strings shorter than 7 characters are returned unchanged.
        return TextUtils.isEmpty(phone) ? "" : phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isSmsCode(String code) {

        if (TextUtils.isEmpty(code)) return false;
        return code.length() == 5;
    }

    public static boolean isPassword(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }
}
