package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Writes the titles into the tabs that a TabLayout made for its pager.
 */
public class TabBinder {

    public static void bind(Activity activity, List<String> titles, TabLayout tabLayout) {
        new TabHelper().setupTabs(activity, tabLayout, titles);
    }
}
