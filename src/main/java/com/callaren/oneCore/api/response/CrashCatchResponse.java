/*
 * Response for the crash-report call with no parsing of its own; the raw text goes to
 * ResponseData.
 */
package com.callaren.oneCore.api.response;

import com.callaren.sdk.entity.response.ResponseData;

/**
 * 异常上报（及激活）接口的返回：只用到 code 和 msg。
 */
public class CrashCatchResponse extends ResponseData {

    public CrashCatchResponse(String response) {
        super(response);
    }
}
