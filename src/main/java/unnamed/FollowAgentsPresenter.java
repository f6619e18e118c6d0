/*
 * Runs the followed-agent list, clear-all and unfollow requests through FollowListPresenter's post
 * and form helpers. It mirrors the loaded list so that a row position can be turned into an agent
 * id. Page 1 resets the mirror, later pages append to it, and clear and unfollow update it on
 * success.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.library_widget.bean.AgentsBean;

/**
 * 关注的法拍经理: the list, clear all, and unfollowing the agent at a position of the loaded list.
 */
public class FollowAgentsPresenter extends FollowListPresenter<FollowAgentsView> {
    /** The agents loaded so far, in list order, for removeAgent's position. */
    private final List<AgentsBean.ListBean> agents = new ArrayList<>();

    public void loadAgentList(Context context, int page, boolean showLoading) {
        String path = ApiService.AGENT_LIST_PATH;
        post(context, api -> api.fetchAgents(path, form(context, path, "page", page)), showLoading,
                (FollowAgentsView view, AgentsBean bean) -> {
                    // Pages must arrive in order for positions to match the view: page 1 clears
                    // the mirror, and other pages append.
                    if (page == 1) agents.clear();
                    if (bean != null && bean.list != null) agents.addAll(bean.list);
                    view.showAgentList(bean);
                }, FollowAgentsView::onListError);
    }

    /** Clears all followed agents. */
    public void refreshAgents(Context context, boolean showLoading) {
        String path = ApiService.CLEAR_ALIST_PATH;
        post(context, api -> api.postFormAction1(path, form(context, path, null, null)), showLoading,
                (view, result) -> {
                    agents.clear();
                    view.onEmptyData();
                }, FollowAgentsView::onFollowError);
    }

    public void removeAgent(Context context, int position, boolean showLoading) {
        // An out-of-range position sends no request and calls no view method.
        if (position < 0 || position >= agents.size()) return;
        AgentsBean.ListBean agent = agents.get(position);
        String path = ApiService.AGENT_UNFOLLOW_PATH;
        post(context, api -> api.postFormAction1(path, form(context, path, "agent_id", agent.id)), showLoading,
                (view, result) -> {
                    // The agent is looked up again on success, because a reload may have moved or
                    // dropped it in the meantime; if it was dropped, at is -1.
                    int at = agents.indexOf(agent);
                    agents.remove(agent);
                    view.onItemRemoved(at);
                }, FollowAgentsView::onUnfollowError);
    }
}
