/*
 * Adds nothing to its parent; all parsing and getters come from OrderStateAndUploadResponse.
 */
package com.callaren.sdk.entity.response;

import com.callaren.onegame.api.response.OrderStateAndUploadResponse;

/**
 * 订单状态：status 2 为已支付，clearCno 1 表示可删除本地订单，price 为支付金额。
 */
public class OrderStateResponse extends OrderStateAndUploadResponse {

    public OrderStateResponse(String jsonString) {
        super(jsonString);
    }
}
