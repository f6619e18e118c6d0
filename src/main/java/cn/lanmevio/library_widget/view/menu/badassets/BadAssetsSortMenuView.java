/*
 * The sort page of the single-choice bad-asset menu. It has no "all" row and passes each picked
 * option to its listener.
 */
package cn.lanmevio.library_widget.view.menu.badassets;

import android.content.Context;

import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;

/** The sort page of the bad-asset filter menu (opened by the "more" icon). */
public class BadAssetsSortMenuView extends BadAssetsOptionMenuView {
    private SortSelectListener listener;

    public BadAssetsSortMenuView(Context context) {
        // A null label adds no "all" row. Rows are added only for non-null options, so onResult
        // never receives null.
        super(context, null);
    }

    public void setOnSortSelectListener(SortSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(BadAssetsMultiItemBean option) {
        // Picks made before a listener is set are not reported.
        if (listener != null) listener.onResult(option);
    }

    public interface SortSelectListener {
        void onResult(BadAssetsMultiItemBean sort);
    }
}
