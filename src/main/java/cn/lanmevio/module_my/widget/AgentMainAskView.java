/*
 * Shows at most three answers in a vertical list under a title that carries the total answer
 * count. The constructors call initView, which inflates the layout into this view, wires the
 * adapter and routes title clicks to onClick. setAnswers fills the title and the list, and onClick
 * passes title clicks on to the listener set through setOnViewListener.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.AgentMainAskBean;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.AskAnswerAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 经纪人主页的问答视图，最多显示3条
 */
public class AgentMainAskView extends LinearLayoutCompat implements View.OnClickListener {
    public Context context;
    /**标题*/
    public AppCompatTextView titleText;

    /**标题布局*/
    public LinearLayoutCompat titleLayout;

    /**问答列表*/
    public RecyclerView contentList;

    /**问答列表适配器*/
    public AskAnswerAdapter answerAdapter;

    /**视图事件监听*/
    public AskClickListener viewListener;

    public AgentMainAskView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AgentMainAskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this view and the returned
        // View is this view, so the findViewById lookups below search its own children.
        View itemView = inflater.inflate(R.layout.my_view_agent_main_ask,this,true);
        titleText = itemView.findViewById(R.id.tv_agent_main_ask_title);
        titleLayout = itemView.findViewById(R.id.ll_agent_main_ask_title_layout);
        contentList = itemView.findViewById(R.id.rv_agent_main_ask_content);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.setLayoutManager(manager);

        answerAdapter = new AskAnswerAdapter(context);
        contentList.setAdapter(answerAdapter);
        //标题点击事件监听
        titleLayout.setOnClickListener(this);
    }

    /**
     * 设置问答列表,最多显示3条
     *
     * @param count 全部问答的数量
     * @param answers 当前的问答列表
     */
    public void setAnswers(int count, List<AgentMainAskBean.ListBean> answers){
        if (answers == null){
            return;
        }
        // The title uses the count argument, not the list size: count 5 with a list of 3 shows
        // "我的回答(5)".
        titleText.setText("我的回答("+count+")");
        // The title row, and with it the jump to the full list, is shown only when more answers
        // exist than the three this view can show.
        if (count > 3){
            titleLayout.setVisibility(VISIBLE);
        }else {
            titleLayout.setVisibility(GONE);
        }

        // Trims the caller's list in place, from the last index down to 3, so indices still to be
        // removed never shift. Size 5 removes index 4, then index 3, and leaves items 0 to 2. An
        // unmodifiable list would throw here.
        if (answers.size() > 3){
            int index = answers.size() - 1;
            for (int i = index;i >= 3;i--){
                answers.remove(i);
            }
            answerAdapter.setData(answers);
        }else {
            answerAdapter.setData(answers);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_agent_main_ask_title_layout){
            //跳转问答
            if (viewListener == null){
                return;
            }
            viewListener.onTitleClick();
        }
    }

    /**
     * 设置监听
     * @param listener 监听
     */
    public void setOnViewListener(AskClickListener listener){
        this.viewListener = listener;
    }

    public interface AskClickListener{

        /**点击标题*/
        void onTitleClick();
    }
}
