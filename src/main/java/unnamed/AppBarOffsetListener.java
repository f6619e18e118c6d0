package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offsets into a positive offset and an expanded / collapsed / in-between
 * state. The state is reported when it changes, so the in-between state once each time the bar
 * passes into it. The screens name the states OffsetState (EXPANDED, COLLAPSED, IDLE) or State
 * (EXPANDED, COLLAPSED, CUSTOM); both callbacks are called, a screen overrides the one it names.
 * Built with a target view and a distance, it fades the target's background in over that distance.
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum OffsetState {
        EXPANDED, COLLAPSED, IDLE
    }

    public enum State {
        EXPANDED, COLLAPSED, CUSTOM
    }

    private OffsetState state;
    private View target;
    private int threshold;

    public AppBarOffsetListener() {
    }

    public AppBarOffsetListener(View target, int threshold) {
        this.target = target;
        this.threshold = threshold;
    }

    public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {
    }

    public void onOffsetChanged(int offset) {
        if (target == null || target.getBackground() == null) return;
        Drawable background = target.getBackground().mutate();
        background.setAlpha(threshold <= 0 || offset >= threshold ? 255 : 255 * offset / threshold);
    }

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
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
            onStateChanged(appBarLayout, State.values()[now.ordinal()]);
        }
    }
}
