/*
 * A filter bar for a listing: a TabLayout of custom tab headers plus a separate more (sort) icon
 * above a content frame, backed by one dialog that shows the panel for a chosen index. Tab taps
 * only notify switchListener; the dialog itself is opened or switched by showTab and closed by
 * dismissPopup. The dialog is built once, on the first showTab, from the activity passed to
 * attachContent and the param passed to setParam, so later changes to either do not reach it. The
 * area, type, price and sort panels report back through the four listeners held here. Each
 * listener updates the matching tab bean, writes the choice into the shared result bean, forwards
 * it to priceMenuListener and closes the dialog.
 */
package cn.lanmevio.library_widget.view.menu.badassets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.library_widget.bean.BadAssetsChildMenuResultBean;
import cn.lanmevio.library_widget.bean.BadAssetsMenuResultBean;
import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.library_widget.bean.BadAssetsPriceMenuResultBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.BadAssetsMenuDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;

/**
 * describe：拍卖房源列表数据分类菜单
 */
public class BadAssetsMenuView extends LinearLayoutCompat implements View.OnClickListener{

    /**
     * 各选项数据切换监听
     */
    public interface PriceMenuListener {
        void onResult(BadAssetsMenuResultBean result);
    }

    /**
     * tab筛选项切换监听
     */
    public interface SwitchListener {
        void onTabChanged(int selectTab);
    }

    public Context context;
    public FragmentActivity activity;
    public TabLayout tabLayout;
    public View lineView;
    public AppCompatImageView moreIcon;
    public FrameLayout contentLayout;
    /**
     * Built lazily by ensurePopup and null until the first showTab.
     */
    public BadAssetsMenuDialog popupMenu;
    /**
     * Tab models in tab order; each bean's isUsed and variableTitle decide that tab's text and
     * colour, and the area, type and price listeners write indices 0, 1 and 2.
     */
    public List<HouseTabBean> tabBeans;
    /**
     * True once a sort option is confirmed; it keeps the more icon highlighted and only setTabs
     * resets it.
     */
    public boolean sortSelected = false;
    public PriceMenuListener priceMenuListener;
    /**
     * Holds every confirmed choice (location, type, price, sort); the same instance goes to
     * priceMenuListener each time, so earlier choices travel with each new one.
     */
    public BadAssetsMenuResultBean result;
    /**
     * True while the more icon's state is open; selecting a tab or dismissing the dialog clears
     * it.
     */
    public boolean expanded = false;
    /**
     * Index of the panel shown in the dialog, or -1 when none; showTab sets it and dismissPopup
     * resets it.
     */
    public int selectedIndex = -1;
    public BadAssetsParamBean param;
    public SwitchListener switchListener;

