/*
 * Workbench payload: an agent flag, a banner, and separate business and tool entry lists, each
 * entry carrying an icon, type and name.
 */
package cn.lanmevio.module_home.bean;

import java.util.List;

/**
 * 工作台
 */
public class WorkbenchBean {

    public int is_lanmevio_agent;
    public String banner;
    public List<BusinessBean> business;
    public List<ToolBean> tool;

    public static class BusinessBean {

        public String icon;
        public String type;
        public String name;
    }

    public static class ToolBean {

        public String icon;
        public String type;
        public String name;
    }
}
