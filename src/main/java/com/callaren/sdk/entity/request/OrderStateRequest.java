/*
 * Builds the signed order-status query: the base parameters plus the user id under the key
 * "userid" and the order number under "cno", sent to a fixed path.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 查询订单状态
 */
public class OrderStateRequest extends RequestData {
    private String uid;
    private String cno;

    public OrderStateRequest(Context context, String uid, String cno) {
        super(context);
        this.uid = uid;
        this.cno = cno;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", uid);
        map.put("cno", cno);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.gameplatform.example/pay/orderState";
    }
}
