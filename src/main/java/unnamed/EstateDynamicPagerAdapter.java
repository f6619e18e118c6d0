package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.bean.DynamicParaBean;

/**
 * One /fast/estateDynamicList page per news type of a project.
 */
public class EstateDynamicPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public EstateDynamicPagerAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(long estateId, List<DynamicParaBean.DynamicTypeBean> types) {
        fragments.clear();
        titles.clear();
        for (DynamicParaBean.DynamicTypeBean type : types) {
            titles.add(type.name);
            fragments.add((Fragment) ARouter.getInstance().build("/fast/estateDynamicList")
                    .withLong("id", estateId)
                    .withInt("type", type.val)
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
