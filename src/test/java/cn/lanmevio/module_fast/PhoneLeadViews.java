package cn.lanmevio.module_fast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** The views of the phone lead dialog on screen (SubscribeDialog and the dialogs built on it). */
final class PhoneLeadViews {
    final Dialog dialog;
    final TextView titleView;
    final TextView sendCodeView;
    final TextView submitView;
    final EditText phoneEdit;
    final EditText codeEdit;
    final View codeLayout;

    private PhoneLeadViews(Dialog dialog) {
        this.dialog = dialog;
        titleView = dialog.findViewById(R.id.tv_phone_lead_title);
        sendCodeView = dialog.findViewById(R.id.tv_phone_lead_send_code);
        submitView = dialog.findViewById(R.id.tv_phone_lead_submit);
        phoneEdit = dialog.findViewById(R.id.et_phone_lead_phone);
        codeEdit = dialog.findViewById(R.id.et_phone_lead_code);
        codeLayout = dialog.findViewById(R.id.ll_phone_lead_code_layout);
    }

    static PhoneLeadViews latest() {
        return new PhoneLeadViews(ShadowDialog.getLatestDialog());
    }

    boolean isShowing() {
        return dialog.isShowing();
    }
}
