/*
 * Formats numbers for display: it rounds a double to two decimals, turns an amount in hundredths
 * into a trimmed string, and strips trailing zeros after a decimal point.
 */
package cn.lanmevio.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {

    /**
     * 获得2位的double
     *
     * @param d
     * @return
     */
    public static String format1(double d) {
        // valueOf uses the double's shortest string form, so 2.675 rounds to 2.68 with HALF_UP and
        // 3 becomes 3.00.
        BigDecimal bd = BigDecimal.valueOf(d);
        BigDecimal bd2 = bd.setScale(2, RoundingMode.HALF_UP);
        return bd2.toString();
    }

    public static String priceFormat(long price) {
        if (price == 0) return "0";
        try {
            BigDecimal bigDecimal = new BigDecimal(price);
            // Rounding mode 4 is ROUND_HALF_UP. For 12345 the quotient 123.45 is returned as is.
            // For 12300 the fraction "00" parses to 0, so only "123" is returned. For 12310 the
            // result is "123.10", with its trailing zero kept.
            BigDecimal divide = bigDecimal.divide(new BigDecimal(100), 2, 4);
            String[] price_split = divide.toString().split("\\.");
            if (price_split.length < 0) return "0";
            if (price_split.length == 1) return price_split[0];
            int temp = Integer.parseInt(price_split[1]);
            if (temp > 0) return price_split[0] + "." + price_split[1];
            return price_split[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param str
     * @return
     */
    public static String subZeroAndDot(String str) {
        if (TextUtils.isEmpty(str)) return "0";
        // Only strings with a dot after the first character are trimmed. "12.500" becomes "12.5"
        // and "12.000" becomes "12", while "1200" is left unchanged.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return str;
    }
}
