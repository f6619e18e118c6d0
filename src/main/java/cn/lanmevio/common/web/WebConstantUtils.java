/*
 * Holds the URLs of the web pages the app opens, most of them built by adding a path to
 * VALUE_STRING_URL_BASE. WebActivity compares page URLs against the base to choose the initial
 * scale, and loads the two map pages on tab switches.
 */
package cn.lanmevio.common.web;

public class WebConstantUtils {
    /**
     * Any URL that does not contain this string, including those on other subdomains or hosts
     * below, starts at half scale in WebActivity.
     */
    public static final String VALUE_STRING_URL_BASE = "https://www.estate-site.example";

    public static final String VALUE_STRING_URL_CONSULT = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android";
    public static final String VALUE_STRING_URL_SEVER_NUMBER = VALUE_STRING_URL_BASE + "/m/severNumber";
    public static final String VALUE_STRING_URL_TAX_COUNT = VALUE_STRING_URL_BASE + "/m/taxcount";
    public static final String VALUE_STRING_URL_ARTICLE_LIST = VALUE_STRING_URL_BASE + "/m/articleList";
    public static final String VALUE_STRING_URL_ARTICLE_DETAIL = VALUE_STRING_URL_BASE + "/article/";
    public static final String VALUE_STRING_URL_PRIVACY_MES = "https://test2020.estate-site.example/m/internal/privacyPolicy";
    public static final String VALUE_STRING_URL_REGISTER_MES = "https://test2020.estate-site.example/internal/registerMes";
    public static final String VALUE_STRING_URL_ABOUT_AS = VALUE_STRING_URL_BASE + "/m/aboutAs";
    public static final String VALUE_STRING_URL_ENCYCLOPEDIAS = VALUE_STRING_URL_BASE + "/m/encyclopedias/index";
    public static final String VALUE_STRING_URL_ASSESS_HOUSE_INDEX = VALUE_STRING_URL_BASE + "/m/assessHouse";
    public static final String VALUE_STRING_URL_HOME_BUYERS_QA_HOME = VALUE_STRING_URL_BASE + "/m/homebuyers";

    /**
     * These paths are the same substrings onLoadResource looks for to select the left or right
     * tab.
     */
    public static final String VALUE_STRING_URL_HOUSE_MAP = VALUE_STRING_URL_BASE + "/map/FPF.html";
    public static final String VALUE_STRING_URL_NEW_HOUSE_MAP = VALUE_STRING_URL_BASE + "/map/XF.html";

    public static final String VALUE_STRING_AVATAR_ULR = "https://pic.estate-site.example/img/app/index_head.jpg";
}
