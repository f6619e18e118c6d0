package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;

/**
 * One /fast/newHoseTypeChildList page per room-count tab of a project's floor plans.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTabs(long projectId, List<NewHoseTypeTabBean> tabs) {
        fragments.clear();
        titles.clear();
        for (NewHoseTypeTabBean tab : tabs) {
            titles.add(tab.title + "(" + tab.count + ")");
            fragments.add((Fragment) ARouter.getInstance().build("/fast/newHoseTypeChildList")
                    .withLong("id", projectId)
                    .withString("room", tab.room)
                    .navigation());
        }
        notifyDataSetChanged();
    }

    public List<String> getTitles() {
        return titles;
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
