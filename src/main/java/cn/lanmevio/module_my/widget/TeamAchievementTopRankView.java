package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanmevio.module_my.bean.TeamAchievementBean;

/** The team's top three and one's own rank, for the figure the page ranks by. */
public class TeamAchievementTopRankView extends MyAchievementTopRankView {
    public TeamAchievementTopRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String orderBy, TeamAchievementBean bean) {
        bindRankData(orderBy, bean);
    }
}
