/*
 * Builds the chat composer bar: a text field, a send button that replaces the more icon while text
 * is present, a common-words list, a more panel and a call button, all inflated from one layout in
 * init. Clicks on these parts go through onClick, which routes on view id and reports to the
 * single OperationListener set by setOnViewClickListener. The flags commonWordsVisible and
 * moreVisible track the two panels. Every path in the class changes a flag together with its
 * panel's visibility and leaves at most one panel open.
 */
package com.lanmevio.im.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.view.ToastUtil;

import java.util.List;

import unnamed.CommonWordsAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionHelper;
import com.lanmevio.im.R;

public class BottomEditOperationView extends LinearLayoutCompat implements View.OnClickListener {
    public Context context;
    // 常用语面板按钮
    public LinearLayoutCompat commonWordsLayout;
    /**
     * Tracks whether commonWordsList is shown. The common-words branch of onClick reads it to
     * decide whether to open or close, and every closing path clears it.
     */
    public boolean commonWordsVisible;
    // 拨打电话按钮
    public LinearLayoutCompat callPhoneLayout;
    // 编辑消息文本框
    public AppCompatEditText editText;
    // 更多面板
    public AppCompatImageView moreIcon;
    public LinearLayoutCompat moreLayout;
    /**
     * Tracks whether moreLayout is shown. The more-icon branch of onClick toggles it, and opening
     * either panel always clears the other panel's flag.
     */
    public boolean moreVisible;
    // 发送按钮
    public AppCompatTextView submitText;
    // 常用语列表
    public RecyclerView commonWordsList;
    // 常用语适配器
    public CommonWordsAdapter commonWordsAdapter;
    // 点击监听
    public OperationListener listener;
    // 打电话按钮文字
    public AppCompatTextView callPhoneText;
    // 更多面板中的按钮
    public LinearLayoutCompat moreFafLayout;

