/*
 * Checks stored payment orders against the server on a background thread until none remain.
 * startPolling installs a callback that forwards a paid order's price to the ad SDK, then calls
 * work, which starts a thread running working. That loop waits, reads every row from
 * MrPayOrderDBHandler and sends one asynchronous status request per order. It deletes an order
 * once the server answers with clearCno equal to 1. One instance serves the process, and the
 * synchronized working method lets at most one loop run at a time.
 */
package com.callaren.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.onegame.api.model.OrderStateAndUploadModel;
import com.callaren.onegame.api.request.OrderStateAndUploadRequest;
import com.callaren.onegame.api.response.OrderStateAndUploadResponse;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.OrderStateRequest;
import com.callaren.sdk.entity.response.OrderStateResponse;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.RequestSender;

import java.util.List;

public class MrPayOrderStatusHandler {

    /**
     * Receives the price of orders whose status is 2. It has to be set before the first such
     * response arrives; startPolling sets it before calling work.
     */
    private MrCallback<Integer> mrCallback;

    private static volatile MrPayOrderStatusHandler SINGLETON;

    /**
     * Context of the first getInstance caller; later callers' contexts are ignored and this one is
     * kept by the singleton.
     */
    private Context mCtx;

    private MrPayOrderDBHandler mDBHelper;

    private List<MrPayOrderDBHandler.PayOrderEntity> mAllPayOrders;

    /**
     * True while a polling loop runs. It is volatile so that work, on the caller's thread, sees
     * the value the worker thread wrote.
     */
    private volatile boolean isWorking;

    private MrPayOrderStatusHandler(Context ctx) {
        this.mCtx = ctx;
        this.mDBHelper = new MrPayOrderDBHandler(ctx);
    }

    /**
     * Double-checked locking over the volatile field: only the first call builds the instance and
     * its order database helper.
     */
    public static MrPayOrderStatusHandler getInstance(Context ctx) {
        if (SINGLETON == null) {
            synchronized (MrPayOrderStatusHandler.class) {
                if (SINGLETON == null) {
                    SINGLETON = new MrPayOrderStatusHandler(ctx);
                }
            }
        }
        return SINGLETON;
    }

    /**
     * Blocking variant: sends the request on the calling thread, reports the price through
     * mrCallback when status is 2, and returns true only when clearCno is 1.
     */
    private boolean isServerResponsed(MrPayOrderDBHandler.PayOrderEntity entity) {
        OrderStateRequest request = new OrderStateRequest(mCtx, entity.getUid(), entity.getCno());
        String response = RequestSender.sendRequest(request);
        OrderStateResponse stateResponse = new OrderStateResponse(response);
        int status = stateResponse.getStatus();
        int clearCno = stateResponse.getClearCno();
        if (status == 2) {  //onSuccess
            mrCallback.onSuccess(stateResponse.getPrice());
        }
        boolean isResponsed = false;
        if (clearCno != 0 && clearCno == 1) {
            isResponsed = true;
        }
        System.out.println("订单状态clearCno：" + clearCno);
        System.out.println("订单状态isResponsed：" + isResponsed);
        return isResponsed;
    }

    /**
     * Asynchronous variant used by working. The result arrives later on callback as a Boolean that
     * is true only when clearCno is 1; request failures are passed to callback.onFail unchanged.
     */
    private void isServerResponsedNew(MrPayOrderDBHandler.PayOrderEntity entity, MrCallback callback) {
        String loginToken = LoginTokenUtils.getToken(mCtx);
        String uid = entity.getUid();
        String cno = entity.getCno();
        OrderStateAndUploadRequest orderStateAndUploadRequest = new OrderStateAndUploadRequest(mCtx);
        orderStateAndUploadRequest.setUserId(uid);
        orderStateAndUploadRequest.setToken(loginToken);
        orderStateAndUploadRequest.setCno(cno);
        //发起请求
       OrderStateAndUploadModel orderStateAndUploadModel = new OrderStateAndUploadModel(null, orderStateAndUploadRequest);
        orderStateAndUploadModel.setCallback(new MrCallback<OrderStateAndUploadResponse>() {
            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(OrderStateAndUploadResponse response) {
                int status = response.getStatus();
                int clearCno = response.getClearCno();
                // The price is reported whenever status is 2, independently of clearCno, which
                // alone decides whether the order is removed.
                if (status == 2) {  //onSuccess
                    mrCallback.onSuccess(response.getPrice());
                }
                boolean isResponsed = false;
                if (clearCno != 0 && clearCno == 1) {
                    isResponsed = true;
                }
                OneLogger.d("订单状态clearCno：" + clearCno);
                OneLogger.d("订单状态isResponsed：" + isResponsed);
                callback.onSuccess(isResponsed);
            }
        });
        //执行
        orderStateAndUploadModel.executeTask();
    }

