/*
 * Shows a titled, horizontally scrolling list of house-type items rendered by NewHouseTypeAdapter.
 * Tapping an item navigates through ARouter to the detail route with the item's id. The
 * loan-consult action records a tracking event and then opens a chat web page in WebActivity.
 * setData fills in the title and hands the items to the adapter.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.NewHoseTypeBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.NewHouseTypeAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 户型列表布局
 */
public class NewHouseTypeDetailsTypeView extends ConstraintLayout {

    /**
     * Holds the same Context that initView receives as a parameter.
     */
    public Context context;

    public AppCompatTextView titleText;

    /**
     * 列表
     */
    public RecyclerView recyclerView;

    /**
     * 列表适配器
     */
    public NewHouseTypeAdapter adapter;

    public NewHouseTypeDetailsTypeView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public NewHouseTypeDetailsTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NewHouseTypeDetailsTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * All child lookups, the layout manager and the adapter listener are set up here, so the
     * adapter exists before setData can reach it.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_type_details_type, this, true);

        titleText = (AppCompatTextView) rootView.findViewById(R.id.tv_new_house_type_title);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_details_new_house_type_list);

        // Horizontal orientation makes the items scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NewHouseTypeAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewHouseTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHoseTypeBean bean) {
                // A null item is ignored, so no navigation happens.
                if (bean == null) {
                    return;
                }
                // The target page receives the item's id as a long extra under the key "id".
                ARouter.getInstance().build("/fast/newHouseTypeDetail")
                        .withLong("id", bean.id)
                        .navigation();
            }

            @Override
            public void onLoanConsultClick(NewHoseTypeBean bean) {
                // Tracking runs only when an item is present, but the web page below still opens
                // when the item is null.
                if(bean != null){
                    // Both the event key and its label end with the item id; for example, id 12
                    // gives the key "newhouse_detail_loan_12".
                    UMTrackUtils.umTrackHaveParameter(NewHouseTypeDetailsTypeView.this.context,"newhouse_detail_loan_"+bean.id,"咨询房贷首付"+bean.id);
                }
                // The context used here is initView's parameter, captured by the anonymous
                // listener; the title passed to WebActivity is "客服".
                context.startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
            }
        });
    }

    public void setData(String name, List<NewHoseTypeBean> beans) {
        titleText.setText(name);
        // The title is set first, so a null or empty list still updates the title but leaves the
        // adapter's earlier items as they were.
        if (beans == null || beans.size() <= 0) {
            return;
        }
        adapter.setData(beans,true);
    }

}
