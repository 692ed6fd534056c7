/*
 * Performs SDK initialization on whatever thread runs it, which CommonMrSdk.init arranges to be
 * the UI thread: it shows the splash dialog unless metadata turns it off, then starts
 * CoreAggregation initialization with the caller's entity and callback.
 */
package com.callaren.common;

import android.app.Activity;

import com.callaren.oneCore.CoreAggregation;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.utils.MetadataHelper;

class InitRunnable implements Runnable {
    final CommonMrSdk sdk;
    final Activity activity;
    final MrInitEntity entity;
    final MrCallback callback;

    InitRunnable(CommonMrSdk sdk, Activity activity, MrInitEntity entity, MrCallback callback) {
        this.sdk = sdk;
        this.activity = activity;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The splash is shown first and closed by its own timer, so initialization starts right
        // away without waiting for the splash to be dismissed.
        if (!MetadataHelper.isCloseSplashDialog(activity)) {
            this.sdk.showSplashDialog(activity);
        }
        CoreAggregation.getInstance().init(this.activity, this.entity, this.callback);
    }
}
