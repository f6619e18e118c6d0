package unnamed;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

/**
 * Callback for the start and end of support action modes.
 */
public interface SupportActionModeCallback {

    void onSupportActionModeStarted(ActionMode mode);

    void onSupportActionModeFinished(ActionMode mode);

    /**
     * The result may be null, as the nullability annotation marks.
     */
    @Nullable
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);

}
