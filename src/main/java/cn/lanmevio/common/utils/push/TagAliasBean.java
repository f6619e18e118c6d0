/*
 * Carries one alias request: the action code, whether it is an alias action, and the alias.
 */
package cn.lanmevio.common.utils.push;

/**
 * 极光推送别名操作
 */
public class TagAliasBean {
    public int action;
    public boolean isAliasAction;
    public String alias;
}
