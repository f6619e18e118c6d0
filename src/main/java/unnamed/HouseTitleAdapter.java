/*
 * Shows a list of home title entries in a RecyclerView, each row an image, an optional tag icon
 * and a name. Rows report taps by position to the ItemClickListener set through setListener.
 * setItems swaps in a new list and rebinds every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_home.bean.HomeHouseTitleListBean;

import java.util.ArrayList;
import java.util.List;
import cn.lanmevio.module_home.R;
import androidx.annotation.NonNull;

public class HouseTitleAdapter extends RecyclerView.Adapter<HouseTitleAdapter.HouseTitleViewHolder>{

    public Context context;
    public List<HomeHouseTitleListBean> items;
    public ItemClickListener listener;
    public LayoutInflater inflater;

    public HouseTitleAdapter(Context context){
        this.context=context;
        // Starts with an empty list so that getItemCount works before setItems is called.
        this.items=new ArrayList<>();
        inflater=LayoutInflater.from(context);
    }

    public interface ItemClickListener{

        void onItemClick(int pos);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HouseTitleAdapter.HouseTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds the row itself.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_house_title_list,parent,false);
        return new HouseTitleAdapter.HouseTitleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull HouseTitleAdapter.HouseTitleViewHolder holder, final int position) {
        if (items==null){
            return;
        }
        HomeHouseTitleListBean item =items.get(position);
        if (item==null){
            return;
        }
        holder.imageView.setBackgroundResource(item.getImage());
        // Both branches set the visibility, so a recycled row never keeps the tag state of the
        // item it showed before. GONE also frees the tag's space.
        if (item.isShow()){
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setImageResource(item.getIcon());
        }else {
            holder.tagView.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getName());
        // A fresh listener per bind captures this bind's position. The position stays correct
        // because setItems rebinds every row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListener has been called.
                if (listener==null){
                    return;
                }
                listener.onItemClick(position);
            }
        });
    }

    public void setItems(List<HomeHouseTitleListBean> items) {
        // Keeps the caller's list object itself, so later changes made to that list show only
        // after another notify call.
        this.items=items;
        notifyDataSetChanged();
    }

    public class HouseTitleViewHolder extends RecyclerView.ViewHolder{

        public AppCompatImageView imageView;
        public AppCompatImageView tagView;
        public AppCompatTextView nameView;

        public ConstraintLayout container;

        /**
         * Looks each view up once per holder, so binding does not repeat the searches.
         */
        public HouseTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_home_house_title_image);
            tagView=itemView.findViewById(R.id.iv_home_house_title_image_tag);
            nameView=itemView.findViewById(R.id.tv_home_house_title_name);
            container=itemView.findViewById(R.id.l_home_house_title);

        }
    }


}
