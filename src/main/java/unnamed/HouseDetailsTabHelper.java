/*
 * Keeps a side TabLayout of six house-detail sections in step with a NestedScrollView. setupTabs
 * builds the tab list and the custom tab views, then measures headerOffset and scrollOffset after
 * layout. updateMarker records each section's scroll position as its marker. bindScroll links the
 * two both ways: a tap scrolls to the tab's marker, and a scroll selects the tab whose marker
 * range holds the scroll position. Tabs, markers and selections are matched by label text, and the
 * programmaticScroll flag stops a scroll-driven selection from scrolling back. updateMarker's
 * posted task reads tabs, so setupTabs must come first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.module_fast.bean.HouseDetailsTabBean;
import cn.lanmevio.module_fast.widget.CommunityDetailsTitleView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;
import cn.lanmevio.module_fast.R;

public class HouseDetailsTabHelper {

    public interface TitleChangeListener {

        //样式：CommunityDetailsTitleView.STYLE_TRANSPARENT 或 CommunityDetailsTitleView.STYLE_SOLID
        void onTitleChanged(int style);
    }

    /**
     * These labels appear on the tabs and also serve as the keys for every lookup, because tabs
     * are found by comparing their displayed text.
     */
    public static final String TAB_TYPE_1="基本信息";
    public static final String TAB_TYPE_2="小区概况";
    public static final String TAB_TYPE_3="法拍经理";
    public static final String TAB_TYPE_4="周边配套";
    public static final String TAB_TYPE_5="同小区房源";
    public static final String TAB_TYPE_6="周边推荐";

    /**
     * Label of the tab last selected, whether by a tap or by selectTab. selectTab compares against
     * it to skip redundant selections.
     */
    public String selectedType;

    /**
     * Sections in display order, each holding its marker (a scroll y). It is null until setupTabs
     * runs, and bindScroll's range search relies on the markers ascending in this order.
     */
    public List<HouseDetailsTabBean> tabs;

    private void initTabs(){
        tabs=new ArrayList<>();
        HouseDetailsTabBean tab=new HouseDetailsTabBean();
        tab.type=TAB_TYPE_1;
        // Only the first section gets an explicit marker of 0; the others keep the bean's starting
        // value until updateMarker sets them.
        tab.marker=0;
        tabs.add(tab);

        tab=new HouseDetailsTabBean();
        tab.type=TAB_TYPE_2;
        tabs.add(tab);

        tab=new HouseDetailsTabBean();
        tab.type=TAB_TYPE_3;
        tabs.add(tab);

        tab=new HouseDetailsTabBean();
        tab.type=TAB_TYPE_4;
        tabs.add(tab);

        tab=new HouseDetailsTabBean();
        tab.type=TAB_TYPE_5;
        tabs.add(tab);

        tab=new HouseDetailsTabBean();
        tab.type=TAB_TYPE_6;
        tabs.add(tab);
    }

    private void removeTabData(String tabType){
        if (TextUtils.isEmpty(tabType)){
            return;
        }
        if (tabs==null){
            return;
        }
        // Only the first entry with a matching type is removed. Later entries shift down one index
        // but keep their order, so the marker ranges stay ascending.
        synchronized (HouseDetailsTabHelper.class){
            for (int i=0;i<tabs.size();i++){
                HouseDetailsTabBean house=tabs.get(i);
                if (house==null){
                    continue;
                }
                if (tabType.equals(house.type)){
                    tabs.remove(i);
                    return;
                }
            }
        }
    }

    public void removeTab(String tabType,TabLayout layout){
        if (layout==null){
            return;
        }
        for (int i=0;i<layout.getTabCount();i++){
            TabLayout.Tab tab=layout.getTabAt(i);
            if (tab==null){
                continue;
            }
            View customView=tab.getCustomView();
            if (customView==null){
                continue;
            }
            AppCompatTextView tv=customView.findViewById(R.id.tv_house_details_tab_text);
            String type=tv.getText().toString().trim();
            if (TextUtils.isEmpty(type)){
                continue;
            }

            // The layout tab and its data entry are removed together, so the tabs list keeps
            // matching the visible tabs one for one.
            if (type.equals(tabType)){
                layout.removeTabAt(i);
                removeTabData(tabType);
                return;
            }

        }
    }

    /**
     * Scroll y beyond which the title switches to the solid style. It is set in setupTabs once the
     * header is laid out.
     */
    public int scrollOffset;

    /**
     * True while onScrollChange is selecting a tab, so onTabSelected knows not to scroll the view
     * back to that tab's marker.
     */
    public boolean programmaticScroll=false;

    /**
     * Header bottom plus a fixed dimension, in pixels: the distance from the scroll top that
     * section markers are measured against.
     */
    public int headerOffset;


    /**
     * Returns 0 for an empty label, a null list or an unknown label, so tapping a tab with no
     * entry scrolls to the top.
     */
    private int findMarker(String tab){
        if (TextUtils.isEmpty(tab)){
            return 0;
        }
        if (tabs==null){
            return 0;
        }
        for (int i=0;i<tabs.size();i++){
            HouseDetailsTabBean house=tabs.get(i);
            if (house==null){
                continue;
            }
            if (tab.equals(house.type)){
                return house.marker;
            }
        }
        return 0;
    }

    public void updateMarker(String type,final View view){
        if (TextUtils.isEmpty(type)){
            return;
        }
        if (view==null){
            return;
        }
        synchronized (HouseDetailsTabHelper.class){
            //View获取尺寸必须要post
            view.post(new Runnable() {
                @Override
                public void run() {
                    for (int i=0;i<tabs.size();i++){
                        HouseDetailsTabBean house=tabs.get(i);
                        if (house==null){
                            continue;
                        }
                        if (type.equals(house.type)){
                            int viewTop=view.getTop();
                            // The marker is the scroll y that puts this view just under the
                            // header. With headerOffset 300 and a view top of 1300, the marker is
                            // 1000, and scrolling to 1000 puts the view's top at 300.
                            int marker=viewTop - headerOffset;
                            tabs.get(i).marker=marker;
                            return;
                        }
                    }
                }
            });
        }
    }

    public void selectTab(String type, TabLayout leftTabLayout){
        if (TextUtils.isEmpty(type)){
            return;
        }
        if (leftTabLayout==null){
            return;
        }
        // Returning early when the label is already selected stops every scroll event from calling
        // select on the same tab again.
        if (type.equals(selectedType)){
            return;
        }
        // Recorded before the search, so selectedType changes even if no tab with this label is
        // found.
        selectedType=type;

        for (int i=0;i<leftTabLayout.getTabCount();i++){
            TabLayout.Tab tab=leftTabLayout.getTabAt(i);
            if (tab==null){
                continue;
            }
            View customView=tab.getCustomView();
            if (customView==null){
                continue;
            }
            AppCompatTextView tv=customView.findViewById(R.id.tv_house_details_tab_text);
            String t=tv.getText().toString().trim();
            if (TextUtils.isEmpty(t)){
                continue;
            }

            if (!t.equals(type)){
                continue;
            }

            tab.select();
            return;
        }
    }

    public void setupTabs(final Context context, View header, final View firstChild, final TabLayout leftTabLayout){

        initTabs();

        final int size=tabs.size();

        for (int i=0;i<size;i++){
            HouseDetailsTabBean house=tabs.get(i);
            if (house==null){
                continue;
            }

            TabLayout.Tab tab=leftTabLayout.newTab();
            View customView= LayoutInflater.from(context).inflate(R.layout.fast_house_details_tab,null);
            tab.setCustomView(customView);
            AppCompatTextView tvText=tab.getCustomView().findViewById(R.id.tv_house_details_tab_text);
            tvText.setText(house.type);
            // The first tab gets the selected style up front, the same color and weight that
            // onTabSelected applies; the rest get the unselected style.
            if (i==0){
                tvText.setTextColor(ContextCompat.getColor(context,R.color.c_c88958));
                tvText.setTypeface(null,Typeface.BOLD);
            }else {
                tvText.setTextColor(ContextCompat.getColor(context,R.color.c_333333));
                tvText.setTypeface(null,Typeface.NORMAL);
            }

            leftTabLayout.addTab(tab);
        }

        // Deferred so that header and firstChild have been laid out. For example, a header bottom
        // of 200 with the dimension resolving to 100 gives headerOffset 300, and a first child at
        // top 800 gives scrollOffset 500.
        header.post(new Runnable() {
            @Override
            public void run() {
                headerOffset=header.getBottom()+context.getResources().getDimensionPixelOffset(R.dimen.w67);
                scrollOffset=firstChild.getTop()-headerOffset;
            }
        });

    }

    public void bindScroll(final Context context, final TabLayout leftTabLayout,final NestedScrollView houseNestedScrollView, final TitleChangeListener listener){

        leftTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab==null){
                    return;
                }

                View customView=tab.getCustomView();
                AppCompatTextView tvText=customView.findViewById(R.id.tv_house_details_tab_text);
                tvText.setTextColor(ContextCompat.getColor(context,R.color.c_c88958));
                tvText.setTypeface(null,Typeface.BOLD);
                String type=tvText.getText().toString();
                selectedType=type;

                int marker=getMarkerOf(type);

                // A tap reaches here with the flag false and scrolls to the marker. A selection
                // made by onScrollChange reaches here with the flag true and leaves the scroll
                // position alone. Either way the flag is cleared next.
                if (!isProgrammaticScroll()) {
                    houseNestedScrollView.scrollTo(0,marker);
                }

                setProgrammaticScroll(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab==null){
                    return;
                }

                View customView=tab.getCustomView();
                AppCompatTextView tvText=customView.findViewById(R.id.tv_house_details_tab_text);
                tvText.setTextColor(ContextCompat.getColor(context,R.color.c_333333));
                tvText.setTypeface(null,Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        houseNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (getTabs()==null){
                    return;
                }

                if (listener==null){
                    return;
                }

                // The test is strictly greater: with scrollY and scrollOffset both 500, the title
                // stays transparent.
                if (scrollY>getScrollOffset()){
                    listener.onTitleChanged(CommunityDetailsTitleView.STYLE_SOLID);
                }else {
                    listener.onTitleChanged(CommunityDetailsTitleView.STYLE_TRANSPARENT);
                }

                // Set before selectTab so that the onTabSelected call it may trigger does not
                // scroll back; every exit below clears it again.
                setProgrammaticScroll(true);

                // size is the last index, so the loop pairs each entry with the next one. With one
                // entry or none, no tab is chosen.
                int size=getTabs().size()-1;

                for (int i=0;i<size;i++){

                    HouseDetailsTabBean currMarker=getTabs().get(i);
                    if (currMarker==null){
                        continue;
                    }

                    HouseDetailsTabBean nextMarker=getTabs().get(i+1);
                    if (nextMarker==null){
                        continue;
                    }

                    //[currMarker,nextMarker)
                    if (scrollY>=currMarker.marker&&scrollY<nextMarker.marker){
                        // Example with markers 0, 500, 900, 1400, 2000 and 2600. For scrollY 700,
                        // the first pass fails [0,500) and fails the last-marker check. The second
                        // pass matches [500,900) and selects TAB_TYPE_2.
                        selectTab(currMarker.type,leftTabLayout);
                        setProgrammaticScroll(false);
                        return;
                    }

                    // The last entry has no following range, so it is tested inside every pass.
                    // With the markers above, scrollY 2700 fails [0,500) and then selects the last
                    // section on the first pass.
                    HouseDetailsTabBean end=getTabs().get(size);
                    if (scrollY>=end.marker){
                        selectTab(getTabs().get(size).type,leftTabLayout);
                        setProgrammaticScroll(false);
                        return;
                    }
                }

                // Reached when no range matched, for example when scrollY is below the first
                // marker; the selection stays unchanged.
                setProgrammaticScroll(false);
            }
        });
    }

    private int getMarkerOf(String type){
        int marker=findMarker(type);
        return marker;
    }

    private boolean isProgrammaticScroll(){
        return programmaticScroll;
    }

    private List<HouseDetailsTabBean> getTabs(){
        return tabs;
    }

    private int getScrollOffset(){
        return scrollOffset;
    }

    private boolean setProgrammaticScroll(boolean scroll){
        programmaticScroll=scroll;
        return programmaticScroll;
    }

}
