package unnamed;

import android.content.Context;

/** The option grid of a date or state menu of the auction deals; a tap reports to the menu. */
public class AuctionDealGridMenuAdapter extends CheckMenuAdapter {
    private OnItemSelectListener listener;

    public AuctionDealGridMenuAdapter(Context context) {
        super(context);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTicksChanged() {
        if (listener != null && anyTicked()) listener.onItemSelected();
    }

    public interface OnItemSelectListener {
        void onItemSelected();
    }
}