    /**
     * Runs on the thread started by work and holds this instance's lock for the whole loop. Worked
     * timing: with three stored orders a pass sleeps 3 × 2 s plus 25 s. The first pass starts 15 s
     * after launch and the next about 31 s later, not counting request time.
     */
    private synchronized void working() {
        OneLogger.d("MrPayOrderStatusHandler working() called");
        if (isWorking) {
            OneLogger.e("THREAD FOR SENDING PAY RESULTS IS ALREADY RUNNING");
            return;
        }
        isWorking = true;
        SystemClock.sleep(15 * 1000);
        while (true) {
            // Re-read on every pass so that rows deleted by earlier callbacks are not checked
            // again.
            mAllPayOrders = mDBHelper.getAllPayOrder();
            if (mAllPayOrders != null && mAllPayOrders.size() > 0) {
                OneLogger.d("some pay orders in the db, so notify sdk server");
                for (MrPayOrderDBHandler.PayOrderEntity entity : mAllPayOrders) {
                    isServerResponsedNew(entity, new MrCallback<Boolean>() {
                        // A failed request leaves the row in place, so that order is retried on
                        // the next pass.
                        @Override
                        public void onFail(MrError error) {

                        }

                        @Override
                        public void onSuccess(Boolean isResponsed) {
                            if (isResponsed) {
                                OneLogger.d("执行删除：" + entity.toString());
                                // Deletion runs when the response arrives, which may be after the
                                // loop has moved on to later orders.
                                mDBHelper.deletePayOrder(entity);
                            }
                        }
                    });
                    SystemClock.sleep(2000);
                }
                SystemClock.sleep(25 * 1000);
            } else {
                OneLogger.d("no pay order in the db, so stop");
                // Cleared before returning so that a later work call can start a new loop once new
                // orders are stored.
                isWorking = false;
                return;
            }
        }
    }

    /**
     * Starts checking the stored orders; each paid one reports its price to the ad SDK.
     */
    public static void startPolling(final Activity activity) {
        // The activity becomes the singleton's context only if no instance exists yet; each call
        // replaces the callback.
        MrPayOrderStatusHandler handler = getInstance(activity);
        handler.setMrCallback(new MrCallback<Integer>() {
            @Override
            public void onSuccess(Integer price) {
                // Builds the event payload as a small JSON object; for example, a price of 600
                // becomes {"price":600}.
                CommonMrAdSdk.getInstance().payEvent(activity, "{\"price\":" + price + "}");
            }

            @Override
            public void onFail(MrError error) {
            }
        });
        handler.work();
    }

    public void setMrCallback(MrCallback<Integer> mrCallback) {
        this.mrCallback = mrCallback;
    }

    /**
     * Reads isWorking without locking, so two quick calls can each start a thread. Because working
     * holds the instance lock for its whole run, the second thread waits until the first loop
     * ends, then runs its own loop starting with the 15 s wait.
     */
    public void work() {
        OneLogger.d("isWorking: " + String.valueOf(isWorking));
        if (isWorking) {
            OneLogger.d("MrPayOrderStatusHandler is working");
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    working();
                }
            });
            thread.start();
        }
    }
}
