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
        new TabHelper().setupTabs(activity, tabLayout, titles);
        if (callback != null)
            callback.onTabsBound();
    }
}
