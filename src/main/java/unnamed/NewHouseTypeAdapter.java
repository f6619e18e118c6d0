/*
 * Reuses the other-floor-plan card list for similar floor plans, only renaming its consult
 * callback to a loan consult.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_fast.bean.NewHoseTypeBean;

/**
 * Similar floor-plan cards; the consult button asks about the loan and down payment.
 */
public class NewHouseTypeAdapter extends NewHouseTypeOtherListAdapter {

    public interface OnItemClickListener {
        void onItemClick(NewHoseTypeBean bean);

        void onLoanConsultClick(NewHoseTypeBean bean);
    }

    public NewHouseTypeAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Wraps the caller's listener in the parent's, forwarding onConsultClick as
        // onLoanConsultClick; listener is used without a null check, so it must be non-null before
        // any tap.
        setOnItemClickListener(new NewHouseTypeOtherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHoseTypeBean bean) {
                listener.onItemClick(bean);
            }

            @Override
            public void onConsultClick(NewHoseTypeBean bean) {
                listener.onLoanConsultClick(bean);
            }
        });
    }
}
