/*
 * Data holder with one public string field, result, for a signature result.
 */
package cn.lanmevio.common.utils.im;

/**
 * <p>im签名结果</p>
 */

public class SigResultBean {
    public String result;
}
