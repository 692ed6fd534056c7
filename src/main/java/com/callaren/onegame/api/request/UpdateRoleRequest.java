package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 上报角色升级等信息更新
 */
public class UpdateRoleRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/role/update";

    private MrRoleEntity roleEntity;

    public UpdateRoleRequest(Context context, MrRoleEntity roleEntity) {
        super(context);
        this.roleEntity = roleEntity;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", DataCacheHandler.getUserId());
        map.put("token", LoginTokenUtils.getToken(mCtx));
        map.put("roleid", roleEntity.getRoleid());
        map.put("rolename", roleEntity.getRoleName());
        map.put("rolelevel", roleEntity.getRoleLevel());
        map.put("serverid", roleEntity.getServerId());
        map.put("viplevel", roleEntity.getVipLevel());
        map.put("type", roleEntity.getType());
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
