package cn.lanmevio.library_widget.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠房源列表条目
 */
public class DiscountHouseBean {

    public String id_code;
    public String cover_url;
    public String title;
    public String room_text;
    public String floor_area;
    //售价
    public String sale_price;
    //市场价
    public String market_price;
    public String end_date;
    //折扣（万）
    public int discount;
    //1 已读
    public int is_read;
    //优势标签，以“、”分隔
    public String advantages_display;

    public CommunityBean community;

    /**
     * Set by the list screens, not by the server: isShowLine hides the row's divider,
     * isShowBanner shows the banner under the row, isShowLike shows likeName above it.
     */
    public boolean isShowLine;
    public boolean isShowBanner;
    public boolean isShowLike;
    public String likeName;

    public static class CommunityBean {
        public AddressBean address;

        public static class AddressBean {
            public String district;
            public String circle;
        }
    }

    /**
     * The same rule as DiscountHouseDetailsBean.getAdvantagesDisplay: the labels split on 、,
     * empty parts skipped, cut off once 3 labels reach 12 characters or 4 reach 10. Null for
     * empty input.
     */
    public List<String> getAdvantagesDisplay() {
        if (TextUtils.isEmpty(advantages_display)) return null;
        String[] list = advantages_display.split("、");
        if (null == list || list.length == 0) return null;
        List<String> result = new ArrayList<>();
        int size = 0;
        int len = 0;
        for (int i = 0; i < list.length; i++) {
            String s = list[i];
            if (TextUtils.isEmpty(s)) continue;
            size++;
            len += s.length();
            if (size >= 3 && len >= 12) {
                break;
            }
            if (size >= 4 && len >= 10) {
                break;
            }
            result.add(s);
        }
        return result;
    }
}
