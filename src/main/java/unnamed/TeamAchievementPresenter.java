/*
 * Loads one ranking page: the order key and the date range go into a signed request map, and the
 * result or the error goes back to the attached TeamAchievementView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.TeamAchievementBean;

/** 团队业绩: the team ranked by one figure over a date range. */
public class TeamAchievementPresenter extends BasePresenter<TeamAchievementView> {

    public void loadTeamAchievement(Context context, String orderBy, String begin, String end, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.TEAM_ACHIEVEMENT_PATH);
        // Null arguments are sent as empty strings, so each of the three keys is always present in
        // the request.
        params.put("order_by", orderBy == null ? "" : orderBy);
        params.put("begin_date", begin == null ? "" : begin);
        params.put("end_date", end == null ? "" : end);
        // sign() is called only after all three values are in the map.
        params.sign();
        subscribe(createApi(DealApiService.class).loadTeamAchievement(DealApiService.TEAM_ACHIEVEMENT_PATH, params),
                new HttpSubscriber<TeamAchievementBean>(context, showLoading) {
                    @Override
                    public void onSuccess(TeamAchievementBean bean) {
                        // The view may be detached by the time the response arrives; in that case
                        // the result is dropped.
                        if (getView() != null) {
                            getView().showTeamAchievement(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showError(errcode, errmsg);
                        }
                    }
                });
    }
}
