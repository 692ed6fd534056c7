/*
 * Asks ContextCompat whether the app holds a runtime permission and logs the outcome through
 * OneLogger, which prints only after its init.
 */
package com.callaren.oneCore.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.callaren.oneCore.utils.OneLogger;

public class PermissionUtils {

    public static boolean isExternalPermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A null or empty permission name returns false without any check, and a result that is
     * neither granted nor denied also yields false.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        boolean isGranted = false;
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (PackageManager.PERMISSION_DENIED == result) {
            OneLogger.d(permission + "is denied");
        } else if (PackageManager.PERMISSION_GRANTED == result) {
            isGranted = true;
            OneLogger.d(permission + "is granted");
        }
        return isGranted;
    }
}
