/*
 * Wraps HouseListAdapter under a different API. A three-method listener is adapted onto the base
 * listener, and list and remind updates forward unchanged to the base methods. All row state stays
 * in the base adapter.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.library_widget.bean.HouseBean;

/**
 * The auction house rows of the houses an agent knows, in the form that page calls them.
 */
public class HouseFamiliarAdapter extends HouseListAdapter {

    public HouseFamiliarAdapter(Context context) {
        super(context);
    }

    public interface ItemListener {
        void onItemClick(HouseBean.ListBean data);

        void onRemindClick(HouseBean.ListBean data);

        void onAddClick();
    }

    /**
     * Each call builds a new base listener. It maps onActionClick to onRemindClick and
     * onFooterClick to onAddClick. The anonymous class only captures itemListener, so a null
     * argument fails at the first click.
     */
    public void setItemListener(ItemListener itemListener) {
        setItemListener(new HouseListAdapter.ItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                itemListener.onItemClick(bean);
            }

            @Override
            public void onActionClick(HouseBean.ListBean bean) {
                itemListener.onRemindClick(bean);
            }

            @Override
            public void onFooterClick() {
                itemListener.onAddClick();
            }
        });
    }

    /**
     * setHouses replaces the rows through setData, while addHouses appends through addData.
     */
    public void setHouses(List<HouseBean.ListBean> houses) {
        setData(houses);
    }

    public void addHouses(List<HouseBean.ListBean> houses) {
        addData(houses);
    }

    public void setRemindState(long houseId, int isRemind) {
        updateRemindById(houseId, isRemind);
    }
}
