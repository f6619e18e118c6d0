/*
 * Holds the logged-in user's profile fields, which UserUtils stores as Gson JSON and keeps as one
 * cached instance.
 */
package cn.lanmevio.common.utils.user;

/**
 * 用户登录 mode
 */

public class UserBean {
    public int uid;
    public int agent_id;
    public String phone;
    public String nickname;
    public String token;
    public String head_url;
    public String agent_name;
    public String role_name;
    public int is_employee;
    public int parent_agent_id;
    public int is_inside_detail;
}
