/*
 * Builds one section per feature group, showing the group's icon and name above a wrapping list of
 * its labels. Label clicks from every section reach a single listener. Callers create the view,
 * optionally set the listener, and then pass the groups to addGroupViews. The listener field is
 * read at click time, so it may be set before or after the sections are built.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.AutoLineLayoutManager;
import cn.lanmevio.library_widget.bean.LabelBean;
import cn.lanmevio.module_home.bean.SearchParasBean;

import java.util.List;

import cn.lanmevio.module_home.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SearchCharacterAdapter;

/**
 * 功能：汇聚特色自定义View
 */
public class SearchCharacterView extends LinearLayoutCompat {

    public Context context;
    /**
     * Read on each click rather than captured when sections are built. When it is null, clicks are
     * dropped.
     */
    public OnItemClickListener itemClickListener;
    public SearchCharacterView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SearchCharacterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener){

        itemClickListener=listener;

    }

    /**
     * Existing children are not removed, so each call appends sections after those already
     * present. A null list adds nothing.
     */
    public void addGroupViews(List<SearchParasBean.HotBean> groupList){

        if (null==groupList){

            return;
        }

        for (int i = 0; i < groupList.size(); i++) {

            SearchParasBean.HotBean groupBean = groupList.get(i);

            // Null groups, and groups whose list is null or empty, produce no section. For
            // example, three groups with an empty second one give two sections.
            if (null==groupBean){

                continue;

            }

            List<LabelBean> childList = groupBean.list;

            if (null==childList||childList.size()<=0){

                continue;
            }

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Inflated with no parent, so the section's size comes from p: full width and content
            // height.
            View contentView = LayoutInflater.from(context).inflate(R.layout.home_view_search_character_item, null);
            AppCompatImageView groupIcon = contentView.findViewById( R.id.iv_search_character_group_icon);
            AppCompatTextView groupTitle = contentView.findViewById( R.id.iv_search_character_group_title);
            GlideImgManager.glideImageLoader(context,groupIcon,groupBean.icon_url,R.drawable.ic_arrow_back,R.drawable.ic_arrow_back);
            groupTitle.setText(groupBean.name);

            RecyclerView recyclerView = contentView.findViewById(R.id.rv_search_character_group_list);
            recyclerView.setLayoutManager(new AutoLineLayoutManager(context));
            SearchCharacterAdapter adapter = new SearchCharacterAdapter(context);
            adapter.setType(groupBean.type);
            recyclerView.setAdapter(adapter);
            adapter.setData(groupBean.list);
            // Every section's adapter forwards all four click values unchanged, so callers see one
            // callback for all sections.
            adapter.setOnItemClickListener(new SearchCharacterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int type,String typeName, int productId,int dataType) {

                    if (null==itemClickListener){
                        return;
                    }

                    itemClickListener.onItemClick(type,typeName,productId,dataType);
                }
            });

            addView(contentView, p);

        }
    }

    /**
     * Receives a clicked label's type, name, product id and data type as passed on by
     * SearchCharacterAdapter.
     */
    public interface OnItemClickListener{
        void onItemClick(int type,String typeName,int productId,int dataType);
    }
}
