/*
 * Base for customer lists that share one two-line row layout and CheckCustomerAdapter.RowHolder;
 * subclasses supply the binding. The item count comes from getData(). After setData or addData,
 * the whole list is redrawn through changed().
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import cn.lanmevio.module_my.R;

/** The two-line rows (name, info) of the employee's customer screens. */
public abstract class CustomerRowAdapter<T> extends BaseRecyclerAdapter<T, CheckCustomerAdapter.RowHolder> {
    protected final Context context;

    protected CustomerRowAdapter(Context context) {
        this.context = context;
    }

    /**
     * The single redraw hook for both kinds of data change; a subclass can override it to refresh
     * differently.
     */
    protected void changed() {
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        changed();
    }

    @Override
    public void addData(List<T> data) {
        super.addData(data);
        changed();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @NonNull
    @Override
    public CheckCustomerAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever the view type.
        return new CheckCustomerAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.my_item_check_customer, parent, false));
    }
}
