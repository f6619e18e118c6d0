package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.AuctionDealMenuItemBean;

import java.util.List;

/** The option list of the follow-up state menu; tells the menu whether anything is ticked. */
public class AuctionDealListMenuAdapter extends CheckMenuAdapter {
    private OnSelectStateListener listener;

    public AuctionDealListMenuAdapter(Context context) {
        super(context);
    }

    public void setOnSelectStateListener(OnSelectStateListener listener) {
        this.listener = listener;
    }

    /** The ticks back to the last confirmed choice. */
    public void resetSelection() {
        restoreSelectedItems();
    }

    /** The ticks become the choice. */
    public List<AuctionDealMenuItemBean> getSelectedItems() {
        return confirmSelectedItems();
    }

    @Override
    protected void onTicksChanged() {
        if (listener != null) listener.onSelectStateChanged(anyTicked());
    }

    public interface OnSelectStateListener {
        void onSelectStateChanged(boolean isState);
    }
}
