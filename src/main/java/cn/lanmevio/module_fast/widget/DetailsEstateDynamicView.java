/*
 * Shows a titled section of up to three estate dynamic entries in a vertical RecyclerView, with a
 * title row and a notice row whose taps go to an outer OnViewListener. initViews inflates the
 * layout into this view and wires the adapter and click handlers, and both constructors run it
 * before any setData call can happen. setData writes the total count into the title, shows the
 * title row only when that count is above three, and trims the list to three entries. Picture taps
 * inside an entry bypass the outer listener: picsCallback serializes the pictures to JSON with
 * Gson and opens the preview route through ARouter.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import com.google.gson.Gson;

import java.util.List;

import unnamed.EstateDynamicAdapter;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 楼盘动态
 */
public class DetailsEstateDynamicView extends LinearLayoutCompat implements View.OnClickListener {

    public EstateDynamicAdapter adapter;

    public Context context;

    public AppCompatTextView titleText;
    public LinearLayoutCompat titleLayout;
    public RecyclerView contentList;
    public LinearLayoutCompat noticeLayout;
    public OnViewListener viewListener;

    public DetailsEstateDynamicView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DetailsEstateDynamicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With the third argument true, this view becomes the parent and inflate returns this
        // view, so the lookups below search its newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_details_estate_dynamic,
                this, true);

        titleText = view.findViewById(R.id.tv_details_estate_dynamic_title);
        titleLayout = view.findViewById(R.id.ll_details_estate_dynamic_title_layout);
        contentList = view.findViewById(R.id.rv_details_estate_dynamic_content);
        noticeLayout = view.findViewById(R.id.ll_details_estate_dynamic_notice);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        contentList.setLayoutManager(layoutManager);
        adapter = new EstateDynamicAdapter(context);
        contentList.setAdapter(adapter);

        titleLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        // picsCallback is a field initializer. Java runs it right after the super constructor and
        // before initViews, so the adapter receives a non-null listener here.
        adapter.setOnPicClickListener(picsCallback);
    }

    /**
     * count is the total shown in the title and can differ from list.size(). With count 5 the
     * title shows 5 and the title row appears; with count 3 the row is hidden. A null list returns
     * first, leaving the title, row visibility and adapter as they were.
     */
    public void setData(int count, List<EstateDynamicBean.ListBean> list) {
        if (list == null) {
            return;
        }
        titleText.setText("楼盘动态(" + count + ")");
        if (count > 3) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
        // 最多显示3条
        if (list.size() > 3) {
            // Removing from the end keeps earlier indices stable. For a list of 5, index 4 and
            // then index 3 are removed, leaving 3 entries. The caller's own list is shortened, not
            // a copy.
            for (int i = list.size() - 1; i >= 3; i--) {
                list.remove(i);
            }
            adapter.setData(list);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps are told apart by view id. With no listener set, a tap on either row does nothing.
        if (id == R.id.ll_details_estate_dynamic_title_layout) {
            if (viewListener == null) {
                return;
            }
            viewListener.onTitleClick();
        } else if (id == R.id.ll_details_estate_dynamic_notice) {
            if (viewListener == null) {
                return;
            }
            viewListener.onNoticeClick();
        }
    }

    public void setOnViewListener(OnViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface OnViewListener {

        void onTitleClick();

        void onNoticeClick();

    }

    /**
     * realPosition is passed through unchanged as the index extra, and the whole picture list
     * travels as one JSON string under the key data. A null picture list opens nothing.
     */
    public EstateDynamicAdapter.PicClickListener picsCallback = new EstateDynamicAdapter.PicClickListener() {

        @Override
        public void onPicClick(int realPosition, List<HouseDetailsPicsBean> pics) {
            if (pics == null) {
                return;
            }
            String data = new Gson().toJson(pics);
            ARouter.getInstance()
                    .build("/fast/DueDiligencePicPreview")
                    .withString("data", data)
                    .withInt("index", realPosition)
                    .navigation();
        }
    };

}
