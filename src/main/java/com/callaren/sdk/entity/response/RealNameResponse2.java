/*
 * Only the base code and message are read; nothing is parsed from data.
 */
package com.callaren.sdk.entity.response;

/**
 * 实名认证的结果（code、msg）。
 */
public class RealNameResponse2 extends ResponseData {
    public RealNameResponse2(String rawResponse) {
        super(rawResponse);
    }
}
