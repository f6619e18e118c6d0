/*
 * Collects one contact's name and phone, checks them, and on success passes a new bean to
 * OnContactChosenListener without closing; clearing the fields and dismissing happen only in
 * refresh. setup sets the title number, the customer's phone and the list checked for duplicates.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddCustomerContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters the customer's contact N (name and phone). A phone that is the customer's own or another
 * contact's is refused; the contact is handed on, and the dialog closes once the form has it
 * (refresh).
 */
public class ContactsDialog extends Dialog {
    private final AppCompatTextView titleText;
    private final AppCompatEditText nameEdit;
    private final AppCompatEditText phoneEdit;
    private String customerPhone;
    private List<AddCustomerContactsBean> contacts = new ArrayList<>();
    private OnContactChosenListener listener;

    public ContactsDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.my_dialog_add_customer_contacts);
        titleText = findViewById(R.id.tv_contacts_dialog_title);
        nameEdit = findViewById(R.id.et_contacts_dialog_name);
        phoneEdit = findViewById(R.id.et_contacts_dialog_phone);
        findViewById(R.id.tv_contacts_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_contacts_dialog_ok).setOnClickListener(v -> choose());
    }

    /**
     * Returns the same instance, so creation and chained calls can read as one expression.
     */
    public ContactsDialog build() {
        return this;
    }

    /**
     * contactNo is shown as given, e.g. 3 gives 联系人3; the list is kept by reference for the
     * duplicate check in choose.
     */
    public void setup(int contactNo, String customerPhone, List<AddCustomerContactsBean> contacts) {
        titleText.setText("联系人" + contactNo);
        this.customerPhone = customerPhone;
        this.contacts = contacts;
    }

    public void setOnContactChosenListener(OnContactChosenListener listener) {
        this.listener = listener;
    }

    /** The form took the contact. */
    public void refresh() {
        nameEdit.setText("");
        phoneEdit.setText("");
        dismiss();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty trimmed name, then a
     * phone PhoneUtils rejects, then a duplicate.
     */
    private void choose() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), "请输入联系人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            Toast.makeText(getContext(), "请输入联系人正确手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // A phone equal to the customer's own or to any non-null contact's phone is a repeat;
        // before setup, customerPhone is null and only the list is checked.
        boolean repeat = phone.equals(customerPhone);
        for (AddCustomerContactsBean contact : contacts) {
            if (contact != null && phone.equals(contact.phone)) repeat = true;
        }
        if (repeat) {
            Toast.makeText(getContext(), "该手机号重复", Toast.LENGTH_LONG).show();
            return;
        }
        AddCustomerContactsBean contact = new AddCustomerContactsBean();
        contact.name = name;
        contact.phone = phone;
        if (listener != null) listener.onContactChosen(contact);
    }

    public interface OnContactChosenListener {
        void onContactChosen(AddCustomerContactsBean bean);
    }
}
