/*
 * Shows a row of tabs, each a group of other house types, with a horizontal list below of the
 * types in the selected group. setData marks the first group checked, gives all groups to the tab
 * adapter and loads that group's types into the list adapter; a later tab tap loads the tapped
 * group's types. Tapping a listed type routes to its detail page through ARouter. Consult taps
 * record a tracking event and open a customer service web page in WebActivity.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.AutoLineLayoutManager;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.NewHoseTypeBean;
import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.NewHouseTypeOtherListAdapter;
import unnamed.NewHouseTypeOtherTabAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailsNewHouseTypeOtherView extends ConstraintLayout {

    public Context context;
    public RecyclerView tabList;
    public RecyclerView listView;
    public NewHouseTypeOtherTabAdapter tabAdapter;
    public NewHouseTypeOtherListAdapter listAdapter;

    public DetailsNewHouseTypeOtherView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public DetailsNewHouseTypeOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public DetailsNewHouseTypeOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_details_new_house_type_other,
                        this, true);

        tabList = view.findViewById(R.id.rv_details_new_house_type_other_tab);
        // Tabs and list each get their own manager and adapter. The two adapters are tied together
        // only through the tab click listener below.
        AutoLineLayoutManager tabManager = new AutoLineLayoutManager(context);
        tabList.setLayoutManager(tabManager);
        tabAdapter = new NewHouseTypeOtherTabAdapter(context);
        tabList.setAdapter(tabAdapter);

        listView = view.findViewById(R.id.rv_details_new_house_type_other_list);
        LinearLayoutManager listManager = new LinearLayoutManager(context);
        listManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(listManager);
        listAdapter = new NewHouseTypeOtherListAdapter(context);
        listView.setAdapter(listAdapter);

        // The tab adapter passes the tapped group. Only a group with at least one type replaces
        // the list, so tapping a null or empty group leaves the previous group's types on screen.
        tabAdapter.setOnTabClickListener(new NewHouseTypeOtherTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(NewHouseTypeDetailsBean.OtherListBean bean) {
                if (bean == null) {
                    return;
                }
                List<NewHoseTypeBean> list = bean.list;
                if (list != null && list.size() > 0) {
                    listAdapter.setData(list, false);
                }
            }
        });

        // Item taps send the type's id to the detail route. A null item opens nothing.
        listAdapter.setOnItemClickListener(new NewHouseTypeOtherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHoseTypeBean list) {
                if (list == null) {
                    return;
                }
                ARouter.getInstance()
                        .build("/fast/newHouseTypeDetail")
                        .withLong("id", list.id)
                        .navigation();
            }

            @Override
            public void onConsultClick(NewHoseTypeBean list) {
                if (list != null) {
                    UMTrackUtils.umTrackHaveParameter(DetailsNewHouseTypeOtherView.this.context,
                            "newhouse_detail_loan_" + list.id, "咨询房贷首付" + list.id);
                }
                context.startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android",
                        "客服"));
            }
        });
    }

    /**
     * A null or empty list, or a null first group, returns before either adapter is touched. The
     * first group's isCheck is set on the caller's object before the tab adapter sees it. Its
     * types fill the list only when there is at least one.
     */
    public void setData(List<NewHouseTypeDetailsBean.OtherListBean> list) {
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            return;
        }
        list.get(0).isCheck = true;
        tabAdapter.setData(list);
        NewHouseTypeDetailsBean.OtherListBean bean = list.get(0);
        if (bean == null) {
            return;
        }
        List<NewHoseTypeBean> nhouseTypeList = bean.list;
        if (nhouseTypeList != null && nhouseTypeList.size() > 0) {
            listAdapter.setData(nhouseTypeList, false);
        }

    }

}
