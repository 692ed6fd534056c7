/*
 * Sends one RequestData over HTTP on a background thread and hands the reply string to a
 * subclass's handleResponse on the main thread.
 */
package com.callaren.oneCore.api.model;

import android.os.AsyncTask;

import com.callaren.oneCore.api.request.RequestData;
import com.callaren.oneCore.interfaceClass.OneCoreBaseModelInterface;
import com.callaren.oneCore.utils.http.HttpUtils;

/**
 *  One核心请求模块基类
 */
public abstract class OneCoreBaseModel extends AsyncTask<RequestData, Void, String> implements OneCoreBaseModelInterface {

    protected RequestData mRequestData;

    public OneCoreBaseModel(RequestData request) {
        this.mRequestData = request;
    }

    // 处理响应结果
    protected abstract void handleResponse(String response);

    @Override
    protected String doInBackground(RequestData... requestData) {
        return HttpUtils.doRequest(requestData[0]);
    }

    @Override
    protected void onPostExecute(String responseStr)
    {
        super.onPostExecute(responseStr);
        handleResponse(responseStr);
    }

    @Override
    public void executeTask() {
        // An AsyncTask runs only once, so a second executeTask on the same model throws; create a
        // new model for each request.
        this.execute(this.mRequestData);
    }

    @Override
    public boolean cancelTask() {
        // After a cancel, onPostExecute is skipped, so handleResponse and the callbacks do not
        // fire.
        return this.cancel(true);
    }
}
