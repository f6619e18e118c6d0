package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHouseTitleBean;
import cn.lanmevio.module_fast.controller.NewHouseAllFragment;

/**
 * Pages of the new-house home: "全部" (/fast/newHouseAll, with the filter menu) first, then one
 * /fast/newHouseList page per tag, filtered by the tag's param and val.
 */
public class NewHouseMainPagerAdapter extends RoutePagerAdapter {
    private Object current;

    public NewHouseMainPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTitles(List<NewHouseTitleBean> list) {
        clearPages();
        addPage("全部", ARouter.getInstance().build("/fast/newHouseAll").navigation());
        if (list != null) {
            for (NewHouseTitleBean bean : list) {
                addPage(bean.tag_name, ARouter.getInstance().build("/fast/newHouseList")
                        .withString("param", bean.param)
                        .withString("val", bean.val)
                        .navigation());
            }
        }
        notifyDataSetChanged();
    }

    /** Closes the filter menu of the page shown, so the app bar can move freely. */
    public void updateCurrentPage() {
        if (current instanceof NewHouseAllFragment) {
            ((NewHouseAllFragment) current).closeMenu();
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        current = object;
    }
}
