package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Writes the titles into the tabs of the new-house home and reports when they are bound.
 */
public class NewHouseTabHelper {

    public interface TabHelperCallback {
        void onTabsBound();
    }

    public void bindTabs(Activity activity, TabLayout tabLayout, List<String> titles, TabHelperCallback callback) {
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setText(titles.get(i));
        }
        if (callback != null)
            callback.onTabsBound();
    }
}
