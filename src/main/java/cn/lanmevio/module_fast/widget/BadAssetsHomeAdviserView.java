/*
 * Builds a horizontally scrolling list of adviser videos and a header that opens an in-app web
 * page titled for customer service. Item clicks and selections come from BadAssetsAdviserAdapter
 * and are passed on unchanged to the ItemClickListener set by the host. setVideos feeds the
 * adapter, which initView creates during construction, so setVideos can be called any time after
 * the view exists.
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

import cn.lanmevio.common.utils.HorizontalItemDecoration;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

import java.util.List;

import unnamed.BadAssetsAdviserAdapter;
import cn.lanmevio.module_fast.R;

/**
 *  首页 -- 售前顾问视频列表
 */
public class BadAssetsHomeAdviserView extends ConstraintLayout {

    public LinearLayoutCompat titleMore;
    public RecyclerView adviserList;
    public BadAssetsAdviserAdapter adapter;
    public ItemClickListener listener;

    public BadAssetsHomeAdviserView(Context context) {
        super(context);
        initView(context);
    }

    public BadAssetsHomeAdviserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BadAssetsHomeAdviserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnViewClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_adviser_view, this, true);
        titleMore = view.findViewById(R.id.ll_bad_assets_home_adviser_title_more);
        adviserList = view.findViewById(R.id.rv_bad_assets_adviser_list);
        adviserList.addItemDecoration(new HorizontalItemDecoration(15.0F, 8.0F));

        // A LinearLayoutManager switched to horizontal makes the list scroll sideways in a single
        // row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adviserList.setLayoutManager(manager);
        adapter = new BadAssetsAdviserAdapter(context);
        adviserList.setAdapter(adapter);
        // The bridge reads the listener field on every event, so a listener set later through
        // setOnViewClickListener still receives them, and while it is null they are dropped.
        adapter.setOnItemListener(new BadAssetsAdviserAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, BadAssetsHomeBean.VideoBean bean) {
                if (listener == null) return;
                listener.onItemClick(position, bean);
            }

            @Override
            public void onItemSelected(int position, BadAssetsHomeBean.VideoBean bean) {
                if (listener == null) return;
                listener.onItemSelected(position, bean);
            }
        });
        // This tap is handled here and never reaches ItemClickListener; it starts a WebActivity
        // through the context passed to initView.
        titleMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(WebActivity.newInstance(context,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
            }
        });
    }

    /**
     * 设置视频集合
     */
    public void setVideos(List<BadAssetsHomeBean.VideoBean> list) {
        // A null list is ignored and the adapter keeps its previous data; an empty list is still
        // passed on.
        if (list == null) return;

        adapter.setData(list);
    }


    // 点击事件回调
    public interface ItemClickListener {
        void onItemClick(int position, BadAssetsHomeBean.VideoBean bean);

        void onItemSelected(int position, BadAssetsHomeBean.VideoBean bean);
    }

}
