/*
 * Collects the filter choices made in a menu: lists of selected values, a custom time range and a
 * name. It reports how many choices are set and whether any are set at all.
 */
package cn.lanmevio.library_widget.bean;

import android.text.TextUtils;

import java.util.List;

public class MoreMenuResultBean {

    public List<Integer> houseType;// 房屋类型
    public List<Integer> stage;// 楼盘阶段
    public List<Integer> fitBeginTime;// 适合开始时间
    public long customMinTime;// 自定义起始时间
    public long customMaxTime;// 自定义结束时间
    public List<Integer> nature;// 楼盘性质
    public List<Integer> features;// 楼盘特色
    public List<Integer> state;// 楼盘状态
    public List<List<Integer>> area;// 面积范围
    public String name;// 楼盘名称

    /**
     * Counts one per selected value and one per positive time bound. Name is not counted, so a
     * result holding only a name gives 0 while isHaveData returns true. For example, two house
     * types, one area range and customMinTime 0 give 3.
     */
    public int  getDataNum(){
        int num = 0;
        if (houseType!=null){
            num = num+houseType.size();
        }
        if (area!=null){
            // Each area entry is a whole range and counts once, however many numbers it holds.
            num = num+area.size();
        }
        if (stage!=null){
            num = num+stage.size();
        }
        if (state!=null){
            num = num+state.size();
        }
        if (fitBeginTime!=null){
            num = num+fitBeginTime.size();
        }
        if (customMinTime>0){
            num = num+1;
        }
        if (customMaxTime>0){
            num = num+1;
        }
        if (nature!=null){
            num = num+nature.size();
        }
        if (features!=null){
            num = num+features.size();
        }

        return num;
    }

    /**
     * Returns at the first field found set. Unlike getDataNum, it treats a non-empty name as data.
     */
    public boolean isHaveData(){
        if (!TextUtils.isEmpty(name)){
            return true;
        }
        if (houseType!=null && houseType.size()>0){
            return true;
        }
        if (area!=null && area.size()>0){
            return true;
        }
        if (stage!=null && stage.size()>0){
            return true;
        }
        if (state!=null && state.size()>0){
            return true;
        }
        if (fitBeginTime!=null && fitBeginTime.size()>0){
            return true;
        }
        // A time bound counts as set only when it is positive; zero or a negative value means
        // unset.
        if (customMinTime>0 || customMaxTime>0){
            return true;
        }
        if (nature!=null && nature.size()>0){
            return true;
        }
        if (features!=null && features.size()>0){
            return true;
        }
        return false;
    }
}
