/*
 * Holds one game role: id, name, level, server, VIP level, the owning user and the kind of report.
 * Every field is a String that starts null and is set through its setter, so levels are kept as
 * the text the game passed, with no number parsing.
 */
package com.callaren.sdk.entity;

/**
 * 游戏角色信息：角色上报请求与本地角色表（MrUserInfoDbHelper）使用。
 */
public class MrRoleEntity {
    private String roleid;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String vipLevel;
    /**
     * 上报类型：login、create
     */
    private String type;
    private String userid;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
