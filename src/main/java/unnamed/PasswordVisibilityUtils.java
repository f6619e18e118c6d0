package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows or hides the password of an edit box; the eye icon is selected while the password shows.
 */
public class PasswordVisibilityUtils {

    public static void togglePasswordVisibility(EditText editText, ImageView eyeView) {
        boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        eyeView.setSelected(show);
    }

    public static void toggle(EditText editText, ImageView eyeView) {
        togglePasswordVisibility(editText, eyeView);
    }
}
