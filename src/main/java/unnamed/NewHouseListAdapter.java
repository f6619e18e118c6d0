/*
 * Shows new-house projects from an internal list that setData replaces and addData appends to.
 * Each row can report to two listeners at once: OnItemListener and NewHouseItemListener, whose
 * default methods let callers override only what they use. Every tap calls whichever of the two
 * are set. Follow state lives on the beans as is_follow and is changed in place by updateFollow,
 * which rebinds only the changed rows. The header, its name and the divider line follow the bean
 * fields isShowLike, likeName and goneLine.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.NewHouseBean;

/**
 * New-house project rows: picture, title, region, price, state and tags, a follow button, and
 * above the first recommended row its "猜您喜欢" header with the help-find button.
 */
public class NewHouseListAdapter extends RecyclerView.Adapter<NewHouseListAdapter.Holder> {

    /**
     * Listener of the list pages: row tap, follow button and the help-find button in the header.
     */
    public interface OnItemListener {
        void onItemClick(NewHouseBean.ListBean bean);

        void onFollowClick(NewHouseBean.ListBean bean);

        void onFindHouseClick();
    }

    /**
     * The same three actions under the names of the recommended list on the project details:
     * onItemAction is the follow button and onEvent the help-find button.
     */
    public interface NewHouseItemListener {
        /**
         * The only abstract method; the rest default to doing nothing, so an implementer handles
         * only the taps it needs.
         */
        void onItemClick(NewHouseBean.ListBean bean);

        default void onFollowClick(NewHouseBean.ListBean bean) {
        }

        default void onConsultClick() {
        }

        default void onItemAction(NewHouseBean.ListBean bean) {
        }

        default void onEvent() {
        }
    }

    private final Context context;
    private final List<NewHouseBean.ListBean> data = new ArrayList<>();
    /**
     * Both listener fields may be set at once; each tap goes to this one first, then to
     * itemListener.
     */
    private OnItemListener onItemListener;
    private NewHouseItemListener itemListener;

    public NewHouseListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnItemListener listener) {
        onItemListener = listener;
    }

    public void setItemListener(NewHouseItemListener listener) {
        itemListener = listener;
    }

    /**
     * Same as setItemListener: this overload sets the NewHouseItemListener field and leaves any
     * OnItemListener set earlier in place.
     */
    public void setOnItemListener(NewHouseItemListener listener) {
        itemListener = listener;
    }

    /**
     * A null list empties the adapter; the given items are copied into the adapter's own list, so
     * later adds or removes on the caller's list do not change the rows.
     */
    public void setData(List<NewHouseBean.ListBean> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; otherwise the items are appended and the whole list is redrawn.
     */
    public void addData(List<NewHouseBean.ListBean> list) {
        if (list == null)
            return;
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changing it without a notify call leaves the rows
     * stale.
     */
    public List<NewHouseBean.ListBean> getData() {
        return data;
    }

    /**
     * Alias of updateFollow.
     */
    public void updateItem(int houseId, int isFollow) {
        updateFollow(houseId, isFollow);
    }

    /** Sets the follow state of every row of the project. */
    public void updateFollow(int houseId, int isFollow) {
        // Scanning continues after a match, since the same id can occur in several rows; each
        // matching row is updated and rebound on its own.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == houseId) {
                data.get(i).is_follow = isFollow;
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_house_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewHouseBean.ListBean bean = data.get(position);
        // The header shows only above rows flagged isShowLike; all others use GONE so it takes no
        // space.
        holder.likeLayout.setVisibility(bean.isShowLike ? View.VISIBLE : View.GONE);
        holder.likeName.setText(bean.likeName);
        holder.title.setText(bean.title);
        // Example: region_1_name "R1" and region_2_name "R2" give "R1 R2"; a null first name with
        // "R2" gives " R2"; an empty second name leaves "R1".
        String region = bean.region_1_name == null ? "" : bean.region_1_name;
        if (!TextUtils.isEmpty(bean.region_2_name))
            region += " " + bean.region_2_name;
        holder.region.setText(region);
        holder.price.setText(bean.reference_avg_price_app);
        holder.state.setText(bean.sell_state_name);
        // Tags ["a", "b"] read "a | b"; null tags clear the text so a recycled row shows none of
        // its old tags.
        holder.tags.setText(bean.tags == null ? "" : TextUtils.join(" | ", bean.tags));
        // Only is_follow == 1 counts as followed; 0 or any other value shows 关注 unselected.
        holder.follow.setText(bean.is_follow == 1 ? "已关注" : "关注");
        holder.follow.setSelected(bean.is_follow == 1);
        holder.line.setVisibility(bean.goneLine ? View.GONE : View.VISIBLE);
        // The cover placeholder is passed for both image slots of the loader.
        GlideImgManager.glideImageLoader(context, holder.cover, bean.cover_url, R.mipmap.ic_new_house_cover, R.mipmap.ic_new_house_cover);
        // Handlers capture this bean and are replaced on each bind, so a recycled holder never
        // reports a previous row.
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null)
                onItemListener.onItemClick(bean);
            if (itemListener != null)
                itemListener.onItemClick(bean);
        });
        holder.follow.setOnClickListener(v -> {
            if (onItemListener != null)
                onItemListener.onFollowClick(bean);
            // One tap on the follow button calls both onFollowClick and onItemAction of the same
            // listener, in that order.
            if (itemListener != null) {
                itemListener.onFollowClick(bean);
                itemListener.onItemAction(bean);
            }
        });
        holder.findHouse.setOnClickListener(v -> {
            if (onItemListener != null)
                onItemListener.onFindHouseClick();
            // Likewise the help-find button calls onConsultClick and then onEvent.
            if (itemListener != null) {
                itemListener.onConsultClick();
                itemListener.onEvent();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views, looked up once per inflated layout rather than on every bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final LinearLayoutCompat likeLayout;
        final AppCompatTextView likeName;
        final AppCompatTextView findHouse;
        final AppCompatImageView cover;
        final AppCompatTextView title;
        final AppCompatTextView region;
        final AppCompatTextView price;
        final AppCompatTextView state;
        final AppCompatTextView tags;
        final AppCompatTextView follow;
        final View line;

        Holder(View view) {
            super(view);
            likeLayout = view.findViewById(R.id.ll_item_new_house_like);
            likeName = view.findViewById(R.id.tv_item_new_house_like_name);
            findHouse = view.findViewById(R.id.tv_item_new_house_find_house);
            cover = view.findViewById(R.id.iv_item_new_house_cover);
            title = view.findViewById(R.id.tv_item_new_house_title);
            region = view.findViewById(R.id.tv_item_new_house_region);
            price = view.findViewById(R.id.tv_item_new_house_price);
            state = view.findViewById(R.id.tv_item_new_house_state);
            tags = view.findViewById(R.id.tv_item_new_house_tags);
            follow = view.findViewById(R.id.tv_item_new_house_follow);
            line = view.findViewById(R.id.v_item_new_house_line);
        }
    }
}
