/*
 * Builds the order-state query: the base parameters plus userid, token and cno, each filled
 * through its setter and sent to a fixed endpoint.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 查询本地保存的订单状态（支付成功的订单由服务器上报）
 */
public class OrderStateAndUploadRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/pay/orderState";

    /**
     * All three fields start null, and buildRequestParams puts whatever is set when it runs, so
     * call every setter before the request is sent.
     */
    private String userId;
    private String token;
    private String cno;

    public OrderStateAndUploadRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", userId);
        map.put("token", token);
        map.put("cno", cno);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }
}
