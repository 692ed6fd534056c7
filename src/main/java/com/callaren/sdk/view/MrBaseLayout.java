/*
 * Abstract base for SDK screens that handle clicks and presenter results, each result tagged with
 * an int presentId. show fixes the order of setup: the presenter is ready before initView runs, so
 * views can use it from the start.
 */
package com.callaren.sdk.view;

import android.content.Context;
import android.view.View;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * Base of the SDK's screen layouts: show() binds the presenter, then the views.
 */
public abstract class MrBaseLayout implements View.OnClickListener {

    protected Context mCtx;

    public MrBaseLayout(Context ctx) {
        this.mCtx = ctx;
    }

    public void show() {
        initPresenter();
        initView();
    }

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void onLoadingDialogCancel();

    protected abstract void saveState();

    protected abstract void restoreState();

    public abstract void onPresentError(int presentId, MrError error);

    public abstract void onPresentSuccess(int presentId, ResponseData data);
}
