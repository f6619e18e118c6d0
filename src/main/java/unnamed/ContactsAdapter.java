/*
 * Shows an editable row per contact plus one trailing 添加联系人 row, so the count is the list size
 * plus one. Edits to a row's name or phone are written straight into that row's bean, and the
 * whole list is reported through Listener.onContactsChanged; leaving a phone field reports its
 * value through onPhoneEntered. Tapping the trailing row asks the listener for a contact for the
 * slot firstBlank picks, and addContact later puts the result into that same slot or appends it.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddCustomerContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's contacts, one a row of name and phone edits, and below them 添加联系人, which asks
 * for the first blank row's contact (or a new one's). A phone left is handed on for its check.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private List<AddCustomerContactsBean> contacts = new ArrayList<>();
    private Listener listener;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits and addContact change the list
     * the caller holds.
     */
    public void setContacts(List<AddCustomerContactsBean> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any blank rows that were never filled.
     */
    public List<AddCustomerContactsBean> getContacts() {
        return contacts;
    }

    /** Fills the first blank row, or adds a row. */
    public void addContact(AddCustomerContactsBean bean) {
        // With rows [A, blank, B] firstBlank gives 1 and the bean replaces the blank; with [A, B]
        // it gives 2, equal to the size, and the bean is appended.
        int blank = firstBlank();
        if (blank < contacts.size()) {
            contacts.set(blank, bean);
        } else {
            contacts.add(bean);
        }
        notifyDataSetChanged();
        if (listener != null) listener.onContactsChanged(contacts);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A row counts as blank when it is null or both its name and phone are null or empty; a row
     * with only one of them filled is not blank. Returns the size when no row is blank.
     */
    private int firstBlank() {
        for (int i = 0; i < contacts.size(); i++) {
            AddCustomerContactsBean contact = contacts.get(i);
            if (contact == null || (isEmpty(contact.name) && isEmpty(contact.phone))) return i;
        }
        return contacts.size();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    @Override
    public int getItemCount() {
        return contacts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are contact rows; position size is the add row.
        return position < contacts.size() ? TYPE_CONTACT : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ADD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.my_item_add_customer_contact_add, parent, false)) {
            };
        }
        return new ContactHolder(inflater.inflate(R.layout.my_item_add_customer_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ContactHolder)) {
            holder.itemView.setOnClickListener(v -> {
                // firstBlank is computed at tap time, so it reflects edits made since the row was
                // bound.
                if (listener != null) listener.onContactsRequested(firstBlank(), contacts);
            });
            return;
        }
        ContactHolder row = (ContactHolder) holder;
        AddCustomerContactsBean contact = contacts.get(position);
        // A null entry is replaced in the list by an empty bean so the row's watchers have an
        // object to write into.
        if (contact == null) {
            contact = new AddCustomerContactsBean();
            contacts.set(position, contact);
        }
        // The setText calls below fire the text watchers; clearing bean first keeps them from
        // writing this row's values into the bean a recycled holder showed before, and from
        // reporting a change during binding.
        row.bean = null;
        // Titles are numbered from 1, so position 0 shows 联系人1.
        row.title.setText("联系人" + (position + 1));
        row.name.setText(contact.name);
        row.phone.setText(contact.phone);
        row.bean = contact;
    }

    private class ContactHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatEditText name;
        final AppCompatEditText phone;
        AddCustomerContactsBean bean;

        ContactHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_add_customer_contact_title);
            name = view.findViewById(R.id.et_add_customer_contact_name);
            phone = view.findViewById(R.id.et_add_customer_contact_phone);
            name.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean == null) return;
                    bean.name = s.toString();
                    if (listener != null) listener.onContactsChanged(contacts);
                }
            });
            phone.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean == null) return;
                    bean.phone = s.toString();
                    if (listener != null) listener.onContactsChanged(contacts);
                }
            });
            phone.setOnFocusChangeListener((v, hasFocus) -> {
                // Fires only when the phone field loses focus, passing the phone as last written
                // into the bean.
                if (!hasFocus && bean != null && listener != null) listener.onPhoneEntered(bean.phone);
            });
        }
    }

    /**
     * Empty before and during callbacks, so each watcher overrides only afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public interface Listener {
        void onContactsRequested(int position, List<AddCustomerContactsBean> contacts);

        void onPhoneEntered(String phone);

        void onContactsChanged(List<AddCustomerContactsBean> contacts);
    }
}
