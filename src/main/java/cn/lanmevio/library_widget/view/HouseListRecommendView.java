/*
 * Rebuilds a vertical column of text lines from a HouseListRecommendBean on each setData call. The
 * article title comes first when present, then one line per recommended house.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.library_widget.bean.HouseListRecommendBean;

/**
 * The 推荐 block inside the house list: the recommended article's title and the recommended houses'
 * titles with their starting prices.
 */
public class HouseListRecommendView extends LinearLayoutCompat {

    public HouseListRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(HouseListRecommendBean recommend) {
        removeAllViews();
        // The old lines are removed before the null check, so passing null clears the block.
        if (recommend == null) return;
        if (recommend.article != null && !TextUtils.isEmpty(recommend.article.title)) {
            addLine(recommend.article.title);
        }
        if (recommend.house != null) {
            for (HouseListRecommendBean.HouseBean house : recommend.house) {
                // Builds the region title, two spaces, 起拍价, begin_price_wan and 万. For example, a
                // title with 120 becomes title  起拍价120万.
                addLine(house.getRegionTitle() + "  起拍价" + house.begin_price_wan + "万");
            }
        }
    }

    /**
     * Each line is a plain text view with pixel padding, added below the previous one.
     */
    private void addLine(String text) {
        AppCompatTextView line = new AppCompatTextView(getContext());
        line.setText(text);
        line.setPadding(24, 12, 24, 12);
        addView(line);
    }
}
