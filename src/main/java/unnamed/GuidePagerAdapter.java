/*
 * Supplies the four guide pages in a fixed order, making a fresh fragment for each position the
 * pager asks for.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanmevio.module_main.ui.guide.GuidePageFourFragment;
import cn.lanmevio.module_main.ui.guide.GuidePageOneFragment;
import cn.lanmevio.module_main.ui.guide.GuidePageThreeFragment;
import cn.lanmevio.module_main.ui.guide.GuidePageTwoFragment;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    public GuidePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return GuidePageOneFragment.newInstance();
            case 1:
                return GuidePageTwoFragment.newInstance();
            case 2:
                return GuidePageThreeFragment.newInstance();
            // Position 3 lands here, as would anything outside 0 to 3, though getCount keeps the
            // pager to four pages.
            default:
                return GuidePageFourFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases above; raising it alone just repeats the fourth page.
        return 4;
    }
}
