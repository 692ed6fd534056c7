/*
 * Response for the init-way request; CoreAggregation moves on whether it succeeds or fails, so
 * nothing is read from it.
 */
package com.callaren.oneCore.api.response;

import com.callaren.sdk.entity.response.ResponseData;

/**
 * 初始化方式接口的返回：只用到 code 和 msg。
 */
public class InitWayResponse extends ResponseData {

    public InitWayResponse(String response) {
        super(response);
    }
}
