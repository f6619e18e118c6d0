package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.PriceBean;
import cn.lanmevio.library_widget.view.menu.house.HouseMenuView;

import java.util.List;

/**
 * The price ranges of a price menu (several at a time). Tapping one tells the menu, which then
 * clears its typed range.
 */
public class PriceMenuAdapter extends HouseMenuView.PriceAdapter {

    public interface OnPriceCheckedListener {
        void onPriceChecked();
    }

    private OnPriceCheckedListener priceCheckedListener;

    public PriceMenuAdapter(Context context) {
        super(context);
    }

    public void setOnPriceCheckedListener(OnPriceCheckedListener listener) {
        priceCheckedListener = listener;
    }

    @Override
    protected void onTapped(int position, PriceBean item) {
        if (priceCheckedListener != null) {
            priceCheckedListener.onPriceChecked();
        }
    }

    public void clearChecked() {
        clearSelection();
    }

    public void resetSelection() {
        reset();
    }

    public List<PriceBean> getCheckedPrices() {
        return getSelectedItems();
    }

    public void refresh() {
        refreshSelection();
    }
}
