/*
 * Runtime permission requests, driven by a one-shot builder. request answers at once, on the
 * caller's thread, when nothing is denied. Otherwise it adds a headless PermissionFragment. The
 * fragment receives both permission lists through its arguments, which survive re-creation, and
 * the callback through a plain field, which does not. When the system answers, each permission in
 * the full list is sorted into granted or denied before the callback runs.
 */
package com.callaren.sdk.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.callaren.oneCore.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：with(activity).permission(...).request(callback)。
 * 未授予的权限通过一个不可见的 Fragment 向系统申请，结果交给 OnPermission。
 */
public class XXPermissions {

    /**
     * SDK 必须申请的权限
     */
    public static final String[] necessaryPerms = Permission.Group.PHONE;

    private Activity mActivity;
    /**
     * Duplicates are kept: a name passed twice shows up twice in the callback's lists.
     */
    private List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    /**
     * 全部已授予（或旧权限系统）时直接回调 hasPermission(all = true)，否则向系统申请未授予的权限
     */
    public void request(OnPermission callback) {
        List<String> denied = getDeniedPermissions(mActivity, mPermissions);
        if (denied.isEmpty()) {
            // The callback runs before request returns.
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        // KEY_ALL keeps every permission the caller asked for, so the fragment can report ones
        // granted earlier. KEY_REQUEST holds only the ones to ask the system for.
        args.putStringArrayList(PermissionFragment.KEY_ALL, new ArrayList<>(mPermissions));
        args.putStringArrayList(PermissionFragment.KEY_REQUEST, new ArrayList<>(denied));
        fragment.setArguments(args);
        fragment.callback = callback;
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState.
        mActivity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Android 6.0 以下或 targetSdkVersion 低于 23 时，权限在安装时已授予
     */
    public static boolean isOldPermissionSystem(Context context) {
        // Either condition alone is enough, e.g. an app targeting 22 on a newer device counts as
        // the old system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M;
    }

    public static boolean isHasPermission(Context context, List<String> permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * Keeps the input order. On the old system it returns an empty list without checking anything.
     */
    private static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (isOldPermissionSystem(context)) {
            return denied;
        }
        for (String permission : permissions) {
            if (!PermissionUtils.isPermissionGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 申请权限并接收系统的结果，结束后移除自己
     */
    public static class PermissionFragment extends Fragment {
        static final String TAG = "XXPermissionsFragment";
        static final String KEY_ALL = "all_permissions";
        static final String KEY_REQUEST = "request_permissions";
        private static final int REQUEST_CODE = 0x3ea;

        /**
         * Set directly by request and not saved in the bundle, so it is null in a fragment the
         * system re-creates.
         */
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 界面重建时不重复申请
            if (savedInstanceState == null) {
                List<String> request = getArguments().getStringArrayList(KEY_REQUEST);
                // Only the subset still denied when request ran is asked for.
                requestPermissions(request.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results with any other request code are ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> all = getArguments().getStringArrayList(KEY_ALL);
            List<String> request = getArguments().getStringArrayList(KEY_REQUEST);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : all) {
                boolean isGranted;
                if (!request.contains(permission)) {
                    // 申请前已授予
                    isGranted = true;
                } else {
                    // 申请被打断时 permissions 为空，算作拒绝
                    int index = Arrays.asList(permissions).indexOf(permission);
                    // Example: all = [A, B], request = [B], and the system answers [B] with
                    // DENIED. A counts as granted because it was not asked for, and B is denied.
                    isGranted = index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED;
                }
                if (isGranted) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // 被拒绝且系统不再显示说明时，用户已选择"不再询问"
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
            }
            // The removal is queued before the callback, so this fragment handles only this one
            // result.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // 界面重建后的 Fragment 没有回调
            if (callback == null) {
                return;
            }
            // All granted gives one hasPermission(all = true). A mix gives hasPermission(all =
            // false) and then noPermission. Nothing granted gives noPermission alone.
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
            } else {
                if (!granted.isEmpty()) {
                    callback.hasPermission(granted, false);
                }
                callback.noPermission(denied, never);
            }
        }
    }
}
