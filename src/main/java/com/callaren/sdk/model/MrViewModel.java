/*
 * Runs one signed POST per instance and routes its outcome. Subclasses change parsing by
 * overriding parseResponse, or take over the outcome by overriding onOpSuccess and onOpFail. Each
 * instance wraps one AsyncTask, so calling executeTask twice on the same instance fails.
 */
package com.callaren.sdk.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.callaren.oneCore.interfaceClass.OneCoreBaseModelInterface;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.HttpUtil;

/**
 * Takes its request's parameters on the thread that executes it, sends them off the main thread
 * and hands the answer back on it. By default the answer
 * is parsed with parseResponse; code 0 goes to onOpSuccess, any other code to onOpFail, and both
 * reach the callback, or else the presenter.
 */
public abstract class MrViewModel extends AsyncTask<RequestData, Void, String> implements OneCoreBaseModelInterface {

    protected MrBasePresent mPresent;
    protected RequestData mRequestData;
    protected MrCallback mCallback;
    private String mRequestParams;

    public MrViewModel(MrBasePresent basePresent, RequestData requestData) {
        this.mPresent = basePresent;
        this.mRequestData = requestData;
    }

    public MrViewModel(MrBasePresent basePresent, RequestData requestData, MrCallback callback) {
        this(basePresent, requestData);
        this.mCallback = callback;
    }

    public void setCallback(MrCallback callback) {
        this.mCallback = callback;
    }

    protected ResponseData parseResponse(String result) {
        return new ResponseData(result);
    }

    protected void handleResponse(String result) {
        // A null or empty reply is reported as NULL_ERROR without being parsed.
        if (TextUtils.isEmpty(result)) {
            onOpFail(MrConstants.NULL_ERROR);
            return;
        }
        ResponseData response = parseResponse(result);
        // Only code 0 counts as success; a reply that is not JSON parses to code -1 with an empty
        // message, and so fails.
        if (response.getCode() == 0) {
            onOpSuccess(response);
        } else {
            onOpFail(new MrError(response.getCode(), response.getMsg()));
        }
    }

    @Override
    protected void onPreExecute() {
        // Built in onPreExecute, on the thread that calls executeTask, so doInBackground only
        // sends the prepared string.
        mRequestParams = mRequestData.getRequestParams();
    }

    @Override
    protected String doInBackground(RequestData... requestData) {
        // requestData[0] is the mRequestData that executeTask passed to execute; here it is used
        // only for the URL.
        return HttpUtil.requestPost(requestData[0].getRequestUrl(), null, mRequestParams);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    @Override
    public void onOpFail(MrError error) {
        // A callback, when set, takes priority and the presenter is skipped; with neither set, the
        // outcome is dropped.
        if (mCallback != null) {
            mCallback.onFail(error);
        } else if (mPresent != null) {
            mPresent.onModelFail(error);
        }
    }

    @Override
    public void onOpSuccess(ResponseData response) {
        if (mCallback != null) {
            mCallback.onSuccess(response);
        } else if (mPresent != null) {
            mPresent.onModelSuccess(response);
        }
    }

    @Override
    public void executeTask() {
        this.execute(mRequestData);
    }

    @Override
    public boolean cancelTask() {
        // Passing true lets the running request thread be interrupted. After a cancel
        // onPostExecute is not called, so neither outcome is reported.
        return this.cancel(true);
    }
}
