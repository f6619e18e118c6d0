/*
 * Builds one fragment per collateral group through the /fast/collateralInfo route and serves those
 * fragments to a FragmentPagerAdapter, titled by each group's title. setData clears both lists and
 * fills them in step, so the index of a page matches the index of its title.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** One /fast/collateralInfo page per collateral group, titled by the group. */
public class CollateralListPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public CollateralListPagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(List<BadAssetsDetailsBean.PawnAfterBean> groups) {
        fragments.clear();
        // Both lists are cleared together so the titles stay aligned by index with the fragments.
        titles.clear();
        Gson gson = new Gson();
        for (BadAssetsDetailsBean.PawnAfterBean group : groups) {
            // The group is sent as JSON under the "data" key, and the routed target is cast to
            // Fragment.
            fragments.add((Fragment) ARouter.getInstance().build("/fast/collateralInfo")
                    .withString("data", gson.toJson(group)).navigation());
            titles.add(group.title);
        }
        notifyDataSetChanged();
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
