/*
 * Introduce section of the house details page: setData hands the list of introduce entries and the
 * TabLayout to IntroduceTabHelper. Each tab selection the helper reports writes that tab's content
 * string into contentText and then fires the optional OnChangeListener.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.bean.HouseIntroduceBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.IntroduceTabHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 详情 - 业务逻辑
 */
public class HouseDetailsIntroduceView extends LinearLayoutCompat {

    public TabLayout tabLayout;//选项卡
    public AppCompatTextView contentText;//详情

    public Context context;

    public HouseDetailsIntroduceView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HouseDetailsIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_house_details_introduce,this,true);
        tabLayout = view.findViewById(R.id.tl_house_details_introduce_content_tab);
        contentText = view.findViewById(R.id.tv_house_details_introduce_content_data);
    }

    /**
     * Notified after contentText has been updated, so a host reacting to onChange already sees the
     * new text set.
     */
    public OnChangeListener listener;
    public interface OnChangeListener{
        void onChange();
    }
    public void setOnChangeListener(OnChangeListener listener){
        this.listener = listener;
    }

    public void setData(List<HouseIntroduceBean.IntroducesBean> list){
        // A null list returns early, leaving tabs and text from any earlier call untouched.
        if (list == null)return;
        IntroduceTabHelper.bindTabs(context, list, tabLayout, new IntroduceTabHelper.OnTabSelectListener() {
            @Override
            public void onTabSelected(String content) {
                // The text is set before the listener check, so a selection changes the text even
                // when no listener is registered.
                contentText.setText(content);
                if (listener == null){
                    return;
                }
                listener.onChange();
            }
        });
    }
}
