/*
 * Draggable floating icon view. The constructor sizes a square icon from 48 dp and picks the
 * cached drawable or a bundled fallback. Touch handling records the finger and window positions on
 * down. Movement beyond the system touch slop becomes a drag that moves the window through
 * WindowManager once it is attached, and an up without a drag counts as a click. setParams must be
 * called before the first touch, because onTouchEvent reads the window params on ACTION_DOWN.
 */
package com.callaren.onegame.layout.floatingwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.sdk.utils.ResourceUtil;

/**
 * 小悬浮窗：显示缓存的图标（没有则用 mr_vip_icon），可拖动，点击打开用户中心。
 * 由 OneFloatingWindowManager 创建并加到 WindowManager 上。
 */
public class OneFloatingWindowSmallLayout extends LinearLayout {

    /** 悬浮窗的宽高（像素），构造时按屏幕密度算出，供 OneFloatingWindowManager 设置窗口参数 */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * Edge length of the icon in dp. At density 3.0 this gives 144 pixels for both width and
     * height.
     */
    private static final int ICON_SIZE_DP = 48;

    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;
    private boolean attachedToWindow;
    /**
     * Distance in pixels a finger may move before a gesture counts as a drag, as scaled by
     * ViewConfiguration for this device.
     */
    private int touchSlop;

    // 按下时手指和窗口的位置
    private float downRawX;
    private float downRawY;
    private int downX;
    /**
     * Window position from mParams at ACTION_DOWN. Each move adds the total finger offset to this
     * saved point rather than to the current position, so int truncation does not build up across
     * moves.
     */
    private int downY;
    /**
     * Cleared on each down and set once the slop is passed. It stays true until the next down, so
     * a drag that returns near its start still does not count as a click.
     */
    private boolean dragging;

    public OneFloatingWindowSmallLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        // Written to the static fields on each construction, so the most recently built instance
        // sets the size that every reader sees.
        viewWidth = (int) (ICON_SIZE_DP * activity.getResources().getDisplayMetrics().density);
        viewHeight = viewWidth;

        Drawable icon = OneDataCache.getIconDrawable();
        if (icon == null) {
            // Fallback used when no icon drawable has been cached yet, found by name through
            // ResourceUtil.
            icon = activity.getResources().getDrawable(ResourceUtil.getResource(activity, "mr_vip_icon", "drawable"));
        }
        ImageView iconView = new ImageView(activity);
        iconView.setImageDrawable(icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LinearLayout.LayoutParams(viewWidth, viewHeight));
    }

    /**
     * 悬浮窗可停靠的区域：Activity 的可见区域，再去掉刘海的安全边距。
     */
    public Rect getWindowSafeArea() {
        Rect rect = new Rect();
        // Starts from the visible display frame of the decor view, which leaves out areas covered
        // by system windows.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // getRootWindowInsets returns null while the view is not attached, and the cutout step
            // is then skipped.
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                // Only left and right are narrowed, each taking the stricter of the frame edge and
                // the cutout inset. Top and bottom keep the visible frame's values. Example: a
                // frame left of 0 with a safe inset of 80 gives a left of 80.
                rect.left = Math.max(rect.left, cutout.getSafeInsetLeft());
                rect.right = Math.min(rect.right, activity.getWindow().getDecorView().getWidth() - cutout.getSafeInsetRight());
            }
        }
        return rect;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.mParams = params;
    }

    /** 是否已加到 WindowManager 上；只有加上后拖动才更新窗口位置 */
    public void setAttachedToWindow(boolean attachedToWindow) {
        this.attachedToWindow = attachedToWindow;
    }

    /** 已从 WindowManager 移除 */
    public void finish() {
        // After this, drag moves only update local state and no longer call updateViewLayout.
        this.attachedToWindow = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = mParams.x;
                downY = mParams.y;
                dragging = false;
                // Returning true on down keeps the rest of the gesture coming to this view, so
                // move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // 移动超过触摸阈值才算拖动，否则抬起时当作点击
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                // Dragging before the view is attached only changes state, and no window update is
                // sent.
                if (dragging && attachedToWindow) {
                    // Example: with the window at x 100 and the finger 30.6 px to the right of
                    // where it pressed, x becomes 100 + 30 = 130.
                    mParams.x = downX + (int) dx;
                    mParams.y = downY + (int) dy;
                    windowManager.updateViewLayout(this, mParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 点击：先移除小悬浮窗（保留位置），再打开用户中心；用户中心关闭时会重新创建它。
     */
    @Override
    public boolean performClick() {
        // Calling super keeps the view's OnClickListener and accessibility click event working.
        super.performClick();
        OneFloatingWindowManager.removeSmallWindow(activity);
        OneFloatingWindowManager.openUserCenterWebView(activity);
        return true;
    }
}
