/*
 * Builds the four pages of the team ranking screen, each a routed fragment told which order to
 * rank by, and lets the screen ask a page to reload for a new date range.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.lanmevio.module_my.controller.TeamAchievementFragment;

import com.alibaba.android.arouter.launcher.ARouter;

/** 团队业绩: one /my/TeamAchievement page per ranking order. */
public class TeamAchievementPagerAdapter extends RoutePagerAdapter {
    /**
     * TITLES and ORDERS are read by the same index, so they must keep the same length and order:
     * page 0 is titled "业绩" and ranks by "performance".
     */
    static final String[] TITLES = {"业绩", "新增客户", "带看客户", "签约"};
    static final String[] ORDERS = {"performance", "add_customer_count", "meet_customer_count", "sign_count"};

    public TeamAchievementPagerAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void initTabs() {
        clearPages();
        for (int i = 0; i < TITLES.length; i++) {
            addPage(TITLES[i], ARouter.getInstance().build("/my/TeamAchievement").withString("orderBy", ORDERS[i]).navigation());
        }
        notifyDataSetChanged();
    }

    /** The page loads again if the date range changed since it last loaded. */
    public void refreshFragment(int position) {
        ((TeamAchievementFragment) getItem(position)).syncDateRange();
    }
}
