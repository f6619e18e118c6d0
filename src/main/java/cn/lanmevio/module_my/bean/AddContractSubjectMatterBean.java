/*
 * Subject-matter section of a contract form whose clone copies the appointment list, so edits to
 * the copy's entries leave the original's entries untouched.
 */
package cn.lanmevio.module_my.bean;

import java.util.ArrayList;
import java.util.List;

public class AddContractSubjectMatterBean implements Cloneable{
    public String houseNumber;//挂卖编号
    public String commission;//佣金
    public AddContractSingleMenuBean payType;//付款方式

    public AddContractSingleMenuBean status;//房源状态
    public String signTime;//合同签订时间
    public String endTime;//合同到期时间
    public String contractAddress;//合同地址

    public List<AddContractAppointmentBean> appointmentList;//预约带看


    public String officialAddress;//官方地址

    @Override
    public Object clone() {
        AddContractSubjectMatterBean subjectMatterBean = null;
        try {
            subjectMatterBean = (AddContractSubjectMatterBean) super.clone();
            // The copy is deep for one level only: each appointment is cloned, but payType, status
            // and each appointment's type stay shared with the original.
            List<AddContractAppointmentBean> appointmentList1 = new ArrayList<>();
            // A null or empty source list becomes an empty list in the copy, and null entries are
            // dropped, so [a, null, b] clones to two entries.
            if (appointmentList != null && appointmentList.size() > 0) {
                for (int i = 0; i < appointmentList.size(); i++) {
                    AddContractAppointmentBean bean = appointmentList.get(i);
                    if (bean == null) continue;
					appointmentList1.add((AddContractAppointmentBean) bean.clone());
                }
            }
            subjectMatterBean.appointmentList = appointmentList1;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return subjectMatterBean;
    }
}
