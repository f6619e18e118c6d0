/*
 * Shows a house's total score, a status text and up to three sub-scores, each as a progress bar
 * plus a number. bindScores fills the total and status first. It then maps the first, second and
 * third entries of the score list onto the traffic, around and revalue rows by position. Rows with
 * no matching entry keep whatever they showed before.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.bean.HouseIntroduceBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HouseDetailsScoreView extends LinearLayoutCompat {
    public Context context;
    public AppCompatTextView totalNumView, statusView, trafficNumView, aroundNumView, revalueNumView;
    public ProgressBar trafficProgress, aroundProgress, revalueProgress;

    public HouseDetailsScoreView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseDetailsScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_details_score, this, true);
        totalNumView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_details_score_total_num);
        statusView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_details_score_status);
        trafficProgress = (ProgressBar) rootView.findViewById(R.id.pb_house_details_score_traffic);
        trafficNumView = (AppCompatTextView) rootView.findViewById(R.id.pb_house_details_score_traffic_num);
        aroundProgress = (ProgressBar) rootView.findViewById(R.id.pb_house_details_score_around);
        aroundNumView = (AppCompatTextView) rootView.findViewById(R.id.pb_house_details_score_around_num);
        revalueProgress = (ProgressBar) rootView.findViewById(R.id.pb_house_details_score_revalue);
        revalueNumView = (AppCompatTextView) rootView.findViewById(R.id.pb_house_details_score_revalue_num);
    }

    /**
     * A null scores object leaves the whole view unchanged. A null or empty list still updates the
     * total and status but no rows.
     */
    public void bindScores(HouseIntroduceBean.ScoresBean scores) {
        if (scores == null) {
            return;
        }
        totalNumView.setText(scores.total);
        statusView.setText(scores.status);
        final List<HouseIntroduceBean.ScoresBean.ListBean> scoreList = scores.list;
        if (scoreList == null || scoreList.size() <= 0) {
            return;
        }
        // The branches decide how many rows to fill from the list size. Lists longer than three
        // take the else branch, and entries past the third are ignored.
        if (scoreList.size() == 1) {
            HouseIntroduceBean.ScoresBean.ListBean itemBean = scoreList.get(0);
            // The raw value drives the bar directly while the label shows it divided by ten. For
            // example, 85 sets the bar to 85 and the text to 8.5, and 80 becomes 8.0 because a
            // float is concatenated with an empty string.
            trafficProgress.setProgress(itemBean.type_data);
            trafficNumView.setText(itemBean.type_data / 10f + "");
        } else if (scoreList.size() == 2) {
            HouseIntroduceBean.ScoresBean.ListBean trafficBean = scoreList.get(0);
            trafficProgress.setProgress(trafficBean.type_data);
            trafficNumView.setText(trafficBean.type_data / 10f + "");

            HouseIntroduceBean.ScoresBean.ListBean aroundBean = scoreList.get(1);
            aroundProgress.setProgress(aroundBean.type_data);
            aroundNumView.setText(aroundBean.type_data / 10f + "");
        } else {
            HouseIntroduceBean.ScoresBean.ListBean trafficBean = scoreList.get(0);
            trafficProgress.setProgress(trafficBean.type_data);
            trafficNumView.setText(trafficBean.type_data / 10f + "");

            HouseIntroduceBean.ScoresBean.ListBean aroundBean = scoreList.get(1);
            aroundProgress.setProgress(aroundBean.type_data);
            aroundNumView.setText(aroundBean.type_data / 10f + "");

            HouseIntroduceBean.ScoresBean.ListBean revalueBean = scoreList.get(2);
            revalueProgress.setProgress(revalueBean.type_data);
            revalueNumView.setText(revalueBean.type_data / 10f + "");
        }
    }
}
