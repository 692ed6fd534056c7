/*
 * Request that asks the server about an order's payment state, identified by the game's order
 * number. ThirdPayStatusTask sends it and PayStatusCallback gets the result.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 查询游戏订单是否已支付：服务端已支付时返回 code 0。
 */
public class PayStatusRequest extends RequestData {
    private String apiUrl = "https://api.gameplatform.example/pay/status";

    private MrPayEntity payEntity;

    public PayStatusRequest(Context context, MrPayEntity payEntity) {
        super(context);
        this.payEntity = payEntity;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        // Only the user, the login token and gamecno are sent; unlike PayRequest, there are no
        // product or role fields.
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", payEntity.getUid());
        map.put("token", LoginTokenUtils.getToken(mCtx));
        map.put("gamecno", payEntity.getGamecno());
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
