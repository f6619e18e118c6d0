/*
 * Shows a filterable house list inside an IM flow and lets the user pick one listing, which is
 * returned as JSON to the calling activity. The menu requests condition data through the
 * presenter. onConditionSuccess then starts a page-1 list request, and onHouseListSuccess decides
 * on each response whether to keep paging by the menu conditions or switch to loading by filterIds
 * and the list view's no-id list. The fields page, conditionMode and menuResult carry that state
 * between the refresh, load-more and presenter callbacks. Remind and recommendation actions go
 * through the presenter and report back through onRemindSuccess and the submit-remind callbacks.
 */
package cn.lanmevio.module_fast.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;
import cn.lanmevio.library_widget.view.EmptyListView;
import cn.lanmevio.library_widget.view.RefreshHouseListView;
import cn.lanmevio.library_widget.view.menu.house.HouseMenuView;
import cn.lanmevio.module_fast.bean.IMHouseBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HouseListAdapter;
import unnamed.HouseRemindDialog;
import unnamed.IMHouseListPresenter;
import unnamed.IMHouseListView;
import unnamed.IMHouseSendDialog;
import cn.lanmevio.module_fast.R;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/fast/imHouseListContent")
public class IMHouseListFragment extends BaseMVPFragment<IMHouseListView, IMHouseListPresenter> implements IMHouseListView, OnRefreshLoadMoreListener {
    /**
     * Request code given to the login navigation in onRemindClick when the user is not logged in.
     */
    public static final int REQUEST_LOGIN = 0x1111;

    public HouseMenuView menuView;         //房源菜单
    public RefreshHouseListView listView; // 房源主列表
    /**
     * Set in onAttach and passed to the list-request presenter calls and tracking; it stays null
     * until the fragment is attached.
     */
    public Context context;
    /**
     * Page number within the current mode (condition or id), reset to 1 whenever a mode starts;
     * onLoadMore increments it before requesting.
     */
    public int page;       // 房源条件列表分页
    /**
     * Kept so the submit-remind callbacks can dismiss or notify the last dialog shown; null until
     * showRemindDialog runs.
     */
    public HouseRemindDialog remindDialog;
    /**
     * Fixed ids 1 and 2 set in initMenu, sent only with id-mode requests, where menuResult is
     * replaced by null.
     */
    public List<Integer> filterIds;

    @Autowired
    public String hintTitle;

    /**
     * Last menu selection; until the menu reports one it is null, and condition requests go out
     * with null.
     */
    public MultiMenuResultBean menuResult;
    /**
     * True while paging by menu conditions, false once onHouseListSuccess switches to loading by
     * id; onLoadMore reads it to choose the request.
     */
    public boolean conditionMode = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onCreateView, so hintTitle is already set when
        // initView passes it to setHint.
        ARouter.getInstance().inject(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls matched.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fast_fragment_im_house_list, container, false);
        // initView must run first, because initMenu uses menuView and hands listView to
        // menuView.init.
        initView(view);
        initMenu();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a login change, resets the four tabs to the same labels that initMenu sets and
     * re-requests conditions; through onConditionSuccess this reloads page 1 of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // 更新顶部筛选文字
        List<HouseTabBean> tabBeans = new ArrayList<>();
        HouseTabBean tabBean1 = new HouseTabBean();
        tabBean1.title = "区域";
        tabBeans.add(tabBean1);
        HouseTabBean tabBean2 = new HouseTabBean();
        tabBean2.title = "价格";
        tabBeans.add(tabBean2);
        HouseTabBean tabBean3 = new HouseTabBean();
        tabBean3.title = "户型";
        tabBeans.add(tabBean3);
        HouseTabBean tabBean4 = new HouseTabBean();
        tabBean4.title = "更多";
        tabBeans.add(tabBean4);
        menuView.setTabs(tabBeans);

