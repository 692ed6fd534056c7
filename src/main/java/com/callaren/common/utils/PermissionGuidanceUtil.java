/*
 * Requests a set of runtime permissions through XXPermissions and calls the caller back once the
 * request settles, whether or not the permissions were granted. It shows a hint when a denial is
 * permanent.
 */
package com.callaren.common.utils;

import android.app.Activity;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.callback.MrPermsCallback;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.utils.permissions.OnPermission;
import com.callaren.sdk.utils.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;

/**
 * 向用户申请权限；申请结束（无论是否全部授予）后回调一次 onPermissions。
 */
public class PermissionGuidanceUtil {

    public static void requestPermissions(final Activity activity, String[] perms, final MrPermsCallback callback) {
        // perms must not be null, because Arrays.asList throws NullPointerException on a null
        // array.
        XXPermissions.with(activity)
                .permission(Arrays.asList(perms))
                .request(new OnPermission() {
                    // When every permission is granted, this is the only path that calls
                    // onPermissions; when all is false, the call is left to noPermission.
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // 部分授予时 noPermission 也会回调，只在全部授予时于此结束
                        if (all && callback != null) {
                            callback.onPermissions();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        OneLogger.d("PermissionGuidanceUtil denied: " + denied);
                        if (never) {
                            // 被永久拒绝的权限只能到系统设置中打开
                            ToastUtil.showRawMsg(activity, "部分权限已被拒绝，请在系统设置中开启");
                        }
                        // A null callback is allowed here and above; the request still runs, but
                        // no one is told when it ends.
                        if (callback != null) {
                            callback.onPermissions();
                        }
                    }
                });
    }
}
