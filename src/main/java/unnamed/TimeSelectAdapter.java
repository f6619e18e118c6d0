/*
 * A MultiItemAdapter whose tap hook tells an optional listener to clear the custom date range.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.MultiItemBean;

/**
 * The 开拍时间 chips; a tap clears the custom dates (OnTimeResetListener).
 */
public class TimeSelectAdapter extends MultiItemAdapter {
    private OnTimeResetListener onTimeResetListener;

    public TimeSelectAdapter(Context context) {
        super(context);
    }

    public void setOnTimeResetListener(OnTimeResetListener listener) {
        this.onTimeResetListener = listener;
    }

    @Override
    protected void onTapped(int position, MultiItemBean item) {
        // Every tap reports, whatever its position or item; with no listener set, the tap does
        // nothing here.
        if (onTimeResetListener != null) onTimeResetListener.onReset();
    }

    public interface OnTimeResetListener {
        void onReset();
    }
}
