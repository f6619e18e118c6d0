/*
 * Shows paged new-house listings inside a pull-to-refresh layout in two phases. The first phase
 * lists results for the routed keyword, param and val query. Once those run out, a follow-on list
 * is queried only by the region ids the list view reports. The presenter answers every request
 * through showNewHouseList, which reads the shared isRefresh flag (true during the keyword phase)
 * and the page counter to decide whether to replace or append rows and whether to switch phases.
 * lazyLoad, pull-to-refresh and a login change restart the keyword phase at page 1, while
 * load-more advances the page in whichever phase is active.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.view.NewHouseListView;
import cn.lanmevio.module_fast.bean.FollowResultBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConsultDialog;
import cn.lanmevio.module_fast.R;
import unnamed.NewHouseListAdapter;
import unnamed.NewHouseListMvpView;
import unnamed.NewHouseListPresenter;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/fast/newHouseList")
public class NewHouseListFragment extends BaseMVPFragment<NewHouseListMvpView, NewHouseListPresenter> implements
        NewHouseListMvpView, OnRefreshLoadMoreListener {

    /**
     * Request code for the login screen opened from a follow tap; onActivityResult only forwards
     * to super, and a login change reaches this screen through onLoginChangeEvent instead.
     */
    public static final int REQUEST_CODE_LOGIN = 0x1111;

    /**
     * Route arguments filled by ARouter.inject in onCreate; they feed only the keyword-phase
     * queries and stay null when the route omits them.
     */
    @Autowired(name = "keyword")
    public String keyword;
    @Autowired(name = "param")
    public String param;
    @Autowired(name = "val")
    public String value;

    public SmartRefreshLayout refreshLayout;
    public NewHouseListView listView;
    /**
     * Holds the most recently built consult or subscribe dialog, so onSubmitSuccess and
     * onSubmitFailed act on whichever one was opened last.
     */
    public ConsultDialog helperDialog;
    /**
     * Set in onAttach and passed to every presenter call and to tracking, so it is null before the
     * fragment attaches.
     */
    public Context context;
    /**
     * True while listing keyword results and false once the list has moved to the region-only
     * query; onLoadMore and showNewHouseList both branch on it.
     */
    public boolean isRefresh;
    /**
     * One-based page of the active phase; it goes up before a load-more request and back down in
     * onLoadFailed.
     */
    public int page;
    public NewHouseListAdapter.NewHouseItemListener listener;

    /**
     * Builds the item listener once, before any view exists; onCreateView attaches it to the list
     * adapter.
     */
    public NewHouseListFragment() {
        super();
        isRefresh = true;
        listener = new NewHouseListAdapter.NewHouseItemListener() {
            @Override
            public void onItemClick(NewHouseBean.ListBean bean) {
                // A null item ends the tap with no tracking and no navigation.
                if (bean == null) {
                    return;
                }
                // 友盟打点
                UMTrackUtils.umTrackHaveParameter(context, "newhouse_list_" + bean.id, "新房列表" + bean.id);
                ARouter.getInstance()
                        .build("/fast/newHouseDetail")
                        .withLong("id", bean.id)
                        .withString("id_code", bean.id_code)
                        .withInt("region1", bean.region_1)
                        .navigation();
            }

            @Override
            public void onFollowClick(NewHouseBean.ListBean bean) {
                if (bean == null) {
                    return;
                }
                // Only a logged-in user can follow; otherwise the login screen opens and the tap
                // is not retried.
                if (UserUtils.isLogin(getActivity())) {
                    presenter.follow(context, bean.id, true);
                } else {
                    ARouter.getInstance()
                            .build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(getActivity(), REQUEST_CODE_LOGIN);
                }
            }

            @Override
            public void onConsultClick() {
                // The phone from the stored user info pre-fills the dialog and stays null when no
                // user info is stored.
                boolean isLogin = UserUtils.isLogin(getActivity());
                UserBean userBean = UserUtils.getUserInfo(getActivity());
                String phone = null;
                if (userBean != null) {
                    phone = userBean.phone;
                }
                helperDialog = new ConsultDialog(getActivity()).builder();
                helperDialog.setContent(
                        isLogin,
                        "帮我找房",
                        R.mipmap.ic_new_house_dialog_top05,
                        "专业新房经理，\n帮您选择适合您的房源～",
                        phone,
                        new ConsultDialog.ConsultDialogListener() {
                            @Override
                            public void onConfirm(String phone) {
                                // The confirm callbacks turn the entered phone text (and type
                                // text) into numbers; the fixed last argument to submitWithType
                                // differs between this dialog and the subscribe dialog.
                                presenter.submit(getActivity(), Long.parseLong(phone), true);
                            }

                            @Override
                            public void onConfirm(String phone, String type) {
                                presenter.submitWithType(getActivity(), Long.parseLong(phone), Integer.parseInt(type), 47, true);
                            }
                        });
                helperDialog.show();
            }
        };

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for presenter calls and tracking made from listeners that run outside this
        // lifecycle method.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注入路由参数对象
        ARouter.getInstance().inject(this);
        // 订阅事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fast_fragment_new_house_list, container, false);
        refreshLayout = view.findViewById(R.id.srl_search_house_list_refresh);
        // Lets the footer follow the last row once no more data is flagged.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = view.findViewById(R.id.v_search_house_list);

        // The adapter's item listener and this fragment as refresh and load-more listener must be
        // set before any data arrives.
        listView.getAdapter().setItemListener(listener);
        // onRefresh() below reloads page 1 and onLoadMore() requests the next page.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        listView.setOnViewListener(new NewHouseListView.OnViewListener() {
            @Override
            public void onSubscribeClick() {
                boolean isLogin = UserUtils.isLogin(getActivity());
                UserBean userBean = UserUtils.getUserInfo(getActivity());
                String phone = null;
                if (userBean != null) {
                    phone = userBean.phone;
                }
                helperDialog = new ConsultDialog(getActivity()).builder();
                helperDialog.setContent(
                        isLogin,
                        "订阅通知",
                        R.mipmap.ic_new_house_dialog_top02,
                        "新上楼盘提前知道\n掌握一手楼盘资料",
                        phone,
                        new ConsultDialog.ConsultDialogListener() {
                            @Override
                            public void onConfirm(String phone) {
                                presenter.submit(getActivity(), Long.parseLong(phone), true);
                            }

                            @Override
                            public void onConfirm(String phone, String type) {
                                presenter.submitWithType(getActivity(), Long.parseLong(phone), Integer.parseInt(type), 35, true);
                            }
                        });
                helperDialog.show();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event is delivered to a fragment being torn down; this
        // pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Restarts in keyword mode at page 1, the same as lazyLoad.
        isRefresh = true;
        page = 1;
        presenter.getNewHouseList(context, 1, keyword, param, value, null, true);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        isRefresh = true;
        page = 1;
        presenter.getNewHouseList(context, 1, keyword, param, value, null, true);
    }

    @Override
    public void onLoadFailed(int errcode, String errmsg) {
        // Rolls back the page that onLoadMore added, so the next load-more asks for the same page
        // again; page 1 is never lowered, e.g. a failed page 3 sets page to 2 and the next
        // load-more requests 3.
        if (page > 1) {
            page = page - 1;
        }
        // Both are finished because the failure may answer either a pull or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, errmsg, 0);
    }

    @Override
    public void showFollowErrorToast(int errCode, String errMsg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, errMsg, 0);
    }

    @Override
    public void showErrorToast(int errCode, String errMsg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, errMsg, 0);
    }

    @Override
    public NewHouseListPresenter createPresenter() {
        return new NewHouseListPresenter();
    }

    @Override
    public void showNewHouseList(NewHouseBean newHouseBean) {
        // Runs before the null checks, so it happens for every response. Null or list-less
        // responses then only stop load-more, without touching the list, page or isRefresh.
        refreshLayout.finishRefresh();
        // 关闭刷新事件
        if (null == newHouseBean) {
            // TODO: 补充异常状态处理
            refreshLayout.finishLoadMore();
            return;
        }
        if (null == newHouseBean.list) {
            refreshLayout.finishLoadMore();
            return;
        }
        // In the keyword phase, page 1 replaces the rows and later pages append; in the region
        // phase rows are only appended.
        if (isRefresh) {
            if (1 == page) {
                // No keyword results: the list is cleared, the empty view is shown and the phase
                // switches straight to the region query at page 1.
                if (0 == newHouseBean.list.size()) {
                    listView.showEmpty(true);
                    listView.setData(new ArrayList<>());
                    isRefresh = false;
                    page = 1;
                    // 更新筛选条件
                    List<Integer> regionList = listView.getNoIdList();
                    presenter.getNewHouseList(context, page, null, null, null, regionList, true);
                } else {
                    // Fewer than 10 rows or a single page means the keyword results ended on page
                    // 1, e.g. 7 rows with page_nums 3 still counts as ended.
                    if (newHouseBean.list.size() < 10 || newHouseBean.page_nums == 1) {
                        // 小于10 就显示完啦
                        listView.showEmpty(false);
                        // The last keyword row gets goneLine set as it ends that section; the list
                        // is known to be non-empty here.
                        NewHouseBean.ListBean bean = newHouseBean.list.get(newHouseBean.list.size() - 1);
                        if (null != bean) {
                            bean.goneLine = true;
                        }
                        listView.setData(newHouseBean.list);
                        // Switches to the region phase before requesting its page 1, so the reply
                        // is appended below the keyword rows.
                        isRefresh = false;
                        page = 1;
                        // 更新筛选条件
                        List<Integer> regionList = listView.getNoIdList();
                        presenter.getNewHouseList(context, page, null, null, null, regionList, true);
                    } else {
                        listView.showEmpty(false);
                        isRefresh = true;
                        listView.hideEndView();
                        listView.setData(newHouseBean.list);
                    }
                }
            } else {
                // 加载更多
                if (2 == page) {
                    listView.showEmpty(false);
                    // On page 2 a short page or the last page also ends the keyword results and
                    // triggers the region query. Pages after 2 are appended without this check.
                    if (newHouseBean.list.size() < 10 || page >= newHouseBean.page_nums) {
                        // 加载到最后
                        NewHouseBean.ListBean bean = newHouseBean.list.get(newHouseBean.list.size() - 1);
                        if (null != bean) {
                            bean.goneLine = true;
                        }
                        listView.addData(newHouseBean.list);
                        isRefresh = false;
                        page = 1;
                        // 更新筛选条件
                        List<Integer> regionList = listView.getNoIdList();
                        presenter.getNewHouseList(context, page, null, null, null, regionList, true);
                    } else {
                        isRefresh = true;
                        listView.hideEndView();
                        listView.addData(newHouseBean.list);
                    }
                } else {
                    listView.showEmpty(false);
                    isRefresh = true;
                    listView.hideEndView();
                    listView.addData(newHouseBean.list);
                }
            }
        } else {
            // The first row of the region phase's first page is labelled as the start of the
            // suggestion section.
            if (1 == page) {
                if (newHouseBean.list.size() > 0) {
                    newHouseBean.list.get(0).isShowLike = true;
                    newHouseBean.list.get(0).likeName = "猜您喜欢";
                }
                listView.addData(newHouseBean.list);
            } else {
                listView.addData(newHouseBean.list);
            }
        }
        // Runs for every non-null response, even right after a phase switch, where page is 1 and
        // page_nums still comes from the keyword reply; e.g. keyword page_nums 1 first marks no
        // more data, then a region reply with page_nums 3 re-enables load-more.
        if (page >= newHouseBean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Submission callbacks that arrive before any dialog was built are ignored.
        if (null == helperDialog) {
            return;
        }
        helperDialog.dismiss();
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSubmitFailed(int errCode, String errMsg) {
        if (null == helperDialog) {
            return;
        }
        // Leaves the dialog open and lets it show its failed state.
        helperDialog.showFailed();
    }

    @Override
    public void onFollowResult(int pos, FollowResultBean bean) {
        // pos comes back from the presenter; a null result leaves the follow state unchanged.
        if (null == bean) {
            return;
        }
        // 关注返回
        listView.updateFollow(pos, bean.is_follow);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull reloads keyword page 1 and returns to keyword mode.
        isRefresh = true;
        page = 1;
        presenter.getNewHouseList(context, 1, keyword, param, value, null, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced first, so the request asks for the next page; onLoadFailed undoes
        // this step.
        page = page + 1;
        // The active phase picks the query, so load-more after a phase switch continues the region
        // list.
        if (isRefresh) {
            presenter.getNewHouseList(context, page, keyword, param, value, null, false);
        } else {
            // 补充 自定义参数
            List<Integer> regionList = listView.getNoIdList();
            presenter.getNewHouseList(context, page, null, null, null, regionList, false);
        }
    }

    @Override
    public void onEmptyAction() {
    }
}
