/*
 * Wraps a real-name answer, leaving all parsing of the JSON text to its parent's constructor.
 */
package com.callaren.onegame.api.response;

/**
 * 实名认证结果，附带认证后的防沉迷状态，字段与登录防沉迷状态相同
 */
public class RealNameResponse extends LoginAntiStateResponse {

    public RealNameResponse(String jsonString) {
        super(jsonString);
    }
}
