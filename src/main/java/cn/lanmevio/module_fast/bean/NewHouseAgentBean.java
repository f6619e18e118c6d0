/*
 * Describes one agent entry and reads haopinglv as a number.
 */
package cn.lanmevio.module_fast.bean;

public class NewHouseAgentBean {
    public String photo;
    public String full_name;
    public String haopinglv;
    public String four_zero_zero;

    /**
     * Parses haopinglv as a float, giving 0 when it is null or not numeric.
     */
    public float getEvaluateRate() {
        try {
            return Float.parseFloat(haopinglv);
        } catch (Exception e) {
            return 0f;
        }
    }

}
