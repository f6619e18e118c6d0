/*
 * Pairs a picture id with a type code; getData expands a list of ids into such pairs.
 */
package cn.lanmevio.module_house.bean;

import java.util.ArrayList;
import java.util.List;

public class SubmitPicId {
    public long id;
    public int type;

    /**
     * Returns null, not an empty list, for null or empty input; otherwise one entry per id, in
     * order, all with the given type.
     */
    public static List<SubmitPicId> getData(int type, List<Long> picIds) {
        if (picIds == null || picIds.size() <= 0) return null;
        List<SubmitPicId> data = new ArrayList<>();
        for (int i = 0; i < picIds.size(); i++) {
            SubmitPicId item = new SubmitPicId();
            item.id = picIds.get(i);
            item.type = type;
            data.add(item);
        }
        return data;
    }
}
