/*
 * Holds agents that failed validation and builds one message that names them.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class EffectValidateBean {

    public List<AddMultipleMenuBean> invalidate_agents;

    /**
     * Returns null when invalidate_agents is null. Otherwise it joins names with commas and
     * appends a fixed suffix, so names A and B give "A,B" plus the suffix. An empty list gives the
     * suffix alone.
     */
    public String getInvalidates() {
        StringBuffer buffer = new StringBuffer();
        if(invalidate_agents == null) {
            return null;
        }

        for(int i = 0; i < invalidate_agents.size(); i++) {
            AddMultipleMenuBean bean = invalidate_agents.get(i);
            if(bean == null)
                continue;

            if(i == 0) {
                buffer.append(bean.getName());
            } else {
                buffer.append(",");
                buffer.append(bean.getName());
            }
        }
        return buffer.append("不是在职员工").toString();
    }
}
