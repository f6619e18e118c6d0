/*
 * Fills a dialog's list with one text row per non-null contact, showing kind, name and phone
 * separated by two spaces; tapping a row dismisses the dialog and hands that contact's phone to
 * AppUtils.toDial.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.NoticeContactListBean;

import java.util.List;

/**
 * A customer's contacts, one a row (kind, name, phone); a tap dials the phone.
 */
public class ContactDialog extends Dialog {
    /**
     * Container that receives the generated rows; it comes from the content view set in the
     * constructor.
     */
    private final ViewGroup listView;

    public ContactDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.my_dialog_contact);
        listView = findViewById(R.id.ll_contact_dialog_list);
    }

    public void setContacts(List<NoticeContactListBean.ListBean> contacts) {
        // Clears earlier rows first, so calling this again replaces the list rather than stacking
        // a second copy.
        listView.removeAllViews();
        // 12 dp converted to pixels for the top and bottom padding of each row; at density 2.0
        // this is 24 px.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (NoticeContactListBean.ListBean contact : contacts) {
            // Null entries get no row.
            if (contact == null) continue;
            AppCompatTextView row = new AppCompatTextView(getContext());
            row.setText(contact.type_name + "  " + contact.name + "  " + contact.phone);
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_text));
            row.setTextSize(15);
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(v -> {
                dismiss();
                AppUtils.toDial(getContext(), contact.phone);
            });
            listView.addView(row);
        }
    }
}
