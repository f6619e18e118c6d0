package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Writes the titles into the tabs that a TabLayout made for its pager.
 */
public class TabHelper {

    public void setupTabs(Activity activity, TabLayout tabLayout, List<String> titles) {
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setText(titles.get(i));
        }
    }
}
