/*
 * Fills a project's basic-facts block from a NewHouseDetailsBean and reports clicks on four of its
 * views to a BasicViewListener. setDetails keeps the bean in a field. The address click and the
 * 更多信息 click pass that stored bean back, so before any setDetails call they pass null. The other
 * two clicks carry no data, and every click is dropped while no listener is set.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.HouseDetailsTagsBean;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

/**
 * Basic facts of a project: name, tags, prices, opening, address; the address opens the
 * surroundings map, "更多信息" the info sheet, and the two buttons consult and the price notice.
 */
public class NewHouseDetailsBasicView extends LinearLayoutCompat {

    /**
     * Callbacks only; this view performs no navigation of its own.
     */
    public interface BasicViewListener {
        void onLocationClick(NewHouseDetailsBean details);

        void onDetailInfoClick(NewHouseDetailsBean details);

        void onQualificationClick();

        void onPriceChangeClick();
    }

    public AppCompatTextView titleView;
    public AppCompatTextView tagsView;
    public AppCompatTextView averagePriceView;
    public AppCompatTextView totalPriceView;
    public AppCompatTextView openDayView;
    public AppCompatTextView addressView;
    /**
     * The last bean given to setDetails, null until then. The click lambdas read it at click time.
     */
    public NewHouseDetailsBean details;
    public BasicViewListener listener;

    public NewHouseDetailsBasicView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseDetailsBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_details_basic, this, true);
        titleView = findViewById(R.id.tv_new_house_details_basic_title);
        tagsView = findViewById(R.id.tv_new_house_details_basic_tags);
        averagePriceView = findViewById(R.id.tv_new_house_details_basic_average_price);
        totalPriceView = findViewById(R.id.tv_new_house_details_basic_total_price);
        openDayView = findViewById(R.id.tv_new_house_details_basic_open_day);
        addressView = findViewById(R.id.tv_new_house_details_basic_address);
        addressView.setOnClickListener(v -> {
            if (listener != null)
                listener.onLocationClick(details);
        });
        findViewById(R.id.tv_new_house_details_basic_more).setOnClickListener(v -> {
            if (listener != null)
                listener.onDetailInfoClick(details);
        });
        findViewById(R.id.tv_new_house_details_basic_qualification).setOnClickListener(v -> {
            if (listener != null)
                listener.onQualificationClick();
        });
        findViewById(R.id.tv_new_house_details_basic_price_change).setOnClickListener(v -> {
            if (listener != null)
                listener.onPriceChangeClick();
        });
    }

    public void setOnViewListener(BasicViewListener listener) {
        this.listener = listener;
    }

    /**
     * details must not be null, because its fields are read directly.
     */
    public void setDetails(NewHouseDetailsBean details) {
        this.details = details;
        titleView.setText(details.title);
        // The sale state starts the tag line, and each tag name follows with " | " added only when
        // text already exists. For example, state 在售 with tags A and B gives "在售 | A | B", while a
        // null or empty state with the same tags gives "A | B".
        StringBuilder tags = new StringBuilder(details.sell_state_name == null ? "" : details.sell_state_name);
        if (details.tag_names != null)
            for (HouseDetailsTagsBean tag : details.tag_names)
                tags.append(tags.length() > 0 ? " | " : "").append(tag.tag_name);
        tagsView.setText(tags);
        averagePriceView.setText(details.reference_avg_price_app);
        totalPriceView.setText(details.building_total_price_app);
        // An empty or null open day blanks the line instead of showing a bare "开盘 "; otherwise the
        // day is shown as given after that prefix.
        openDayView.setText(TextUtils.isEmpty(details.open_day) ? "" : "开盘 " + details.open_day);
        addressView.setText(details.address);
    }
}
