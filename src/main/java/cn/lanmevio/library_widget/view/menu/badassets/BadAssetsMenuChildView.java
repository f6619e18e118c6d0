/*
 * A filter sub-menu panel that inflates a layout with a vertical option list and reset and confirm
 * buttons, and routes both button taps into one ChildMenuListener. Options are loaded through
 * setItems and emptied through clearItems, which both delegate to the adapter. Reset clears the
 * adapter's selection and reports null. Confirm reads the adapter's selected items and reports
 * either null, when nothing is picked, or a result bean with a display name and the list of picked
 * integer values.
 */
package cn.lanmevio.library_widget.view.menu.badassets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.BadAssetsChildMenuResultBean;
import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsChildMenuAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;

/**
 * describe：拍卖资产列表筛选二级菜单布局
 */
public class BadAssetsMenuChildView extends LinearLayoutCompat implements View.OnClickListener{

    /**
     * The single callback through which both buttons report, so a caller tells reset from confirm
     * only by whether the bean is null.
     */
    public interface ChildMenuListener {
        /**
         * 重置或选择确定回调
         * @param resultBean 筛选值，null：代表重置或未选择任何选项
         */
        void onResult(BadAssetsChildMenuResultBean resultBean);
    }

    public Context context;
    public RecyclerView recyclerView;
    public BadAssetsChildMenuAdapter adapter;
    public AppCompatTextView resetView;
    public AppCompatTextView okView;
    /**
     * May stay null; then reset still clears the selection and confirm does nothing.
     */
    public ChildMenuListener listener;
    public BadAssetsMenuChildView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BadAssetsMenuChildView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the panel, gives the list a vertical LinearLayoutManager and a new adapter, hooks
     * both buttons to this view's onClick, then adds the tree as a full-width, wrap-height child.
     */
    private void initView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a null root the layout's own root layout params are dropped, so the params built
        // above are applied when the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bad_assets_child_menu,null);
        recyclerView = view.findViewById(R.id.rv_bad_assets_child_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BadAssetsChildMenuAdapter(context);
        recyclerView.setAdapter(adapter);
        resetView = view.findViewById(R.id.tv_bad_assets_child_reset);
        okView = view.findViewById(R.id.tv_bad_assets_child_ok);

        resetView.setOnClickListener(this);
        okView.setOnClickListener(this);

        addView(view,params);
    }

    /**
     * 设置列表项
     * @param items 列表项数据
     */
    public void setItems(List<BadAssetsMultiItemBean> items){
        // A null list is ignored and the current items stay; clearItems is the way to empty the
        // list.
        if(items == null){
            return;
        }
        adapter.setData(items);
    }

    /**
     * 清空列表项
     */
    public void clearItems(){
        adapter.clearData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset is reported as null even when nothing was selected.
        if(id == R.id.tv_bad_assets_child_reset){
            adapter.resetSelection();
            if(listener != null){
                listener.onResult(null);
            }
        } else if(id == R.id.tv_bad_assets_child_ok){
            // Without a listener a confirm tap is ignored and the selection is kept.
            if(listener == null){
                return;
            }
            List<BadAssetsMultiItemBean> values = adapter.getSelectedItems();
            if(values == null || values.size() <= 0){
                listener.onResult(null);
                return;
            }
            BadAssetsChildMenuResultBean bean = new BadAssetsChildMenuResultBean();
            // Two or more picks give the fixed multi-select label as the name; exactly one gives
            // that item's label, e.g. a single pick labelled A yields name A and value [its
            // value].
            if(values.size() > 1){
                bean.name = "多选";
            } else {
                bean.name = values.get(0).label;
            }
            List<Integer> idsValue = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                BadAssetsMultiItemBean value = values.get(i);
                // Null entries are skipped, so value can hold fewer ids than the count used to
                // choose the name.
                if(value != null){
                    idsValue.add(value.value);
                }
            }
            bean.value = idsValue;
            listener.onResult(bean);
        }
    }

    /**
     * 设置选项点击回调
     * @param listener
     */
    public void setOnBadAssetsChildMenuListener(ChildMenuListener listener){
        this.listener = listener;
    }
}
