/*
 * Shows one contract's details. The contract number from the launching intent goes in the title,
 * and the id is sent to the presenter, whose answer arrives in showData. The result fills three
 * vertical lists: base fields, subjects and other fields. The base list and the other list use the
 * same adapter type. When the result has pictures, a marker item of type 1001 is inserted into the
 * base rows, and the pictures are passed to the base adapter along with them.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.ContractDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.ContractDetailsAdapter;
import unnamed.ContractDetailsPresenter;
import unnamed.ContractDetailsView;
import unnamed.ContractSubjectAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * desc    : 我的--合同详情主界面
 */
@Route(path = "/my/ContractDetails")
public class ContractDetailsActivity extends BaseMVPActivity<ContractDetailsView, ContractDetailsPresenter> implements ContractDetailsView, View.OnClickListener {

    /**
     * Filled from the "contractNumber" extra during ARouter.inject. ContractManageActivity puts
     * the contract's numbering there.
     */
    @Autowired
    public String contractNumber;
    /**
     * Read from the extra named "id", not from a key named after the field. The list screen puts
     * the contract id there as a string.
     */
    @Autowired(name = "id")
    public String contractId;

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public RecyclerView baseList;
    public ContractDetailsAdapter baseAdapter;
    public RecyclerView subjectList;
    public ContractSubjectAdapter subjectAdapter;
    public RecyclerView otherList;
    public ContractDetailsAdapter otherAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_white, true);

        setContentView(R.layout.my_activity_contract_details);

        // Must run before initData, which reads contractNumber and contractId. Until injection,
        // both are still null.
        ARouter.getInstance().inject(this);

        initView();

        initData();
    }

    @Override
    public ContractDetailsPresenter createPresenter() {
        return new ContractDetailsPresenter();
    }

    private void initView() {

        backButton = findViewById(R.id.iv_contract_details_title_back);
        titleView = findViewById(R.id.tv_contract_details_title);

        baseList = findViewById(R.id.rv_contract_details_base);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        baseList.setLayoutManager(layoutManager);
        baseAdapter = new ContractDetailsAdapter(this);
        baseList.setAdapter(baseAdapter);

        subjectList = findViewById(R.id.rv_contract_details_subject);
        LinearLayoutManager subjectLayoutManager = new LinearLayoutManager(this);
        subjectLayoutManager.setOrientation(RecyclerView.VERTICAL);
        subjectList.setLayoutManager(subjectLayoutManager);
        subjectAdapter = new ContractSubjectAdapter(this);
        subjectList.setAdapter(subjectAdapter);

        otherList = findViewById(R.id.rv_contract_details_other);
        LinearLayoutManager otherLayoutManager = new LinearLayoutManager(this);
        otherLayoutManager.setOrientation(RecyclerView.VERTICAL);
        otherList.setLayoutManager(otherLayoutManager);
        otherAdapter = new ContractDetailsAdapter(this);
        otherList.setAdapter(otherAdapter);

        backButton.setOnClickListener(this);
    }

    private void initData() {
        titleView.setText(contractNumber);
        // The details request is started once, when the screen is created.
        presenter.getContractDetails(this, contractId, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_contract_details_title_back) {
            finish();
        }
    }

    @Override
    public void showData(ContractDetailsBean bean) {
        if (bean == null) {
            return;
        }

        List<String> pictures = bean.pictures;
        // A null or empty pictures list skips the marker and gives the base adapter only the rows.
        if (pictures != null && pictures.size() > 0) {
            ContractDetailsBean.ItemBean pic = new ContractDetailsBean.ItemBean();
            // 图片条目类型
            pic.type = 1001;
            // The marker becomes the third row when base has more than two rows, and is otherwise
            // appended. With 5 base rows it lands at index 2 and the list grows to 6. With 1 row
            // it lands at index 1, as the last row. This changes bean.base in place, so showing
            // the same bean twice would add a second marker.
            if (bean.base.size() > 2) {
                bean.base.add(2, pic);
            } else {
                bean.base.add(pic);
            }

            baseAdapter.setData(bean.base, bean.pictures);
        } else {
            baseAdapter.setData(bean.base);
        }
        subjectAdapter.setData(bean.subjectList);
        otherAdapter.setData(bean.other);
    }

    @Override
    public void showError(int resultCode, String msg) {
        // Only a toast is shown. The three lists keep whatever they held before.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }
}
