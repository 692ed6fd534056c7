/*
 * Logs the user in again from the token and user id saved on the device. start builds a
 * TokenLoginRequest from them and runs it through TokenLoginModel. On success it saves the
 * returned user fields, then hands the caller a login JSON shaped
 * {"code":0,"msg":"","data":{...}}. The data part carries a vsign: MD5 over the user id, a fixed
 * salt and the current Unix time in seconds. A failure passes the model's MrError to the caller
 * unchanged.
 */
package com.callaren.sdk.present.login;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.onegame.api.model.TokenLoginModel;
import com.callaren.onegame.api.request.TokenLoginRequest;
import com.callaren.onegame.api.response.TokenLoginResponse;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import org.json.JSONObject;

/**
 * 原生登录流程的 token 登录：用保存的 token 与用户Id登录，成功后保存新 token 与用户信息，
 * 回调 ResponseLoginData（MrLoadingLayout.startUp 调用 start）。
 */
public class TokenLoginPresenter {

    /**
     * Used for the request and for both preference stores; the success callback captures it.
     */
    private Context mCtx;

    public TokenLoginPresenter(Context context) {
        this.mCtx = context;
    }

    /**
     * @param callback onSuccess(ResponseLoginData) 或 onFail(MrError)
     */
    public void start(final MrCallback callback) {
        TokenLoginRequest request = new TokenLoginRequest(mCtx);
        request.setToken(LoginTokenUtils.getToken(mCtx));
        request.setUserId(SharedPreferenceUtil.getUserId(mCtx));

        TokenLoginModel model = new TokenLoginModel(null, request);
        model.setCallback(new MrCallback<TokenLoginResponse>() {
            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(TokenLoginResponse response) {
                String token = response.getToken();
                String rid = response.getUserid();
                // An empty token in the answer keeps the token already saved. User id, username
                // and phone are overwritten even when they are null or empty.
                if (!TextUtils.isEmpty(token)) {
                    LoginTokenUtils.saveOrUpdateToken(mCtx, token);
                }
                SharedPreferenceUtil.putUserId(mCtx, rid);
                SharedPreferenceUtil.putUsername(mCtx, response.getUsername());
                SharedPreferenceUtil.putPhone(mCtx, response.getPhone());

                //数据签名
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // time is in whole seconds, e.g. 12345678 ms gives "12345". The same string is put
                // in data.time, so the signature can be recomputed from rid and time.
                String vsign = MD5Utils.encrypt(rid + "YOUR_SIGN_SALT" + time);

                JSONObject json = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("token", token);
                    data.put("rid", rid);
                    data.put("username", response.getUsername());
                    data.put("vsign", vsign);
                    data.put("time", time);
                    data.put("isnew", response.getIsnew());
                    // In this path usertype and isrt are always sent as empty strings.
                    data.put("usertype", "");
                    data.put("phone", response.getPhone());
                    data.put("isrt", "");
                    json.put("code", 0);
                    json.put("msg", "");
                    json.put("data", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OneLogger.d("Token登录数据：rid=" + rid);
                // Sent after the catch, so a failed put still delivers whatever fields were
                // already set.
                callback.onSuccess(new ResponseLoginData(json.toString()));
            }
        });
        model.executeTask();
    }
}
