/*
 * Builds a stack of search label groups. Each non-empty hot group becomes an inflated row with an
 * icon, a title and a RecyclerView of labels driven by its own LabelAdapter. Taps on labels in
 * every row go to the single OnItemClickListener held by this view. Rows are only ever appended,
 * so the caller decides whether to call addHotGroups more than once.
 */
package cn.lanmevio.module_home.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.AutoLineLayoutManager;
import cn.lanmevio.library_widget.bean.LabelBean;
import cn.lanmevio.module_home.bean.SearchParasBean;

import java.util.List;

import unnamed.LabelAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_home.R;

public class SearchCharacterView extends LinearLayoutCompat {

    public Context context;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * The four values come unchanged from LabelAdapter's label callback, so their meaning is
         * the one that adapter gives them.
         */
        void onItemClick(int type, String groupName, int selectedPosition, int position);
    }

    public SearchCharacterView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SearchCharacterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends one row per usable group and never clears earlier rows. A null list does nothing,
     * and null groups or groups with a null or empty label list are skipped. For example, three
     * groups whose second list is empty add two rows. Calling the method twice with the same data
     * shows every group twice.
     */
    public void addHotGroups(List<SearchParasBean.HotBean> hotBeans) {
        if (hotBeans == null) return;
        for (int i = 0; i < hotBeans.size(); i++) {
            SearchParasBean.HotBean hotBean = hotBeans.get(i);
            if (hotBean == null) continue;
            List<LabelBean> labelBeans = hotBean.list;
            if (labelBeans == null || labelBeans.size() <= 0) continue;

            // Each row fills the parent's width and wraps its own height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The row is inflated without a parent, so its size comes only from the params given
            // to addView at the end of the loop.
            View view = LayoutInflater.from(context).inflate(R.layout.home_view_search_character_item, null);
            AppCompatImageView searchCharacterGroupIcon = view.findViewById(R.id.iv_search_character_group_icon);
            AppCompatTextView searchCharacterGroupTitle = view.findViewById(R.id.iv_search_character_group_title);
            GlideImgManager.glideImageLoader(context, searchCharacterGroupIcon,
                    hotBean.icon_url,R.mipmap.ic_square_default,R.mipmap.ic_square_default);
            searchCharacterGroupTitle.setText(hotBean.name);
            RecyclerView rvGroupList = view.findViewById(R.id.rv_search_character_group_list);
            // Every row gets its own layout manager and adapter instance, because a RecyclerView
            // cannot share a layout manager with another RecyclerView.
            rvGroupList.setLayoutManager(new AutoLineLayoutManager(context));
            LabelAdapter adapter = new LabelAdapter(context);
            // The group's type is given to the adapter before the items are set, so the adapter
            // already has it when it binds the labels.
            adapter.setType(hotBean.type);
            rvGroupList.setAdapter(adapter);
            adapter.setItems(hotBean.list);
            adapter.setOnLabelClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(int type, String groupName, int selectedPosition, int position) {
                    // The field is read when the tap happens, not when the row is built. A
                    // listener set after addHotGroups still receives taps, and a null listener
                    // drops them silently.
                    if (onItemClickListener == null) return;
                    onItemClickListener.onItemClick(type, groupName, selectedPosition, position);
                }
            });
            addView(view, params);
        }
    }

}
