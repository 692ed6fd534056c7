/*
 * Listener called with no arguments, so which permissions were granted is not reported through it.
 */
package com.callaren.sdk.callback;

/**
 * 权限申请结束后回调。
 */
public interface MrPermsCallback {
    void onPermissions();
}
