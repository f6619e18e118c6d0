package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.CheckCustomerContactsBean;

/** 查号码: a contact row: the contact and the customer it belongs to, with the agent holding it. */
public class CheckCustomerContactsAdapter extends BaseRecyclerAdapter<CheckCustomerContactsBean, CheckCustomerAdapter.RowHolder> {
    private final Context context;

    public CheckCustomerContactsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setData(java.util.List<CheckCustomerContactsBean> data) {
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @NonNull
    @Override
    public CheckCustomerAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckCustomerAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.my_item_check_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckCustomerAdapter.RowHolder holder, int position) {
        CheckCustomerContactsBean bean = getData().get(position);
        holder.name.setText(bean.name + "（" + bean.title + "）  " + bean.phone);
        holder.info.setText("客户：" + bean.customer_name + " " + bean.customer_phone + "  归属：" + bean.department_name + " " + bean.agent_name);
    }
}
