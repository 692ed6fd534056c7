/*
 * Reuses CreateRoleRequest's parameter building unchanged and only swaps the URL. The URL is
 * returned as a literal because the parent's apiUrl field is private.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.MrRoleEntity;

/**
 * 上报角色登录：参数与创建角色相同
 */
public class LoginRoleRequest extends CreateRoleRequest {

    public LoginRoleRequest(Context context, MrRoleEntity roleEntity) {
        super(context, roleEntity);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.gameplatform.example/role/login";
    }
}
