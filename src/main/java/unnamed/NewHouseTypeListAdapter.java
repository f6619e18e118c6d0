/*
 * Fills PlanCardAdapter's cards with the plans of one room group and turns card and consult taps
 * into this listener's calls. The group name is kept from setData and sent with each card tap, so
 * the receiver knows which room group the plan came from.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

/**
 * Floor-plan cards of one room group on the project details.
 */
public class NewHouseTypeListAdapter extends PlanCardAdapter<NewHouseDetailsBean.RoomsBean.ListBean> {

    public interface OnItemClickListener {
        void onItemClick(String houseName, NewHouseDetailsBean.RoomsBean.ListBean bean);

        void onConsultClick(NewHouseDetailsBean.RoomsBean.ListBean bean);
    }

    private OnItemClickListener listener;
    private String groupName;

    public NewHouseTypeListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * groupName is stored before replace, so it is already set when any card of the new list can
     * be tapped.
     */
    public void setData(String groupName, List<NewHouseDetailsBean.RoomsBean.ListBean> list) {
        this.groupName = groupName;
        replace(list);
    }

    @Override
    protected String[] texts(NewHouseDetailsBean.RoomsBean.ListBean item) {
        // Picture URL, title, area and total price, in that order.
        return new String[]{item.pic_url, item.title, item.area, item.total_price_app};
    }

    @Override
    protected void onCardClick(NewHouseDetailsBean.RoomsBean.ListBean item) {
        // Taps with no listener set do nothing.
        if (listener != null)
            listener.onItemClick(groupName, item);
    }

    @Override
    protected void onConsultClick(NewHouseDetailsBean.RoomsBean.ListBean item) {
        if (listener != null)
            listener.onConsultClick(item);
    }
}
