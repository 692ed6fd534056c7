package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.handler.SdkLoadHnadler;

import org.json.JSONObject;

/**
 * A signed request to one API path: SdkLoadHnadler builds, signs and encodes the parameters.
 */
public abstract class RequestData extends SdkLoadHnadler {

    public RequestData(Context context) {
        super(context);
    }

    public abstract String getRequestUrl();

    public JSONObject getParamsJson() {
        return new JSONObject(buildRequestParams());
    }
}
