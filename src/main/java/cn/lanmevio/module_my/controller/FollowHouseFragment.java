/*
 * Shows one paged house list, and the injected url decides which list it is, which host activity
 * it sits in, the empty-state text and the row actions. lazyLoad, pull-to-refresh and load-more
 * send pageNo and url to the presenter. Its callbacks fill, extend or empty the list, switch
 * between the list and the placeholder, and tell the host whether to show its operation control.
 * Row taps open details, confirm deletes through cancelUrl, or set reminders after a login check.
 * context, houseList and placeholder are shared by all these paths, so attach, injection and view
 * creation must come first.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.widget.SlidingHouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.FollowHousePresenter;
import unnamed.FollowHouseView;
import unnamed.HouseListAdapter;
import unnamed.LoadingUtils;
import unnamed.RemindDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 房源关注、浏览、提醒列表页面
 */
@Route(path = "/my/FollowHouse")
public class FollowHouseFragment
        extends BaseMVPFragment<FollowHouseView, FollowHousePresenter>
        implements FollowHouseView, OnRefreshLoadMoreListener {
    /**
     * Filled from the arguments during injection in onCreate. It is compared with
     * "/user/follow-list", "/user/looklist" and "/user/remind-list" to pick the host activity
     * type, the empty-state text and the row actions, and it is passed to every list load.
     */
    @Autowired
    public String url;
    /**
     * Used only by clearRecords, as the path for removing every record at once.
     */
    @Autowired
    public String clearUrl;
    /**
     * Path sent with single-house deletes, both from the remind-list confirm in onRemindClick and
     * from onHouseIdClick.
     */
    @Autowired
    public String cancelUrl;
    /**
     * Set in onAttach and used for dialogs and presenter calls; it is null until the fragment is
     * attached.
     */
    public Context context;
    public SlidingHouseListView houseList;
    public PlaceholderView placeholder;
    /**
     * Page last requested. lazyLoad, onRefresh and the placeholder taps reset it to 1, onLoadMore
     * raises it before its request, and onHouseListError lowers it again so the failed page is
     * asked for again. For example, at page 2 a load-more asks for 3; if that fails, pageNo drops
     * back to 2 and the next load-more asks for 3 again.
     */
    public int pageNo;
    /**
     * Request code sent with the login navigation in onRemindClick.
     */
    public static final int REQUEST_CODE_LOGIN = 0x1111;
    //数据事件
    public HouseListAdapter.HouseItemListener itemListener = new HouseListAdapter.HouseItemListener() {

        @Override
        public void onItemClick(HouseBean.ListBean bean) {
            // A null row is ignored before tracking, so no event is sent and no navigation
            // happens.
            if (bean == null) return;
            UMTrackUtils.umTrackHaveParameter(context, "house_item_button", "房源列表点击");
            ARouter.getInstance()
                    .build("/fast/HouseDetailsList")
                    .withLong("id", bean.id)
                    .navigation();
        }

        @Override
        public void onRemindClick(HouseBean.ListBean bean) {
            //设置提醒
            UMTrackUtils.umTrackHaveParameter(context, "set_remind_button", "设置提醒按钮");
            // A logged-in user acts at once. On the remind list a confirm dialog leads to
            // deleteHouse with cancelUrl; on the other lists presenter.remind runs directly. A
            // user who is not logged in is sent to the login page with REQUEST_CODE_LOGIN and a
            // slide-in animation.
            if (UserUtils.isLogin(getActivity())) {
                //用户登陆，执行接口
                if ("/user/remind-list".equals(url)) {
                    AppDialog dialog = new AppDialog(context).builder();
                    dialog.setTitle("提示");
                    dialog.setContent("确认取消？");
                    dialog.setLeftButton("取消", v -> dialog.dismiss());
                    dialog.setRightButton("确认", v -> {
                        presenter.deleteHouse(context, bean.id, cancelUrl, true);
                        dialog.dismiss();
                    });
                    dialog.show();
                } else {
                    presenter.remind(getActivity(), bean.id, true);
                }
                // Posted as soon as the dialog or request has been started, without waiting for
                // the user's answer or the server result.
                EventBus.getDefault().post(new LoginChangeEvent());
            } else {
                //用户未登陆，跳转到登陆页面
                ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(getActivity(), REQUEST_CODE_LOGIN);
            }
        }

        @Override
        public void onCancel() {
            // Opens the reminder dialog with type 11, which showRemindDialog hands on to
            // remindWithTime.
            showRemindDialog(11);
        }

        @Override
        public void onHouseIdClick(final int id) {
            AppDialog dialog = new AppDialog(context).builder();
            dialog.setTitle("提示");
            // The remind, follow and browse lists all get the same confirm text; any other url
            // leaves content null.
            String content = null;
            if (!"/user/remind-list".equals(url)) {
                if ("/user/follow-list".equals(url) || "/user/looklist".equals(url)) {
                    content = "确认删除？";
                }
            } else {
                content = "确认删除？";
            }
            dialog.setContent(content);
            dialog.setLeftButton("取消", v -> dialog.dismiss());
            // Only the confirm button deletes, sending the id taken from the row together with
            // cancelUrl; both buttons close the dialog.
            dialog.setRightButton("确认", v -> {
                presenter.deleteHouse(context, id, cancelUrl, true);
                dialog.dismiss();
            });
            dialog.show();
        }
    };
    //对话框
    public RemindDialog remindDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the listener callbacks and presenter calls, which all run after attach.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills url, clearUrl and cancelUrl from the arguments; every later use of these fields
        // depends on this call having run.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is not used; the layout inflated here is what the fragment
        // returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_fragment_follow_house, container, false);
        houseList = (SlidingHouseListView) view.findViewById(R.id.v_follow_house_list);
        // The refresh layout reports pull and load-more gestures to onRefresh and onLoadMore on
        // this fragment.
        houseList.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        houseList.getAdapter().setListener(itemListener);
        placeholder = (PlaceholderView) view.findViewById(R.id.v_follow_house_list_placeholder);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final List<HouseBean.ListBean> dataEntityList
                = houseList.getAdapter().getData();
        // Re-syncs the host's operation control on each resume from the rows the adapter holds: it
        // is shown when there is at least one row and hidden otherwise. The host is cast to the
        // activity type the url implies, so the fragment must sit in that activity or the cast
        // throws; a url that matches none of the three changes nothing.
        if (dataEntityList != null && dataEntityList.size() > 0) {
            if ("/user/follow-list".equals(url)) {
                //处理标签
                MyFollowActivity activity = (MyFollowActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(true);
                }
            } else if ("/user/looklist".equals(url)) {
                //处理标签
                MyTrailActivity activity = (MyTrailActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(true);
                }
            } else if ("/user/remind-list".equals(url)) {
                //处理标签
                MyRemindActivity activity = (MyRemindActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(true);
                }
            }
        } else if ("/user/follow-list".equals(url)) {
            //处理标签
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        } else if ("/user/looklist".equals(url)) {
            //处理标签
            MyTrailActivity activity = (MyTrailActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        } else if ("/user/remind-list".equals(url)) {
            //处理标签
            MyRemindActivity activity = (MyRemindActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        }
    }

    @Override
    public FollowHousePresenter createPresenter() {
        return new FollowHousePresenter();
    }

    @Override
    public void onRecordsCleared() {
        // Hides the host's operation control, then empties and hides the list and shows the empty
        // placeholder. onHouseListLoaded also reaches this path for an empty first page.
        if ("/user/follow-list".equals(url)) {
            //处理标签
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        } else if ("/user/looklist".equals(url)) {
            //处理标签
            MyTrailActivity activity = (MyTrailActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        } else if ("/user/remind-list".equals(url)) {
            //处理标签
            MyRemindActivity activity = (MyRemindActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        }

        // The rows are replaced with an empty list before the view is hidden, so nothing old
        // appears when a later load shows the list again.
        houseList.showList(false, new ArrayList<>());
        houseList.setVisibility(View.GONE);
        showEmptyPlaceholder();
    }

    @Override
    public void onRemindError(int errorCode, String message) {
        // Code 1001 is the only one that dismisses the loading indicator; the message is shown as
        // an error toast for every code. The other error handlers below follow the same pattern.
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(
                getActivity(),
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void onDeleteError(int errorCode, String message) {
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(
                getActivity(),
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void onHouseListError(int errorCode, String message) {
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }

        // Both indicators are stopped, since either a refresh or a load-more may have started the
        // failed request.
        houseList.getRefreshLayout().finishRefresh();
        houseList.getRefreshLayout().finishLoadMore();
        // Undoes the increment from onLoadMore; page 1 is left as it is, so a failed first page is
        // requested as page 1 again.
        if (pageNo > 1) {
            pageNo--;
        }
        // Code 1000 brings up the network-error placeholder with a retry action; any other code
        // only shows a toast.
        if (errorCode == 1000) {
            showNetworkError();
        } else {
            ToastUtil.show(
                    getContext(),
                    R.mipmap.ic_toast_error,
                    message,
                    Toast.LENGTH_SHORT
            );
        }
    }

    @Override
    public void onClearError(int errorCode, String message) {
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(
                getActivity(),
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void onRemindCancelError(int errorCode, String message) {
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(
                getActivity(),
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Starts at page 1 and passes true as the last argument, as the placeholder retries do;
        // onRefresh and onLoadMore pass false.
        pageNo = 1;
        presenter.loadHouseList(context, pageNo, url, true);
    }

    @Override
    public void onHouseDeleted(int id) {
        // Removes the row locally once the presenter reports the delete. If that was the last row,
        // the list is hidden, the empty placeholder is shown and the host's operation control is
        // hidden.
        houseList.getAdapter().removeById(id);
        final List<HouseBean.ListBean> dataEntityList
                = houseList.getAdapter().getData();
        if (dataEntityList == null || dataEntityList.size() <= 0) {
            houseList.setVisibility(View.GONE);
            showEmptyPlaceholder();
            if ("/user/follow-list".equals(url)) {
                //处理标签
                MyFollowActivity activity = (MyFollowActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(false);
                }
            } else if ("/user/looklist".equals(url)) {
                //处理标签
                MyTrailActivity activity = (MyTrailActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(false);
                }
            } else if ("/user/remind-list".equals(url)) {
                //处理标签
                MyRemindActivity activity = (MyRemindActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(false);
                }
            }
        }
    }

    @Override
    public void onHouseListLoaded(HouseBean houseBean) {
        // The indicators are stopped before the null check, so they also stop when no body
        // arrives.
        houseList.getRefreshLayout().finishRefresh();
        houseList.getRefreshLayout().finishLoadMore();
        if (houseBean == null) return;

        // Page 1 replaces the rows, while later pages are added to them with setList.
        if (pageNo == 1) {
            final List<HouseBean.ListBean> dataEntityList = houseBean.list;
            // An empty first page clears the rows and hasData, and returns before the paging steps.
            if (dataEntityList == null || dataEntityList.size() <= 0) {
                //空布局
                onRecordsCleared();
                return;
            } else {
                houseList.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
                houseList.showList(false, dataEntityList);
            }
        } else {
            // On later pages the list is made visible before the null check. A null list still
            // hides the placeholder but then returns without touching paging or the host control.
            houseList.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            final List<HouseBean.ListBean> dataEntityList = houseBean.list;
            if (dataEntityList == null) return;
            houseList.setList(dataEntityList);
        }

        // There are no more pages once pageNo reaches page_nums. With page_nums 3, pages 1 and 2
        // keep load-more enabled and page 3 marks no more data; a page_nums of 0 or less marks no
        // more data already on page 1.
        if (pageNo >= houseBean.page_nums) {
            houseList.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            houseList.getRefreshLayout().setNoMoreData(false);
            houseList.getRefreshLayout().finishLoadMore();
        }

        final List<HouseBean.ListBean> dataEntityList
                = houseList.getAdapter().getData();
        // This only ever sets hasData to true; clearing it happens in onResume, onRecordsCleared
        // (also on an empty first page) and onHouseDeleted.
        if (dataEntityList != null && dataEntityList.size() > 0) {
            if ("/user/follow-list".equals(url)) {
                //处理标签
                MyFollowActivity activity = (MyFollowActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(true);
                }
            } else if ("/user/looklist".equals(url)) {
                //处理标签
                MyTrailActivity activity = (MyTrailActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(true);
                }
            } else if ("/user/remind-list".equals(url)) {
                //处理标签
                MyRemindActivity activity = (MyRemindActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(true);
                }
            }
        }
    }

    @Override
    public void onRemindSubmitted() {
        // If no reminder dialog has been opened in this fragment, there is nothing to close or
        // report.
        if (remindDialog == null) return;
        remindDialog.dismiss();
        ToastUtil.show(getActivity(),
                R.mipmap.ic_toast_success,
                "提交成功",
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.loadHouseList(context, pageNo, url, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNo++;
        presenter.loadHouseList(context, pageNo, url, false);
    }

    @Override
    public void onHouseRemindChanged(long houseId, HouseRemindBean detailBean) {
        //房源id不存在
        if (houseId == 0) return;
        //数据体不存在
        if (detailBean == null) return;
        // Type 1 marks the row as reminded (1) and type 2 clears it (0). Any other type, a zero
        // house id or a null bean leaves the list unchanged and shows no toast.
        switch (detailBean.type) {
            case 1:
                houseList.updateItem(houseId, 1);
                ToastUtil.show(getActivity(),
                        R.mipmap.ic_toast_success,
                        "房源设置提醒成功",
                        Toast.LENGTH_SHORT);
                break;
            case 2:
                houseList.updateItem(houseId, 0);
                ToastUtil.show(getActivity(),
                        R.mipmap.ic_toast_success,
                        "房源取消提醒成功",
                        Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onRemindCanceled() {

    }

    @Override
    public void onRemindSubmitError(int errorCode, String message) {
        // Dismisses the loading indicator for code 1001 like the other error handlers. It then
        // lets the reminder dialog show its own failure state instead of a toast; if no dialog is
        // open, nothing else happens.
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }

        if (remindDialog == null) return;
        remindDialog.submitFailed();
    }

    //-----------------------------------------------------业务方法--------------------------------------------------------------

    public void clearRecords() {
        // Sends clearUrl to the presenter; the list is emptied only when onRecordsCleared runs.
        presenter.clearRecords(context, clearUrl, true);
    }

    //显示空布局
    private void showEmptyPlaceholder() {
        // Text and action depend on url. The follow, browse and unmatched cases reload page 1 when
        // the placeholder is tapped, while the remind list gets a "去看看" button that opens the
        // house list screen instead.
        placeholder.setVisibility(View.VISIBLE);
        if ("/user/follow-list".equals(url)) {
            placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有关注房源～");
            placeholder.setOnClickListener(v -> {
                pageNo = 1;
                presenter.loadHouseList(context, pageNo, url, true);
            });
        } else if ("/user/looklist".equals(url)) {
            placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有浏览过房源～");
            placeholder.setOnClickListener(v -> {
                pageNo = 1;
                presenter.loadHouseList(context, pageNo, url, true);
            });
        } else if ("/user/remind-list".equals(url)) {
            placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有设置拍卖提醒～", "去看看", v -> ARouter.getInstance()
                    .build("/home/Child/HouseList")
                    .navigation());
        } else {
            placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
            placeholder.setOnClickListener(v -> {
                pageNo = 1;
                presenter.loadHouseList(context, pageNo, url, true);
            });
        }
    }

    //显示网络错误
    private void showNetworkError() {
        placeholder.setVisibility(View.VISIBLE);
        // Shows the no-network image and strings, with a retry action that reloads from page 1.
        placeholder.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), v -> {
            pageNo = 1;
            presenter.loadHouseList(context, pageNo, url, true);
        });
    }

    //显示提醒对话框
    private void showRemindDialog(int type) {
        // Login state and the stored phone are read each time the dialog opens; phone stays null
        // when no user info is stored.
        boolean isLogin = UserUtils.isLogin(getActivity());
        String phone = null;
        UserBean mUserBean = UserUtils.getUserInfo(getActivity());
        if (mUserBean != null) {
            phone = mUserBean.phone;
        }
        // Each call puts a new dialog in the field, so onRemindSubmitted and onRemindSubmitError
        // act on the most recent one.
        remindDialog = new RemindDialog(getActivity()).builder();
        remindDialog.setUserInfo(isLogin, phone, new RemindDialog.RemindListener() {
            @Override
            public void onRemindSubmit(String phoneNum) {
                // Long.parseLong throws NumberFormatException if the entered text is not a plain
                // integer.
                presenter.remind(getActivity(), Long.parseLong(phoneNum), true);
            }

            @Override
            public void onRecommendSubmit(String phoneNum, String time) {
                // time is parsed with Integer.parseInt and throws on non-numeric text; type is the
                // value given to showRemindDialog, such as 11 from onCancel.
                presenter.remindWithTime(
                        getActivity(),
                        Long.parseLong(phoneNum),
                        Integer.parseInt(time),
                        type,
                        true
                );
            }
        });
        remindDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
