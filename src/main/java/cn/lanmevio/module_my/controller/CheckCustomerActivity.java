/*
 * Runs a number search and shows the matches in two stacked lists, customers above and contacts
 * below, or an empty placeholder when nothing matches. The search button sends the typed text to
 * the presenter, whose answer comes back through showData or showError. showData then decides
 * which sections, titles and the divider between them are visible. The views and adapters are
 * bound once in initView, and every later call only toggles visibility and replaces adapter data.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.CheckCustomerBean;
import cn.lanmevio.module_my.bean.CheckCustomerContactsBean;
import cn.lanmevio.module_my.bean.CheckCustomerDataBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.CheckCustomerAdapter;
import unnamed.CheckCustomerContactsAdapter;
import unnamed.CheckCustomerPresenter;
import unnamed.CheckCustomerView;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * desc    : 我的--查号码主界面
 */
@Route(path = "/my/CheckCustomer")
public class CheckCustomerActivity extends BaseMVPActivity<CheckCustomerView, CheckCustomerPresenter>
        implements CheckCustomerView, View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatEditText searchEdit;
    public AppCompatTextView searchButton;

    public AppCompatTextView listTitle;
    public NestedScrollView contentScroll;
    public RecyclerView customerList;
    public CheckCustomerAdapter customerAdapter;

    public LinearLayoutCompat line;
    public AppCompatTextView contactsTitle;
    public RecyclerView contactsList;
    public CheckCustomerContactsAdapter contactsAdapter;

    public LinearLayoutCompat emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_white, true);

        setContentView(R.layout.my_activity_check_customer);

        ARouter.getInstance().inject(this);

        initView();

        initData();
    }

    @Override
    public CheckCustomerPresenter createPresenter() {
        return new CheckCustomerPresenter();
    }

    private void initView() {

        backButton = findViewById(R.id.iv_check_customer_title_back);

        searchEdit = findViewById(R.id.et_check_customer_search_edit);
        searchButton = findViewById(R.id.tv_check_customer_search_ok);

        listTitle = findViewById(R.id.tv_check_customer_list_title);
        contentScroll = findViewById(R.id.sv_check_customer_content);
        customerList = findViewById(R.id.rv_check_customer_list);
        // Each list gets its own vertical LinearLayoutManager, because a RecyclerView lays out
        // nothing without one and one manager cannot serve two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        customerList.setLayoutManager(manager);
        customerAdapter = new CheckCustomerAdapter(this);
        customerList.setAdapter(customerAdapter);

        line = findViewById(R.id.ll_check_customer_line);
        contactsTitle = findViewById(R.id.tv_check_customer_contacts_list_title);
        contactsList = findViewById(R.id.rv_check_customer_contacts_list);
        LinearLayoutManager contactsManager = new LinearLayoutManager(this);
        contactsManager.setOrientation(RecyclerView.VERTICAL);
        contactsList.setLayoutManager(contactsManager);
        contactsAdapter = new CheckCustomerContactsAdapter(this);
        contactsList.setAdapter(contactsAdapter);

        emptyLayout = findViewById(R.id.ll_check_customer_empty_layout);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Left empty: the screen makes no request on start and keeps its initial layout until the user
     * searches.
     */
    private void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling overridePendingTransition after leaving replaces the default exit animation. The
        // back button in onClick uses the same pair, so both ways out look alike.
        overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_check_customer_title_back) {
            finish();
            overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
        } else if (v.getId() == R.id.tv_check_customer_search_ok) {
            String text = searchEdit.getText().toString();
            // An empty query sends no request and just swaps the results for the placeholder. The
            // adapters keep their old data, which shows again once a later search brings results.
            if (TextUtils.isEmpty(text)) {
                contentScroll.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                KeyboardUtils.hideInput(this);
                presenter.searchCustomer(this, text, true);
            }
        }
    }

    @Override
    public void showData(CheckCustomerDataBean data) {
        // A null result returns before touching any view, so whatever the previous search showed
        // stays on screen.
        if (data == null) {
            return;
        }
        List<CheckCustomerBean> customers = data.customer;
        List<CheckCustomerContactsBean> contacts = data.contact;
        // There are four outcomes: no rows in either list shows the placeholder, only contacts
        // shows the contacts section, only customers shows the customer section, and both show
        // both sections plus the divider. A null list counts the same as an empty one. For
        // example, 0 customers and 3 contacts hides the customer title, the customer list and the
        // line, then loads the 3 contacts.
        if (customers == null || customers.size() <= 0) {
            if (contacts == null || contacts.size() <= 0) {
                contentScroll.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            contentScroll.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listTitle.setVisibility(View.GONE);
            customerList.setVisibility(View.GONE);
            contactsTitle.setVisibility(View.VISIBLE);
            contactsList.setVisibility(View.VISIBLE);
            // The divider is hidden whenever only one section is visible. It appears only in the
            // last branch, where both are shown.
            line.setVisibility(View.GONE);
            contactsAdapter.setData(contacts);
            return;
        }
        if (contacts == null || contacts.size() <= 0) {
            contentScroll.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listTitle.setVisibility(View.VISIBLE);
            customerList.setVisibility(View.VISIBLE);
            contactsTitle.setVisibility(View.GONE);
            contactsList.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            customerAdapter.setData(customers);
            return;
        }

        contentScroll.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        listTitle.setVisibility(View.VISIBLE);
        customerList.setVisibility(View.VISIBLE);
        contactsTitle.setVisibility(View.VISIBLE);
        contactsList.setVisibility(View.VISIBLE);
        customerAdapter.setData(customers);
        line.setVisibility(View.VISIBLE);
        contactsAdapter.setData(contacts);
    }

    @Override
    public void showError(int resultCode, String msg) {
        // Errors only raise a toast with the message. The lists and placeholder stay as they were.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }
}
