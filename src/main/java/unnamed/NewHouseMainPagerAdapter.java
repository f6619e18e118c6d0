package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.bean.NewHouseTitleBean;
import cn.lanmevio.module_fast.controller.NewHouseAllFragment;

/**
 * Pages of the new-house home: "全部" (/fast/newHouseAll, with the filter menu) first, then one
 * /fast/newHouseList page per tag, filtered by the tag's param and val.
 */
public class NewHouseMainPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Fragment current;

    public NewHouseMainPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTitles(List<NewHouseTitleBean> list) {
        fragments.clear();
        titles.clear();
        titles.add("全部");
        fragments.add((Fragment) ARouter.getInstance().build("/fast/newHouseAll").navigation());
        if (list != null) {
            for (NewHouseTitleBean bean : list) {
                titles.add(bean.tag_name);
                fragments.add((Fragment) ARouter.getInstance().build("/fast/newHouseList")
                        .withString("param", bean.param)
                        .withString("val", bean.val)
                        .navigation());
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getTitles() {
        return titles;
    }

    /** Closes the filter menu of the page shown, so the app bar can move freely. */
    public void updateCurrentPage() {
        if (current instanceof NewHouseAllFragment) {
            ((NewHouseAllFragment) current).closeMenu();
        }
    }

    @Override
    public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        current = (Fragment) object;
    }

    @NonNull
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
        return titles.get(position);
    }
}
