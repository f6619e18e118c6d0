/*
 * Shows a team ranking list. setData stores the ranking key and a copy of the rows, and each bound
 * row shows its place, the member's name and department, and the one figure that key picks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.TeamAchievementBean;

import java.util.ArrayList;
import java.util.List;

/** The team ranking: place, name, department and the figure ranked by. */
public class TeamAchievementAdapter extends RecyclerView.Adapter<TeamAchievementAdapter.RankHolder> {
    private final Context context;
    /**
     * Owned by the adapter; setData replaces its contents rather than keeping the caller's list.
     */
    private final List<TeamAchievementBean.ListBean> data = new ArrayList<>();
    /**
     * One of the four order keys; it chooses which figure valueOf shows for every row.
     */
    private String orderBy;

    public TeamAchievementAdapter(Context context) {
        this.context = context;
    }

    public void setData(String orderBy, List<TeamAchievementBean.ListBean> list) {
        this.orderBy = orderBy;
        data.clear();
        // A null list leaves the ranking empty.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(context).inflate(R.layout.my_item_team_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        TeamAchievementBean.ListBean bean = data.get(position);
        // Place is the list position plus one, so the rows must arrive already in ranking order:
        // position 0 shows "1".
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(bean.full_name);
        holder.department.setText(bean.department);
        holder.value.setText(valueOf(bean));
    }

    /**
     * The keys match those in TeamAchievementPagerAdapter.ORDERS. Any other key, null included,
     * falls through to sign_count. Only performance gets a yuan sign, so a value of 1200 shows as
     * "¥1200".
     */
    private String valueOf(TeamAchievementBean.ListBean bean) {
        if ("performance".equals(orderBy)) return "¥" + bean.performance_app;
        if ("add_customer_count".equals(orderBy)) return bean.add_customer_count;
        if ("meet_customer_count".equals(orderBy)) return bean.meet_customer_count;
        return bean.sign_count;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView name;
        final TextView department;
        final TextView value;

        RankHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.tv_team_achievement_item_rank);
            name = view.findViewById(R.id.tv_team_achievement_item_name);
            department = view.findViewById(R.id.tv_team_achievement_item_department);
            value = view.findViewById(R.id.tv_team_achievement_item_value);
        }
    }
}
