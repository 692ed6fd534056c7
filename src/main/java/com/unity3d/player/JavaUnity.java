/*
 * Connects a Unity game to the CommonMrSdk login and payment SDK and to the device vibrator. Unity
 * calls the static SDK methods, and the SDK callbacks report back through UnitySendMessage to the
 * Unity object named by PlatformObject, with JSON payloads built by fastjson. Init must run first,
 * because every SDK call and Vibrator use the stored activity.
 */
package com.unity3d.player;

import android.os.Vibrator;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.response.ResponseLoginData;

import java.util.HashMap;

public class JavaUnity {

    private static final String TAG = "JavaUnity";
    /**
     * Unity GameObject that receives every message here; the second UnitySendMessage argument
     * names the method called on it, such as OnInit or OnPaySuccess.
     */
    private static String PlatformObject = "JavaUnity";
    /**
     * Set only by Init; before that it is null, and Vibrator would throw NullPointerException when
     * it calls getSystemService.
     */
    private static GMainActivity Activity;

    //Init
    public static void Init(GMainActivity activity) {
        Activity = activity;
        UnityPlayer.UnitySendMessage(PlatformObject, "OnInit", "{}");
    }

    //初始化成功
    public static void InitSuccess() {
        UnityPlayer.UnitySendMessage(PlatformObject, "OnInitSuccess", "{}");
    }

    //登录成功
    public static void LoginSuccess(ResponseLoginData loginData) {
        UnityPlayer.UnitySendMessage(PlatformObject, "OnLoginSuccess", JSON.toJSONString(loginData));
    }

    //退出登录成功
    public static void LogOutSuccess() {
        UnityPlayer.UnitySendMessage(PlatformObject, "OnLogOutSuccess", "{}");
    }

    //支付成功
    public static void PaySuccess(String orderId) {
        // A double-brace anonymous HashMap holds the single orderId entry, so the payload
        // serializes as a one-field JSON object keyed orderId.
        UnityPlayer.UnitySendMessage(PlatformObject, "OnPaySuccess", JSON.toJSONString(new HashMap<String, String>() {
            {
                put("orderId", orderId);
            }
        }));
    }

    //支付失败
    public static void PayFail(String orderId) {
        UnityPlayer.UnitySendMessage(PlatformObject, "OnPayFail", JSON.toJSONString(new HashMap<String, String>() {
            {
                put("orderId", orderId);
            }
        }));
    }

    //登录
    public static void SDKLogin() {
        Log.d(TAG, "开始登录");
        CommonMrSdk.getInstance().loginWithUI(Activity, new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData responseLoginData) {
                LoginSuccess(responseLoginData);
            }

            @Override
            public void onFail(MrError mrError) {
                // Login failure has no wrapper method; the MrError object itself is serialized and
                // sent as the payload.
                UnityPlayer.UnitySendMessage(PlatformObject, "OnLoginFail", JSON.toJSONString(mrError));
            }
        });
    }

    //退出登录
    public static void SDKLogOut() {
        Log.d(TAG, "开始登出");
        CommonMrSdk.getInstance().logOut(Activity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LogOutSuccess();
            }

            // On logout failure nothing is sent to Unity, so Unity hears only about successful
            // logouts.
            @Override
            public void onFail(MrError mrError) {

            }
        });
    }

    //支付
    public static void SDKPay(String uid, String productId, String orderId, String notifyUrl) {
        Log.d(TAG, "开始支付");
        MrPayEntity params = new MrPayEntity();

        params.setProductid(productId);   // 商品Id
        params.setUid(uid);  //用户唯一标识
        // Role, server, channel and extra data are fixed here; only uid, productId, orderId and
        // notifyUrl come from the caller.
        params.setRoleid("0");   // 角色Id
        params.setRolename("Rolename"); //角色名称
        params.setRolelevel("Rolelevel"); //角色等级
        params.setExtradata("Extradata");   // 游戏透传字段
        params.setServerid("1");     //  区服id
        params.setGamecno(orderId);   // 游戏订单号
        params.setChannel("1"); //渠道id
        params.setNotifyurl(notifyUrl); //支付完成通知地址
        CommonMrSdk.getInstance().pay(Activity, params, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d(TAG, "支付成功");
                // The game's own order number, sent to the SDK as gamecno, is echoed back so Unity
                // can match the result to its request.
                PaySuccess(orderId);
            }

            @Override
            public void onFail(MrError mrError) {
                Log.d(TAG, "支付失败");
                PayFail(orderId);
            }
        });
    }

    //震动
    public static void Vibrator(int milliseconds) {
        Log.d(TAG, "Vibrator:" + milliseconds);
        Vibrator vibrator = (Vibrator) Activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // The int duration widens to long for vibrate and is in milliseconds.
        vibrator.vibrate(milliseconds);
    }
}
