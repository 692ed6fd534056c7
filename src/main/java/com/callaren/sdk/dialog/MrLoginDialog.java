/*
 * Shows an account-and-password form; each tap of the button sends a login request through
 * MrViewModel, which parses the reply with its own override into ResponseLoginData. On code 0 the
 * token and user details are written to local storage, the dialog closes and the caller's callback
 * gets the login data. Any other result shows the server message as a toast and leaves the form
 * open. Since the back key cannot close it, a successful login is the only way the dialog ends.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.utils.ToastUtil;

/**
 * 账号密码登录框：向服务器登录，成功后保存 token 与用户信息，关闭并回调 ResponseLoginData。
 * 失败时提示服务器的消息，弹窗留着重试。
 */
public class MrLoginDialog extends MrBaseDialog implements View.OnClickListener {

    private static final String LOGIN_URL = "https://api.gameplatform.example/user/login";

    private Activity activity;
    private MrCallback<ResponseLoginData> callback;
    private EditText accountEt;
    private EditText passwordEt;

    public MrLoginDialog(Activity activity, MrCallback<ResponseLoginData> callback) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;
        this.callback = callback;
        // Neither the back key nor an outside tap closes the form, so the caller only ever hears
        // back through onSuccess.
        setCancelable(false);
        setContentView(ResourceUtil.getLayoutIdentifier(activity, "mr_login_dialog"));
        accountEt = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_login_account_et"));
        passwordEt = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_login_password_et"));
        findViewById(ResourceUtil.getIdIdentifier(activity, "mr_login_btn")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces stay part of it.
        final String username = accountEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();

        // SdkLoadHnadler 签名时会用 PasswordEncoder 编码 "password"
        RequestData request = new RequestData(activity) {
            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap params = super.buildRequestParams();
                params.put("username", username);
                params.put("password", password);
                return params;
            }

            @Override
            public String getRequestUrl() {
                return LOGIN_URL;
            }
        };

        // No presenter is needed here: a callback is given, and MrViewModel routes both outcomes
        // to it.
        new MrViewModel(null, request, new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData loginData) {
                // 与 token 登录一样保存登录凭证和用户信息
                LoginTokenUtils.saveOrUpdateToken(activity, loginData.getLoginToken());
                SharedPreferenceUtil.putUserId(activity, loginData.getUid());
                SharedPreferenceUtil.putUsername(activity, loginData.getUsername());
                SharedPreferenceUtil.putPhone(activity, loginData.getPhone());
                dismiss();
                callback.onSuccess(loginData);
            }

            @Override
            public void onFail(MrError error) {
                // The dialog stays shown, so the user can correct the fields and tap again.
                ToastUtil.showRawMsg(activity, error.getMsg());
            }
        }) {
            @Override
            protected ResponseData parseResponse(String result) {
                return new ResponseLoginData(result);
            }
        }.executeTask();
    }
}
