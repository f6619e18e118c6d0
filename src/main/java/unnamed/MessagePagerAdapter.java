/*
 * Builds one fragment per known tab type through ARouter and pairs it with its tab. Tabs and
 * fragments are added and cleared together, so the two lists always match in length and order. The
 * pager reads pages and titles from them by position.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanmevio.module_my.bean.MessageTabBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 pages, one a tab, by the tab's type: 1 house updates, 2 customers, 3 deals, 4 browsing
 * tracks.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    private final List<MessageTabBean> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public MessagePagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTabs(List<MessageTabBean> list) {
        tabs.clear();
        fragments.clear();
        // The list must not be null. Null tabs and tabs whose page is not created are dropped, so
        // page positions can differ from the received list: types 1, 5, 2 give two pages.
        for (MessageTabBean tab : list) {
            if (tab == null) continue;
            // tabs.size() is the index this page will take, counting only tabs kept so far; only
            // the house page receives it, as tabIndex.
            Fragment fragment = createPage(tab.type, tabs.size());
            if (fragment == null) continue;
            tabs.add(tab);
            fragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    private static Fragment createPage(int type, int index) {
        switch (type) {
            case 1:
                // The routed result is cast to Fragment; a null result makes setTabs skip this
                // tab.
                return (Fragment) ARouter.getInstance().build("/my/houseMessage").withInt("tabIndex", index).navigation();
            case 2:
                return (Fragment) ARouter.getInstance().build("/my/customerMessage").navigation();
            case 3:
                return (Fragment) ARouter.getInstance().build("/my/dealMessage").navigation();
            case 4:
                return (Fragment) ARouter.getInstance().build("/my/trajectoryMessage").navigation();
            default:
                return null;
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public List<MessageTabBean> getTabs() {
        return tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