    public BottomEditOperationView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BottomEditOperationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Runs from both constructors. It inflates the layout into this view, binds the child views,
     * sets up the vertical common-words list and wires every listener. The textWatcher field is
     * already set when it is added here, because field initializers run before the rest of the
     * constructor body calls init.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.im_view_bottom_edit_operation, this, true);
        commonWordsLayout = view.findViewById(R.id.ll_bottom_edit_operation_common_words);
        callPhoneLayout = view.findViewById(R.id.ll_bottom_edit_operation_call_phone);
        callPhoneText = view.findViewById(R.id.tv_bottom_edit_operation_call_phone_text);
        editText = view.findViewById(R.id.et_bottom_edit_operation_edit);
        moreIcon = view.findViewById(R.id.iv_bottom_edit_operation_more);
        submitText = view.findViewById(R.id.tv_bottom_edit_operation_submit);
        moreLayout = view.findViewById(R.id.ll_operation_more_layout);
        moreFafLayout = view.findViewById(R.id.ll_operation_more_faf);
        commonWordsList = view.findViewById(R.id.rv_bottom_edit_operation_common_words);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        commonWordsList.setLayoutManager(manager);
        commonWordsAdapter = new CommonWordsAdapter(context);
        commonWordsList.setAdapter(commonWordsAdapter);

        // 常用语面板点击回调
        commonWordsAdapter.setOnWordClickListener(new CommonWordsAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(String text) {
                // With no listener the tapped word is dropped and the panels stay as they are.
                // Otherwise the phrase is handed to the host and both panels close.
                if (listener == null) return;
                listener.onCommonWordSelected(text);
                // 点击常用语后关闭该页
                commonWordsVisible = false;
                moreVisible = false;
                commonWordsList.setVisibility(GONE);
                moreLayout.setVisibility(GONE);
            }
        });

        // 编辑框焦点变化时隐藏面板
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // hasFocus is not checked, so both gaining and losing focus close the panels.
                commonWordsVisible = false;
                moreVisible = false;
                moreLayout.setVisibility(GONE);
                commonWordsList.setVisibility(GONE);
            }
        });

        // 常用语面板点击
        commonWordsLayout.setOnClickListener(this);
        // 拨打电话
        callPhoneLayout.setOnClickListener(this);
        // All six clickable parts share onClick, which tells them apart by view id.
        moreIcon.setOnClickListener(this);
        editText.setOnClickListener(this);
        moreFafLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // 监听编辑框变化
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Shows the send button only while the field holds text. Typing a first character hides
     * moreIcon and shows submitText. Emptying the field, including the setText("") after a send,
     * switches them back.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                moreIcon.setVisibility(GONE);
                submitText.setVisibility(VISIBLE);
            } else {
                moreIcon.setVisibility(VISIBLE);
                submitText.setVisibility(GONE);
            }
        }
    };

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Passing null turns off
     * every callback.
     */
    public void setOnViewClickListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click is first gated by ClickUtils; when isClick() returns false, the click is
        // dropped before any branch runs.
        if (!ClickUtils.getInstance().isClick()) return;
        int id = v.getId();
        if (id == R.id.ll_bottom_edit_operation_common_words) {
            // 隐藏输入法
            KeyboardUtils.hideShowKeyboard(editText, context);
            // Toggles the common-words list: a second tap closes it, and opening it also hides the
            // more panel, so only one panel shows at a time.
            if (commonWordsVisible) {
                commonWordsVisible = false;
                moreVisible = false;
                commonWordsList.setVisibility(GONE);
                moreLayout.setVisibility(GONE);
            } else {
                commonWordsVisible = true;
                moreVisible = false;
                commonWordsList.setVisibility(VISIBLE);
                moreLayout.setVisibility(GONE);
            }
            // onInputClick fires whether the list was just opened or closed, so the host hears
            // about both.
            if (listener == null) return;
            listener.onInputClick();
        } else if (id == R.id.ll_bottom_edit_operation_call_phone) {
            if (listener == null) return;
            listener.onCallPhoneClick();
        } else if (id == R.id.et_bottom_edit_operation_edit) {
            // Tapping the field closes both panels and resets both flags before the host is told
            // through onInputClick.
            commonWordsVisible = false;
            moreVisible = false;
            moreLayout.setVisibility(GONE);
            commonWordsList.setVisibility(GONE);
            if (listener == null) return;
            listener.onInputClick();
        } else if (id == R.id.iv_bottom_edit_operation_more) {
            // 隐藏输入法
            KeyboardUtils.hideShowKeyboard(editText, context);
            // Mirrors the common-words toggle: opening the more panel clears commonWordsVisible
            // and hides the list. ClickUtils.initTime() runs only on the opening path.
            if (moreVisible) {
                moreVisible = false;
                commonWordsVisible = false;
                moreLayout.setVisibility(GONE);
                commonWordsList.setVisibility(GONE);
            } else {
                moreVisible = true;
                commonWordsVisible = false;
                ClickUtils.getInstance().initTime();
                moreLayout.setVisibility(VISIBLE);
                commonWordsList.setVisibility(GONE);
            }
            if (listener == null) return;
            listener.onInputClick();
        } else if (id == R.id.ll_operation_more_faf) {
            // The host is told first and the panels close afterwards. With no listener the branch
            // returns and the panels stay open.
            if (listener == null) return;
            listener.onFafClick();
            commonWordsVisible = false;
            moreVisible = false;
            commonWordsList.setVisibility(GONE);
            moreLayout.setVisibility(GONE);
        } else if (id == R.id.tv_bottom_edit_operation_submit) {
            if (listener == null) return;
            // Leading and trailing whitespace is trimmed before the check, so "  hi\n" is sent as
            // "hi". Input made only of spaces and newlines shows the error toast, sends nothing
            // and leaves the field as typed.
            String text = editText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(context, R.mipmap.ic_toast_error, "不支持仅包含空格和换行的消息", Toast.LENGTH_SHORT);
                return;
            }
            listener.onSubmit(text);
            // Clearing the field after a send also runs afterTextChanged, which brings back
            // moreIcon and hides submitText.
            editText.setText("");
        }
    }

    // 设置常用语
    public void setCommonWords(List<String> list) {
        // A null or empty list is ignored, so the adapter keeps its previous words; an empty list
        // cannot be used to clear them.
        if (list == null || list.size() <= 0) return;
        commonWordsAdapter.setWords(list);
    }

    // 隐藏软键盘以及常用语列表
    public void hidePanels() {
        // Resets both flags along with the visibility, so the next toggle in onClick starts from
        // the closed state.
        KeyboardUtils.hideShowKeyboard(editText, context);
        commonWordsVisible = false;
        moreVisible = false;
        commonWordsList.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
    }

    // 设置呼叫文字并注册回调
    public void callPhone(Activity activity, String phone) {
        // The label is set at once, whatever the permission result turns out to be.
        callPhoneText.setText("呼叫" + phone);
        PermissionHelper.requestPermission(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(int requestCode) {
                // On grant, both panels close and the host gets onInputClick. The call button
                // itself still reports through onCallPhoneClick in onClick.
                commonWordsVisible = false;
                moreVisible = false;
                commonWordsList.setVisibility(GONE);
                moreLayout.setVisibility(GONE);
                if (listener == null) return;
                listener.onInputClick();
            }

            @Override
            public void onDenied(int requestCode) {

            }
        });
    }

    /**
     * Callbacks from the bar to its host. Each one is invoked only when a listener is set, from
     * onClick, the word adapter or the permission grant.
     */
    public interface OperationListener {
        // 输入区域或面板被点击
        void onInputClick();

        // 发送点击
        void onSubmit(String text);

        // 拨打电话
        void onCallPhoneClick();

        // 常用语被点击
        void onCommonWordSelected(String text);

        // 更多面板中的按钮被点击
        void onFafClick();
    }
}
