package com.callaren.oneCore.interfaceClass;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * A request task: run it, cancel it, and hear how it ended.
 */
public interface OneCoreBaseModelInterface {
    void executeTask();

    boolean cancelTask();

    void onOpFail(MrError error);

    void onOpSuccess(ResponseData response);
}
