/*
 * Adds a one-listener setter to BadAssetsAdapter by wrapping an OnItemListener in an
 * ItemClickListener.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

/** The rows of the bad-asset list of one type: BadAssetsAdapter's rows, with the list's listener. */
public class BadAssetsListAdapter extends BadAssetsAdapter {

    public BadAssetsListAdapter(Context context) {
        super(context);
    }

    public void setOnItemListener(OnItemListener listener) {
        // listener is called without a null check, so it must not be null; this replaces any
        // earlier ItemClickListener.
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BadAssetsBean.ListBean bean) {
                listener.onItemClick(bean);
            }

            @Override
            public void onConsultClick() {
                listener.onConsultClick();
            }
        });
    }

    public interface OnItemListener {
        void onItemClick(BadAssetsBean.ListBean bean);

        void onConsultClick();
    }
}
