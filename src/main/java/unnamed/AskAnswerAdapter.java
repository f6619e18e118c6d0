/*
 * RecyclerView adapter over a list of answers, each shown as question, answer and answer time from
 * my_item_agent_answer. setData and setList both replace the contents and addList appends; every
 * change redraws the whole list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AgentMainAskBean;

/**
 * 经纪人的回答：问题、回答、回答时间（店铺页与全部回答页）。
 */
public class AskAnswerAdapter extends RecyclerView.Adapter<AskAnswerAdapter.Holder> {

    /**
     * Final and public: the list object is never replaced, so a reference a caller holds keeps
     * showing the current rows.
     */
    public final List<AgentMainAskBean.ListBean> answers = new ArrayList<>();

    public AskAnswerAdapter(Context context) {
    }

    public void setData(List<AgentMainAskBean.ListBean> list) {
        // Cleared first, so a null list leaves the adapter empty; addList then makes the single
        // notify call.
        answers.clear();
        addList(list);
    }

    public void setList(List<AgentMainAskBean.ListBean> list) {
        setData(list);
    }

    public void addList(List<AgentMainAskBean.ListBean> list) {
        // A null list adds nothing but still redraws.
        if (list != null) answers.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context, since the constructor keeps no context of its own.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item_agent_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AgentMainAskBean.ListBean answer = answers.get(position);
        holder.question.setText(answer.question);
        holder.answer.setText(answer.answer);
        holder.time.setText(answer.answer_time);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.tv_agent_answer_question);
            answer = itemView.findViewById(R.id.tv_agent_answer_content);
            time = itemView.findViewById(R.id.tv_agent_answer_time);
        }
    }
}
