/*
 * Keeps the process's single small floating window in static fields and adds it to, or removes it
 * from, the activity's WindowManager. createSmallWindow() builds the view. If no saved layout
 * parameters exist, it also creates new ones, placed from the cached float side and height. The
 * parameters survive removal unless a reset is asked for, so a re-created window comes back at its
 * old position. finish() and removeSmallWindow() both post their removal onto the view's queue and
 * differ only in whether the saved parameters are cleared. openUserCenterWebView() builds a new
 * UserCenterWebViewDialog on each call.
 */
package com.callaren.onegame.floatingWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.UserCenterWebViewDialog;
import com.callaren.onegame.layout.floatingwindow.OneFloatingWindowSmallLayout;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.view.floatingwindow.FloatingWindowBigView;

public class OneFloatingWindowManager {

    /**
     * 小悬浮窗View的实例
     */
    public static OneFloatingWindowSmallLayout smallWindow;
    public static FloatingWindowBigView bigWindow;

    /**
     * Saved between windows. When null, the next createSmallWindow() works out the position again
     * from the cache.
     */
    public static WindowManager.LayoutParams smallWindowParams;
    public static WindowManager.LayoutParams bigWindowParams;

    public static WindowManager mWindowManager;

    public static void createSmallWindow(Activity activity) {
        //获取WindowManager
        OneLogger.d("活动窗口："+activity);
        WindowManager windowManager = getWindowManager(activity);
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // A call made while a window exists does nothing, so at most one small window is added at
        // a time.
        if (smallWindow == null) {
            smallWindow = new OneFloatingWindowSmallLayout(activity);
            if (smallWindowParams == null) {
                smallWindowParams = new WindowManager.LayoutParams();
                smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                // 设置图片格式，效果为背景透明
                smallWindowParams.format = PixelFormat.RGBA_8888;
                // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
                smallWindowParams.flags =
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // 悬浮窗默认显示以左上角为起始坐标
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                //悬浮窗的宽
                smallWindowParams.width = OneFloatingWindowSmallLayout.viewWidth;
                //悬浮窗的高
                smallWindowParams.height = OneFloatingWindowSmallLayout.viewHeight;

                // Side 1 places the window at the safe area's left edge. Side 2 places it flush
                // with the right edge: for example, right 1080 and width 150 give x = 930. Any
                // other value leaves x at the LayoutParams default of 0.
                if(OneDataCache.getFloatPosition() == 1){
                    smallWindowParams.x = smallWindow.getWindowSafeArea().left;
                }else if ( OneDataCache.getFloatPosition() == 2){
                    smallWindowParams.x = smallWindow.getWindowSafeArea().right - smallWindowParams.width;
                }
                smallWindowParams.y = OneDataCache.getFloatHeight();
                //y位置
            }
            // The view receives the same params object that is passed to addView.
            smallWindow.setParams(smallWindowParams);
            //addView
            windowManager.addView(smallWindow, smallWindowParams);
            smallWindow.setAttachedToWindow(true);
        }
    }

    /**
     * 在UI线程中移除小悬浮窗，并重置其位置参数
     */
    public static void finish(final Context context){
        if (smallWindow != null) {
            // The removal runs on the view's message queue, and finishSmallWindow() checks again
            // for null when it runs.
            smallWindow.post(new Runnable() {
                @Override
                public void run() {
                    finishSmallWindow(context, true);
                }
            });
        }
    }
    /**
     * Synchronized and null-checked, so a second queued removal does nothing. With isResetPosition
     * false, the saved parameters are kept for the next window.
     */
    public static synchronized void finishSmallWindow(Context context, boolean isResetPosition) {
        if (smallWindow != null) {
            getWindowManager(context).removeView(smallWindow);
            smallWindow.finish();
            smallWindow = null;
            if (isResetPosition) {
                smallWindowParams = null;
            }
        }
    }

    private static WindowManager getWindowManager(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        OneLogger.d("返回窗口mWindowManager："+mWindowManager);
        return mWindowManager;
    }

    public static void openUserCenterWebView(Activity activity){

        OneLogger.d("打开悬浮窗：");
        new UserCenterWebViewDialog(activity).show();

    }

    /**
     * Removes the window immediately but keeps smallWindowParams, so a later createSmallWindow()
     * restores the same position.
     */
    public static void removeSmallWindow(final Context context){

        if (smallWindow != null) {
            smallWindow.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again, because the field may have been cleared between posting and
                    // running.
                    if (smallWindow != null) {
                        getWindowManager(context).removeViewImmediate(smallWindow);
                        smallWindow.finish();
                        smallWindow = null;
                    }
                }
            });
        }
    }

    public static void uiThreadCreateSmallWindow(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createSmallWindow(activity);
                // The busy flag is set only after the window has been created on the UI thread.
                DataCacheHandler.setBusyFlag(true);
            }
        });
    }
}
