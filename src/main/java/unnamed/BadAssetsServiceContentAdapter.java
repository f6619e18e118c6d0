/*
 * Lists the service cells of one stage on the bad-asset home, each an image and a line of text
 * taken from a BadAssetsHomeServiceContentBean. setData replaces the rows and redraws all of them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_house.bean.BadAssetsHomeServiceContentBean;

import java.util.ArrayList;
import java.util.List;

/** The service cells of one stage on the bad-asset home: a picture and its text. Null shows none. */
public class BadAssetsServiceContentAdapter extends RecyclerView.Adapter<BadAssetsServiceContentAdapter.Holder> {
    private final Context context;
    private final List<BadAssetsHomeServiceContentBean> data = new ArrayList<>();

    public BadAssetsServiceContentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BadAssetsHomeServiceContentBean> list) {
        data.clear();
        // Clearing first means a null list empties the adapter rather than keeping the previous
        // stage's cells.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_bad_assets_service_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BadAssetsHomeServiceContentBean bean = data.get(position);
        // centerImage is passed to setImageResource, so it holds a drawable resource id, not a
        // URL.
        holder.image.setImageResource(bean.centerImage);
        holder.content.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView content;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_bad_assets_service_content_item_image);
            content = view.findViewById(R.id.tv_bad_assets_service_content_item_content);
        }
    }
}
