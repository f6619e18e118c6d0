/*
 * Holds the IM account id prefixes; IMSigUtils sends the user prefix.
 */
package cn.lanmevio.common.utils.im;

/**
 * <p>im参数管理</p>
 */

public class ConstantUtils {

    public static final String VALUE_STRING_IM_USER_PREFIX = "userp_";
    public static final String VALUE_STRING_IM_AGENT_PREFIX = "agentp_";
}
