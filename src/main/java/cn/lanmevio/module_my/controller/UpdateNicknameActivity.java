/*
 * Nickname editing screen. The routed nickName is injected, filled into the edit box, and the
 * keyboard is opened. The title's save action checks that the text is not empty and passes it to
 * the presenter. On success, the new name is written into the stored user info, the IM user info
 * is refreshed, and the name goes back to the caller as a result. A text watcher shows the clear
 * icon only while the box holds text.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.widget.MyTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.LoadingUtils;
import unnamed.NicknamePresenter;
import unnamed.NicknameView;
import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/my/updateNickName")
public class UpdateNicknameActivity extends BaseMVPActivity<NicknameView, NicknamePresenter> implements NicknameView, View.OnClickListener {

    public MyTitleView titleView;
    public AppCompatEditText nicknameEdit;
    public AppCompatImageView clearImage;

    /**
     * Filled by ARouter's inject in onCreate from the "nickName" extra; may be null or empty, and
     * in that case the box starts empty.
     */
    @Autowired
    public String nickName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_update_nickname);

        // Injection must run before initData, which reads nickName to fill the edit box.
        ARouter.getInstance().inject(this);

        initView();
        initData();
    }


    private void initView() {
        titleView = findViewById(R.id.v_my_update_nick_name_title);
        nicknameEdit = findViewById(R.id.et_my_update_nick_name);
        clearImage = findViewById(R.id.iv_my_update_nick_name_clear);
        // nicknameWatcher and titleClickListener are field initializers, so they already exist
        // when initView and initData attach them.
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        clearImage.setOnClickListener(this);
    }

    private void initData() {
        titleView.setTitle("修改昵称");
        titleView.setOperationName("保存");
        titleView.setShowOperation(true);
        titleView.setOnTitleClickListener(titleClickListener);

        if (!TextUtils.isEmpty(nickName)) {
            nicknameEdit.setText(nickName);
            // Puts the cursor after the last character; for example, a filled-in "Tom" puts the
            // selection at 3.
            nicknameEdit.setSelection(nickName.length());
        }

        KeyboardUtils.openKeyBoard(nicknameEdit);
    }

    public TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs on every change, including setText from the prefill and from the clear icon, so
            // the icon follows the box content.
            if (TextUtils.isEmpty(s)) {
                clearImage.setVisibility(View.GONE);
            } else {
                clearImage.setVisibility(View.VISIBLE);
            }
        }
    };

    // 标题点击事件监听器
    public MyTitleView.OnTitleClickListener titleClickListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onOperationClick() {

            KeyboardUtils.hideInput(UpdateNicknameActivity.this);

            // Only emptiness is checked: a name made only of spaces passes here, and any other
            // rule is left to the presenter.
            String newNickname = nicknameEdit.getText().toString();
            if (TextUtils.isEmpty(newNickname)) {

                ToastUtil.show(UpdateNicknameActivity.this, R.mipmap.ic_toast_error, "昵称不能为空",Toast.LENGTH_SHORT);
                return;
            }

            presenter.updateNickname(UpdateNicknameActivity.this, newNickname,true);
        }
    };


    @Override
    public void onUpdateNicknameFailure(int code, String message) {

        // Code 1001 also triggers LoadingUtils.handleErrorCode; the server message is shown as a
        // toast in every case.
        if (code == 1001) {
            LoadingUtils.handleErrorCode();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, message,Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateNicknameSuccess() {

        ToastUtil.show(this, R.mipmap.ic_toast_success, "昵称修改成功",Toast.LENGTH_SHORT);

        // The success callback carries no data, so the name is read again from the edit box.
        String newNickname = nicknameEdit.getText().toString();

        UserBean userBean = UserUtils.getUserInfo(UpdateNicknameActivity.this);
        // With no stored user info the method stops after the toast: the IM info is not refreshed,
        // no result is set and the screen stays open.
        if (userBean == null) {
            return;
        }
        userBean.nickname = newNickname;
        UserUtils.saveUserInfo(UpdateNicknameActivity.this, userBean);

        // 更新sdk中的用户信息
        IMUtils.setUserInfo(UpdateNicknameActivity.this, false);

        // 返回数据
        Intent intent = new Intent();
        // The result key is "nickname" in lower case, which differs from the "nickName" key used
        // for the input extra.
        intent.putExtra("nickname", newNickname);
        setResult(RESULT_OK, intent);

        finish();

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_my_update_nick_name_clear) {

            // Setting empty text fires the watcher, which hides the clear icon again.
            nicknameEdit.setText("");

        }
    }

    @Override
    public NicknamePresenter createPresenter() {

        return new NicknamePresenter();
    }
}
