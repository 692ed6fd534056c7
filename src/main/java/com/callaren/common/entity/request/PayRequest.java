/*
 * Request that creates the platform order ahead of a channel payment. ThirdPayRequestTask sends it
 * and parses the answer into ThirdResponsePayData for ThirdPayRequestCallback.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 渠道支付前向服务端下单，返回平台订单号 cno。
 */
public class PayRequest extends RequestData {
    private String apiUrl = "https://api.gameplatform.example/pay/order";

    private MrPayEntity payEntity;

    public PayRequest(Context context, MrPayEntity payEntity) {
        super(context);
        this.payEntity = payEntity;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        // Starts from the base class's common parameters, then adds the order fields under the
        // server's lower-case keys.
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", payEntity.getUid());
        // The token comes from LoginTokenUtils for the current context when the parameters are
        // built, not from the pay entity, unlike every other field here.
        map.put("token", LoginTokenUtils.getToken(mCtx));
        map.put("productid", payEntity.getProductid());
        map.put("gamecno", payEntity.getGamecno());
        map.put("serverid", payEntity.getServerid());
        map.put("roleid", payEntity.getRoleid());
        map.put("rolename", payEntity.getRolename());
        map.put("rolelevel", payEntity.getRolelevel());
        map.put("extradata", payEntity.getExtradata());
        map.put("notifyurl", payEntity.getNotifyurl());
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
