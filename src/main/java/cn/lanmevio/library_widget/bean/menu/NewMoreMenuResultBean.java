/*
 * Holds filter-menu selections with the same fields as the discount variant plus an openTime list;
 * getDataNum counts chosen entries and isHaveData says whether any name or list is set.
 */
package cn.lanmevio.library_widget.bean.menu;

import android.text.TextUtils;

import java.util.List;

public class NewMoreMenuResultBean {
    public String name;
    public List<Integer> houseType;
    public List<List<Integer>> area;
    public List<Integer> sellState;
    public List<Integer> decorationState;
    public List<Integer> openTime;

    /**
     * Null lists add nothing and name is never counted. One sellState, two openTime and one
     * decorationState entry give 4, and an area of [[50,90]] counts as 1, however many bounds the
     * inner list holds.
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

        if (openTime != null)
        {
            dataNum += openTime.size();
        }

        if (decorationState != null)
        {
            dataNum += decorationState.size();
        }

        return dataNum;
    }

    /**
     * Checks name first, then each list in turn, and returns on the first non-empty one.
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
        if (openTime != null && openTime.size() > 0)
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
