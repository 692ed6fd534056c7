/*
 * Runs the logout call through MrViewModel; it has no parseResponse override, so handling of the
 * reply is left to the base class.
 */
package com.callaren.onegame.api.model;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 注销（结果只看 code）
 */
public class LogOutModel extends MrViewModel {

    public LogOutModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }
}
