/*
 * Request that reports a finished channel payment by its platform order number alone.
 * ThirdPayResultTask sends it, and ThirdPayResultCallback only logs the answer.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 渠道支付完成后上报：CommonMrSdk.thirdPayResultRequest 填上最近一次渠道下单的订单号 cno，服务端据此核对该订单。
 */
public class ThirdPayResultRequest extends RequestData {
    private String apiUrl = "https://api.gameplatform.example/pay/thirdResult";

    /**
     * Created together with the request, so getThirdPayInfo never returns null; the caller fills
     * cno through it.
     */
    private ThirdPayInfo thirdPayInfo = new ThirdPayInfo();

    public ThirdPayResultRequest(Context context) {
        super(context);
    }

    public ThirdPayInfo getThirdPayInfo() {
        return thirdPayInfo;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        // cno is read here, so setCno must be called before the parameters are built; until then
        // the value is null.
        map.put("cno", thirdPayInfo.cno);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    /**
     * 上报的订单信息。
     */
    public static class ThirdPayInfo {
        private String cno;

        public void setCno(String cno) {
            this.cno = cno;
        }
    }
}
