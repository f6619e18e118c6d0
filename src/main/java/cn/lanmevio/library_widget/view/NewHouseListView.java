/*
 * Hosts the view_new_house_list stack: an empty notice with a subscribe button, the
 * NewHouseListAdapter rows and an end line. setData and addData fill the adapter and show the end
 * line, hideEndView hides it, and showEmpty toggles the notice. A subscribe tap goes to
 * OnViewListener, and getNoIdList reads the ids back from the adapter's current rows.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import unnamed.NewHouseListAdapter;

/**
 * New-house project list with its empty notice ("subscribe" button) above the rows and an end
 * line below them.
 */
public class NewHouseListView extends LinearLayoutCompat {

    /**
     * The screen's hook for the subscribe button. Setting it is optional.
     */
    public interface OnViewListener {
        void onSubscribeClick();
    }

    public View emptyLayout;
    public View endView;
    public RecyclerView recyclerView;
    public NewHouseListAdapter adapter;
    public OnViewListener onViewListener;

    public NewHouseListView(@NonNull Context context) {
        // Delegates with null attributes, so views created in code and views inflated from XML
        // share one setup path.
        this(context, null);
    }

    public NewHouseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_new_house_list, this, true);
        emptyLayout = findViewById(R.id.ll_new_house_list_empty);
        endView = findViewById(R.id.tv_new_house_list_end);
        recyclerView = findViewById(R.id.rv_new_house_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewHouseListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The listener is read at click time, so setOnViewListener may be called after
        // construction. With no listener set, the tap does nothing.
        findViewById(R.id.tv_new_house_list_subscribe).setOnClickListener(v -> {
            if (onViewListener != null)
                onViewListener.onSubscribeClick();
        });
    }

    public NewHouseListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnViewListener(OnViewListener listener) {
        onViewListener = listener;
    }

    public void showEmpty(boolean show) {
        emptyLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /** Replaces the rows. */
    public void setData(List<NewHouseBean.ListBean> list) {
        // Both fill methods show the end line again and undo an earlier hideEndView. To keep it
        // hidden, call hideEndView after them.
        endView.setVisibility(VISIBLE);
        adapter.setData(list);
    }

    /** Appends rows. */
    public void addData(List<NewHouseBean.ListBean> list) {
        endView.setVisibility(VISIBLE);
        adapter.addData(list);
    }

    public void clearData() {
        // Hands null to the adapter instead of an empty list. The end line keeps whatever
        // visibility it had.
        adapter.setData(null);
    }

    public void hideEndView() {
        endView.setVisibility(GONE);
    }

    /** Ids of the projects shown, left out of the recommendations that follow them. */
    public List<Integer> getNoIdList() {
        // Builds a new list on every call from the rows the adapter holds now, in their order,
        // without removing duplicates.
        List<Integer> ids = new ArrayList<>();
        for (NewHouseBean.ListBean bean : adapter.getData())
            ids.add(bean.id);
        return ids;
    }

    public void updateFollow(int houseId, int isFollow) {
        adapter.updateFollow(houseId, isFollow);
    }

    public void scrollToTop() {
        // Jumps to the first row without animation.
        recyclerView.scrollToPosition(0);
    }
}
