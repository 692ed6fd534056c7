/*
 * Keeps one floating icon in static fields. createSmallWindow adds it to the Activity's window
 * only while smallWindow is null, and setFloatShow toggles its visibility. finish clears the field
 * and queues the view's removal on the view's own thread. The layout params are built once, from
 * the density of the first Activity passed, and reused after that.
 */
package com.callaren.sdk.windowmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.floatingwindow.FloatingWindowBigView;

/**
 * 旧版悬浮图标（没有网页用户中心地址时使用）：加在 Activity 自己的窗口上（TYPE_APPLICATION，
 * 不需要悬浮窗权限），点击打开原生用户中心 MrUserCenterDialog。状态都是静态的。
 */
public class FloatingWindowManager {

    private static final int ICON_SIZE_DP = 48;

    public static ImageView smallWindow;
    public static FloatingWindowBigView bigWindow;

    public static WindowManager.LayoutParams smallWindowParams;
    public static WindowManager.LayoutParams bigWindowParams;

    public static void createFloatingWindow(Activity activity) {
        createSmallWindow(activity);
    }

    /**
     * 没有图标时创建并显示在屏幕左侧；已有则不处理
     */
    public static void createSmallWindow(final Activity activity) {
        if (smallWindow != null) {
            return;
        }
        if (smallWindowParams == null) {
            // 48 dp converted to pixels, e.g. density 3.0 gives 144 px; the cast drops any
            // fraction.
            int size = (int) (ICON_SIZE_DP * activity.getResources().getDisplayMetrics().density);
            smallWindowParams = new WindowManager.LayoutParams(size, size,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.RGBA_8888);
            smallWindowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        ImageView icon = new ImageView(activity);
        icon.setImageResource(ResourceUtil.getResource(activity, "mr_float_icon", "drawable"));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MrUserCenterDialog(activity).show();
            }
        });
        // Activity 的 WindowManager 会给窗口填上 Activity 的 token
        activity.getWindowManager().addView(icon, smallWindowParams);
        // Set only after addView returns, so a failed add leaves smallWindow null and a later call
        // can try again.
        smallWindow = icon;
        OneLogger.d("FloatingWindowManager 悬浮图标已显示");
    }

    public static void setFloatShow(boolean show) {
        if (smallWindow != null) {
            smallWindow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 移除图标；移除在图标所在的 UI 线程上执行
     */
    public static void finish(Context context) {
        // Clearing the field before the posted removal lets createSmallWindow add a new icon
        // straight away. The old icon is removed through window.getContext(), the Activity it was
        // created with.
        final ImageView window = smallWindow;
        if (window != null) {
            smallWindow = null;
            window.post(new Runnable() {
                @Override
                public void run() {
                    ((Activity) window.getContext()).getWindowManager().removeView(window);
                }
            });
        }
    }
}
