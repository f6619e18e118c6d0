/*
 * Flattens lists into map entries whose keys carry bracketed indices. Passing a null list adds
 * nothing.
 */
package cn.lanmevio.common.utils;

import java.util.List;
import java.util.Map;

public class HttpSendArrayUtils {

    /**
     * For key "ids" and list [7, 9], puts ids[0]=7 and ids[1]=9.
     */
    public static <T> void oneArray(Map params, String key, List<T> value) {
        if (value == null) return;
        for (int i = 0; i < value.size(); i++) {
            params.put(key + "[" + i + "]", value.get(i));
        }
    }

    /**
     * Inner lists keep their outer index even when one is null or empty, so indices can have gaps:
     * [[1,2],[],[3]] gives k[0][0]=1, k[0][1]=2 and k[2][0]=3.
     */
    public static <T> void twoArray(Map params, String key, List<List<T>> value) {
        if (value == null) return;
        for (int i = 0; i < value.size(); i++) {
            List<T> item = value.get(i);
            if (item != null && item.size() > 0) {
                for (int j = 0; j < item.size(); j++) {
                    params.put(key + "[" + i + "][" + j + "]", item.get(j));
                }
            }
        }
    }

    /**
     * The first element of each inner list becomes the outer key, and the remaining elements are
     * indexed from 0. For example [["a",5,6]] gives k[a][0]=5 and k[a][1]=6. Inner lists shorter
     * than two are skipped.
     */
    public static <T> void twoArray2(Map params, String key, List<List<T>> value) {
        if (value == null) return;
        for (int i = 0; i < value.size(); i++) {
            List<T> item = value.get(i);
            if (item != null && item.size() >= 2) {
                for (int j = 1; j < item.size(); j++) {
                    params.put(key + "[" + item.get(0) + "][" + (j - 1) + "]", item.get(j));
                }
            }
        }
    }
}
