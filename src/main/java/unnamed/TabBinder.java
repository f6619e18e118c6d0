package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.HouseBigPictureTabBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;

/**
 * Writes the titles into the tabs that a TabLayout made for its pager (bind), or makes the album
 * tabs of a house's pictures (VR, 视频, 实景图, 效果图) that follow the picture pager (bindTabs, selectTab).
 */
public class TabBinder {

    public static void bind(Activity activity, List<String> titles, TabLayout tabLayout) {
        new TabHelper().setupTabs(activity, tabLayout, titles);
    }

    private boolean selecting;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /** One tab per kind of picture (after banner.getAllPictureData() set the indexes); a tap reports the tab with the pager position of its first page. */
    public void bindTabs(Activity activity, PictureBannerBean banner, TabLayout tabLayout, OnTabClickListener listener) {
        List<HouseBigPictureTabBean> tabs = new ArrayList<>();
        if (banner.isShowVR()) tabs.add(tab("VR", PictureBannerBean.VALUE_INT_VR_TYPE, 1, 0));
        if (banner.isShowVideo()) tabs.add(tab("视频", PictureBannerBean.VALUE_INT_VIDEO_TYPE, 1, banner.videoIndex));
        if (banner.album != null && !banner.album.isEmpty()) {
            tabs.add(tab("实景图", PictureBannerBean.VALUE_INT_ALBUM_TYPE, banner.album.size(), banner.albumIndex));
        }
        if (banner.design != null && !banner.design.isEmpty()) {
            tabs.add(tab("效果图", PictureBannerBean.VALUE_INT_DESIGN_TYPE, banner.design.size(), banner.designIndex));
        }
        if (tabSelectedListener != null) tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.removeAllTabs();
        for (HouseBigPictureTabBean bean : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(bean.name + "(" + bean.num + ")").setTag(bean));
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selecting && listener != null && tab.getTag() instanceof HouseBigPictureTabBean) {
                    listener.onTabClick((HouseBigPictureTabBean) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
    }

    /** Selects the tab of the picture's kind without reporting it. */
    public void selectTab(DetailsPictureBean picture, TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTag() instanceof HouseBigPictureTabBean
                    && ((HouseBigPictureTabBean) tab.getTag()).type == picture.type && !tab.isSelected()) {
                selecting = true;
                tab.select();
                selecting = false;
            }
        }
    }

    private static HouseBigPictureTabBean tab(String name, int type, int num, int index) {
        HouseBigPictureTabBean bean = new HouseBigPictureTabBean();
        bean.name = name;
        bean.type = type;
        bean.num = num;
        bean.index = index;
        return bean;
    }

    public interface OnTabClickListener {
        void onTabClick(HouseBigPictureTabBean tab);
    }
}
