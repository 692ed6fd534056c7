/*
 * Groups dangerous permissions into string arrays that can be handed to a request.
 * XXPermissions.necessaryPerms is PHONE.
 */
package com.callaren.sdk.utils.permissions;

import android.Manifest;

/**
 * 危险权限的分组
 */
public final class Permission {

    public static final class Group {
        /**
         * 读取设备信息（设备号）
         */
        public static final String[] PHONE = new String[]{
                Manifest.permission.READ_PHONE_STATE};

        /**
         * 读写外部存储
         */
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
