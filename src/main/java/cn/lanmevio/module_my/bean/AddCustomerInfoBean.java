/*
 * Form state for adding a customer, with two validation passes of different strictness. checkData
 * silently reports whether the required fields are complete. sendDataVerify shows a Toast for the
 * first problem it finds, and also covers duplicate phones and contact pairs. Both branch on
 * phoneStatus.id: "1" requires a valid phoneNum, and "2" requires at least one of wx, telephone or
 * qq. resetData nulls every field so the bean can be reused.
 */
package cn.lanmevio.module_my.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanmevio.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerInfoBean {
    //等级
    public AddSingleMenuBean level;
    //来源
    public AddSingleMenuBean from;
    //客户姓名
    public String name;
    //性别
    public AddSingleMenuBean sex;
    //手机状态--1=正常：报错重复 2=异常：可重复
    public AddSingleMenuBean phoneStatus;
    //手机号码
    public String phoneNum;
    //微信
    public String wx;
    //qq
    public String qq;
    //座机
    public String telephone;
    //联系人
    public List<AddCustomerContactsBean> contacts;
    //购房动机
    public List<AddMultipleMenuBean> buyMotive;
    //备注
    public String remark;


    //检查数据是否完整
    public boolean checkData(){
        // Returns false at the first missing field without any message; sex, contacts and remark
        // are optional in this pass.
        if (level == null)return false;
        if (TextUtils.isEmpty(level.id))return false;
        //来源
        if (from == null)return false;
        if (TextUtils.isEmpty(from.id))return false;
        //客户姓名
        if (TextUtils.isEmpty(name))return false;
        //手机状态
        if (phoneStatus == null)return false;
        String phoneState = phoneStatus.id;
        if (TextUtils.isEmpty(phoneState))return false;
        // Any other non-empty id, such as "3", passes the phone step with no further checks.
        if ("1".equals(phoneState)){
            //手机号
            if (!PhoneUtils.isPhoneNumber(phoneNum))return false;
        }else if ("2".equals(phoneState)){
            //微信、qq、座机三选一
            if (TextUtils.isEmpty(wx) && TextUtils.isEmpty(telephone) && TextUtils.isEmpty(qq))return false;
        }
        //购房动机
        if (buyMotive == null)return false;
        // At least one motive is required; the entries themselves are not inspected.
        if (buyMotive.size()<=0)return false;

        return true;
    }
    //清空数据
    public void resetData() {
        level = null;
        from = null;
        name = null;
        sex = null;
        phoneStatus = null;
        phoneNum = null;
        wx = null;
        telephone = null;
        qq = null;
        contacts = null;
        remark = null;
        buyMotive = null;
    }

    //发送前，验证数据
    public boolean sendDataVerify(Context context) {
        //手机状态
        if (phoneStatus==null){
            Toast.makeText(context,"请选择客户手机号情况",Toast.LENGTH_LONG).show();
            return false;
        }
        // An empty or unknown id skips the phone rules; unlike checkData, this pass does not check
        // level, from, name or buyMotive.
        String phoneState = phoneStatus.id;
        if (!TextUtils.isEmpty(phoneState) && "1".equals(phoneState)){
            //手机号
            if (TextUtils.isEmpty(phoneNum)){
                Toast.makeText(context,"请填写客户手机号",Toast.LENGTH_LONG).show();
                return false;
            }
            if (!PhoneUtils.isPhoneNumber(phoneNum)){
                Toast.makeText(context,"请填写正确的客户手机号",Toast.LENGTH_LONG).show();
                return false;
            }
        }else if (!TextUtils.isEmpty(phoneState) && "2".equals(phoneState)){
            //微信、qq、座机三选一
            if (TextUtils.isEmpty(wx) && TextUtils.isEmpty(telephone) && TextUtils.isEmpty(qq)){
                Toast.makeText(context,"客户微信、座机号、QQ号三选一必填",Toast.LENGTH_LONG).show();
                return false;
            }
        }
        //手机号重复验证
        if (getPhoneRepeat()){
            Toast.makeText(context,"手机号重复",Toast.LENGTH_LONG).show();
            return false;
        }
        //联系人姓名与联系人手机号校验
        if (contacts!=null && contacts.size()>0){
            // Example: name "A" with an empty phone fails the first branch, an empty name with a
            // phone fails the second, and a name with a malformed phone fails the third; a row
            // with both fields empty passes.
            for (int i = 0; i < contacts.size(); i++) {
                AddCustomerContactsBean contactItem = contacts.get(i);
                if (contactItem == null)continue;
                String cName = contactItem.name;
                String cPhone = contactItem.phone;
                // Computed for every row but used only by the third branch, once both name and
                // phone are known to be present.
                boolean isPhone = PhoneUtils.isPhoneNumber(cPhone);
                if (!TextUtils.isEmpty(cName) && TextUtils.isEmpty(cPhone)){
                    Toast.makeText(context,"联系人姓名和联系人手机号必须同时存在",Toast.LENGTH_LONG).show();
                    return false;
                }else if (TextUtils.isEmpty(cName) && !TextUtils.isEmpty(cPhone)){
                    Toast.makeText(context,"联系人姓名和联系人手机号必须同时存在",Toast.LENGTH_LONG).show();
                    return false;
                }else if (!TextUtils.isEmpty(cName) && !isPhone) {
                    Toast.makeText(context,"请输入联系人正确手机号",Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    //手机号重复
    public boolean getPhoneRepeat() {
        // With no contacts there is nothing to compare, so the customer's own phone alone never
        // counts as a repeat.
        if (contacts == null)return false;
        if (contacts.size()<=0)return false;
        String customerPhone = null;
        // The customer's phone takes part only when status is "1" and it passes
        // PhoneUtils.isPhoneNumber.
        if (phoneStatus != null && !TextUtils.isEmpty(phoneStatus.id) && "1".equals(phoneStatus.id)) {
            if (PhoneUtils.isPhoneNumber(phoneNum)) {
                customerPhone = phoneNum;
            }
        }
        for (int i = 0; i < contacts.size(); i++) {
            AddCustomerContactsBean newsBean = contacts.get(i);
            if (newsBean == null)continue;
            String newsPhone = newsBean.phone;
            if (TextUtils.isEmpty(newsPhone))continue;
            // Contact phones shorter than 11 characters are skipped on both sides, so two contacts
            // with "12345" are not flagged, while two contacts with the same 11-digit number are.
            if (newsPhone.length()<11)continue;
            //与客户的手机号进行比较
            if (!TextUtils.isEmpty(customerPhone) && newsPhone.equals(customerPhone))return true;
            // Comparing each entry only with later entries checks every pair once.
            for (int j = i+1; j < contacts.size(); j++) {
                AddCustomerContactsBean otherBean = contacts.get(j);
                if (otherBean == null)continue;
                String otherPhone = otherBean.phone;
                if (TextUtils.isEmpty(otherPhone))continue;
                if (otherPhone.length()<11)continue;
                if (otherPhone.equals(newsPhone))return true;
            }
        }
        return false;
    }

    //获取购房动机id集合
    public List<String> getBuyMotiveIdList() {
        // Returns null when buyMotive is null but an empty list when it is empty; null entries are
        // skipped, while a null id is still added.
        if (buyMotive == null)return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < buyMotive.size(); i++) {
            AddMultipleMenuBean bean = buyMotive.get(i);
            if (bean == null)continue;
            String id = bean.id;
            list.add(id);
        }
        return list;
    }
}
