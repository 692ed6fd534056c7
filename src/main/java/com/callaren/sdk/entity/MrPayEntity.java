/*
 * Holds the order the game wants paid: product, user, role, server, game order number, notify
 * address, channel and a payment status. Every field is a String except the status. Fields are set
 * one by one through setters and start out null, or 0 for paystatus. isValid checks only the three
 * fields needed to place an order, and toString prints every field for logging.
 */
package com.callaren.sdk.entity;

import android.text.TextUtils;

/**
 * 支付参数：游戏传入的商品、用户、角色与订单信息，paystatus 由支付方式接口设置。
 */
public class MrPayEntity {
    private String productid;
    private String uid;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String extradata;
    private String serverid;
    private String gamecno;
    private String channel;
    private String notifyurl;
    /**
     * Starts at 0 until set; isValid does not look at it.
     */
    private int paystatus;

    /**
     * 商品Id、用户Id和游戏订单号都有值才能下单。
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and empty alike, so with productid "p1", gamecno "g9" and
        // uid never set the result is false; the other fields may stay unset.
        return !TextUtils.isEmpty(productid) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(gamecno);
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getExtradata() {
        return extradata;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getGamecno() {
        return gamecno;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    @Override
    public String toString() {
        return "MrPayEntity{productid=" + productid + ", uid=" + uid + ", roleid=" + roleid
                + ", rolename=" + rolename + ", rolelevel=" + rolelevel + ", extradata=" + extradata
                + ", serverid=" + serverid + ", gamecno=" + gamecno + ", channel=" + channel
                + ", notifyurl=" + notifyurl + ", paystatus=" + paystatus + "}";
    }
}
