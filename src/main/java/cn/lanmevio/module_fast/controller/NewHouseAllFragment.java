/*
 * Shows a filterable new-house list: a four-tab filter menu sits above a pull-to-refresh list, and
 * the presenter returns menu data, list pages, follow results and verification-code results
 * through MenuView callbacks. Every path that loads the list shares three fields: page, menuMode
 * and menuResult. Refresh, load-more, a filter choice and a login change each reset or advance
 * these fields before they call loadList. When the filtered results run short, onNewHouseList
 * turns menuMode off and pages through a second list that has no filter and whose first row is
 * labelled 猜您喜欢. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.library_widget.view.RefreshNewHouseListView;
import cn.lanmevio.library_widget.view.menu.newhouse.NewHouseMenuView;
import cn.lanmevio.module_fast.bean.FollowResultBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BuildingNewPresenter;
import unnamed.ConsultDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.greenrobot.eventbus.EventBus;
import cn.lanmevio.module_fast.R;
import unnamed.MenuView;
import unnamed.NewHouseListAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/fast/newHouseAll")
public class NewHouseAllFragment extends BaseMVPFragment<MenuView, BuildingNewPresenter> implements MenuView, OnRefreshLoadMoreListener {

    public NewHouseMenuView menuView;
    public RefreshNewHouseListView listView;

    /**
     * Page of whichever list is loading. It is set back to 1 on every reset and raised by
     * onLoadMore.
     */
    public int page;
    /**
     * True while pages come from the filtered list, and false once the unfiltered follow-on list
     * is being paged.
     */
    public boolean menuMode = true;
    /**
     * Filter for filtered loads. It is null until onMenuData stores an empty one, and each
     * price-menu choice replaces it.
     */
    public NewHouseMenuResultBean menuResult;
    /**
     * Saved in onAttach and used as the context for list and follow requests.
     */
    public Context context;
    /**
     * Holds the verification dialog opened last, so the send-code and submit callbacks act on it.
     */
    public ConsultDialog dialog;

    /**
     * Request code used when a follow tap sends a logged-out user to the login screen.
     */
    public static final int REQUEST_LOGIN_CODE = 0x1111;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Paired with unregister in onDestroy; onLoginChangeEvent receives events on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fast_fragment_new_house_all, container, false);
        // The list view must exist before initMenu, because the menu is bound to it there and
        // loadMenu leads to the first list load.
        initListView(view);
        initMenu();
        return view;
    }

    /**
     * 初始化列表
     */
    private void initListView(View view) {
        // 菜单
        menuView = view.findViewById(R.id.v_new_house_all_content);
        // 列表
        listView = new RefreshNewHouseListView(getActivity());
        // Pull-to-refresh and load-more both come back to this fragment as onRefresh and
        // onLoadMore.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnItemListener(itemListener);
        menuView.setOnPriceMenuListener(priceMenuListener);
        listView.setOnViewListener(new RefreshNewHouseListView.OnViewListener() {
            @Override
            public void onSubscribeClick() {
                boolean isLogin = UserUtils.isLogin(getActivity());
                UserBean user = UserUtils.getUserInfo(getActivity());
                String phone = null;
                if (user != null)
                    phone = user.phone;
                // Each subscribe tap builds a new dialog and replaces the field. Its submit sends
                // the fixed value 35, where the find-house dialog sends 47.
                dialog = new ConsultDialog(getActivity()).create();
                dialog.setContent(isLogin, "订阅通知", R.mipmap.ic_new_house_dialog_top02,
                        "新上楼盘提前知道\n掌握一手楼盘资料", phone, new ConsultDialog.OnSubmitListener() {
                            @Override
                            public void onSendCode(String phone) {
                                presenter.sendCode(getActivity(), Long.parseLong(phone), true);
                            }

                            @Override
                            public void onSubmit(String phone, String code) {
                                presenter.saveElectricity(getActivity(), Long.parseLong(phone),
                                        Integer.parseInt(code), 35, true);
                            }
                        });
                dialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initMenu() {
        // Four tab titles in display order; setTabs receives them before the menu is bound to the
        // list.
        List<HouseTabBean> titles = new ArrayList<>();
        HouseTabBean tab = new HouseTabBean();
        tab.title = "区域";
        titles.add(tab);
        tab = new HouseTabBean();
        tab.title = "价格";
        titles.add(tab);
        tab = new HouseTabBean();
        tab.title = "户型";
        titles.add(tab);
        tab = new HouseTabBean();
        tab.title = "更多";
        titles.add((tab));
        menuView.setTabs(titles);
        menuView.bindListView(getActivity(), listView);
        menuView.setOnSwitchChangeListener(new NewHouseMenuView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChange(final int position) {
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                // The host is cast to NewHouseMainActivity so its app bar can be collapsed before
                // the menu opens.
                NewHouseMainActivity mainActivity = (NewHouseMainActivity) activity;
                if (mainActivity == null)
                    return;
                mainActivity.collapseAppBar();

                if (menuView == null)
                    return;
                // switchMenu runs 300 ms after the collapse call instead of at once, and position
                // is final so the runnable can read it.
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.switchMenu(position);
                    }
                }, 300);
            }
        });
        // Menu data comes back in onMenuData, and the first list load at startup is started from
        // there.
        presenter.loadMenu(getActivity(), true);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNewHouseList(NewHouseBean newHouseBean) {
        // The refresh indicator is stopped on every reply. The load-more indicator is stopped at
        // the end, or at once when no list came back.
        listView.getRefreshLayout().finishRefresh();
        List<NewHouseBean.ListBean> list = newHouseBean == null ? null : newHouseBean.list;
        // A null bean or list only ends loading and leaves page, menuMode and the rows shown
        // unchanged.
        if (list == null) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        // In menu mode, page 1 decides whether the filtered results are enough. With no rows, the
        // empty state shows and the follow-on list starts. With fewer than 10 rows or a single
        // page, the rows are kept and the follow-on list starts too. Otherwise the list is
        // replaced and paging stays in menu mode.
        if (menuMode) {
            if (page == 1) {
                // Example: a filter with 4 matches and page_nums 1 takes the second branch, which
                // appends the 4 rows and requests page 1 of the follow-on list.
                if (list.size() == 0) {
                    // 没数据
                    listView.setEmptyVisible(true);
                    listView.appendData(new ArrayList<>());
                    menuMode = false;
                    page = 1;
                    List<Integer> idList = listView.getNoIdList();
                    // menuMode is turned off and page reset before this call, so the reply is
                    // handled below as page 1 of the follow-on list.
                    presenter.loadList(context, page, null, idList, true);
                } else if (list.size() < 10 || newHouseBean.page_nums == 1) {
                    // 请求猜你喜欢
                    listView.setEmptyVisible(false);
                    listView.appendData(list);
                    menuMode = false;
                    page = 1;
                    List<Integer> idList = listView.getNoIdList();
                    presenter.loadList(context, page, null, idList, true);
                } else {
                    // 有数据，分页
                    listView.setEmptyVisible(false);
                    menuMode = true;
                    listView.clearData();
                    listView.appendData(list);
                }
            } else if (page == 2) {
                listView.setEmptyVisible(false);
                if (list.size() < 10) {
                    // 追加
                    listView.setData(list);
                    menuMode = false;
                    page = 1;
                    List<Integer> idList = listView.getNoIdList();
                    presenter.loadList(context, page, null, idList, true);
                } else {
                    // 分页
                    menuMode = true;
                    listView.setData(list);
                }
            } else {
                // 正常分页next
                listView.setEmptyVisible(false);
                menuMode = true;
                listView.setData(list);
            }
        } else {
            // 猜你喜欢
            if (page == 1) {
                if (list.size() > 0) {
                    list.get(0).isShowLike = true;
                    list.get(0).likeName = "猜您喜欢";
                }
                listView.setData(list);
            } else {
                listView.setData(list);
            }
        }
        // page_nums from this reply decides the footer. On page 3 of 3 the footer shows that
        // nothing more will load; otherwise the no-more flag is cleared so a list that had ended
        // can load again. In the 4-match example, page 1 >= 1 first shows no more data, until the
        // follow-on reply arrives and checks again.
        if (page >= newHouseBean.page_nums) {
            // 已加载完
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onNewHouseListError(int code, String msg) {
        // Both indicators stop, since the failed request may have been a refresh or a load-more.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // Only load-more requests run with page above 1; step back so the same page is requested
        // again.
        if (page > 1)
            page--;
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFollowResult(int position, FollowResultBean followResultBean) {
        if (followResultBean == null)
            return;
        // The row at position takes the new is_follow. A value of 1 gets the followed toast, and
        // any other value gets the unfollowed toast.
        listView.updateFollow(position, followResultBean.is_follow);
        if (followResultBean.is_follow == 1) {
            Toast.makeText(context, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSendCodeSuccess(int code, String msg) {
        // Replies go to the dialog opened last and are dropped when none has been opened.
        if (dialog == null)
            return;
        dialog.startCountDown();
    }

    @Override
    public void onSubmitSuccess() {
        if (dialog == null)
            return;
        // Only a successful submit closes the dialog; a send-code error shows a toast and leaves
        // it open.
        dialog.dismiss();
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSendCodeError(int code, String msg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFollowError(int code, String msg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMenuError(int code, String msg) {
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public BuildingNewPresenter createPresenter() {
        return new BuildingNewPresenter();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 加载更多
        page++;
        if (menuMode) {
            presenter.loadList(context, page, menuResult, null, false);
        } else {
            // 猜您喜欢
            List<Integer> idList = listView.getNoIdList();
            presenter.loadList(context, page, null, idList, false);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always goes back to page 1 of the filtered list and leaves the follow-on list.
        menuMode = true;
        page = 1;
        presenter.loadList(context, page, menuResult, null, false);
    }

    public void closeMenu() {
        // Does nothing when onCreateView has not run yet.
        if (menuView == null)
            return;
        menuView.close();
    }

    @Override
    public void onMenuData(NewHouseMultiMenuBean multiMenuBean) {
        if (multiMenuBean == null)
            return;
        // An empty filter is stored for later refreshes and pages, but this first load passes null
        // as the filter.
        menuResult = new NewHouseMenuResultBean();
        menuView.setMenuData(multiMenuBean);
        page = 1;
        menuMode = true;
        presenter.loadList(context, page, null, null, true);
    }


    /**
     * Item点击监听
     */
    public NewHouseListAdapter.OnItemListener itemListener = new NewHouseListAdapter.OnItemListener() {

        @Override
        public void onItemClick(NewHouseBean.ListBean bean) {
            // 详情
            if (bean == null)
                return;
            // Opens the detail route with the house id, id_code and region_1 as extras.
            ARouter.getInstance()
                    .build("/fast/newHouseDetail")
                    .withLong("id", bean.id)
                    .withString("id_code", bean.id_code)
                    .withInt("region1", bean.region_1)
                    .navigation();
        }

        @Override
        public void onFollowClick(NewHouseBean.ListBean bean) {
            if (bean == null)
                return;
            // A logged-in user follows at once; anyone else goes to the login route with the
            // slide-up transition and REQUEST_LOGIN_CODE.
            if (UserUtils.isLogin(getActivity())) {
                presenter.follow(context, bean.id, true);
            } else {
                ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(getActivity(), REQUEST_LOGIN_CODE);
            }
        }

        @Override
        public void onFindHouseClick() {
            boolean isLogin = UserUtils.isLogin(getActivity());
            UserBean user = UserUtils.getUserInfo(getActivity());
            String phone = null;
            if (user != null)
                phone = user.phone;
            // Same verification flow as the subscribe dialog, but its submit sends 47.
            dialog = new ConsultDialog(getActivity()).create();
            dialog.setContent(isLogin, "帮我找房", R.mipmap.ic_new_house_dialog_top05,
                    "专业新房经理，\n帮您选择适合您的房源～", phone, new ConsultDialog.OnSubmitListener() {
                        @Override
                        public void onSendCode(String phone) {
                            presenter.sendCode(getActivity(), Long.parseLong(phone), true);
                        }

                        @Override
                        public void onSubmit(String phone, String code) {
                            presenter.saveElectricity(getActivity(), Long.parseLong(phone),
                                    Integer.parseInt(code), 47, true);
                        }
                    });
            dialog.show();
        }
    };

    /**
     * 价格菜单选择
     */
    public NewHouseMenuView.OnPriceMenuListener priceMenuListener = new NewHouseMenuView.OnPriceMenuListener() {
        @Override
        public void onPriceMenu(NewHouseMenuResultBean bean) {
            // A new price choice scrolls to the top, stores the filter for later refreshes and
            // pages, and restarts at page 1 of the filtered list.
            listView.scrollToTop();
            menuResult = bean;
            menuMode = true;
            page = 1;
            presenter.loadList(context, page, menuResult, null, true);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // A login change reloads page 1 with the current filter, which stays as it was for
        // later refreshes.
        page = 1;
        menuMode = true;
        presenter.loadList(context, 1, menuResult, null, true);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops EventBus delivery to this fragment once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
