/*
 * A paged house list, with initData marking the rows that were already chosen elsewhere.
 */
package cn.lanmevio.module_my.bean;

import android.text.TextUtils;

import java.util.List;


public class CustomerHouseResultBean {

    public int total;
    public int page_nums;
    public List<CustomerHouseBean> list;

    /**
     * Sets check to true on every row of this.list whose id matches the id of a non-null,
     * non-empty entry in the given list. It never clears a flag, so earlier checks persist. For
     * example, ids x and z mark rows x and z. Null or empty input returns this.list as is.
     */
    public List<CustomerHouseBean> initData(List<CustomerHouseBean> list) {
        if(list == null || list.size() <= 0) {
            return this.list;
        }

        for(int i = 0; i < list.size(); i++) {
            CustomerHouseBean houseBean = list.get(i);
            if(houseBean == null)
                continue;

            String id = houseBean.id;
            if(TextUtils.isEmpty(id)) {
                continue;
            }

            for(int j = 0; j < this.list.size(); j++) {
                CustomerHouseBean _houseBean = this.list.get(j);
                if(_houseBean == null)
                    continue;

                if(id.equals(_houseBean.id)) {
                    _houseBean.check = true;
                }
            }
        }
        return this.list;
    }
    
}
