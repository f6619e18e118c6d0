/*
 * Shows a vertical list of asset items rendered by BadAssetsAdapter, with a "more" area above or
 * beside it. Item clicks, retry clicks and taps on the more area all go to one
 * OnAssetsClickListener, which can be set at any time because each callback checks it for null.
 * setAssets hands the adapter a full list and shows or hides the more area; addAssets hands over
 * extra items without touching that area.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

import java.util.List;

import unnamed.BadAssetsAdapter;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetAssetsListView extends LinearLayoutCompat {

    public Context context;

    /**
     * 更多点击区域
     */
    public LinearLayoutCompat moreContainer;

    /**
     * 资产列表
     */
    public RecyclerView recyclerView;

    /**
     * 资产适配器
     */
    public BadAssetsAdapter adapter;

    /**
     * 控件点击监听器
     */
    public OnAssetsClickListener listener;

    public WidgetAssetsListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WidgetAssetsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The adapter is created and attached here, so setAssets and addAssets can only be used after
     * construction.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.fast_view_bad_assets_home_assets_list, this, true);
        //更多点击区域
        moreContainer = (LinearLayoutCompat) rootView.findViewById(R.id.ll_bad_assets_home_assets_list_title_more);
        //资产列表
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_bad_assets_home_assets_list);

        // A vertical linear layout lists items top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //列表布局方向
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //初始化资产列表适配器
        adapter = new BadAssetsAdapter(context);
        recyclerView.setAdapter(adapter);
        //添加更多点击事件
        moreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the more area are dropped until a listener is set.
                if (listener == null) {
                    return;
                }
                listener.onMoreClick();
            }
        });
        //设置适配器监听器
        adapter.setOnItemClickListener(new BadAssetsAdapter.OnItemClickListener() {
            // The adapter's item callback is forwarded with the same bean object.
            @Override
            public void onItemClick(BadAssetsBean.ListBean bean) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(bean);
            }

            @Override
            public void onRetryClick() {
                // The adapter's retry action is forwarded unchanged; it is dropped when there is
                // no listener.
                if (listener == null) {
                    return;
                }
                listener.onRetryClick();
            }
        });
    }

    public void setOnViewClickListener(OnAssetsClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据
     *
     * @param beans  资产列表
     * @param canMore 是否显示更多按钮
     */
    public void setAssets(List<BadAssetsBean.ListBean> beans, boolean canMore) {
        // A null list leaves both the list and the more area's visibility unchanged, but an empty
        // non-null list does reach the adapter.
        if (beans == null) {
            return;
        }
        adapter.setData(beans);
        // Visibility is set only after the data has been handed over, so canMore has no effect
        // when beans is null.
        if (canMore) {
            moreContainer.setVisibility(View.VISIBLE);
        } else {
            moreContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 增加数据
     */
    public void addAssets(List<BadAssetsBean.ListBean> beans) {
        if (beans == null) {
            return;
        }
        // Unlike setAssets, this leaves the more area's visibility as it was.
        adapter.addData(beans);
    }

    public interface OnAssetsClickListener {
        /**
         * 资产项点击事件
         */
        void onItemClick(BadAssetsBean.ListBean bean);

        /**
         * 更多按钮点击
         */
        void onMoreClick();

        /**
         * Called when the adapter reports a retry action.
         */
        void onRetryClick();
    }
}
