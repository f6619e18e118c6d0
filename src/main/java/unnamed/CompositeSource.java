package unnamed;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Adds no members of its own. It only joins OnLoadMoreListener and OnRefreshListener into one type.
 */
public interface CompositeSource extends OnLoadMoreListener, OnRefreshListener {
}
