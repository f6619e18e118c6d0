/*
 * Adapts HouseMenuView.PriceAdapter for the price menu. onTapped tells the checked listener first
 * and then the clear listener, each only if set. The other public methods are aliases of the base
 * class's selection calls, several of them in pairs that call the same method.
 */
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

    /** The form NewPriceMenuView listens with: a tapped range clears its typed bounds. */
    public interface OnClearListener {
        void onClear();
    }

    private OnPriceCheckedListener priceCheckedListener;
    private OnClearListener clearListener;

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
        if (clearListener != null) {
            clearListener.onClear();
        }
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        // The base class keeps the inverse flag, single, so passing true for multi-select stores
        // false.
        single = !multiSelect;
    }

    public void clearCheck() {
        clearSelection();
    }

    public void resetCheck() {
        reset();
    }

    public List<PriceBean> getCheckedList() {
        return getSelectedItems();
    }

    public void restoreCheck() {
        refreshSelection();
    }

    /**
     * Same call as clearCheck; both clear the selection.
     */
    public void clearChecked() {
        clearSelection();
    }

    /**
     * Same call as resetCheck.
     */
    public void resetSelection() {
        reset();
    }

    /**
     * Same call as getCheckedList.
     */
    public List<PriceBean> getCheckedPrices() {
        return getSelectedItems();
    }

    /**
     * Same call as restoreCheck.
     */
    public void refresh() {
        refreshSelection();
    }
}
