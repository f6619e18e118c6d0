/*
 * Shows the house-browsing history: a header with a count, above a horizontally scrolling list fed
 * by a HouseBrowsingAdapter. setHouseBean pushes one HouseBean into both the header text and the
 * adapter. Callers can also reach the adapter and the header layout directly through the getters.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.HorizontalItemDecoration;
import cn.lanmevio.library_widget.bean.HouseBean;

import unnamed.HouseBrowsingAdapter;
import cn.lanmevio.module_home.R;

public class HomeHouseBrowsingRecordsList extends ConstraintLayout {

    public AppCompatTextView browsedCountText;
    public ConstraintLayout titleLayout;
    public HouseBrowsingAdapter adapter;
    public HouseBean houseBean;

    public HomeHouseBrowsingRecordsList(Context context) {
        super(context);
        init(context);
    }

    public HomeHouseBrowsingRecordsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHouseBrowsingRecordsList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_house_records_list, this, true);
        browsedCountText = view.findViewById(R.id.tv_home_house_records_browsed);
        RecyclerView recyclerView = view.findViewById(R.id.iv_home_house_records_browsed_list);
        // The decoration is added during construction, which happens once per view. Spacing
        // therefore does not pile up unless someone else adds more decorations.
        recyclerView.addItemDecoration(new HorizontalItemDecoration(10.0F, 0.0F));
        titleLayout = view.findViewById(R.id.cl_home_house_records);

        // Horizontal orientation turns the list into a single side-scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HouseBrowsingAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Callers that fill the adapter directly bypass setHouseBean, so the header count is not
     * updated.
     */
    public HouseBrowsingAdapter getAdapter() {
        return adapter;
    }

    public ConstraintLayout getTitle(){
        return titleLayout;
    }

    /**
     * A null bean is ignored, and the previous count and items remain on screen.
     */
    public void setHouseBean(HouseBean houseBean) {
        if (houseBean == null) return;
        this.houseBean = houseBean;
        // The count shown comes from total, not from the list size. A total of 12 with 5 list
        // items shows 12.
        browsedCountText.setText("浏览过" + this.houseBean.total + "条房源");
        adapter.setItems(this.houseBean.list);
    }
}
