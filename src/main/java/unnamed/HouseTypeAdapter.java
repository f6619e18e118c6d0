/*
 * Card adapter for one tab's houses, keeping the tab id it was built with. Each card or "more"
 * click is forwarded to the listener together with that id.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.List;

/**
 * The houses of one tab of the home tab's recommend strip (tabId 1, 2, 3 or 5), with its "more" card.
 */
public class HouseTypeAdapter extends HomeHouseCardAdapter {
    /**
     * Fixed at construction; passed back as the listener's type argument.
     */
    private final int tabId;
    private OnHouseItemListener itemListener;

    public HouseTypeAdapter(Context context, int tabId, List<HouseBean.ListBean> items) {
        super(context, items);
        this.tabId = tabId;
    }

    public void setItemListener(OnHouseItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void onCardClick(int position, HouseBean.ListBean item) {
        // Clicks before a listener is set are dropped.
        if (itemListener != null) itemListener.onHouseItemClick(position, item, tabId);
    }

    @Override
    protected void onMoreClick() {
        if (itemListener != null) itemListener.onHouseMoreClick(tabId);
    }

    public interface OnHouseItemListener {
        /**
         * type carries the adapter's tabId.
         */
        void onHouseItemClick(int position, HouseBean.ListBean bean, int type);

        void onHouseMoreClick(int type);
    }
}
