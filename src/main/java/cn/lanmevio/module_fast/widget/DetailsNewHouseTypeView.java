/*
 * Shows a building's room-type groups as tabs, the types of the selected group in a horizontal
 * list, and a more row that opens the full type list. setData stores the building id and name,
 * marks the first group checked, gives all groups to the tab adapter and loads the first group's
 * name and types into the list adapter. Tab taps later swap in another group. The more row and the
 * consult action read the stored id and name at tap time, so both depend on setData having run.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.ViewLogUtils;
import cn.lanmevio.common.view.AutoLineLayoutManager;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.NewHouseTypeListAdapter;
import unnamed.NewHouseTypeTabAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailsNewHouseTypeView extends ConstraintLayout {

    public Context context;
    public RecyclerView tabList;
    public RecyclerView listView;
    public NewHouseTypeTabAdapter tabAdapter;
    public NewHouseTypeListAdapter listAdapter;

    public LinearLayoutCompat moreLayout;

    /**
     * This stays zero until setData runs, so a tap on the more row before then routes with id 0.
     */
    public long houseId;

    /**
     * The consult handler reads this for the view log. It is null until setData runs.
     */
    public String houseName;

    public DetailsNewHouseTypeView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public DetailsNewHouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public DetailsNewHouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_details_new_house_type, this, true);

        moreLayout = view.findViewById(R.id.ll_new_house_type_more);
        tabList = view.findViewById(R.id.rv_details_new_house_type_tab);
        AutoLineLayoutManager tabManager = new AutoLineLayoutManager(context);
        tabList.setLayoutManager(tabManager);
        tabAdapter = new NewHouseTypeTabAdapter(context);
        tabList.setAdapter(tabAdapter);

        listView = view.findViewById(R.id.rv_details_new_house_type_list);
        LinearLayoutManager listManager = new LinearLayoutManager(context);
        listManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(listManager);
        listAdapter = new NewHouseTypeListAdapter(context);
        listView.setAdapter(listAdapter);

        // houseId is read when the row is tapped, not when the listener is built, so the latest
        // value from setData is sent.
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/fast/newHoseTypeList")
                        .withLong("id", houseId)
                        .navigation();
            }
        });

        // Only a non-empty group replaces the list, together with its name. A null or empty group
        // leaves the current types shown.
        tabAdapter.setOnTabClickListener(new NewHouseTypeTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(NewHouseDetailsBean.RoomsBean bean) {
                if (bean == null) {
                    return;
                }
                List<NewHouseDetailsBean.RoomsBean.ListBean> nhouseTypeList = bean.list;
                if (nhouseTypeList != null && nhouseTypeList.size() > 0) {
                    listAdapter.setData(bean.name, nhouseTypeList);
                }
            }
        });

        listAdapter.setOnItemClickListener(new NewHouseTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String houseName, NewHouseDetailsBean.RoomsBean.ListBean list) {
                if (list == null) {
                    return;
                }
                ARouter.getInstance()
                        .build("/fast/newHouseTypeDetail")
                        .withLong("id", list.id)
                        .navigation();
            }

            @Override
            public void onConsultClick(NewHouseDetailsBean.RoomsBean.ListBean list) {
                if (list != null) {
                    UMTrackUtils.umTrackHaveParameter(DetailsNewHouseTypeView.this.context,
                            "newhouse_detail_loan_" + list.id, "咨询房贷首付" + list.id);
                }

                ViewLogUtils.getInstance().logPut(context, "consult",
                        3, houseName, null);

                context.startActivity(WebActivity.newInstance(context,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android",
                        "客服"));
            }
        });
    }

    /**
     * The id and name are stored before the list is checked, so a null or empty list still updates
     * what the more row and the consult log use. The first group is marked checked on the caller's
     * object, and its types fill the list only when there is at least one.
     */
    public void setData(long houseId, String houseName, List<NewHouseDetailsBean.RoomsBean> list) {
        this.houseId = houseId;
        this.houseName = houseName;
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            return;
        }
        list.get(0).isCheck = true;
        tabAdapter.setData(list);
        NewHouseDetailsBean.RoomsBean bean = list.get(0);
        if (bean == null) {
            return;
        }
        List<NewHouseDetailsBean.RoomsBean.ListBean> nhouseTypeList = bean.list;
        if (nhouseTypeList != null && nhouseTypeList.size() > 0) {
            listAdapter.setData(bean.name, nhouseTypeList);
        }

    }

}
