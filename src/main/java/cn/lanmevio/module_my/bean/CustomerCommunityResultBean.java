/*
 * A paged community list, with initData marking the rows that were already chosen elsewhere.
 */
package cn.lanmevio.module_my.bean;

import android.text.TextUtils;

import java.util.List;


public class CustomerCommunityResultBean {

    public int total;
    public int page_nums;
    public List<CustomerCommunityBean> list;

    /**
     * Sets check to true on each row of this.list whose id equals the id of any non-null,
     * non-empty entry in the given list, and never clears a check. For example, ids a and c mark
     * rows a and c while b keeps its old flag. Null or empty input returns this.list untouched.
     */
    public List<CustomerCommunityBean> initData(List<CustomerCommunityBean> list) {
        if(list == null || list.size() <= 0) {
            return this.list;
        }

        for(int i = 0; i < list.size(); i++) {
            CustomerCommunityBean communityBean = list.get(i);
            if(communityBean == null)
                continue;

            String id = communityBean.id;
            if(TextUtils.isEmpty(id)) {
                continue;
            }

            for(int j = 0; j < this.list.size(); j++) {
                CustomerCommunityBean _communityBean = this.list.get(j);
                if(_communityBean == null)
                    continue;

                if(id.equals(_communityBean.id)) {
                    _communityBean.check = true;
                }
            }
        }
        return this.list;
    }

}
