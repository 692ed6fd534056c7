/*
 * Inherits parseData unchanged, so antStatus defaults to 0 here too.
 */
package com.callaren.onegame.api.response;

/**
 * 支付防沉迷状态，字段与登录防沉迷状态相同
 */
public class PayAntiStateResponse extends LoginAntiStateResponse {

    public PayAntiStateResponse(String jsonString) {
        super(jsonString);
    }
}
