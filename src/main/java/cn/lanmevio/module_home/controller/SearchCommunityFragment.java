/*
 * Shows community search results in a pull-to-refresh list that starts with keyword results and
 * can switch to recommendations. lazyLoad and onRefresh reset to keyword mode at page 1.
 * onLoadMore advances pageIndex and requests the next page, and showCommunityList applies each
 * presenter response and decides whether to switch modes. pageIndex and isKeywordMode are shared
 * by all these callbacks, so each request is preceded by resetting or advancing them. Item buttons
 * open community routes, and the empty-view buttons open a reminder dialog or a customer-service
 * web page.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.CommunityBean;
import cn.lanmevio.library_widget.view.CommunityListView;
import cn.lanmevio.library_widget.view.EmptyListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.CommunityAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_home.R;
import unnamed.ReminderDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SearchCommunityPresenter;
import unnamed.SearchCommunityView;

@Route(path = "/home/communityList")
public class SearchCommunityFragment extends BaseMVPFragment<SearchCommunityView, SearchCommunityPresenter>
        implements SearchCommunityView, OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public CommunityListView listView;

    /**
     * Saved in onAttach and used as the presenter and tracking context, so it stays null until the
     * fragment is attached.
     */
    public Context context;

    @Autowired
    public String keyword;

    /**
     * 1-based page in the current mode. It is advanced before each load-more request and stepped
     * back in onRefreshError when that request fails.
     */
    public int pageIndex;

    /**
     * True while keyword results are listed. showCommunityList sets it false when it switches to
     * recommendations, which changes what onLoadMore requests.
     */
    public boolean isKeywordMode = true;

    /**
     * Set by showReminderDialog. The submit callbacks do nothing while it is null.
     */
    public ReminderDialog reminderDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills keyword from the fragment arguments. This must run before lazyLoad sends keyword
        // to the presenter.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public SearchCommunityPresenter createPresenter() {
        return new SearchCommunityPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.home_fragment_search_community, container, false);
        refreshLayout = view.findViewById(R.id.srl_search_community_list_refresh);
        // Keeps the footer following the content after finishLoadMoreWithNoMoreData.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = view.findViewById(R.id.v_search_community_list);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setListener(communityListener);
        listView.getEmptyListView().setOnEmptyListener(emptyListener);
        return view;
    }

    @Override
    public void showCommunityList(CommunityBean bean) {
        // Refresh ends on every response, but load-more is finished only on the paths below,
        // including the two early returns for a missing body or list.
        refreshLayout.finishRefresh();
        if(bean==null){
            refreshLayout.finishLoadMore();
            return;
        }
        if(bean.list==null){
            refreshLayout.finishLoadMore();
            return;
        }
        if(isKeywordMode){
            List<CommunityBean.ListBean> list = bean.list;
            // First keyword page. Example: 7 items, or any count with page_nums 1, are shown, then
            // recommendation page 1 is requested at once. 12 items with page_nums 3 stay in
            // keyword mode, so load-more fetches keyword page 2.
            if(pageIndex==1){
                if(list!=null&&list.size()>0){
                    if(list.size()<10||bean.page_nums==1){
                        listView.setEmptyVisible(false);
                        listView.appendItems(list);
                        isKeywordMode=false;
                        pageIndex=1;
                        // The recommendation request sends a null keyword together with the list's
                        // getNoIdList result.
                        List<Integer> idList = listView.getNoIdList();
                        presenter.loadCommunities(context, pageIndex,null,
                                idList,true);
                    }else{
                        listView.setEmptyVisible(false);
                        listView.appendItems(list);
                    }
                }else{
                    // No keyword results: the empty view is shown, nothing is appended, and
                    // recommendations are still loaded.
                    listView.setEmptyVisible(true);
                    listView.appendItems(new ArrayList<>());
                    isKeywordMode=false;
                    pageIndex=1;
                    List<Integer> idList = listView.getNoIdList();
                    presenter.loadCommunities(context, pageIndex,null,
                            idList,true);
                }
            }else if(pageIndex==2){
                // Second keyword page: fewer than 10 items are set with setItems and the fragment
                // switches to recommendations. 10 or more clear the list first and keep keyword
                // mode.
                if(list.size()<10){
                    listView.setItems(list);
                    isKeywordMode=false;
                    pageIndex=1;
                    List<Integer> idList = listView.getNoIdList();
                    presenter.loadCommunities(context, pageIndex,null,idList,true);
                }else{
                    listView.clearItems();
                    listView.setItems(list);
                }
            }else{
                // Keyword pages beyond 2 clear the list before setItems.
                listView.clearItems();
                listView.setItems(list);
            }
        }else{
            List<CommunityBean.ListBean> list = bean.list;
            // Recommendation mode: on page 1 the first item gets isShowLike before the items are
            // shown.
            if(pageIndex==1){
                if(list.size()>0){
                    list.get(0).isShowLike=true;
                }
                listView.setItems(list);
            }else{
                listView.setItems(list);
            }
        }
        // pageIndex may have just been reset to 1 by a mode switch, so it is compared with this
        // response's page_nums. For example, a keyword response with page_nums 1 gives 1 >= 1 and
        // marks no more data.
        if (pageIndex >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * First load: resets to keyword mode at page 1 and requests with the routed keyword, no id
     * list and a last flag of true.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        isKeywordMode=true;
        pageIndex=1;
        presenter.loadCommunities(context, 1, keyword,null, true);
    }

    @Override
    public void onSubmitSuccess() {
        // The dialog is dismissed and a success toast shown only when a reminder dialog has been
        // opened.
        if(reminderDialog==null){
            return;
        }
        reminderDialog.dismiss();
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_success,"提交成功",
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        if(reminderDialog==null){
            return;
        }
        // On failure the dialog stays open and only its loading state stops.
        reminderDialog.stopLoading();
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error,msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onRefreshError(int code, String msg) {
        // onLoadMore already advanced pageIndex, so a failed load-more steps it back. For example,
        // a failed request for page 3 leaves 2, and the next load-more asks for 3 again. A failed
        // refresh leaves it at 1.
        if (refreshLayout.isLoading()) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error,msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh resets the same way as lazyLoad. Only the last argument differs: false
        // here, true there.
        isKeywordMode=true;
        pageIndex=1;
        presenter.loadCommunities(context, 1, keyword,null, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request. Keyword mode asks for the next keyword page; otherwise it
        // asks for the next recommendation page with the current getNoIdList result.
        ++pageIndex;
        if(isKeywordMode){
            presenter.loadCommunities(context, pageIndex, keyword,null,false);
        }else {
            List<Integer> idList = listView.getNoIdList();
            presenter.loadCommunities(context,pageIndex,null,idList,false);
        }
    }

    /**
     * Both item actions log a tracking event first. Detail opens the community detail route with
     * house_id 0, and the view button opens the house list with communityId set to the item id.
     */
    public CommunityAdapter.CommunityListener communityListener=new CommunityAdapter.CommunityListener() {
        @Override
        public void onDetailClick(CommunityBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(SearchCommunityFragment.this.context,
                    "search_results_vill_details_button",
                    "搜索结果页-小区列表-小区详情");
            ARouter.getInstance().build("/fast/CommunityDetailsList")
                    .withLong("id",item.id)
                    .withLong("house_id",0)
                    .navigation();
        }

        @Override
        public void onViewClick(CommunityBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(SearchCommunityFragment.this.context,
                    "search_results_vill_see_button",
                    "搜索结果页-小区列表-去看看");
            ARouter.getInstance().build("/home/Child/HouseList")
                    .withInt("communityId",item.id)
                    .navigation();
        }
    };

    /**
     * Builds a new dialog on every call, prefilled with the stored user's phone when one exists.
     * type reaches the presenter only through the typed reminder. phone must be digits that fit a
     * long and others must parse as an int, otherwise parsing throws NumberFormatException.
     */
    private void showReminderDialog(final int type) {
        final boolean isLogin = UserUtils.isLogin(getActivity());
        String phone=null;
        UserBean userInfo = UserUtils.getUserInfo(getActivity());
        if (userInfo != null) {
            phone = userInfo.phone;
        }
        reminderDialog = new ReminderDialog(getActivity()).build();
        reminderDialog.setup(isLogin, phone, new ReminderDialog.Callback() {
            @Override
            public void onRemind(String phone) {
                presenter.setRemind(getActivity(), Long.parseLong(phone),true);
            }

            @Override
            public void onRemindWithType(String phone, String others) {
                presenter.setRemind(getActivity(),
                        Long.parseLong(phone), Integer.parseInt(others),
                        type, true);
            }
        });
        reminderDialog.show();
    }

    /**
     * Empty-view buttons: help logs an event and opens the reminder dialog with type 13. Consult
     * logs an event and opens the customer-service page in WebActivity.
     */
    public EmptyListView.EmptyListener emptyListener=new EmptyListView.EmptyListener() {
        @Override
        public void onHelp() {
            UMTrackUtils.umTrackHaveParameter(SearchCommunityFragment.this.context,
                    "search_results_vill_recom_button",
                    "全局搜索-无数据占位-小区帮我推荐");
            showReminderDialog(13);
        }

        @Override
        public void onConsult() {
            UMTrackUtils.umTrackHaveParameter(SearchCommunityFragment.this.context,
                    "search_results_vill_ser_button",
                    "全局搜索-无数据占位-小区在线咨询");
            startActivity(WebActivity.newInstance(getActivity(),
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CHAT_ACCOUNT_ID&lng=cn&e=android", "客服"));
        }
    };

}
