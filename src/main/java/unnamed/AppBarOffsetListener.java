package unnamed;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offsets into a positive offset and an expanded / collapsed / in-between
 * state. The state is reported when it changes, and on every offset while in between.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum OffsetState {
        EXPANDED, COLLAPSED, IDLE
    }

    private OffsetState state;

    public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState state);

    public abstract void onOffsetChanged(int offset);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        onOffsetChanged(offset);
        OffsetState now;
        if (offset == 0) {
            now = OffsetState.EXPANDED;
        } else if (offset >= appBarLayout.getTotalScrollRange()) {
            now = OffsetState.COLLAPSED;
        } else {
            now = OffsetState.IDLE;
        }
        if (now != state || now == OffsetState.IDLE) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }
}
