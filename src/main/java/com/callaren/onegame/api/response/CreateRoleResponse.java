/*
 * Adds no fields and no parseData override; it only passes the reply text to ResponseData.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

/**
 * 创建角色上报结果（只看 code）
 */
public class CreateRoleResponse extends ResponseData {

    public CreateRoleResponse(String jsonString) {
        super(jsonString);
    }
}
