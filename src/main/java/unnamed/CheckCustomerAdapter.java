/*
 * Binds 查号码 customer rows into a two-line RowHolder, whose name and info views
 * CheckCustomerContactsAdapter fills too.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.CheckCustomerBean;

/** 查号码: a customer row: name and phone, where it came from, the agent and department holding it. */
public class CheckCustomerAdapter extends CustomerRowAdapter<CheckCustomerBean> {

    public CheckCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CheckCustomerBean bean = getData().get(position);
        // Fields are joined by string concatenation, so a null field shows as the text null.
        holder.name.setText(bean.name + "  " + bean.phone);
        holder.info.setText("来源：" + bean.come_from + "  归属：" + bean.department_name + " " + bean.agent_name);
    }

    /**
     * Through BaseViewHolder, the holder also picks up a 删除 view if the row was wrapped; otherwise
     * it gets a new View that is not attached to the row.
     */
    public static class RowHolder extends BaseRecyclerAdapter.BaseViewHolder {
        final TextView name;
        final TextView info;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_check_customer_item_name);
            info = itemView.findViewById(R.id.tv_check_customer_item_info);
        }
    }
}