        // 条件搜索房源列表
        presenter.requestCondition(getActivity(), true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @description 初始化View
     */
    private void initView(View view) {
        menuView = (HouseMenuView) view.findViewById(R.id.v_im_house_content);
        // The list view is built in code rather than inflated, then registered with this fragment
        // as refresh/load-more listener and with the item and empty-state listeners.
        listView = new RefreshHouseListView(getActivity());
        listView.setHint(hintTitle);
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnHouseItemListener(houseItemListener);
        listView.getEmptyListView().setOnEmptyListener(emptyListener);
        menuView.setOnPriceMenuListener(priceMenuListener);
    }

    /**
     * @description 初始化菜单
     */
    private void initMenu() {
        filterIds = new ArrayList<>();
        filterIds.add(1);
        filterIds.add(2);
        List<HouseTabBean> tabBeans = new ArrayList<>();
        HouseTabBean tabBean1 = new HouseTabBean();
        tabBean1.title = "区域";
        tabBeans.add(tabBean1);
        HouseTabBean tabBean2 = new HouseTabBean();
        tabBean2.title = "价格";
        tabBeans.add(tabBean2);
        HouseTabBean tabBean3 = new HouseTabBean();
        tabBean3.title = "户型";
        tabBeans.add(tabBean3);
        HouseTabBean tabBean4 = new HouseTabBean();
        tabBean4.title = "更多";
        tabBeans.add(tabBean4);
        menuView.setTabs(tabBeans);
        // The menu calls onRequestCondition to fetch condition data; the response arrives in
        // onConditionSuccess, which starts the first list request.
        menuView.init(getActivity(), listView, new HouseMenuView.OnConditionRequestListener() {
            @Override
            public void onRequestCondition() {
                presenter.requestCondition(getActivity(), true);
            }
        });
    }


    //===========================回掉接口=======================================//

    /**
     * 菜单筛选结果监听
     */
    public HouseMenuView.OnPriceMenuListener priceMenuListener = new HouseMenuView.OnPriceMenuListener() {
        @Override
        public void onMenuResult(MultiMenuResultBean menuResultBean) {
            // A new menu selection clears the list and restarts condition paging from page 1 with
            // that selection.
            listView.clearData();
            menuResult = menuResultBean;
            conditionMode = true;
            page = 1;
            presenter.requestHouseList(context, page, menuResult, null, null, true);
        }
    };

    /**
     * 房源列表
     */
    public HouseListAdapter.OnHouseItemListener houseItemListener = new HouseListAdapter.OnHouseItemListener() {


        // 选择房源发送到IM
        @Override
        public void onItemClick(HouseBean.ListBean listBean) {
            if (listBean == null) {
                return;
            }
            // Builds the IM payload from the tapped listing and asks for confirmation in a dialog;
            // for example house_jushi 3, house_ting 2 and house_wei 1 give house_type "3室2厅1卫".
            final IMHouseSendDialog imDialog = new IMHouseSendDialog(getActivity()).builder();

            //发送内容
            final IMHouseBean imHouseBean = new IMHouseBean();
            imHouseBean.id = listBean.id;
            imHouseBean.title = listBean.getRegionTitleIm();
            imHouseBean.area = listBean.area_super;
            imHouseBean.house_type = listBean.house_jushi + "室" + listBean.house_ting + "厅" + listBean.house_wei + "卫";
            imHouseBean.face = listBean.face;
            imHouseBean.state = listBean.condition;
            imHouseBean.stage = listBean.stage;
            imHouseBean.cover_url = listBean.cover_url;
            imHouseBean.begin_price = PriceUtils.priceFormat(listBean.begin_price);
            imHouseBean.begin_avg_price = listBean.begin_unit_price_super;
            imHouseBean.market_price = PriceUtils.priceFormat(listBean.market_price);
            imHouseBean.market_avg_price = listBean.market_unit_price_super;

            imDialog.setHouse(imHouseBean);
            imDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imDialog.dismiss();
                }
            });
            imDialog.setPositiveButton("发送", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imDialog.dismiss();
                    // The fragment may be detached by the time the button is tapped, and without a
                    // host activity there is nothing to return the result to.
                    if (getActivity()==null){
                        return;
                    }
                    //发送并关闭
                    Intent intent=new Intent();
                    // The caller receives the listing as JSON under the extra "house_data" with
                    // RESULT_OK, and finishing the host activity closes this list.
                    intent.putExtra("house_data",new Gson().toJson(imHouseBean));
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            });
            imDialog.show();

        }

        @Override
        public void onRemindClick(HouseBean.ListBean listBean) {
            UMTrackUtils.umTrackHaveParameter(context, "set_remind_button", "设置提醒按钮");
            // Logged-in users toggle the remind directly, and the result comes back in
            // onRemindSuccess. Other users are routed to login on the host activity with
            // REQUEST_LOGIN as the request code.
            if (UserUtils.isLogin(getActivity())) {
                presenter.requestRemind(getActivity(), listBean.id, true);
            } else {
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(getActivity(), REQUEST_LOGIN);
            }
        }

        @Override
        public void onHelpFindClick() {
            // Passes 11 as the position that showRemindDialog forwards to submitRemind; the
            // empty-state recommend path passes 12.
            showRemindDialog(11);
        }
    };

    /**
     * 无数据占位点击监听
     */
    public EmptyListView.OnEmptyListener emptyListener = new EmptyListView.OnEmptyListener() {
        @Override
        public void onConsultClick() {
            UMTrackUtils.umTrackHaveParameter(context,"search_results_house_ser_button","全局搜索-无数据占位-房源在线咨询");
            // 无房源在线客服
            startActivity(WebActivity.newInstance(getActivity(), "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }

        @Override
        public void onRecommendClick() {
            UMTrackUtils.umTrackHaveParameter(context,"search_results_house_recom_button","全局搜索-无数据占位-房源帮我推荐");
            // 房源帮我推荐
            showRemindDialog(12);
        }
    };


    /**
     * Opens the remind dialog with the login state and the stored phone, which is null when there
     * is no user info. Submitting a phone number asks the presenter for a verify code. Submitting
     * with a code sends the remind together with position, and the outcome reaches
     * onSubmitRemindSuccess or onSubmitRemindError through remindDialog.
     */
    private void showRemindDialog(final int position) {
        boolean isLogin = UserUtils.isLogin(getActivity());
        UserBean userBean = UserUtils.getUserInfo(getActivity());
        String phone = null;
        if (userBean != null) {
            phone = userBean.phone;
        }
        remindDialog = new HouseRemindDialog(getActivity()).builder();
        remindDialog.setData(isLogin, phone, new HouseRemindDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String phoneNum) {
                // Long.parseLong throws NumberFormatException on non-numeric input, so the dialog
                // must hand over digits only.
                presenter.sendVerifyCode(getActivity(), Long.parseLong(phoneNum), true);
            }

            @Override
            public void onSubmitWithCode(String house_type_id, String phoneNum) {
                presenter.submitRemind(getActivity(), Long.parseLong(house_type_id), Integer.parseInt(phoneNum), position, true);
            }
        });
        remindDialog.show();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public IMHouseListPresenter createPresenter() {
        return new IMHouseListPresenter();
    }


    //===========================房源条件列表状态刷新=======================================//

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always returns to condition mode at page 1, even if the list had
        // switched to id mode.
        conditionMode = true;
        page = 1;
        presenter.requestHouseList(context, page, menuResult, null, null, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incrementing first makes the request ask for the next page of whichever mode is active;
        // onHouseListError undoes the increment on failure.
        page++;
        if (conditionMode) {
            // 条件刷新
            presenter.requestHouseList(context, page, menuResult, null, null, false);
        } else {
            // 按id加载房源
            List<Integer> noIds = listView.getNoIdList();
            presenter.requestHouseList(context, page, null, filterIds, noIds, false);
        }
    }

    @Override
    public void onConditionSuccess(MultiConditionBean dataBean) {
        // A null response leaves both the menu and the list untouched.
        if (dataBean == null) {
            return;
        }
        menuView.setConditionData(dataBean);
        conditionMode = true;
        // Every condition reload restarts condition paging at page 1 with the current menuResult.
        page = 1;
        presenter.requestHouseList(context, page, menuResult, null, null, true);
    }

    @Override
    public void onHouseListSuccess(HouseBean dataBean) {
        // Refresh is finished on every response, and load-more is finished on every exit path,
        // either early or at the end.
        listView.getRefreshLayout().finishRefresh();
        if (dataBean == null) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        List<HouseBean.ListBean> listBeans = dataBean.list;
        if (listBeans == null) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        // On condition page 1, an empty result shows the empty state and switches to id mode. Ten
        // or more items with page_nums other than 1 stay in condition mode. Anything else is
        // shown, and id mode then starts at page 1.
        if (conditionMode) {
            if (page == 1) {
                // 首页会执行一次条件刷新
                // 判断是否切换成按id搜索
                if (listBeans.size() == 0) {
                    // 无数据
                    listView.setEmptyData(true);
                    List<HouseBean.ListBean> listBeans2 = new ArrayList<>();
                    listView.appendData(listBeans2);
                    conditionMode = false;
                    page = 1;
                    // 加载id数据
                    List<Integer> noIds = listView.getNoIdList();
                    presenter.requestHouseList(context, page, null, filterIds, noIds, true);
                } else if (listBeans.size() >= 10 && dataBean.page_nums != 1) {
                    // 条件结果还有下一页，继续按条件分页
                    listView.setEmptyData(false);
                    conditionMode = true;
                    listView.resetRecommend();
                    listView.appendData(listBeans);
                } else {
                    // 相符房源不足10
                    listView.setEmptyData(false);
                    listView.appendData(listBeans);
                    conditionMode = false;
                    page = 1;
                    // 加载id数据
                    List<Integer> noIds = listView.getNoIdList();
                    presenter.requestHouseList(context, page, null, filterIds, noIds, true);
                }
            } else if (page == 2) {
                listView.setEmptyData(false);
                if (listBeans.size() >= 10) {
                    conditionMode = true;
                    listView.resetRecommend();
                    listView.addData(listBeans);
                } else {
                    listView.addData(listBeans);
                    conditionMode = false;
                    page = 1;
                    // 加载id数据
                    List<Integer> noIds = listView.getNoIdList();
                    presenter.requestHouseList(context, page, null, filterIds, noIds, true);
                }
            } else {
                listView.setEmptyData(false);
                conditionMode = true;
                listView.resetRecommend();
                listView.addData(listBeans);
            }
        } else {
            // Only the first id-mode page flags its first item with isShowLike; later id pages are
            // added unchanged.
            if (page == 1) {
                if (listBeans.size() > 0) {
                    HouseBean.ListBean firstBean = listBeans.get(0);
                    firstBean.isShowLike = true;
                }
                listView.addData(listBeans);
            } else {
                listView.addData(listBeans);
            }
        }
        // Example: page 2 with page_nums 2 ends paging with no more data, while page 1 with
        // page_nums 3 clears the no-more-data flag so load-more works again.
        if (page >= dataBean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onRemindSuccess(long house_type_id, HouseRemindBean dataBean) {
        // An id of 0 or a null body is ignored. Type 1 marks the listing reminded (1) with a
        // success toast and type 2 clears it (0); any other type changes nothing.
        if (house_type_id == 0) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        if (dataBean.type == 1) {
            listView.updateRemind(house_type_id, 1);
            ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "房源设置提醒成功", 0);
        } else if (dataBean.type == 2) {
            listView.updateRemind(house_type_id, 0);
            ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "房源取消提醒成功", 0);
        }
    }

    @Override
    public void onSubmitRemindError(int code, String msg) {
        // Null until showRemindDialog has run at least once.
        if (remindDialog == null) {
            return;
        }
        remindDialog.onSubmitFailed();
    }

    @Override
    public void onHouseListError(int code, String msg) {
        // Undoes onLoadMore's increment so the next load-more retries the same page, and page 1 is
        // never lowered; for example, a failed page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, msg, 0);
    }


    @Override
    public void onSubmitRemindSuccess() {
        if (remindDialog == null) {
            return;
        }
        remindDialog.dismiss();
        ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onConditionError(int code, String msg) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, msg, 0);
    }

    @Override
    public void onRemindError(int code, String msg) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, msg, 0);
    }

    @Override
    public void onRequestError(int code, String msg) {

    }
}
