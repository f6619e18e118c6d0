/*
 * Builds the pages of a tabbed bad-asset list. setData turns each entry of the param bean's
 * type_all into a routed list fragment and a tab title, kept in two lists at the same index, and
 * redraws the pager. selectPage lets the host close the filter menus on every page but the one
 * being shown.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.module_fast.controller.BadAssetsListFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One /fast/badAssetsList page per type tab (type_all), titled by the tab. Each page gets the
 * filter options (data) and its type. Selecting a page closes the other pages' menus.
 */
public class BadAssetsPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public BadAssetsPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(BadAssetsParamBean param) {
        fragments.clear();
        titles.clear();
        // Serialised once and handed to every page, so all pages get the same filter options and
        // differ only in their type argument.
        String json = new Gson().toJson(param);
        for (BadAssetsMultiItemBean type : param.type_all) {
            // The route's result is cast to Fragment. An empty type_all leaves zero pages and zero
            // titles.
            fragments.add((Fragment) ARouter.getInstance().build("/fast/badAssetsList")
                    .withString("data", json).withInt("type", type.value).navigation());
            titles.add(type.label);
        }
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Example: with three pages and position 1, closeMenu is called on pages 0 and 2. Pages that
     * are not a BadAssetsListFragment are skipped.
     */
    public void selectPage(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i != position && fragments.get(i) instanceof BadAssetsListFragment) {
                ((BadAssetsListFragment) fragments.get(i)).closeMenu();
            }
        }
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
