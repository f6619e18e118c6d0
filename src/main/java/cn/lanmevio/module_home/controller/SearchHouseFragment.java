/*
 * Shows house search results in a pull-to-refresh list that starts with results for the routed
 * types and can fall back to recommendations built from defaultTypes. lazyLoad, onRefresh and both
 * EventBus handlers reset to keyword mode at page 1. onLoadMore advances pageIndex, and
 * showHouseList applies each response and decides when to switch modes. pageIndex and
 * isKeywordMode are shared across all these callbacks. Reminder requests go through the presenter
 * and come back through showRemindResult, onSubmitSuccess or onSubmitFailed. A logged-out user who
 * taps the remind button is routed to login instead.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.HomeHouseChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.view.EmptyListView;
import cn.lanmevio.library_widget.view.HouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HouseAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_home.R;
import unnamed.ReminderDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SearchHousePresenter;
import unnamed.SearchHouseView;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/houseList")
public class SearchHouseFragment extends BaseMVPFragment<SearchHouseView, SearchHousePresenter>
        implements SearchHouseView, OnRefreshLoadMoreListener {

    /**
     * Request code passed with the login navigation from onRemindClick.
     */
    public static final int REQUEST_LOGIN_CODE=0x1111;

    public SmartRefreshLayout refreshLayout;

    /**
     * Set in onAttach and passed to the presenter and tracking calls, so it is null before attach.
     */
    public Context context;

    public HouseListView houseListView;

    /**
     * 1-based page in the current mode. It is incremented before each load-more and decremented in
     * onRefreshError when that load-more fails.
     */
    public int pageIndex;

    /**
     * True while results for types are listed. showHouseList sets it false when it switches to
     * recommendations.
     */
    public boolean isKeywordMode = true;

    //路由传入的类型参数
    @Autowired
    public ArrayList<Integer> types;

    //推荐列表使用的类型参数
    public ArrayList<Integer> defaultTypes;

    /**
     * Latest dialog from showReminderDialog. It stays null until one is opened, and the submit
     * callbacks skip it while null.
     */
    public ReminderDialog reminderDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills types before lazyLoad reads it. The registration pairs with the
        // unregister in onDestroy and enables the two subscriber methods below.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        // Fixed list [1, 2] sent with every recommendation request.
        defaultTypes = new ArrayList<>();
        defaultTypes.add(1);
        defaultTypes.add(2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public SearchHousePresenter createPresenter() {
        return new SearchHousePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.home_fragment_search_house, container, false);
        refreshLayout = view.findViewById(R.id.srl_search_house_list_refresh);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        houseListView = view.findViewById(R.id.v_search_house_list);
        houseListView.setHint("为您推荐");
        houseListView.getAdapter().setListener(houseListener);
        houseListView.getEmptyListView().setOnEmptyListener(emptyListener);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        return view;
    }

    @Override
    public void showHouseList(HouseBean bean) {
        // Refresh always ends here. Load-more ends on each path, including the early returns when
        // the body or its list is null.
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
            List<HouseBean.ListBean> list = bean.list;
            // First keyword page, three cases. An empty list shows the empty view and loads
            // recommendations. At least 10 items with page_nums other than 1 stay in keyword mode.
            // Anything else shows the items and loads recommendations after them. Example: 12
            // items with page_nums 2 stay; 12 items with page_nums 1 switch.
            if(pageIndex==1){
                if(list.size()==0){
                    houseListView.setEmptyVisible(true);
                    houseListView.appendItems(new ArrayList<>());
                    isKeywordMode=false;
                    pageIndex=1;
                    List<Integer> idList = houseListView.getNoIdList();
                    presenter.loadHouses(context, pageIndex,null,defaultTypes,
                            idList,true);
                }else if(list.size()>=10&&bean.page_nums!=1){
                    houseListView.setEmptyVisible(false);
                    houseListView.appendItems(list);
                }else{
                    houseListView.setEmptyVisible(false);
                    houseListView.appendItems(list);
                    isKeywordMode=false;
                    pageIndex=1;
                    // The recommendation request passes null types, defaultTypes and the list's
                    // getNoIdList result.
                    List<Integer> idList = houseListView.getNoIdList();
                    presenter.loadHouses(context, pageIndex,null,defaultTypes,
                            idList,true);
                }
            }else if(pageIndex==2){
                // Second keyword page: fewer than 10 items are set and the fragment switches to
                // recommendations. 10 or more clear the list, set the new items and keep keyword
                // mode.
                houseListView.setEmptyVisible(false);
                if(list.size()<10){
                    houseListView.setItems(list);
                    isKeywordMode=false;
                    pageIndex=1;
                    List<Integer> idList = houseListView.getNoIdList();
                    presenter.loadHouses(context, pageIndex,null,defaultTypes,idList,true);
                }else{
                    isKeywordMode=true;
                    houseListView.clearItems();
                    houseListView.setItems(list);
                }
            }else{
                // Keyword pages beyond 2 always clear the list, then set the items.
                houseListView.setEmptyVisible(false);
                isKeywordMode=true;
                houseListView.clearItems();
                houseListView.setItems(list);
            }
        }else{
            // Recommendation responses hide the empty view, and page 1 marks its first item with
            // isShowLike.
            houseListView.setEmptyVisible(false);
            List<HouseBean.ListBean> list = bean.list;
            if(pageIndex==1){
                if(list.size()>0){
                    list.get(0).isShowLike=true;
                }
                houseListView.setItems(list);
            }else{
                houseListView.setItems(list);
            }
        }
        // pageIndex may already be reset to 1 by a switch above, so a keyword response with
        // page_nums 1 ends load-more with no more data.
        if (pageIndex >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showRemindResult(long houseId, HouseRemindBean bean) {
        // A zero houseId or missing body is ignored. Type 1 sets the house's remind state to 1 and
        // type 2 sets it to 0, each with a toast. Any other type changes nothing.
        if(houseId==0){
            return;
        }
        if(bean==null){
            return;
        }
        int type = bean.type;
        if(type == 1) {
            houseListView.setRemindState(houseId, 1);
            ToastUtil.show(getActivity(), R.mipmap.ic_toast_success,
                    "房源设置提醒成功",
                    Toast.LENGTH_SHORT);
        }else if(type == 2) {
            houseListView.setRemindState(houseId, 0);
            ToastUtil.show(getActivity(), R.mipmap.ic_toast_success,
                    "房源取消提醒成功",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        isKeywordMode=true;
        pageIndex=1;
        // Keyword request: types in the third slot, no default types, no id list and a last flag
        // of true.
        presenter.loadHouses(context, 1, types,null,null, true);
    }

    @Override
    public void onSubmitSuccess() {
        // Acts only if a reminder dialog has been opened.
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
        reminderDialog.stopLoading();
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error,msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showRemindError(int code, String msg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error,msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onRefreshError(int code, String msg) {
        // A failed load-more undoes onLoadMore's increment. For example, if page 2 fails,
        // pageIndex returns to 1 and the next load-more requests page 2 again.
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
        // Pull-to-refresh resets like lazyLoad. Only the last argument differs: false here, true
        // there.
        isKeywordMode=true;
        pageIndex=1;
        presenter.loadHouses(context, 1,types,null,
                null, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Keyword mode pages through types. Recommendation mode passes null types, defaultTypes
        // and the current getNoIdList result.
        ++pageIndex;
        if(isKeywordMode){
            presenter.loadHouses(context, pageIndex, types,
                    null,null,false);
        }else {
            List<Integer> idList = houseListView.getNoIdList();
            presenter.loadHouses(context,pageIndex, null,
                    defaultTypes,idList,false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a login change, delivered on the main thread, the fragment resets to keyword mode at page
     * 1 and reruns the initial load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent bean) {
        isKeywordMode=true;
        pageIndex=1;
        presenter.loadHouses(context, pageIndex, types,null,
                null,true);
    }

    /**
     * Same reset and reload when a HomeHouseChangeEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeHouseChangeEvent(HomeHouseChangeEvent bean) {
        isKeywordMode=true;
        pageIndex=1;
        presenter.loadHouses(context, pageIndex, types,null,
                null,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this fragment. It pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new dialog on every call, prefilled with the stored user's phone if any. The typed
     * reminder passes type through unchanged. phone must fit a long and others an int, or parsing
     * throws NumberFormatException.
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

    public HouseAdapter.HouseListener houseListener=new HouseAdapter.HouseListener() {
        @Override
        public void onRemindClick(HouseBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(SearchHouseFragment.this.context,
                    "set_remind_button",
                    "设置提醒按钮");
            // Logged-in users send the reminder request for this house, and the result returns
            // through showRemindResult. Others are routed to login with a bottom slide-in
            // animation and REQUEST_LOGIN_CODE.
            if (UserUtils.isLogin(getActivity())) {
                presenter.setHouseRemind(getActivity(), item.id,true);
            } else {
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in,R.anim.push_stay)
                        .navigation(getActivity(), REQUEST_LOGIN_CODE);
            }
        }

        @Override
        public void onRecommendClick() {
            // Opens the reminder dialog with type 11.
            showReminderDialog(11);
        }

        @Override
        public void onItemClick(HouseBean.ListBean item) {
            // Null items are dropped before any tracking or navigation.
            if(item==null){
                return;
            }
            UMTrackUtils.umTrackHaveParameter(SearchHouseFragment.this.context,
                    "house_item_button",
                    "房源列表点击");
            ARouter.getInstance().build("/fast/HouseDetailsList")
                    .withLong("id", item.id)
                    .navigation();
        }
    };

    /**
     * Empty-view buttons: help opens the reminder dialog with type 12, and consult opens the
     * customer-service page. Neither logs a tracking event here.
     */
    public EmptyListView.EmptyListener emptyListener=new EmptyListView.EmptyListener() {
        @Override
        public void onHelp() {
            showReminderDialog(12);
        }

        @Override
        public void onConsult() {
            startActivity(WebActivity.newInstance(getActivity(),
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CHAT_ACCOUNT_ID&lng=cn&e=android", "客服"));
        }
    };
}
