/*
 * Fills a TabLayout with three fixed stage tabs and reports each selection to one listener by
 * index (0, 1 or 2, in STAGES order).
 */
package unnamed;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

/** The three stage tabs of the bad-asset home's service section, in the order start / center / end. */
public class ServiceTabHelper {
    private static final String[] STAGES = {"前期服务", "中期服务", "后期服务"};
    private OnTabSelectedListener listener;

    /**
     * Each call appends three more tabs and adds one more selection listener, so call it once per
     * TabLayout.
     */
    public void init(Context context, TabLayout tabLayout) {
        for (String stage : STAGES) {
            tabLayout.addTab(tabLayout.newTab().setText(stage));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection is reported. Tapping the tab that is already selected
                // reaches the empty onTabReselected.
                if (listener != null) listener.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
