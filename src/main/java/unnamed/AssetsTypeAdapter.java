/*
 * Fills HomeCardAdapter's hooks for bad-asset packages: a card's title is its id_code, it has no
 * image and an empty price, and the item's isMore flag answers the base's isMore check. Card
 * clicks and more clicks go to an OnAssetsItemListener and are dropped when none is set.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

import java.util.List;

/**
 * The bad-asset packages of the home tab's recommend strip (tab 4), with its "more" card.
 */
public class AssetsTypeAdapter extends HomeCardAdapter<BadAssetsBean.ListBean> {
    private OnAssetsItemListener itemListener;

    public AssetsTypeAdapter(Context context, List<BadAssetsBean.ListBean> items) {
        super(context, items);
    }

    public void setItemListener(OnAssetsItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected boolean isMore(BadAssetsBean.ListBean item) {
        return item.isMore;
    }

    @Override
    protected String imageOf(BadAssetsBean.ListBean item) {
        // Null, so no image address reaches the base for these cards.
        return null;
    }

    @Override
    protected String titleOf(BadAssetsBean.ListBean item) {
        return item.id_code;
    }

    @Override
    protected String priceOf(BadAssetsBean.ListBean item) {
        // An empty string, not null, for the price.
        return "";
    }

    @Override
    protected void onCardClick(int position, BadAssetsBean.ListBean item) {
        if (itemListener != null) itemListener.onAssetsItemClick(position, item);
    }

    @Override
    protected void onMoreClick() {
        if (itemListener != null) itemListener.onAssetsMoreClick();
    }

    public interface OnAssetsItemListener {
        void onAssetsItemClick(int position, BadAssetsBean.ListBean listBean);

        void onAssetsMoreClick();
    }
}
