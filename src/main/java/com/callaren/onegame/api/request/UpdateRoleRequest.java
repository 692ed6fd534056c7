/*
 * Sends the same role parameters as CreateRoleRequest and changes only the URL, which is returned
 * as a literal because the parent's apiUrl is private.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.MrRoleEntity;

/**
 * 上报角色升级等信息更新：参数与创建角色相同
 */
public class UpdateRoleRequest extends CreateRoleRequest {

    public UpdateRoleRequest(Context context, MrRoleEntity roleEntity) {
        super(context, roleEntity);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.gameplatform.example/role/update";
    }
}
