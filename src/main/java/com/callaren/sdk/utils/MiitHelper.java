/*
 * Asks the MSA SDK for the device's OAID and reports the result to an AppIdsUpdater as JSON.
 * getDeviceIds starts the SDK with this object as its listener. The answer comes through
 * OnSupport, either from the SDK or from a direct call with no supplier when init fails at once.
 */
package com.callaren.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.callaren.oneCore.utils.OneLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过 MSA SDK 获取 OAID，结果以 {"support":bool,"OAID":"..."} 交给 AppIdsUpdater。
 * 设备不支持时 support 为 false。
 */
public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        this.mListener = listener;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        OneLogger.d("MiitHelper InitSdk code = " + code);
        // 0 与 RESULT_DELAY 时结果由 OnSupport 返回，其余都是不支持
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            // Goes through the same path, so in this case the listener gets
            // {"support":false,"OAID":""}.
            OnSupport(false, null);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        JSONObject ids = new JSONObject();
        try {
            // support is false whenever the supplier is null, even when isSupport is true.
            ids.put("support", isSupport && supplier != null);
            ids.put("OAID", supplier != null ? supplier.getOAID() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListener.OnIdsAvalid(ids);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(JSONObject ids);
    }
}
