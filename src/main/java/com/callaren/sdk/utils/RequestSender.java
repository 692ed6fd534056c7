package com.callaren.sdk.utils;

import com.callaren.sdk.entity.request.RequestData;

public class RequestSender {

    /**
     * Posts the request's signed body to its URL, on the calling thread.
     */
    public static String sendRequest(RequestData request) {
        return HttpUtil.requestPost(request.getRequestUrl(), null, request.getRequestParams());
    }
}
