package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.HouseBean;

/**
 * HouseListView with pull to refresh and load more. The house list screens name its calls
 * appendData (replaces the rows), setData (adds to them), clearData (forgets the ids) and
 * updateItemState. The IM house picker names them appendData (replaces), addData (adds), setEmptyData
 * or showNoResultTip, resetRecommend or resetRecommendState (forgets the ids before new rows) and
 * updateRemind or updateRemindState.
 */
public class RefreshHouseListView extends HouseListView {
    public SmartRefreshLayout refreshLayout;

    public RefreshHouseListView(Context context) {
        this(context, null);
    }

    public RefreshHouseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.view_refresh_house_list);
        refreshLayout = findViewById(R.id.srl_refresh_house_list);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void appendData(List<HouseBean.ListBean> data) {
        appendItems(data);
    }

    public void setData(List<HouseBean.ListBean> data) {
        setItems(data);
    }

    public void clearData() {
        clearItems();
    }

    public void updateItemState(long houseId, int isRemind) {
        setRemindState(houseId, isRemind);
    }

    public void addData(List<HouseBean.ListBean> data) {
        setItems(data);
    }

    public void setEmptyData(boolean visible) {
        setEmptyVisible(visible);
    }

    public void showNoResultTip(boolean visible) {
        setEmptyVisible(visible);
    }

    public void resetRecommend() {
        clearItems();
    }

    public void resetRecommendState() {
        clearItems();
    }

    public void updateRemind(long houseId, int isRemind) {
        setRemindState(houseId, isRemind);
    }

    public void updateRemindState(long houseId, int isRemind) {
        setRemindState(houseId, isRemind);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }
}
