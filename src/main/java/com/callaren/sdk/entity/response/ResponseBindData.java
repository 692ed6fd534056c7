/*
 * Keeps only the base code and message; the data object is ignored.
 */
package com.callaren.sdk.entity.response;

/**
 * 绑定手机的结果。
 */
public class ResponseBindData extends ResponseData {
    public ResponseBindData(String rawResponse) {
        super(rawResponse);
    }
}
