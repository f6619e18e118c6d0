/*
 * Extends HouseListAdapter with a single outward listener. The constructor installs an inner
 * listener on the parent that forwards item and remind clicks to itemListener and ignores house-id
 * clicks and cancel. Several setters accept differently shaped listeners, and all of them replace
 * itemListener, so the last one set wins. On bind, each row may get the hint as its like-title
 * text, and the row at RECOMMEND_POSITION also shows a consult item wired to onRecommendClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import cn.lanmevio.library_widget.bean.HouseBean;

/**
 * Auction house rows of the searchable house lists: the rows of HouseListAdapter, the hint above the
 * first recommended row, and the 帮我推荐 row after the tenth house.
 */
public class HouseAdapter extends HouseListAdapter {
    /**
     * Zero-based, so the consult item appears on the tenth row.
     */
    public static final int RECOMMEND_POSITION = 9;

    private HouseItemListener itemListener;
    private String hint;

    public HouseAdapter(Context context) {
        super(context);
        // super.setListener is the parent's setter; the forwarder reads itemListener at click
        // time, so a listener set later still receives clicks.
        super.setListener(new HouseListAdapter.HouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                if (itemListener != null) itemListener.onItemClick(bean);
            }

            @Override
            public void onHouseIdClick(int houseId) {
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                if (itemListener != null) itemListener.onRemindClick(bean);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setHouseItemListener(HouseItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * HouseListener extends HouseItemListener, so this overload stores it unchanged.
     */
    public void setListener(HouseListener listener) {
        this.itemListener = listener;
    }

    /**
     * Adapts the three-method OnHouseItemListener, with a recommend click becoming
     * onHelpFindClick.
     */
    public void setOnHouseItemListener(OnHouseItemListener listener) {
        this.itemListener = new HouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                listener.onItemClick(bean);
            }

            @Override
            public void onRecommendClick() {
                listener.onHelpFindClick();
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                listener.onRemindClick(bean);
            }
        };
    }

    /**
     * Chains two adapters, so Listener's onRemindDialogClick ends up serving the recommend click.
     */
    public void setListener(Listener listener) {
        setOnHouseItemListener(new OnHouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                listener.onItemClick(bean);
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                listener.onRemindClick(bean);
            }

            @Override
            public void onHelpFindClick() {
                listener.onRemindDialogClick();
            }
        });
    }

    public void setHint(String hint) {
        this.hint = hint;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // When a hint is set, it is written into every bound row's like-title; with null, the text
        // the parent bound stays.
        if (hint != null) {
            holder.getLikeTitle().setText(hint);
        }
        if (position == RECOMMEND_POSITION) {
            holder.getConsultItem().setVisibility(View.VISIBLE);
            holder.getConsultItem().setOnClickListener(v -> {
                if (itemListener != null) itemListener.onRecommendClick();
            });
        }
    }

    public interface HouseItemListener {
        void onItemClick(HouseBean.ListBean bean);

        void onRecommendClick();

        void onRemindClick(HouseBean.ListBean bean);
    }

    /** The name SearchHouseFragment gives the same callbacks. */
    public interface HouseListener extends HouseItemListener {
    }
}
