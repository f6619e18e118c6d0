package cn.lanmevio.module_my.bean;

/**
 * The team ranking has the shape of MyAchievementBean (own ranking, the field ranked by, and the
 * agents' figures), which TeamAchievementTopRankView binds.
 */
public class TeamAchievementBean extends MyAchievementBean {
}
