/*
 * The price page of the single-choice bad-asset menu, with a "不限" row first. The parent class
 * colours the tapped row and calls onPicked. This class turns the pick into a new
 * BadAssetsPriceMenuResultBean, or null for 不限, and passes it to the listener.
 */
package cn.lanmevio.library_widget.view.menu.badassets;

import android.content.Context;

import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;
import cn.lanmevio.library_widget.bean.BadAssetsPriceMenuResultBean;

/** The price page of the bad-asset filter menu: 不限 or one price range. */
public class BadAssetsPriceMenuView extends BadAssetsOptionMenuView {
    private PriceSelectListener listener;

    public BadAssetsPriceMenuView(Context context) {
        super(context, "不限");
    }

    public void setOnPriceSelectListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(BadAssetsMultiItemBean option) {
        // With no listener the pick is still shown on the row by the parent class, but nothing is
        // reported.
        if (listener == null) return;
        // The "不限" row reports null rather than an empty result.
        if (option == null) {
            listener.onResult(null);
            return;
        }
        // A new bean on each pick, carrying the option's label as name and its value.
        BadAssetsPriceMenuResultBean result = new BadAssetsPriceMenuResultBean();
        result.name = option.label;
        result.value = option.value;
        listener.onResult(result);
    }

    public interface PriceSelectListener {
        void onResult(BadAssetsPriceMenuResultBean result);
    }
}
