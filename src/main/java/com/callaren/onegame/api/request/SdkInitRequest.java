/*
 * Device-init request: the base parameters plus the screen height from OneDataCache as a string,
 * posted to a fixed init URL.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

public class SdkInitRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/device/init";

    public SdkInitRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap paramsMap = super.buildRequestParams();
        // The height is read when the parameters are built, not when the request is constructed.
        paramsMap.put("scrheight", String.valueOf(OneDataCache.getScreenHeight()));
        return paramsMap;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
