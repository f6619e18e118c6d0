/*
 * Selectable option holding a submitted value and a display label.
 */
package cn.lanmevio.module_my.bean;

public class AddContractSingleMenuBean {

    public String val;
    public String label;
}
