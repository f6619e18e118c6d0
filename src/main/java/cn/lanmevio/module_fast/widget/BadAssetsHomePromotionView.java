/*
 * Shows a horizontal list of precision-push recommendations with a "more" header.
 * BadAssetsPromotionAdapter renders the items handed to setPrecisionPushes. Item taps and header
 * taps both go out through one PromotionClickListener, whose field is read at event time, so it
 * can be set after initView has run.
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
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

import java.util.List;

import unnamed.BadAssetsPromotionAdapter;
import cn.lanmevio.module_fast.R;

/**
 * 首页 -- 精准推荐
 */
public class BadAssetsHomePromotionView extends ConstraintLayout {

    public LinearLayoutCompat titleMore;
    public RecyclerView promotionList;
    public BadAssetsPromotionAdapter adapter;
    public PromotionClickListener listener;

    public BadAssetsHomePromotionView(Context context) {
        super(context);
        initView(context);
    }

    public BadAssetsHomePromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BadAssetsHomePromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnViewClickListener(PromotionClickListener listener) {
        this.listener = listener;
    }

    public void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_promotion_view, this, true);
        titleMore = view.findViewById(R.id.ll_bad_assets_promotion_title_more);
        promotionList = view.findViewById(R.id.rv_bad_assets_promotion_list);
        promotionList.addItemDecoration(new HorizontalItemDecoration(10.0F, 0.0F));

        // Horizontal orientation lays the recommendations out in a single sideways-scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        promotionList.setLayoutManager(manager);
        adapter = new BadAssetsPromotionAdapter(context);
        promotionList.setAdapter(adapter);
        // The header tap goes to the host listener rather than opening a page itself; with no
        // listener it does nothing.
        titleMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onTitleMoreClick();
            }
        });
        // Forwards the tapped item's position and bean unchanged, dropping the event when no
        // listener is set.
        adapter.setOnItemClickListener(new BadAssetsPromotionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BadAssetsHomeBean.PrecisionPushBean bean) {
                if (listener == null) return;
                listener.onItemClick(position, bean);
            }
        });
    }

    /**
     * 设置精准推荐 -- 集合
     */
    public void setPrecisionPushes(List<BadAssetsHomeBean.PrecisionPushBean> list) {
        // A null list leaves the adapter's current items in place; an empty list is passed to the
        // adapter like any other.
        if (list == null) return;

        adapter.setData(list);
    }


    // 点击事件回调
    public interface PromotionClickListener {

        void onTitleMoreClick();

        void onItemClick(int position, BadAssetsHomeBean.PrecisionPushBean bean);
    }

}
