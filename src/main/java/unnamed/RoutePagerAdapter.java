/*
 * Keeps the pages as two parallel lists, titles and fragments. addPage grows both together, so
 * index i holds the title and the fragment of page i. Subclasses fill the lists with clearPages
 * and addPage, and the pager reads them through getItem, getCount and getPageTitle.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of titled fragments that the subclasses get through ARouter.
 */
public abstract class RoutePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    protected RoutePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    protected void clearPages() {
        fragments.clear();
        titles.clear();
    }

    /**
     * The Object is cast to Fragment, so passing anything else throws ClassCastException here.
     */
    protected void addPage(String title, Object fragment) {
        titles.add(title);
        fragments.add((Fragment) fragment);
    }

    /**
     * Returns the live list, not a copy.
     */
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
