/*
 * Installs itself once as the process-wide default uncaught exception handler and remembers the
 * handler it replaced. On a crash it builds a report from the stack trace and the cached user id,
 * starts the request and waits a bounded time for it. It then passes the thread and throwable to
 * the previous handler, so the usual crash handling still follows.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.util.Log;

import com.callaren.oneCore.api.model.CrashCatchModel;
import com.callaren.oneCore.api.request.CrashCatchRequest;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;

import java.util.concurrent.TimeUnit;

/**
 * 未捕获异常上报：上报崩溃信息后交给原来的处理器
 */
public class CrashCatchHandler implements Thread.UncaughtExceptionHandler {

    // 等待上报请求发出的最长时间（秒）
    private static final int REPORT_WAIT_SECONDS = 3;

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * handler.
     */
    private static volatile CrashCatchHandler instance;

    /**
     * Activity from the latest init call. Each crash report request is built with it.
     */
    private Activity activity;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean installed;

    private CrashCatchHandler() {
    }

    public static CrashCatchHandler getInstance() {
        if (instance == null) {
            synchronized (CrashCatchHandler.class) {
                if (instance == null) {
                    instance = new CrashCatchHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Every call updates the activity, but the handler is installed only the first time. Without
     * the installed flag, a second call would store this object as its own previous handler, and
     * uncaughtException would call itself without end.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (installed) {
            return;
        }
        installed = true;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any exception during reporting, including a timeout from the wait, is caught here. This
        // guarantees the forwarding to the previous handler below still runs.
        try {
            CrashCatchRequest request = new CrashCatchRequest(activity);
            request.setMessage(Log.getStackTraceString(throwable));
            request.setUserId(DataCacheHandler.getUserId());
            CrashCatchModel model = new CrashCatchModel(request);
            model.setCallback(new OneCallbackInterface<ResponseData>() {
                @Override
                public void onSuccess(ResponseData data) {
                    OneLogger.d("崩溃信息上报成功");
                }

                @Override
                public void onFail(MrError error) {
                    OneLogger.d("崩溃信息上报失败");
                }
            });
            model.executeTask();
            // 进程随后会结束，等请求发出
            model.get(REPORT_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            OneLogger.e("崩溃信息上报异常：" + e);
        }

        // Null when no default handler existed before init. In that case nothing is forwarded from
        // here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
