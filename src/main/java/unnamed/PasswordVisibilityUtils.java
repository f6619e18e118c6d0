package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import cn.lanmevio.module_my.R;

/**
 * Flips a password field between hidden and shown, and its eye icon with it.
 */
public final class PasswordVisibilityUtils {

    private PasswordVisibilityUtils() {
    }

    public static void togglePasswordVisibility(EditText editText, ImageView eyeView) {
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeView.setImageResource(R.mipmap.ic_password_eye_open);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeView.setImageResource(R.mipmap.ic_password_eye_close);
        }
        editText.setSelection(editText.getText().length());
    }

    public static void toggle(EditText editText, ImageView eyeView) {
        togglePasswordVisibility(editText, eyeView);
    }
}
