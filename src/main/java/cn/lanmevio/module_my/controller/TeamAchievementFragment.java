/*
 * Shows one team-achievement ranking page: a top-rank header above a vertical list, or a
 * placeholder when there is no data or the request fails. The date range lives in
 * TeamAchievementMainActivity, while the sort key orderBy arrives as a fragment argument injected
 * by ARouter in onCreate. On each resume, or when syncDateRange is called, the fragment compares
 * its cached startDate and endDate with the activity's fields. It asks the presenter to reload
 * only when they differ, and the results come back through showTeamAchievement or showError.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.TeamAchievementBean;
import cn.lanmevio.module_my.widget.TeamAchievementTopRankView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TeamAchievementAdapter;
import unnamed.TeamAchievementPresenter;
import unnamed.TeamAchievementView;
import androidx.annotation.Nullable;

/***
 * 功能描述：团队业绩详情
 */
@Route(path = "/my/TeamAchievement")
public class TeamAchievementFragment extends BaseMVPFragment<TeamAchievementView, TeamAchievementPresenter> implements TeamAchievementView {

    /**
     * Saved in onAttach and used both as the host activity and as the Context for the presenter,
     * the adapter and the toasts.
     */
    public Context context;
    public NestedScrollView contentScrollView;
    public PlaceholderView placeholderView;
    public TeamAchievementTopRankView topRankView;
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;
    public TeamAchievementAdapter adapter;

    /**
     * Holds the last date range this page loaded. It is null until the first refresh, which is how
     * refreshOnResume tells that no load has happened yet.
     */
    public String startDate;
    public String endDate;
    @Autowired
    public String orderBy;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, so orderBy is set before the first load in onResume.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment_team_achievement, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /***刷新数据*/
    private void refreshOnResume() {
        // The host is read as TeamAchievementMainActivity, whose beginDate and endDate hold the
        // range chosen on that screen.
        TeamAchievementMainActivity activity = (TeamAchievementMainActivity) context;
        if (activity == null) {
            return;
        }
        String startDates = activity.beginDate;
        String endDates = activity.endDate;
        // On the first resume nothing is cached, so the current range is stored and loaded
        // unconditionally. Later resumes reload only on a change: with A to B cached and the
        // activity now holding A to C, one request is made, but if it still holds A to B, none is
        // made.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = startDates;
            endDate = endDates;
            presenter.loadTeamAchievement(context, orderBy, startDates, endDates, true);
        } else {
            if (!startDate.equals(startDates) || !endDate.equals(endDates)) {
                startDate = startDates;
                endDate = endDates;
                presenter.loadTeamAchievement(context, orderBy, startDates, endDates, true);
            }
        }
    }

    /**
     * This runs the same comparison as refreshOnResume but without the first-load branch, so it
     * expects startDate and endDate to have been set by an earlier resume.
     */
    public void syncDateRange() {
        TeamAchievementMainActivity activity = (TeamAchievementMainActivity) context;
        if (activity == null) {
            return;
        }
        String startDates = activity.beginDate;
        String endDates = activity.endDate;
        if (!startDate.equals(startDates) || !endDate.equals(endDates)) {
            startDate = startDates;
            endDate = endDates;
            presenter.loadTeamAchievement(context, orderBy, startDates, endDates, true);
        }
    }

    @Override
    public TeamAchievementPresenter createPresenter() {
        return new TeamAchievementPresenter();
    }

    private void bindViews(View view) {
        contentScrollView = (NestedScrollView) view.findViewById(R.id.sv_team_achievement_content);
        placeholderView = (PlaceholderView) view.findViewById(R.id.v_team_achievement_placeholder);
        topRankView = (TeamAchievementTopRankView) view.findViewById(R.id.v_team_achievement_rank);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_team_achievement_content);

        // Both the layout manager and the adapter use the context saved in onAttach, which runs
        // before onCreateView.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TeamAchievementAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showTeamAchievement(TeamAchievementBean result) {
        // A null result leaves the views exactly as they were.
        if (result == null) {
            return;
        }
        List<TeamAchievementBean.ListBean> list = result.list;
        // An empty or missing list hides the content and shows the blank placeholder. Tapping the
        // placeholder repeats the request with the cached range and orderBy.
        if (list == null || list.size() <= 0) {
            contentScrollView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
            placeholderView.setOnClickListener(v -> {
                presenter.loadTeamAchievement(context, orderBy, startDate, endDate, true);
            });
            return;
        }
        contentScrollView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);

        // The header and the list both receive orderBy, so they get the same sort key the data was
        // requested with.
        topRankView.setData(orderBy, result);
        adapter.setData(orderBy, result.list);
    }

    @Override
    public void showError(int errorCode, String msg) {
        contentScrollView.setVisibility(View.GONE);
        // Only error code 1000 gets the full-page placeholder with a retry action. Any other code
        // shows msg as a short toast, and the content stays hidden.
        if (errorCode == 1000) {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work),
                    getString(R.string.str_no_work_operation), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.loadTeamAchievement(context, orderBy, startDate, endDate, true);
                        }
                    });
        } else {
            ToastUtil.show(context, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
        }
    }

}
