/*
 * Hosts the team-achievement pages: a back button, a date-range label that opens a range picker,
 * and tabs bound to a ViewPager. The activity owns beginDate and endDate, which each
 * TeamAchievementFragment reads from it when refreshing. onCreate builds the views and the pager
 * adapter in initView, then initData sets the default range and builds the tabs. After that, the
 * picker callback updates the range and refreshes the page currently shown.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import cn.lanmevio.module_my.R;
import unnamed.DateRangePickerDialog;
import unnamed.DateUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TeamAchievementPagerAdapter;
import unnamed.TeamAchievementTabUtils;

/***
 * 功能描述：团队业绩
 */
@Route(path = "/my/TeamAchievementMain")
public class TeamAchievementMainActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView backButton;

    public LinearLayoutCompat dateLayout;
    public AppCompatTextView dateText;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TeamAchievementPagerAdapter pagerAdapter;
    public DateRangePickerDialog datePicker;

    /**
     * Holds the range in query format, which the pages read directly; the label in dateText is
     * kept separately in display format.
     */
    public String beginDate;
    public String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_team_achievement_main);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = (AppCompatImageView) findViewById(R.id.iv_my_achievement_title_back);
        dateLayout = (LinearLayoutCompat) findViewById(R.id.ll_my_achievement_date);

        dateText = (AppCompatTextView) findViewById(R.id.tv_my_achievement_date_text);
        tabLayout = (TabLayout) findViewById(R.id.tl_my_achievement_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_my_achievement_content);
        // Keeps pages within four positions of the current one alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TeamAchievementPagerAdapter(this, getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        datePicker = new DateRangePickerDialog(this, R.style.DialogTheme);

        backButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
    }

    private void initData() {
        // The range fields are set here in onCreate, before the pager's fragments reach onResume
        // and read beginDate and endDate. The start of the default range passes offset -1 to
        // DateUtils, and the end passes no argument.
        String end = DateUtils.formatDisplay();
        String begin = DateUtils.formatDisplay(-1);
        dateText.setText(begin + " 至 " + end);
        beginDate = DateUtils.queryDate(-1);
        endDate = DateUtils.queryDate();
        // The tabs are set up from getTitles only after initTabs has run on the adapter.
        pagerAdapter.initTabs();
        TeamAchievementTabUtils.setupTabs(this, pagerAdapter.getTitles(), tabLayout, viewPager);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_my_achievement_title_back) {
            finish();
        } else if (id == R.id.ll_my_achievement_date) {
            datePicker.setOnDateRangeSelectedListener(new DateRangePickerDialog.OnDateRangeSelectedListener() {
                @Override
                public void onDateRangeSelected(Date startDate, Date endDate) {
                    String start = DateUtils.formatDisplay(startDate);
                    String end = DateUtils.formatDisplay(endDate);
                    dateText.setText(start + " 至 " + end);
                    beginDate = DateUtils.queryDate(startDate);
                    // The outer field is qualified explicitly because the callback parameter
                    // endDate shadows it.
                    TeamAchievementMainActivity.this.endDate = DateUtils.queryDate(endDate);
                    // Only the visible page is refreshed here. Other pages pick up the new range
                    // when they next resume, because refreshOnResume compares their cached range
                    // with these fields.
                    pagerAdapter.refreshFragment(viewPager.getCurrentItem());
                }
            });
            datePicker.show();
        }
    }

}
