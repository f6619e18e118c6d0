/*
 * Describes one floor-plan list entry, keeping prices as text and giving numeric readings of
 * down_payment and loan.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class NewHoseTypeBean {
    public long id;
    public long building_new_id;
    public int full_payment_status;//状态 1全款 0按揭
    public List<String> feature_text;
    public String title;//标题户型名称
    public String building_title;//楼盘名称
    public String area_text;
    public String total_price;//总价
    public String total_price_text;
    public String img;
    public String down_payment;//首付
    public String loan;//贷款

    /**
     * Double.valueOf throws on null or non-numeric text; the catch turns that into 0, which
     * callers can't tell from a real 0.
     */
    public double getDownPayment() {
        try {
            return Double.valueOf(down_payment);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same parsing and 0 fallback as getDownPayment, applied to loan.
     */
    public double getLoan() {
        try {
            return Double.valueOf(loan);
        } catch (Exception e) {
            return 0;
        }
    }
}
