/*
 * Handles the server reply to a user-info-by-token request. handleResponse parses the JSON into
 * UserInfoByTokenResponse and sends code 0 to onOpSuccess. Any other code, or an empty body, goes
 * to onOpFail. On success, isnew, vsign and time are added to the reply's data object, and the
 * result is delivered as ResponseLoginData. setCallback must be called before a response arrives,
 * because both outcomes call the stored callback directly.
 */
package com.callaren.onegame.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.onegame.api.request.UserInfoByTokenRequest;
import com.callaren.onegame.api.response.UserInfoByTokenResponse;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.oneCore.utils.OneLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoByTokenModel extends MrViewModel {
  protected Context mCtx;
  private MrCallback userInfoByTokenCallback;
  private UserInfoByTokenRequest requestData;


  public UserInfoByTokenModel(MrBasePresent present,
                              UserInfoByTokenRequest requestData) {
    super(present, requestData);
    this.requestData = requestData;
    this.mCtx = requestData.getCtx();
  }
  
  /**
   * An empty body maps to MrConstants.NULL_ERROR. A non-zero code has its code and msg copied into
   * a new MrError.
   */
  @Override
  protected void handleResponse(String json) {
    if (TextUtils.isEmpty(json)) {
      onOpFail(MrConstants.NULL_ERROR);
    } else {
      ResponseData response = new UserInfoByTokenResponse(json);
      if (response.getCode() == 0) { // 成功
        onOpSuccess(response);
      } else {
        MrError error = new MrError();
        error.setCode(response.getCode());
        error.setMsg(response.getMsg());
        onOpFail(error);
      }
    }
  }

  @Override
  public void onOpFail(MrError error) {
    userInfoByTokenCallback.onFail(error);
  }

  @Override
  public void onOpSuccess(ResponseData response) {
    UserInfoByTokenResponse userInfoByTokenResponse = (UserInfoByTokenResponse) response;
    String userid = userInfoByTokenResponse.getUserid();
    // The time is Unix seconds as a string, so 1234567890123 ms becomes "1234567890". The same
    // string is both hashed into vsign and sent as time, which keeps the two consistent.
    String time = String.valueOf(System.currentTimeMillis() / 1000);
    String vsign = MD5Utils.encrypt(userid + "YOUR_SIGN_SALT" + time);

    JSONObject jsonObj = null;
    try {
      jsonObj = new JSONObject(response.getRawResponse());
      // The fields are put into the data object inside jsonObj, so jsonObj.toString below includes
      // them next to the server's own fields.
      JSONObject data = jsonObj.optJSONObject("data");
      // isnew comes from the original request, not from the server reply.
      data.put("isnew", requestData.getIsNew());
      data.put("vsign", vsign);
      data.put("time", time);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    OneLogger.d("普通登录数据：" + jsonObj.toString());
    ResponseLoginData responseLoginData = new ResponseLoginData(jsonObj.toString());

    userInfoByTokenCallback.onSuccess(responseLoginData);
  }

  public void setCallback(MrCallback callback) {
    this.userInfoByTokenCallback = callback;
  }

}