    public BadAssetsMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
        initResult();
    }

    public BadAssetsMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initResult();
    }

    private void init(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_bad_assets_multi_menu,null);
        tabLayout = view.findViewById(R.id.tl_bad_assets_multi_menu_tab_layout);
        lineView = view.findViewById(R.id.v_bad_assets_multi_menu_line);
        moreIcon = view.findViewById(R.id.iv_bad_assets_multi_menu_tab_more);
        contentLayout = view.findViewById(R.id.fl_bad_assets_multi_menu_content);

        moreIcon.setOnClickListener(this);

        addView(view,params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tapping the more icon toggles it. When open, it restores the icon and dismisses. When
        // closed, it collapses every tab header to its in-use style and reports tabBeans.size(),
        // one past the last tab index; e.g. with three tabs it reports 3.
        if(id == R.id.iv_bad_assets_multi_menu_tab_more){
            UMTrackUtils.umTrackHaveParameter(context,"assets_list_sort","排序");
            if(expanded){
                expanded = false;
                moreIcon.setImageResource(sortSelected ? R.drawable.ic_multi_menu_tab_more_select3 : R.drawable.ic_multi_menu_tab_more);
                dismissPopup();
            } else {
                expanded = true;
                // Reads tabBeans without a null check, so setTabs must have run first.
                for (int i = 0; i < tabBeans.size(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if(tab != null){
                        boolean isUse = tabBeans.get(tab.getPosition()).isUsed;
                        BadAssetsMenuTabItem item = (BadAssetsMenuTabItem) tab.getCustomView();
                        item.collapse(isUse);
                    }
                }
                if(switchListener != null){
                    switchListener.onTabChanged(tabBeans.size());
                }
            }
        }
    }

    /**
     * 属性切换监听
     * @param listener 监听接口
     */
    public void setOnPriceMenuListener(PriceMenuListener listener){
        this.priceMenuListener = listener;
    }

    /**
     * 设置tab切换监听
     * @param listener 监听接口
     */
    public void setOnSwitchChangeListener( SwitchListener listener){
        this.switchListener = listener;
    }

    /**
     * Registered by setTabs. Selecting a tab highlights its header and forwards its position to
     * switchListener. Unselecting restores the header's in-use style and asks the dialog to close
     * the panel at selectedIndex.
     */
    public TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab == null){
                return;
            }
            int position = tab.getPosition();
            // Positions 0 to 2 are logged as area, type and price events; other positions are not
            // logged.
            if(position == 0){
                UMTrackUtils.umTrackHaveParameter(context,"assets_list_area","区域");
            } else if(position == 1){
                UMTrackUtils.umTrackHaveParameter(context,"assets_list_type","类型");
            } else if(position == 2){
                UMTrackUtils.umTrackHaveParameter(context,"assets_list_price","价格");
            }
            expanded = false;
            BadAssetsMenuTabItem item = (BadAssetsMenuTabItem) tab.getCustomView();
            item.expand();
            if(switchListener != null){
                switchListener.onTabChanged(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab == null){
                return;
            }
            int position = tab.getPosition();
            boolean isUsed = tabBeans.get(position).isUsed;
            BadAssetsMenuTabItem item = (BadAssetsMenuTabItem) tab.getCustomView();
            item.collapse(isUsed);

            // TabLayout reports the unselect before the new select, so this runs while
            // selectedIndex still holds the previous panel's index.
            popupMenu.closeTab(selectedIndex);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void initResult(){
        result = new BadAssetsMenuResultBean();
    }

    /**
     * Builds the dialog once, anchored to lineView and wired to the four panel listeners. Its
     * close button goes through dismissPopup, so the tab header and icon are reset along with it.
     */
    private void ensurePopup(){
        if(popupMenu != null){
            return;
        }
        popupMenu = new BadAssetsMenuDialog(activity,lineView, R.style.DialogTheme);
        popupMenu.setOnCloseClickListener(view -> dismissPopup());
        popupMenu.setOnAreaMenuListener(areaMenuListener);
        popupMenu.setOnTypeMenuListener(typeMenuListener);
        popupMenu.setOnPriceMenuListener(priceListener);
        popupMenu.setOnSortMenuListener(sortListener);
        popupMenu.setParam(param);
    }

    /**
     * 区域选择切换监听
     */
    public BadAssetsMenuChildView.ChildMenuListener areaMenuListener = new BadAssetsMenuChildView.ChildMenuListener() {
        @Override
        public void onResult(BadAssetsChildMenuResultBean resultBean) {
            // A reset returns tab 0 to its fixed title and clears result.location. The updated
            // result is still forwarded, so the listener sees the removal.
            if(resultBean == null){//==》重置===》
                if(tabBeans == null){
                    dismissPopup();
                    return;
                }
                tabBeans.get(0).isUsed = false;
                refreshTabTitles();
                result.location = null;
                if(priceMenuListener == null){
                    dismissPopup();
                    return;
                }
                priceMenuListener.onResult(result);
                dismissPopup();
            } else {//==》确定===》
                if(tabBeans == null){
                    dismissPopup();
                    return;
                }
                // On confirm, tab 0 shows the panel's display name, e.g. a single pick's label or
                // the multi-select label, and result.location holds the chosen ids.
                tabBeans.get(0).isUsed = true;
                tabBeans.get(0).variableTitle = resultBean.name;
                refreshTabTitles();
                if(result == null){
                    dismissPopup();
                    return;
                }
                result.location = resultBean;
                // Each exit path ends in dismissPopup, so the dialog and header close even with no
                // listener.
                if(priceMenuListener == null){
                    dismissPopup();
                    return;
                }
                priceMenuListener.onResult(result);
                dismissPopup();
            }
        }
    };

    /**
     * 房源类型切换监听
     */
    public BadAssetsMenuChildView.ChildMenuListener typeMenuListener = new BadAssetsMenuChildView.ChildMenuListener() {
        @Override
        public void onResult(BadAssetsChildMenuResultBean resultBean) {
            // Same flow as the area listener, applied to tab 1 and result.type.
            if(resultBean == null){//==》重置===》
                if(tabBeans == null){
                    dismissPopup();
                    return;
                }
                tabBeans.get(1).isUsed = false;
                refreshTabTitles();
                result.type = null;
                if(priceMenuListener == null){
                    dismissPopup();
                    return;
                }
                priceMenuListener.onResult(result);
                dismissPopup();
            } else {//==》确定===》
                if(tabBeans == null){
                    dismissPopup();
                    return;
                }
                tabBeans.get(1).isUsed = true;
                tabBeans.get(1).variableTitle = resultBean.name;
                refreshTabTitles();
                if(result == null){
                    dismissPopup();
                    return;
                }
                result.type = resultBean;
                if(priceMenuListener == null){
                    dismissPopup();
                    return;
                }
                priceMenuListener.onResult(result);
                dismissPopup();
            }
        }
    };

    /**
     * 价格筛选监听
     */
    public BadAssetsPriceMenuView.PriceSelectListener priceListener = new BadAssetsPriceMenuView.PriceSelectListener() {
        @Override
        public void onResult(BadAssetsPriceMenuResultBean resultBean) {
            // Same flow again for tab 2 and result.price, with the display name supplied by the
            // price panel.
            if(resultBean == null){//==》重置===》
                if(tabBeans == null){
                    dismissPopup();
                    return;
                }
                tabBeans.get(2).isUsed = false;
                refreshTabTitles();
                result.price = null;
                if(priceMenuListener == null){
                    dismissPopup();
                    return;
                }
                priceMenuListener.onResult(result);
                dismissPopup();
            } else {//==》确定===》
                if(tabBeans == null){
                    dismissPopup();
                    return;
                }
                tabBeans.get(2).isUsed = true;
                tabBeans.get(2).variableTitle = resultBean.name;
                refreshTabTitles();
                if(result == null){
                    dismissPopup();
                    return;
                }
                result.price = resultBean;
                if(priceMenuListener == null){
                    dismissPopup();
                    return;
                }
                priceMenuListener.onResult(result);
                dismissPopup();
            }
        }
    };

    /**
     * 排序切换监听
     */
    public BadAssetsSortMenuView.SortSelectListener sortListener = new BadAssetsSortMenuView.SortSelectListener() {
        @Override
        public void onResult(BadAssetsMultiItemBean sortBean) {
            // A null sort choice only closes the dialog; the previous sort stays in result and the
            // icon keeps its state.
            if (sortBean == null) {
                dismissPopup();
                return;
            }
            if(result == null){
                dismissPopup();
                return;
            }
            if(sortBean != null){
                sortSelected = true;
                moreIcon.setImageResource(R.drawable.ic_multi_menu_tab_more_select3);
            } else {
                sortSelected = false;
                moreIcon.setImageResource(R.drawable.ic_multi_menu_tab_more);
            }
            result.sort = sortBean;
            if(priceMenuListener == null){
                dismissPopup();
                return;
            }
            priceMenuListener.onResult(result);
            // Clearing expanded first means dismissPopup leaves the highlighted icon set above
            // untouched.
            expanded = false;
            dismissPopup();
        }
    };

    /**
     * 消失选项菜单布局
     */
    public void dismissPopup(){
        // With no panel open this returns at once, which also keeps popupMenu from being touched
        // before ensurePopup has built it.
        if(selectedIndex == -1){
            return;
        }
        // An index past the last tab, such as the tabBeans.size() value the more icon reports,
        // yields no tab, so no header is collapsed.
        TabLayout.Tab tab = tabLayout.getTabAt(selectedIndex);
        if(tab != null){
            boolean isUsed = tabBeans.get(tab.getPosition()).isUsed;
            BadAssetsMenuTabItem item = (BadAssetsMenuTabItem) tab.getCustomView();
            item.collapse(isUsed);
        }
        // When the more page was open, the more icon is restored to match sortSelected.
        if(expanded){
            expanded = false;
            moreIcon.setImageResource(sortSelected ? R.drawable.ic_multi_menu_tab_more_select3 : R.drawable.ic_multi_menu_tab_more);
        }
        // Closes the panel before hiding the dialog, then marks nothing open so the next showTab
        // calls show again.
        popupMenu.closeTab(selectedIndex);
        popupMenu.dismiss();
        selectedIndex = -1;
    }

    /**
     * 刷新筛选状态
     */
    public void refreshTabTitles(){
        // Re-applies text and colour from each bean to tab i: the variable title when in use,
        // otherwise the fixed title.
        if(tabBeans == null){
            return;
        }
        for (int i = 0; i < tabBeans.size(); i++) {
            HouseTabBean bean = tabBeans.get(i);
            if(bean == null){
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            BadAssetsMenuTabItem item = (BadAssetsMenuTabItem)tab.getCustomView();
            if(bean.isUsed){
                item.setText(bean.variableTitle);
            } else {
                item.setText(bean.title);
            }
            item.updateStyle(bean.isUsed);
        }
    }

    /**
     * 设置内容区域
     * @param activity
     * @param content 内容区域
     */
    public void attachContent(FragmentActivity activity,View content){
        // The activity is kept for building the dialog later; the content goes in at index 0, so
        // it is drawn beneath any children the frame already holds.
        this.activity = activity;
        contentLayout.addView(content,0);
    }

    /**
     * 设置选项
     * @param tabs 选项数据
     */
    public void setTabs(List<HouseTabBean> tabs){
        // A null list keeps the current tabs; otherwise all tabs are rebuilt and the sort
        // highlight is cleared.
        if(tabs == null){
            return;
        }
        tabBeans = tabs;
        tabLayout.removeAllTabs();
        sortSelected = false;
        moreIcon.setImageResource(R.drawable.ic_multi_menu_tab_more);
        for (int i = 0; i < tabs.size(); i++) {
            HouseTabBean bean = tabs.get(i);
            if(bean == null){
                continue;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            BadAssetsMenuTabItem item = new BadAssetsMenuTabItem(context);
            if(bean.isUsed){
                item.setText(bean.variableTitle);
            } else {
                item.setText(bean.title);
            }
            item.updateStyle(bean.isUsed);
            // Each header stores its list index as a tag so the shared click handler can look up
            // its tab.
            item.setTag(i);
            // A header tap has three cases. Another tab is selected, which runs
            // tabSelectedListener. The current tab with its panel open collapses and dismisses.
            // The current tab with its panel closed re-expands and reports its position again,
            // since tapping the same tab brings no onTabSelected call.
            item.setOnClickListener(v->{
                if(v == null){
                    return;
                }
                int position = (int) v.getTag();
                TabLayout.Tab mTab = tabLayout.getTabAt(position);
                if(mTab != null){
                    if(mTab.isSelected()){
                        BadAssetsMenuTabItem mItem = (BadAssetsMenuTabItem) mTab.getCustomView();
                        if(mItem.isSelected()){
                            boolean isUsed = tabBeans.get(mTab.getPosition()).isUsed;
                            mItem.collapse(isUsed);
                            dismissPopup();
                        } else {
                            mItem.expand();
                            if(switchListener != null){
                                switchListener.onTabChanged(mTab.getPosition());
                            }
                        }
                    } else {
                        mTab.select();
                    }
                }
            });
            tab.setCustomView(item);
            // Added without selecting, so building the tabs opens no panel.
            tabLayout.addTab(tab,false);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 展示选中分类选项
     * @param position
     */
    public void showTab(int position){
        // Builds the dialog on first use, then highlights the more icon while its state is open or
        // a sort is chosen.
        ensurePopup();
        if(expanded || sortSelected){
            moreIcon.setImageResource(R.drawable.ic_multi_menu_tab_more_select3);
        } else {
            moreIcon.setImageResource(R.drawable.ic_multi_menu_tab_more);
        }
        // Passing the open index closes it. Otherwise the dialog is shown only when nothing was
        // open and just switches panels when one was; e.g. 0 then 2 shows once and switches, and 2
        // again closes.
        if(selectedIndex == position){
            dismissPopup();
        } else {
            if(selectedIndex == -1){
                popupMenu.openTab(position);
                popupMenu.show();
            } else {
                popupMenu.openTab(position);
            }
            selectedIndex = position;
        }
    }


    /**
     * 设置默认选项数据
     * @param params 参数
     */
    public void setParam(BadAssetsParamBean params){
        // Null is ignored, so an earlier param is kept.
        if(params == null){
            return;
        }
        this.param = params;
    }
}
