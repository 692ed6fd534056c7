/*
 * Adds no fields and no parseData override; it only passes the reply text to ResponseData.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

/**
 * 角色更新上报结果（只看 code）
 */
public class UpdateRoleResponse extends ResponseData {

    public UpdateRoleResponse(String jsonString) {
        super(jsonString);
    }
}
