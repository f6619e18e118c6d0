/*
 * Builds each result page by its ARouter route. Position 0 gets the district, street and feature
 * filters, position 4 gets a type of 0, and every page gets the keyword. setSearchParams stores
 * new filters and calls notifyDataSetChanged. Because getItemPosition always answers
 * POSITION_NONE, the pager then destroys its fragments and calls getItem again, so every page is
 * rebuilt with the new values.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

/**
 * The five result pages of a search: 房源, 楼盘, 资产, 折扣房, 法拍经理. A page whose screen is not in the
 * program shows empty.
 */
public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This list also fixes the page count. getCount returns its size, 5, so getItem sees only
     * positions 0 to 4, and the final else serves position 4 alone.
     */
    private static final List<String> TITLES = Arrays.asList("房源", "楼盘", "资产", "折扣房", "法拍经理");

    private String keyword;
    private int districtId;
    private int streetId;
    private int feature;

    public SearchResultPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setSearchParams(String keyword, int districtId, int streetId, int feature) {
        this.keyword = keyword;
        this.districtId = districtId;
        this.streetId = streetId;
        this.feature = feature;
        notifyDataSetChanged();
    }

    public List<String> getTitles() {
        return TITLES;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Postcard page;
        if (position == 0) {
            page = ARouter.getInstance().build("/home/houseListNew")
                    .withInt("districtId", districtId)
                    .withInt("streetId", streetId)
                    .withInt("feature", feature);
        } else if (position == 1) {
            page = ARouter.getInstance().build("/fast/newHouseList");
        } else if (position == 2) {
            page = ARouter.getInstance().build("/fast/searchBadAssetsList");
        } else if (position == 3) {
            page = ARouter.getInstance().build("/fast/discountHouseList");
        } else {
            page = ARouter.getInstance().build("/home/agentsList").withInt("type", 0);
        }
        Object fragment = page.withString("keyword", keyword).navigation();
        // navigation() returns an Object. Anything that is not a Fragment, null included, is
        // replaced by a blank Fragment so the pager still has a page.
        return fragment instanceof Fragment ? (Fragment) fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return TITLES.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES.get(position);
    }
}
