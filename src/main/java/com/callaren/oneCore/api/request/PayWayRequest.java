/*
 * Adds product, order, token and user fields to the common device parameters and sends them to the
 * payment-method endpoint. The setters must run before the body is built, because
 * buildRequestParams reads the fields at that moment.
 */
package com.callaren.oneCore.api.request;

import android.app.Activity;

import java.util.HashMap;

/**
 * One支付方式请求类
 */
public class PayWayRequest extends RequestData {

    // 接口url
    private String apiUrl = "https://api.sdk-host.example/pay/getPayWay";

    public PayWayRequest(Activity activity) {
        super(activity);
    }

    @Override
    public String getRequestUrl() {
        return this.apiUrl;
    }

    private String productid;  // 商品id
    private String gamecno;  // 订单号
    private String token;  // token
    private String userid;  // user
    private String price;

    @Override
    public HashMap<String, String> buildRequestParams() {
        // The extra keys are added after the common ones; an unset field is stored as null and,
        // during signing, becomes the text null.
        HashMap requestParams = super.buildRequestParams();

        requestParams.put("productid", this.productid);
        requestParams.put("gamecno", this.gamecno);
        requestParams.put("token", this.token);
        requestParams.put("userid", this.userid);

        return requestParams;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
