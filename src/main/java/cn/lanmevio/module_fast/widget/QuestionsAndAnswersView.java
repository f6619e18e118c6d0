/*
 * Combines an input box with a send button for asking a question. setHints picks one random hint
 * from a list, shows it in the input box and remembers it as defaultHint. When send is tapped with
 * empty input, that remembered hint is submitted in place of typed text. Each tap records a
 * tracking event before the listener check, so tracking happens even when no listener is set.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.UMTrackUtils;

import java.util.List;
import java.util.Random;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QuestionsAndAnswersView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;

    public AppCompatEditText inputEdit;

    public AppCompatTextView sendButton;

    public AnswerListener listener;

    /**
     * This stays null until setHints gets a non-empty list, so an empty submit before then passes
     * null to onSubmit.
     */
    public String defaultHint;

    public QuestionsAndAnswersView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public QuestionsAndAnswersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.fast_view_questions_and_answers, this, true);
        inputEdit = (AppCompatEditText) rootView.findViewById(R.id.et_questions_and_answers);
        sendButton = (AppCompatTextView) rootView.findViewById(R.id.tv_questions_and_answers_send);
        sendButton.setOnClickListener(this);
    }

    /**
     * 设置提示词
     */
    public void setHints(List<String> data) {
        // A null or empty list leaves the current hint and defaultHint unchanged.
        if (data == null) {
            return;
        }
        int size = data.size();
        if (size <= 0) {
            return;
        }
        //使用随机数获取动态索引值
        Random random = new Random();
        // nextInt(size) returns a value from 0 to size − 1; with 3 hints, index 0, 1 or 2 is
        // chosen. Each call may replace the earlier hint.
        int i = random.nextInt(size);
        String data1 = data.get(i);
        defaultHint = data1;
        //填充数据
        inputEdit.setHint(data1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_questions_and_answers_send) {
            //埋点
            UMTrackUtils.umTrackHaveParameter(context,"hdp_ask_button","提问按钮");
            // Trimming makes input that is only whitespace count as empty, so it falls back to
            // defaultHint.
            String content = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                content = defaultHint;
            }
            // The tracking call above has already run when this returns early.
            if (listener == null) {
                return;
            }
            listener.onSubmit(content);
        }
    }

    public void setOnViewListener(AnswerListener listener) {
        this.listener = listener;
    }

    /**
     * onSubmit receives the trimmed text, the remembered hint, or null if neither is available.
     */
    public interface AnswerListener {
        void onSubmit(String content);
    }
}
