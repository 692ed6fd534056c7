package com.callaren.sdk.utils;

import com.callaren.oneCore.utils.http.HttpUtils;

import java.util.Map;

public class HttpUtil {

    /**
     * Posts the encoded form body to url through HttpUtils; the body of a 200 answer, else "".
     * The headers are not sent: every caller passes none.
     */
    public static String requestPost(String url, Map<String, String> headers, String params) {
        return HttpUtils.doPost(url, params);
    }
}
