/*
 * Binds customer messages into MessageListAdapter's rows. Each row has a text body (customer,
 * source and an optional distributor) and a strip of tappable actions that is rebuilt on every
 * bind. Every tap resolves its item through itemOf(holder) at tap time instead of using the bean
 * captured at bind time. It then goes to the single ItemListener, if one is set. update lets the
 * screen patch the items that match an id_code in place and redraw only those rows.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.CustomerMessageBean;

import java.util.function.Consumer;

/**
 * 客户消息 rows: the customer and where they came from, with the actions 客户, 电话, 座机, QQ, 微信
 * and 详情 (a contact shows once it is known).
 */
public class CustomerMessageAdapter extends MessageListAdapter<CustomerMessageBean.ListBean> {
    /**
     * Optional; taps are ignored while it is null.
     */
    private ItemListener itemListener;

    public CustomerMessageAdapter(Context context) {
        super(context);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Changes the rows of the customer (id_code). */
    public void update(String idCode, Consumer<CustomerMessageBean.ListBean> change) {
        // Every matching row is changed, not only the first, because several rows may carry the
        // same id_code.
        for (int i = 0; i < items.size(); i++) {
            CustomerMessageBean.ListBean item = items.get(i);
            // TextUtils.equals treats two nulls as equal, so a null idCode matches the rows whose
            // id_code is null.
            if (item != null && TextUtils.equals(idCode, item.id_code)) {
                change.accept(item);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected String noticeId(CustomerMessageBean.ListBean item) {
        return item.notice_id;
    }

    @Override
    protected void setRead(CustomerMessageBean.ListBean item) {
        // A row is marked read by setting notice_status to 1, the value that bind later receives.
        item.notice_status = 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        CustomerMessageBean.ListBean bean = items.get(position);
        // With realname 张三, come_from_name 网站 and no distributor, the body is two lines, 客户：张三 and
        // 来源：网站. A non-empty distribute_from_name adds a third line starting 分配人：.
        String content = "客户：" + bean.realname + "\n来源：" + bean.come_from_name
                + (TextUtils.isEmpty(bean.distribute_from_name) ? "" : "\n分配人：" + bean.distribute_from_name);
        holder.bind(context, bean.icon_url, bean.source_name, bean.send_at, content, bean.notice_status);
        // Holders are recycled, so the click resolves its item through itemOf(holder) when tapped.
        holder.itemView.setOnClickListener(v -> {
            CustomerMessageBean.ListBean item = itemOf(holder);
            if (itemListener != null && item != null) {
                itemListener.onItemClick(item);
            }
        });
        // The strip is made visible and cleared on each bind; without removeAllViews a recycled
        // row would pile up the actions of earlier bindings.
        holder.actionsView.setVisibility(View.VISIBLE);
        holder.actionsView.removeAllViews();
        addAction(holder, "客户", bean.realname, ItemListener::onCustomerClick);
        addAction(holder, "电话", bean.phone, ItemListener::onPhoneClick);
        addAction(holder, "座机", bean.tel, ItemListener::onTelClick);
        addAction(holder, "QQ", bean.qq, ItemListener::onQqClick);
        addAction(holder, "微信", bean.wechat, ItemListener::onWxClick);
        // 详情 gets a null value, so it always shows only its label.
        addAction(holder, "详情", null, ItemListener::onDetailClick);
    }

    private void addAction(MessageViewHolder holder, String label, String value, Action action) {
        AppCompatTextView view = new AppCompatTextView(context);
        // An empty or null value shows the bare label, such as 电话. Once the value is known, the
        // label is followed by a space and the value.
        view.setText(TextUtils.isEmpty(value) ? label : label + " " + value);
        view.setTextColor(ContextCompat.getColor(context, R.color.msg_action));
        view.setTextSize(13);
        // Converts 6dp to pixels. At density 3.0 that is 18 px on the left, top and bottom, and 36
        // px on the right to space the actions apart.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding * 2, padding);
        view.setOnClickListener(v -> {
            CustomerMessageBean.ListBean item = itemOf(holder);
            if (itemListener != null && item != null) {
                action.run(itemListener, item);
            }
        });
        holder.actionsView.addView(view);
    }

    /**
     * Lets addAction take a method reference such as ItemListener::onPhoneClick and call it with
     * the tapped item.
     */
    private interface Action {
        void run(ItemListener listener, CustomerMessageBean.ListBean item);
    }

    public interface ItemListener {
        void onItemClick(CustomerMessageBean.ListBean info);

        void onPhoneClick(CustomerMessageBean.ListBean info);

        void onCustomerClick(CustomerMessageBean.ListBean info);

        void onTelClick(CustomerMessageBean.ListBean info);

        void onQqClick(CustomerMessageBean.ListBean info);

        void onDetailClick(CustomerMessageBean.ListBean info);

        void onWxClick(CustomerMessageBean.ListBean info);
    }
}
