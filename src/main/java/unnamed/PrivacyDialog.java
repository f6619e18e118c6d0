/*
 * A dialog in AppDialogStyle whose builder inflates dialog_privacy. It wires the two agreement
 * links to a Callback and the agree button to dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanmevio.common.R;

/**
 * The privacy dialog of the first start: the two agreement links and the agree button.
 */
public class PrivacyDialog extends Dialog {

    public interface Callback {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }

    private Callback callback;

    public PrivacyDialog(Context context) {
        super(context, R.style.AppDialogStyle);
    }

    /**
     * Must be called before show, since it sets the content view; the callback can be set before
     * or after, as the click handlers read it at tap time.
     */
    public PrivacyDialog builder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy, null);
        view.findViewById(R.id.tv_privacy_user_agreement).setOnClickListener(v -> {
            if (callback != null) {
                callback.onUserAgreementClick();
            }
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            if (callback != null) {
                callback.onPrivacyPolicyClick();
            }
        });
        // Agreeing only closes the dialog; it reports nothing to the callback.
        view.findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> dismiss());
        setContentView(view);
        // The back key cannot close it, so the agree button is the way out.
        setCancelable(false);
        return this;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
