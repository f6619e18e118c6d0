/*
 * Appointment entry whose clone is a shallow copy made by Object.clone, so the type option object
 * stays shared with the original.
 */
package cn.lanmevio.module_my.bean;

public class AddContractAppointmentBean implements Cloneable{
    public AddContractSingleMenuBean type;//预约类型
    public String price;//预约费用
    public String time;//费用结算时间
    public String remark;//预约备注

    @Override
    public Object clone() {
        AddContractAppointmentBean appointmentBean = null;
        try {
            appointmentBean = (AddContractAppointmentBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return appointmentBean;
    }
}
