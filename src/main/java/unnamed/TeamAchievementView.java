package unnamed;

import cn.lanmevio.module_my.bean.TeamAchievementBean;

/** One ranking page of the team performance. */
public interface TeamAchievementView {
    void showTeamAchievement(TeamAchievementBean result);

    void showError(int errorCode, String msg);
}
