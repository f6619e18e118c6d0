/*
 * Screen for adding or editing a customer follow-up record, chosen by type. onCreate injects the
 * route extras, binds the views, then asks the presenter for the follow-up parameters of followId
 * and customerId; the success callback fills in the customer name and the editor. Saving takes the
 * editor's result, confirms in a dialog and sends it through the presenter. On success the
 * activity finishes with RESULT_OK and an intent carrying type, plus the returned record as JSON
 * for type 200, so the caller can refresh. type also drives the title, the dialog text and whether
 * leaving needs confirmation.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.FollowParamBean;
import cn.lanmevio.module_my.bean.FollowParamResultBean;
import cn.lanmevio.module_my.bean.UpdateRecordBean;
import cn.lanmevio.module_my.widget.CustomerFollowUpEditView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.UpdateFollowUpPresenter;
import unnamed.UpdateFollowUpView;

@Route(path = "/my/UpdateFollowUp")
public class UpdateFollowUpActivity extends BaseMVPActivity<UpdateFollowUpView, UpdateFollowUpPresenter> implements UpdateFollowUpView, View.OnClickListener {

    @Autowired
    public long followId;
    @Autowired
    public long customerId;
    @Autowired
    public int type; //100 添加； 200 修改

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatTextView nameView;
    public CustomerFollowUpEditView contentView;
    public AppCompatTextView okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_update_follow_up);

        // Injection must run before initData, which reads type, followId and customerId; initView
        // must come before initData because initData writes the title.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_update_follow_up_back);
        titleView = findViewById(R.id.tv_update_follow_up_title);
        nameView = findViewById(R.id.tv_update_follow_up_name);
        contentView = findViewById(R.id.v_update_follow_up_content);
        okButton = findViewById(R.id.tv_update_follow_up_ok);

        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void initData() {
        // A type other than 100 or 200 leaves the title as laid out, but the parameters are still
        // loaded.
        if(100 == type) {
            // 添加
            titleView.setText("添加跟进记录");
        } else if(200 == type) {
            // 修改
            titleView.setText("修改跟进记录");
        }

        // 获取跟进参数
        presenter.getFollowParam(this, followId, customerId, true);
    }

    @Override
    public UpdateFollowUpPresenter createPresenter() {
        return new UpdateFollowUpPresenter();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Leaving an add screen asks for confirmation only when the editor reports changes, an
        // edit screen always asks, and any other type ignores the back button.
        if(viewId == R.id.iv_update_follow_up_back) {
            if(100 == type) {
                if(contentView.isEdited()) {
                    final AppDialog dialog = new AppDialog(this).builder();

                    dialog.setTitle("提示");
                    dialog.setContent("确定关闭写跟进？");
                    dialog.setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
            } else if(200 == type) {
                    final AppDialog dialog = new AppDialog(this).builder();

                    dialog.setTitle("提示");
                    dialog.setContent("确定关闭写跟进？");
                    dialog.setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
            }
        } else if(viewId == R.id.tv_update_follow_up_ok) {
            // 保存
            final FollowParamResultBean resultData = contentView.getResultData();
            // A null result from the editor stops the save here, with no dialog.
            if(null == resultData) return;
            final AppDialog dialog = new AppDialog(this).builder();

            dialog.setTitle("提示");
            // Only the confirmation text depends on type; a type outside 100 and 200 shows the
            // dialog with no content.
            if(100 == type) {
                dialog.setContent("确定要保存跟进内容吗？");
            } else if(200 == type) {
                dialog.setContent("确定要重置跟进内容吗？");
            }
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the result taken when Save was tapped, together with followId and
                    // customerId.
                    presenter.updateFollow(UpdateFollowUpActivity.this, followId, customerId, resultData,true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onFollowParamFailed(int code, String message) {
        ToastUtil.show(UpdateFollowUpActivity.this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onUpdateFollowSuccess(UpdateRecordBean.ListBean result) {
        // A null result leaves the screen open with no toast and no result set.
        if(null == result) return;

        Intent intent = new Intent();
        intent.putExtra("type", type);
        // Only edits send the updated record back as JSON under data; adds return only type, and
        // every type other than 200 shows the add message.
        if(200 == type) {
            ToastUtil.show(UpdateFollowUpActivity.this, R.mipmap.ic_toast_success, "修改成功", 0);
            // 修改重置之后，要返回数据到页面刷新
            intent.putExtra("data", new Gson().toJson(result));
        } else {
            ToastUtil.show(UpdateFollowUpActivity.this, R.mipmap.ic_toast_success, "添加成功", 0);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUpdateFollowFailed(int code, String message) {
        ToastUtil.show(UpdateFollowUpActivity.this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onFollowParamSuccess(FollowParamBean result) {
        // With a null result, the name and the editor stay empty.
        if(null == result) return;

        nameView.setText("客户姓名  " + result.customer_name);
        // 编辑框赋值
        contentView.setData(result);
    }
}
