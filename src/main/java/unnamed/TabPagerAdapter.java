/*
 * Rebuilds the pager from a project's tab list: one page per tab, made by the router and titled
 * with the tab's title and count.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;

/**
 * One /fast/newHoseTypeChildList page per room-count tab of a project's floor plans.
 */
public class TabPagerAdapter extends RoutePagerAdapter {

    public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTabs(long projectId, List<NewHoseTypeTabBean> tabs) {
        // Old pages go first, so a second call replaces the pages rather than adding to them.
        clearPages();
        for (NewHoseTypeTabBean tab : tabs) {
            // A tab titled "A" with count 3 gives the title "A(3)". Each page gets the project id
            // and that tab's room value.
            addPage(tab.title + "(" + tab.count + ")", ARouter.getInstance().build("/fast/newHoseTypeChildList")
                    .withLong("id", projectId)
                    .withString("room", tab.room)
                    .navigation());
        }
        notifyDataSetChanged();
    }
}
