/*
 * Holds the choices made in the discount-house filter menu: a text name plus lists of selected
 * codes per category, where each area entry is itself a list of integers. getDataNum counts the
 * selections and isHaveData reports whether anything at all is set.
 */
package cn.lanmevio.library_widget.bean.discount;

import android.text.TextUtils;

import java.util.List;

/**
 * 优惠房源筛选实体
 */
public class DiscountMoreMenuResultBean {
    public String name;
    public List<Integer> houseType;
    public List<List<Integer>> area;
    public List<Integer> sellState;
    public List<Integer> decorationState;

    /**
     * Adds up the sizes of the non-null lists and leaves name out. For example, two house types
     * and one area range give 3.
     */
    public int getDataNum()
    {
        int dataNum = 0;
        if (houseType != null)
        {
            dataNum += houseType.size();
        }

        if (area != null)
        {
            dataNum += area.size();
        }

        if (sellState != null)
        {
            dataNum += sellState.size();
        }

        if (decorationState != null)
        {
            dataNum += decorationState.size();
        }

        return dataNum;
    }

    /**
     * Returns true as soon as name is non-empty or any list has an element, so unlike getDataNum a
     * name on its own counts.
     */
    public boolean isHaveData()
    {
        if (!TextUtils.isEmpty(name))
        {
            return true;
        }

        if (houseType != null && houseType.size() > 0)
        {
            return true;
        }
        if (area != null && area.size() > 0)
        {
            return true;
        }
        if (sellState != null && sellState.size() > 0)
        {
            return true;
        }
        if (decorationState != null && decorationState.size() > 0)
        {
            return true;
        }

        return false;
    }


}
