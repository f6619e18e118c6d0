/*
 * Rewrites an image URL to its thumbnail path and appends a fixed image-processing query that adds
 * a watermark, combining it with any query already present.
 */
package cn.lanmevio.common.utils;

import android.text.TextUtils;

public class WatermarkImageUtils {

    /**
     * Begins with '?', which getWatermarkImage relies on when it strips that character to append
     * after an existing query.
     */
    public static String VALUE_STRING_WATERMARK = "?x-oss-process=image/watermark,image_d2F0ZXJfbmV3LnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSxQXzUw,g_center,t_70";

    public static String getWatermarkImage(String url){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        //图片缩略图
        if(url.contains("/pic/")){
            url = url.replaceFirst("/pic/", "/thumbnail/");
        }
        //添加水印参数
        if(url.contains("x-oss-process")){
            final String LOOK_REGEX_STRING = "\\?";
            // Everything from the first '?' onward is discarded, so an existing x-oss-process and
            // any other parameters are replaced rather than kept.
            String[] strings = url.split(LOOK_REGEX_STRING);
            if(strings.length >= 1){
                url = strings[0] + VALUE_STRING_WATERMARK;
            } else {
                url += VALUE_STRING_WATERMARK;
            }
        } else if(url.contains("?")){
            // Example: /thumbnail/a.jpg?w=1 becomes /thumbnail/a.jpg?w=1&x-oss-process=... with
            // the fixed parameters.
            url += "&" + VALUE_STRING_WATERMARK.substring(1);
        } else {
            url += VALUE_STRING_WATERMARK;
        }
        return url;
    }

}
