/*
 * Compares two lists as multisets: order is ignored, but each element's count must match. A null
 * list counts as equal to an empty one.
 */
package cn.lanmevio.common.utils;

import java.util.Collections;
import java.util.List;

/**
 * description ：列表处理
 * <p>
 */
public class ListUtils {

    public static <E> boolean isListEqual(List<E> list1, List<E> list2) {
        if (list1 == list2) return true;
        if (list1 == null && list2 != null)
            if (list2.size() == 0) return true;
        if (list2 == null && list1 != null)
            if (list1.size() == 0) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;
        // For example [a, b, a] equals [a, a, b] but not [a, b, b]. frequency compares with
        // equals, and each element costs a full pass over both lists.
        for (E e : list1) {
            if (Collections.frequency(list1, e) != Collections.frequency(list2, e)) return false;
        }
        return true;
    }
}
