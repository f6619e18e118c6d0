/*
 * Shows the home page service-content block: a TabLayout driven by ServiceTabHelper, a
 * three-column grid of image-and-text cards, and a header that opens a customer-service web page.
 * The grid's items are not loaded from outside. createItems builds them from fixed drawables and
 * strings for each tab position. Each tab selection replaces the adapter's data with a freshly
 * built list.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_house.bean.BadAssetsHomeServiceContentBean;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsServiceContentAdapter;
import cn.lanmevio.module_fast.R;
import unnamed.ServiceTabHelper;

/**
 * 首页 -- 服务内容
 */
public class BadAssetsHomeServiceContentView extends ConstraintLayout {

    /**
     * Holds the Context passed to the constructor; initView uses its own parameter instead.
     */
    public Context context;

    public LinearLayoutCompat titleMore;
    public TabLayout tabLayout;
    public ServiceTabHelper tabHelper;
    public RecyclerView recyclerView;
    public BadAssetsServiceContentAdapter adapter;

    public BadAssetsHomeServiceContentView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BadAssetsHomeServiceContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BadAssetsHomeServiceContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_home_service_content, this, true);
        titleMore = view.findViewById(R.id.ll_bad_assets_home_service_content_title_more);
        tabLayout = view.findViewById(R.id.tl_bad_assets_home_service_content_tab_layout);
        tabHelper = new ServiceTabHelper();
        tabHelper.init(context, tabLayout);

        recyclerView = view.findViewById(R.id.rv_bad_assets_home_service_content_list);
        // GridLayoutManager extends LinearLayoutManager, which is why it can be stored in that
        // type and given setOrientation; with vertical orientation and a span of 3, each
        // three-item list fills exactly one row.
        LinearLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new BadAssetsServiceContentAdapter(context);
        recyclerView.setAdapter(adapter);

        // Loads the first stage's cards up front, so the grid is not empty before the tab listener
        // is ever called.
        adapter.setData(createItems(0));
        tabHelper.setOnTabSelectedListener(new ServiceTabHelper.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Each selection builds a new list rather than reusing one; a position above 2
                // hands the adapter null.
                adapter.setData(createItems(position));
            }
        });
        // The tap starts a WebActivity through the Context given to initView and is not reported
        // to any listener.
        titleMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(WebActivity.newInstance(context,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
            }
        });
    }

    // 按标签位置生成对应阶段的服务内容
    private List<BadAssetsHomeServiceContentBean> createItems(int position) {
        // Positions 0, 1 and 2 each give three beans with a drawable id and a caption; the
        // captions for position 1 carry a newline that splits each into two lines of text.
        if (position == 0) {
            List<BadAssetsHomeServiceContentBean> list = new ArrayList<>();
            BadAssetsHomeServiceContentBean bean = new BadAssetsHomeServiceContentBean();
            // centerImage is given a mipmap resource id rather than a loaded image.
            bean.centerImage = R.mipmap.fast_ic_bad_assets_home_service_start_bg01;
            bean.content = "债权预估，收益预测";
            list.add(bean);
            BadAssetsHomeServiceContentBean bean1 = new BadAssetsHomeServiceContentBean();
            bean1.centerImage = R.mipmap.fast_ic_bad_assets_home_service_start_bg02;
            bean1.content = "出具尽调报告投资报告";
            list.add(bean1);
            BadAssetsHomeServiceContentBean bean2 = new BadAssetsHomeServiceContentBean();
            bean2.centerImage = R.mipmap.fast_ic_bad_assets_home_service_start_bg03;
            bean2.content = "设计交易结构";
            list.add(bean2);

            return list;
        } else if (position == 1) {
            List<BadAssetsHomeServiceContentBean> list = new ArrayList<>();
            BadAssetsHomeServiceContentBean bean = new BadAssetsHomeServiceContentBean();
            bean.centerImage = R.mipmap.fast_ic_bad_assets_home_service_center_bg01;
            bean.content = "交易谈判\n长期意向协议";
            list.add(bean);
            BadAssetsHomeServiceContentBean bean1 = new BadAssetsHomeServiceContentBean();
            bean1.centerImage = R.mipmap.fast_ic_bad_assets_home_service_center_bg02;
            bean1.content = "出让方招牌挂\n协助参拍";
            list.add(bean1);
            BadAssetsHomeServiceContentBean bean2 = new BadAssetsHomeServiceContentBean();
            bean2.centerImage = R.mipmap.fast_ic_bad_assets_home_service_center_bg03;
            bean2.content = "协助签订长期\n债转协议";
            list.add(bean2);

            return list;
        } else if (position == 2) {
            List<BadAssetsHomeServiceContentBean> list = new ArrayList<>();
            BadAssetsHomeServiceContentBean bean = new BadAssetsHomeServiceContentBean();
            bean.centerImage = R.mipmap.fast_ic_bad_assets_home_service_end_bg01;
            bean.content = "辅助完成债权交接";
            list.add(bean);
            BadAssetsHomeServiceContentBean bean1 = new BadAssetsHomeServiceContentBean();
            bean1.centerImage = R.mipmap.fast_ic_bad_assets_home_service_end_bg02;
            bean1.content = "辅助解读债权转让公告";
            list.add(bean1);
            BadAssetsHomeServiceContentBean bean2 = new BadAssetsHomeServiceContentBean();
            bean2.centerImage = R.mipmap.fast_ic_bad_assets_home_service_end_bg03;
            bean2.content = "辅助资产交割";
            list.add(bean2);

            return list;
        } else {
            return null;
        }
    }

}
