/*
 * Inflates the shared message-list layout, sets up its refresh layout and a vertical recycler
 * view, and gets its adapter from the subclass through createAdapter. Both constructors run the
 * same setup, so adapter is set once construction finishes.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A message list of the message centre: pull to refresh, load more, the rows of its adapter.
 */
public abstract class MessageListLayout<A extends RecyclerView.Adapter<?>> extends FrameLayout {
    private SmartRefreshLayout refreshLayout;
    /**
     * Protected and typed as A so that subclasses can call their concrete adapter's own methods.
     */
    protected A adapter;

    public MessageListLayout(Context context) {
        super(context);
        init(context);
    }

    public MessageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_view_message_list, this, true);
        refreshLayout = findViewById(R.id.srl_message_list_refresh);
        // Keeps the footer following the content once there is no more data to load.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        RecyclerView list = findViewById(R.id.rv_message_list_content);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Called during construction, so subclass fields are not yet initialised at this point.
        adapter = createAdapter(context);
        list.setAdapter(adapter);
    }

    protected abstract A createAdapter(Context context);

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public A getAdapter() {
        return adapter;
    }
}
