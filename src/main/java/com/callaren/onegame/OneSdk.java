/*
 * Static entry point for the SDK. init, login and pay each build a new controller for the given
 * activity and hand it the callback, so no controller is kept between calls. showFloatingWindow
 * chooses between two floating-window managers, depending on whether OneDataCache holds a web view
 * URL.
 */
package com.callaren.onegame;

import android.app.Activity;
import android.view.WindowManager;

import com.callaren.onegame.controller.LoginController;
import com.callaren.onegame.controller.PayController;
import com.callaren.onegame.controller.SdkInitController;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

public class OneSdk {

  public static void init(Activity activity, MrInitEntity mrInitEntity, MrCallback<Void> callback) {
    new SdkInitController(activity).init(mrInitEntity, callback);
  }

  public static void login(Activity activity, MrCallback<ResponseLoginData> callback) {
    new LoginController(activity).loginInit(callback);
  }

  public static void pay(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> callback) {
    new PayController(activity).payInit(mrPayEntity, callback);
  }

  /**
   * With an empty URL, FloatingWindowManager is used. Its static windows and layout params are set
   * to null before createFloatingWindow, but only when isFloatOpen is true. setFloatShow(true)
   * runs in both cases. A BadTokenException, which WindowManager throws when the activity's window
   * token is not valid, is logged instead of being propagated. With a URL,
   * OneFloatingWindowManager is finished, its static fields are reset, and a small window is
   * created; any exception there is only logged.
   */
  public static void showFloatingWindow(final Activity activity) {
    if (OneDataCache.getWebViewUrl().equals("")) {
      OneLogger.d("MrSDK showFloatingWindow DataCacheHandler.isFloatOpen():" + DataCacheHandler.isFloatOpen());
      try {
        OneLogger.d("窗口显示："+DataCacheHandler.getBusyFlag());
        OneLogger.d("窗口显示2*2："+DataCacheHandler.isFloatOpen());
        if(DataCacheHandler.isFloatOpen()){
          FloatingWindowManager.smallWindowParams = null;
          FloatingWindowManager.bigWindowParams = null;
          FloatingWindowManager.smallWindow = null;
          FloatingWindowManager.bigWindow = null;

          FloatingWindowManager.createFloatingWindow(activity);
        }

        FloatingWindowManager.setFloatShow(true);
      } catch (WindowManager.BadTokenException e) {
        OneLogger.d("窗口错误：" + e);
      }
    } else {
      try {
        OneFloatingWindowManager.finish(activity);
        OneFloatingWindowManager.smallWindowParams = null;
        OneFloatingWindowManager.bigWindowParams = null;
        OneFloatingWindowManager.smallWindow = null;
        OneFloatingWindowManager.bigWindow = null;

        OneFloatingWindowManager.uiThreadCreateSmallWindow(activity);
      } catch (Exception e) {
        OneLogger.d("窗口错误：" + e);
      }
    }
  }
}
