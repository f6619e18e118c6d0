/*
 * Fills PlanCardAdapter's cards with a group of a project's other floor plans and passes card and
 * consult taps on to its listener. The showBuilding flag from setData decides whether each title
 * gets its project name in front.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHoseTypeBean;

/**
 * Floor-plan cards of one group of a project's other floor plans.
 */
public class NewHouseTypeOtherListAdapter extends PlanCardAdapter<NewHoseTypeBean> {

    public interface OnItemClickListener {
        void onItemClick(NewHoseTypeBean bean);

        void onConsultClick(NewHoseTypeBean bean);
    }

    private OnItemClickListener listener;

    public NewHouseTypeOtherListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** showBuilding: the project name goes before the plan name. */
    public void setData(List<NewHoseTypeBean> list, boolean showBuilding) {
        this.showBuilding = showBuilding;
        replace(list);
    }

    /**
     * Read by texts on each bind, so a change applies to every card bound after it.
     */
    private boolean showBuilding;

    @Override
    protected String[] texts(NewHoseTypeBean item) {
        // Example: building_title "B" and title "T" give "B T" when showBuilding is set; a null
        // building_title or a cleared flag gives "T".
        String title = showBuilding && item.building_title != null ? item.building_title + " " + item.title : item.title;
        // Picture, title, area text and total price text, in that order.
        return new String[]{item.img, title, item.area_text, item.total_price_text};
    }

    @Override
    protected void onCardClick(NewHoseTypeBean item) {
        if (listener != null)
            listener.onItemClick(item);
    }

    @Override
    protected void onConsultClick(NewHoseTypeBean item) {
        if (listener != null)
            listener.onConsultClick(item);
    }
}
