/*
 * A foreground service that, on a repeating java.util.Timer, asks AntiStateHandler for the login
 * anti-state of the cached user id. onCreate puts the service in the foreground and builds the
 * timer and its task, onStartCommand schedules that task, and onDestroy cancels the timer. The
 * isRun flag is written by all three paths: the start path and each task run set it, and onDestroy
 * clears it. The task is handed the activity cached in OneDataCache, not this service's context.
 */
package com.callaren.onegame.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.handle.AntiStateHandler;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameClockService extends Service {
    private Context context;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * A Boolean object that starts as false, so onStartCommand compares it with equals rather than
     * ==.
     */
    private Boolean isRun = false;

    public GameClockService() {
    }

    //生成一个随机字符（编码32~127）
    public static char random() {
        // nextInt(96) returns 0 to 95, so a draw of 0 gives a space (32) and a draw of 95 gives
        // 127.
        return (char) (new Random().nextInt(96) + 32);
    }

    //以前台服务方式运行，Android 8 以上需先创建通知渠道
    private void startMyOwnForeground() {
        // Each call builds a new 8-character id from random(), so the channel is registered under
        // a different id every time the service is created.
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<8;i++) {
            sb.append(random());
        }
        String NOTIFICATION_CHANNEL_ID = sb.toString();
        String channelName = "LEFTBAR";
        NotificationCompat.Builder notificationBuilder;
        // NotificationChannel exists only from API 26 (O). On older devices the builder runs
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created with IMPORTANCE_NONE.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.enableLights(true);
            chan.setShowBadge(true);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            notificationBuilder = new NotificationCompat.Builder(this).setChannelId(NOTIFICATION_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }
        notificationBuilder.setContentTitle("标题")
                .setContentText("内容")
                .setWhen(System.currentTimeMillis())
                .build();
        // startForeground needs a nonzero notification id, here 1.
        startForeground(1, notificationBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The service enters the foreground first, before any timer work is set up.
        startMyOwnForeground();

        OneLogger.d("服务调用GameClockService=》onCreate");

        context = getApplicationContext();

        timer = new java.util.Timer();

        // TimerTask.run executes on the Timer's own background thread, not on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                isRun = true;
                // The user id is read again on every tick, so a user change between ticks is
                // picked up.
                String userId = DataCacheHandler.getUserId();
                OneLogger.d("服务调用GameClockService=》timerTask");
                AntiStateHandler.requestLoginAntiState(OneDataCache.getGameClockActivity(),userId);

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OneLogger.d("服务调用GameClockService=》onDestroy");
        isRun = false;

        // Cancelling the timer discards the scheduled task. A cancelled Timer cannot schedule
        // again, so a new instance is needed to restart.
        if (timer != null){
            OneLogger.d("服务调用GameClockService=》timer.cancel()");
            timer.cancel();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OneLogger.d("服务调用GameClockService=》onStartCommand");
        // Once the task is scheduled, repeated start commands skip scheduling, so each service
        // instance runs one timer.
        if (isRun.equals(false)){
            OneLogger.d("服务调用GameClockService=》schedule");
            OneLogger.d("服务调用GameClockService=》ataCache.getUploadLoginTime："+String.valueOf(OneDataCache.getUploadLoginTime()));
            // The value is in seconds and is multiplied into milliseconds. For example, 60 gives a
            // period of 60000 ms, with the first run at delay 0. A zero or negative value makes
            // schedule throw IllegalArgumentException.
            int uploadLoginTime=OneDataCache.getUploadLoginTime();
            timer.schedule(timerTask, 0, uploadLoginTime * 1000);
            isRun = true;
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
