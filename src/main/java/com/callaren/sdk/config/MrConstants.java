package com.callaren.sdk.config;

import com.callaren.sdk.entity.MrError;

public class MrConstants {
    /**
     * Given when the server's answer is empty.
     */
    public static final MrError NULL_ERROR = new MrError(-3000, "response is null");

    public static String getLoginTokenAppSaveFileName() {
        return "mr_login_token";
    }
}
