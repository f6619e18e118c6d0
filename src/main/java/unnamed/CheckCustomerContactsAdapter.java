package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.module_my.bean.CheckCustomerContactsBean;

/** 查号码: a contact row: the contact and the customer it belongs to, with the agent holding it. */
public class CheckCustomerContactsAdapter extends CustomerRowAdapter<CheckCustomerContactsBean> {

    public CheckCustomerContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckCustomerAdapter.RowHolder holder, int position) {
        CheckCustomerContactsBean bean = getData().get(position);
        holder.name.setText(bean.name + "（" + bean.title + "）  " + bean.phone);
        holder.info.setText("客户：" + bean.customer_name + " " + bean.customer_phone + "  归属：" + bean.department_name + " " + bean.agent_name);
    }
}
