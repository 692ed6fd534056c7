/*
 * Asks the user for the phone permission group through the XXPermissions library. startPermission
 * copies Permission.Group.PHONE into a list, logs it and issues a single request. The grant and
 * denial callbacks have empty bodies, so the outcome is not passed on. A private helper checks the
 * permissions listed by DataCacheHandler.getKeyList().
 */
package com.callaren.onegame.handle;

import android.app.Activity;

import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.permissions.OnPermission;
import com.callaren.sdk.utils.permissions.Permission;
import com.callaren.sdk.utils.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHandler {


    /**
     * 判断有没有必须的权限
     */
    private boolean checkMrNecessaryPermissions(Activity activity) {
        return XXPermissions.isHasPermission(activity, DataCacheHandler.getKeyList());
    }

    /**
     * 开始申请权限
     */
    public static void startPermission(final Activity activity) {

        final List<String> permissionsList = new ArrayList<>();
        permissionsList.addAll(Arrays.asList(Permission.Group.PHONE));
        OneLogger.d("测试权限："+permissionsList);
        XXPermissions.with(activity)
                .permission(permissionsList)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                    }
                });

    }


}
