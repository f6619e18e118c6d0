/*
 * Holds the configured list of dynamic types, each a display name paired with an int value.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 功能：房源动态配置参数
 */
public class DynamicParaBean {

    public List<DynamicTypeBean> dynamic_type_app;

    public static class DynamicTypeBean {
        /**
         * 动态类型名称
         */
        public String name;
        /**
         * 动态类型
         */
        public int val;
    }
}
