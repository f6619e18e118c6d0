package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.CommunityDetailsBean;

/**
 * 小区概况：一行一项，空值显示“暂无”。
 */
public class CommunityDetailsInfoView extends LinearLayoutCompat {

    public AppCompatTextView contentText;

    public CommunityDetailsInfoView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityDetailsInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_community_details_info, this, true);
        contentText = view.findViewById(R.id.tv_community_details_info_content);
    }

    public void setDetails(CommunityDetailsBean details) {
        if (details == null) return;
        String[][] rows = {
                {"板块", details.attr_bankuai}, {"建成年代", details.build_year_after},
                {"开发商", details.attr_kaifashang_after}, {"物业公司", details.attr_wuyegongsi_after},
                {"物业费", details.attr_wuyefei_after}, {"总户数", details.attr_zonghushu_after},
                {"建筑面积", details.attr_area_after}, {"车位", details.attr_chewei_after},
                {"容积率", details.attr_rongjilv_after}, {"绿化率", details.attr_lvhua_after}};
        StringBuilder text = new StringBuilder();
        for (String[] row : rows) {
            if (text.length() > 0) text.append('\n');
            text.append(row[0]).append("：").append(TextUtils.isEmpty(row[1]) ? "暂无" : row[1]);
        }
        contentText.setText(text);
    }
}
