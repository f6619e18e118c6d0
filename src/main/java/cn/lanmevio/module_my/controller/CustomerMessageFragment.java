/*
 * Shows a paged list of customer notice messages and lets the user fetch each customer's phone,
 * landline, WeChat, QQ or detail screen from a row. Requests go through the presenter, and results
 * come back through the CustomerMessageView callbacks, which update the list, the placeholder, the
 * clipboard, the dialer or a contact dialog. pageIndex is shared between the refresh and load-more
 * handlers and the message result and error callbacks, so it is set before each loadMessages call.
 * Contact fields returned from the detail screen are written back into rows matched by idCode, and
 * each successful mark-read lowers the stored unread count and broadcasts it.
 */
package cn.lanmevio.module_my.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.CustomerMessageBean;
import cn.lanmevio.module_my.bean.NoticeContactListBean;
import cn.lanmevio.module_my.widget.CustomerMessageListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.ContactDialog;
import unnamed.CustomerMessageAdapter;
import unnamed.CustomerMessagePresenter;
import unnamed.CustomerMessageView;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/my/customerMessage")
public class CustomerMessageFragment
        extends BaseMVPFragment<CustomerMessageView, CustomerMessagePresenter>
        implements CustomerMessageView, OnRefreshLoadMoreListener {

    /**
     * Set in onAttach and passed to every presenter call and most toasts, so it is null until the
     * fragment is attached.
     */
    public Context context;
    public static final int REQUEST_CODE = 4629;
    public CustomerMessageListView listView;
    public PlaceholderView placeholder;
    /**
     * One-based page of the latest loadMessages request; onMessagesLoaded reads it to choose
     * between replacing and appending rows, and compares it with page_nums.
     */
    public int pageIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View root = layoutInflater.inflate(R.layout.my_fragment_customer_message, viewGroup, false);
        listView = root.findViewById(R.id.v_customer_message_list);
        // The fragment handles both pull-to-refresh and load-more, and both end up in loadMessages
        // with a different page.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // itemListener is a field initializer, so it already exists when the view is built here.
        listView.getAdapter().setItemListener(itemListener);
        placeholder = root.findViewById(R.id.v_customer_message_list_placeholder);
        return root;
    }

    /**
     * Each handler except onItemClick first sends a mark-read request when notice_status is not 1,
     * then asks the presenter for one piece of data; the answer arrives in the matching
     * on...Loaded or on...Error callback.
     */
    public CustomerMessageAdapter.ItemListener itemListener = new CustomerMessageAdapter.ItemListener() {

        @Override
        public void onItemClick(CustomerMessageBean.ListBean info) {
        }

        @Override
        public void onPhoneClick(CustomerMessageBean.ListBean info) {
            if (info.notice_status != 1) {
                presenter.markRead(context, info.notice_id, false);
            }
            // The result arrives in onContactsLoaded with the same id_code, which is used to find
            // the row to update.
            presenter.loadContacts(context, info.id_code, true);
        }

        @Override
        public void onCustomerClick(CustomerMessageBean.ListBean info) {
            // Customers moved to the public pool can no longer be opened here
            if (info.is_high_sea == 1) {
                ToastUtil.show(context, R.mipmap.ic_toast_error, "该客户已成为公客，请到后台查看", 0);
                return;
            }
            if (info.notice_status != 1) {
                presenter.markRead(context, info.notice_id, false);
            }
            // On success, onCustomerDetailLoaded opens the detail screen with these three values.
            presenter.loadCustomerDetail(context, info.id, info.id_code, String.valueOf(info.agent_id), true);
        }

        @Override
        public void onTelClick(CustomerMessageBean.ListBean info) {
            if (info.notice_status != 1) {
                presenter.markRead(context, info.notice_id, false);
            }
            presenter.loadTel(context, info.id_code, true);
        }

        @Override
        public void onQqClick(CustomerMessageBean.ListBean info) {
            if (info.notice_status != 1) {
                presenter.markRead(context, info.notice_id, false);
            }
            presenter.loadQq(context, info.id_code, true);
        }

        @Override
        public void onDetailClick(CustomerMessageBean.ListBean info) {
            if (info.notice_status != 1) {
                presenter.markRead(context, info.notice_id, false);
            }
            // Same request as a customer click, but without the public-pool check.
            presenter.loadCustomerDetail(context, info.id, info.id_code, String.valueOf(info.agent_id), true);
        }

        @Override
        public void onWxClick(CustomerMessageBean.ListBean info) {
            if (info.notice_status != 1) {
                presenter.markRead(context, info.notice_id, false);
            }
            presenter.loadWx(context, info.id_code, true);
        }

    };

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Resetting to 1 makes onMessagesLoaded treat the reply as a first page and replace the
        // list.
        pageIndex = 1;
        presenter.loadMessages(context, 1, true);
    }

    @Override
    public CustomerMessagePresenter createPresenter() {
        return new CustomerMessagePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String idCode = bundle.getString("idCode");
            // idCode is the key used to find rows, so without it nothing can be updated.
            if (TextUtils.isEmpty(idCode)) {
                return;
            }
            String phone = bundle.getString("phone");
            String wx = bundle.getString("WX");
            String qq = bundle.getString("qq");
            String tel = bundle.getString("tel");

            // Only non-empty fields overwrite a row; a result carrying only a phone leaves WeChat,
            // QQ and landline as they were.
            if (!TextUtils.isEmpty(phone)) {
                listView.updatePhone(idCode, phone);
            }
            if (!TextUtils.isEmpty(wx)) {
                listView.updateWx(idCode, wx);
            }
            if (!TextUtils.isEmpty(qq)) {
                listView.updateQq(idCode, qq);
            }
            if (!TextUtils.isEmpty(tel)) {
                listView.updateTel(idCode, tel);
            }
        }
    }

    @Override
    public void onTelError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onDetailError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onQqError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onWxError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onContactsError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onMarkReadError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onMessagesLoaded(CustomerMessageBean bean) {
        // Both finish calls run before the null check, so the refresh and load-more spinners stop
        // even when no data arrives.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (bean == null) return;
        // A first page replaces the list. An empty first page hides the list, shows the empty
        // placeholder and returns before the paging footer is updated.
        if (pageIndex == 1) {
            List<CustomerMessageBean.ListBean> infoList = bean.list;
            if (infoList == null || infoList.size() <= 0) {
                listView.setVisibility(View.GONE);
                showEmpty();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            listView.setList(infoList);
        } else {
            listView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            List<CustomerMessageBean.ListBean> infoList = bean.list;
            if (infoList == null) {
                return;
            }
            listView.appendList(infoList);
        }
        // With page_nums 3, pages 1 and 2 clear the no-more-data flag, while page 3 marks the
        // footer finished so load-more is no longer offered.
        if (pageIndex >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onContactsLoaded(String idCode, NoticeContactListBean bean) {
        // A phone number in the reply is written into the row first, whatever the contact list
        // holds.
        if (bean == null) return;

        String phone = bean.phone;
        if (!TextUtils.isEmpty(phone)) {
            listView.updatePhone(idCode, phone);
        }

        // A single contact is dialed directly, several are offered in a dialog
        List<NoticeContactListBean.ListBean> infoList = bean.list;
        // A single contact is dialed at once, several open ContactDialog, and an empty or null
        // list does nothing more.
        if (infoList != null && infoList.size() > 0) {
            if (infoList.size() == 1) {
                NoticeContactListBean.ListBean contactListBean = infoList.get(0);
                if (contactListBean == null) return;
                phone = contactListBean.phone;
                if (!TextUtils.isEmpty(phone)) {
                    AppUtils.toDial(context, phone);
                }
            } else {
                ContactDialog dialog = new ContactDialog(context, R.style.DialogTheme);
                dialog.setContacts(infoList);
                dialog.show();
            }
        }
    }

    @Override
    public void onWxLoaded(String idCode, String wx) {
        // The value is put on the clipboard and also stored in the row, so it is shown there
        // afterwards.
        AppUtils.copy(context, wx);
        listView.updateWx(idCode, wx);
    }

    @Override
    public void onQqLoaded(String idCode, String qq) {
        AppUtils.copy(context, qq);
        listView.updateQq(idCode, qq);
    }

    @Override
    public void onTelLoaded(String idCode, String tel) {
        AppUtils.copy(context, tel);
        listView.updateTel(idCode, tel);
    }

    @Override
    public void onMarkReadSuccess(String id) {
        // An empty id matches no row, so the list and the counter are left alone.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        listView.markRead(id);
        // Decrease the stored unread count and broadcast the new value
        int count = PreferencesUtils.getInt(context,PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME);
        // The count never goes below zero. For example, a stored 3 becomes 2 and a
        // MessageCountEvent with 2 is posted.
        if (count <= 0){
            return;
        }
        count--;
        PreferencesUtils.putInt(context,PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME,count);
        EventBus.getDefault().post(new MessageCountEvent(count));
    }

    @Override
    public void onCustomerDetailLoaded(long customerId, String idCode, String agentId) {
        // Started for a result with REQUEST_CODE, the same code onActivityResult checks before
        // reading the returned contact fields.
        ARouter.getInstance().build("/my/MyCustomerDetail")
                .withLong("customerId", customerId)
                .withString("id_code", idCode)
                .withString("agent_id", agentId)
                .navigation(getActivity(), REQUEST_CODE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The pre-increment asks for the next page and remembers it. If the request fails,
        // onMessagesError rolls it back.
        presenter.loadMessages(context, ++pageIndex, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts from the first page and drops any paging progress.
        pageIndex = 1;
        presenter.loadMessages(context, 1, false);
    }

    private void showEmpty() {
        placeholder.setVisibility(View.VISIBLE);
        placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "暂无消息～", null, null);
        // Tapping the empty placeholder reloads the first page the same way lazyLoad does.
        placeholder.setOnClickListener(v -> {
            pageIndex = 1;
            presenter.loadMessages(context, 1, true);
        });
    }

    private void showNoNetwork() {
        placeholder.setVisibility(View.VISIBLE);
        // The retry action passed to the placeholder repeats the first-page load.
        placeholder.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), v -> {
            pageIndex = 1;
            presenter.loadMessages(context, 1, true);
        });
    }

    @Override
    public void onMessagesError(int code, String message) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // A failed page 3 leaves pageIndex at 2.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Code 1000 switches to the no-network placeholder with a retry action, and any other code
        // only shows the server message in a toast.
        if (code == 1000){
            showNoNetwork();
        }else {
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, message, 0);
        }
    }
}
