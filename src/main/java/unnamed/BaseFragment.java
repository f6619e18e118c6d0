package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Fragment base: loadData() runs once, the first time the fragment is resumed (visible).
 */
public class BaseFragment extends Fragment {

    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    public void loadData() {
    }
}
