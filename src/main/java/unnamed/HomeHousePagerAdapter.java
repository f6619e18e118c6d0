/*
 * Feeds a ViewPager one routed fragment per HomeHouseTypeBean, titled by its name and given its
 * type list. setData swaps the list, and because every page reports POSITION_NONE, the pager
 * rebuilds all pages.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.lanmevio.module_home.bean.HomeHouseTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The house pages under the home tab's type tabs: one /home/houseList page per type entry.
 */
public class HomeHousePagerAdapter extends FragmentStatePagerAdapter {
    private List<HomeHouseTypeBean> data = new ArrayList<>();

    public HomeHousePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(List<HomeHouseTypeBean> data) {
        // A null list becomes empty, so getCount returns 0 and no page is built.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<HomeHouseTypeBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // ARouter's navigation returns Object, hence the cast; a new fragment is built on each
        // call, with the type integers under the key "type".
        return (Fragment) ARouter.getInstance().build("/home/houseList")
                .withIntegerArrayList("type", data.get(position).type)
                .navigation();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }
}
