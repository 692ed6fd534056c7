/*
 * Starts and stops the GameClockService. The Intent used to start it is kept in OneDataCache and
 * also serves as the running marker. startService() does nothing while an Intent is stored.
 * stopService() stops the service with that same Intent and then clears it.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.service.GameClockService;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.onegame.utils.user.LoginTokenUtils;

public class GameClockHandler {

    public static void startService(Activity activity){
        OneLogger.d("GameClockHandle startService");

        // The activity is cached even when the conditions below keep the service from starting.
        OneDataCache.setGameClockActivity(activity);

        String token = LoginTokenUtils.getToken(activity);
        OneLogger.d("GameClockHandle startService："+(DataCacheHandler.isUploadLoginOpen() && !TextUtils.isEmpty(token)));
        // Starts only when login upload is enabled, a login token exists and no service Intent is
        // stored. Otherwise a second call would start a duplicate.
        if(DataCacheHandler.isUploadLoginOpen() && !TextUtils.isEmpty(token) && OneDataCache.getGameClockService() == null){
            Intent intent = new Intent(activity, GameClockService.class);

            // Stored before starting, so a repeat call made right away is already blocked by the
            // check above.
            OneDataCache.setGameClockService(intent);

            // From Android 8.0 (API 26) the foreground variant is used to start the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                OneLogger.d("服务测试startForegroundService");
                activity.startForegroundService(intent);
            } else {
                OneLogger.d("服务测试startService");
                activity.startService(intent);
            }
        }
    }

    public static void stopService(Activity activity){


        // Without a stored Intent there is nothing to stop, and the call only logs.
        if(OneDataCache.getGameClockService() != null ){
            OneLogger.d("DataCache.getGameClockService() 停止定时器");
            activity.stopService(OneDataCache.getGameClockService());
            OneDataCache.setGameClockService(null);
        }else{
            OneLogger.d("DataCache.getGameClockService() 为空不执行");
        }
    }
}
