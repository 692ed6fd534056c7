/*
 * Builds a signed set of device and game parameters and sends it to the server on a background
 * thread, as a Base64, URL-encoded JSON form field. It then stores the returned permission,
 * privacy and protocol settings in DataCacheHandler. getLoad calls getRequestParams, which calls
 * signRequestParams, which starts from buildRequestParams. The protected getters supply the
 * individual values and can be overridden by subclasses. getAdId chooses between a channel id
 * reported at run time and the id from app metadata. The only instance state is the Context given
 * to the constructor, which the GDT branch of getAdId also casts to Activity.
 */
package com.callaren.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.utils.HttpUtil;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.sdk.utils.PasswordEncoder;
import com.callaren.oneCore.utils.device.DeviceInfoUtils;
import com.callaren.oneCore.utils.AppUtils;
import com.callaren.sdk.utils.permissions.Permission;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：请求启动所需的权限配置和数据
 */
public class SdkLoadHnadler {
    /**
     * Context used for the metadata, device and app lookups; it is set once by the constructor.
     */
    protected Context mCtx;

    public SdkLoadHnadler(Context context) {
        this.mCtx = context;
    }

    /**
     * Signs the parameters by joining the values in ascending key order, appending a fixed signing
     * suffix and storing the MD5 of the result under "sign". Before joining, password is replaced
     * by its encoded form, so the signature covers the value actually sent. For example,
     * {gameid:"7", deviceid:"ab"} joins as "ab7" before the suffix is added. The sign entry is put
     * after the loop, so it is not part of its own input.
     */
    private MrRequestMap signRequestParams() {
        // 加上必要的字段
        MrRequestMap requestParams = buildRequestParams();
        // The keys are copied into a list because a key set cannot be sorted in place.
        ArrayList<String> keyList = new ArrayList<>(requestParams.keySet());
        Collections.sort(keyList); // 请求参数按照key的字典顺序排序

        String joinedValues = "";
        for (String key : keyList) {
            String value = requestParams.get(key);
            if ("password".equals(key)) {
                value = new PasswordEncoder().encode(value);
                requestParams.put("password", value);
            }
            joinedValues += value;
        }
        String sign = MD5Utils.encrypt(joinedValues + "YOUR_SIGN_KEY");
        requestParams.put("sign", sign);

        return requestParams;
    }

    /**
     * MrRequestMap类是Hashmap的子类
     */
    protected MrRequestMap buildRequestParams() {
        // Collects the fields every request carries, each from an overridable getter or
        // DeviceInfoUtils; signRequestParams signs exactly the keys put here.
        MrRequestMap requestParams = new MrRequestMap();

        requestParams.put("deviceid", getDeviceId());
        requestParams.put("gameid", getGameId());
        requestParams.put("platform", getPlatform());
        requestParams.put("adid", getAdId());
        requestParams.put("os", getOs());
        requestParams.put("osversion", getOsVersion());
        requestParams.put("appversion", getAppVersion());
        requestParams.put("sdkversion", getSDKVersion());
        requestParams.put("brand", getBrand());
        requestParams.put("lang", getLang());
        // time is in whole seconds; see getTimestamp.
        requestParams.put("time", getTimestamp());
        requestParams.put("operators", DeviceInfoUtils.getOperator(mCtx));
        requestParams.put("packagename", DeviceInfoUtils.getPackageName(mCtx));
        requestParams.put("packagesize", DeviceInfoUtils.getPackageSize(mCtx));
        return requestParams;

    }


    /**
     * Chooses the ad channel id. With the TouTiao or GDT ad SDK configured, the channel that SDK
     * reports is used only when it is non-empty, all digits and greater than 1000. Every other
     * case, and any other SDK name, falls back to the id from app metadata. For example, "1001" is
     * returned as is, while "1000" and "12a" both give the metadata id.
     */
    protected String getAdId() {
        String mrAdSdkName = MetadataHelper.getMrAdSdkName(mCtx);
        OneLogger.d("当前请求的Mr_ADSDK_NAME是：" + mrAdSdkName);
        // equals is called on the metadata value, so it must not be null.
        if (mrAdSdkName.equals("TouTiaoActionSDK")) {
            //头条SDK--当前广告渠道是头条SDK，需要动态渠道接口
            String toutiaoChannel = DataCacheHandler.getToutiaoChannel();
            OneLogger.d("当前头条渠道toutiaoChannel：" + toutiaoChannel);
            //当前头条渠道为空，直接APK包自带渠道
            if (TextUtils.isEmpty(toutiaoChannel)) {
                OneLogger.d("当前头条渠道为空，默认使用APK自带渠道ID");
                return MetadataHelper.getMrAdId(mCtx);
            }
            //判断头条渠道非纯数字，直接使用APK包自带渠道
            Pattern pattern = Pattern.compile("[0-9]*");
            boolean isNumber = pattern.matcher(toutiaoChannel).matches();
            if (!isNumber) {
                OneLogger.d("当前非头条渠道非纯数字，拒绝使用头条渠道");
                return MetadataHelper.getMrAdId(mCtx);
            }
            //如果头条渠道为纯数字,强转整数判断
            else {
                OneLogger.d("当前头条渠道为纯数字，进行强转判断");
                Long toutiaoInteger = Long.valueOf(toutiaoChannel);
                //头条渠道ID大于1000：正常使用头条渠道ID
                if (toutiaoInteger > 1000) {
                    OneLogger.d("当前头条渠道大于1000，满足使用条件，头条渠道toutiaoChannel：" + toutiaoChannel);
                    return toutiaoChannel;
                }
                //头条渠道ID不大于1000：不使用头条渠道ID，使用APK包自带渠道
                else {
                    OneLogger.d("当前头条渠道不满足大于1000，不使用头条渠道toutiaoChannel：" + toutiaoChannel);
                    return MetadataHelper.getMrAdId(mCtx);
                }
            }

        }else if(mrAdSdkName.equals("MrGDTActionSDK")){
            //广点通SDK--当前广告渠道是广点通SDK，需要动态渠道接口
            String gdtChannel = CommonMrAdSdk.getInstance().getChannel((Activity) mCtx);
            // The GDT channel is read through CommonMrAdSdk with mCtx cast to Activity, so this
            // branch needs the handler to have been built with an Activity.
            OneLogger.d("当前广点通渠道toutiaoChannel：" + gdtChannel);
            //当前广点通渠道为空，直接APK包自带渠道
            if (TextUtils.isEmpty(gdtChannel)) {
                OneLogger.d("当前广点通渠道为空，默认使用APK自带渠道ID");
                return MetadataHelper.getMrAdId(mCtx);
            }
            //判断广点通渠道非纯数字，直接使用APK包自带渠道
            Pattern pattern = Pattern.compile("[0-9]*");
            boolean isNumber = pattern.matcher(gdtChannel).matches();
            if (!isNumber) {
                OneLogger.d("当前非广点通渠道非纯数字，拒绝使用广点通渠道");
                return MetadataHelper.getMrAdId(mCtx);
            }
            //如果广点通渠道为纯数字,强转整数判断
            else {
                OneLogger.d("当前广点通渠道为纯数字，进行强转判断");
                Long gdtInteger = Long.valueOf(gdtChannel);
                //广点通渠道ID大于1000：正常使用广点通渠道ID
                if (gdtInteger > 1000) {
                    OneLogger.d("当前广点通渠道大于1000，满足使用条件，广点通渠道gdtChannel：" + gdtChannel);
                    return gdtChannel;
                }
                //广点通渠道ID不大于1000：不使用广点通渠道ID，使用APK包自带渠道
                else {
                    OneLogger.d("当前广点通渠道不满足大于1000，不使用广点通渠道gdtChannel：" + gdtChannel);
                    return MetadataHelper.getMrAdId(mCtx);
                }
            }
        } else {
            //当前非头条渠道，才有默认APK自带渠道ID
            OneLogger.d("当前非头条渠道，才有默认APK自带渠道ID");
            return MetadataHelper.getMrAdId(mCtx);
        }
    }

    /**
     * Converts to Unix seconds by integer division, so 1700000000123 ms becomes "1700000000".
     */
    protected String getTimestamp() {
        long currentTime = System.currentTimeMillis();
        return (currentTime / 1000) + "";
    }

    protected String getBrand() {
        return DeviceInfoUtils.getBrand();
    }

    protected String getSDKVersion() {
        return "v3.1.0";
    }

    protected String getOsVersion() {
        return DeviceInfoUtils.getOsVersion();
    }

    protected String getOs() {
        return "android";
    }

    protected String getPlatform() {
        return MetadataHelper.getMrPlatform(mCtx);
    }

    /**
     * @return 游戏id
     */
    protected String getGameId() {
        return MetadataHelper.getMrGameId(mCtx);
    }

    public Context getCtx() {
        return mCtx;
    }

    protected String getAppVersion() {
        // The version code is turned into a String by prefixing an empty string, because every
        // request value is a String.
        return "" + AppUtils.getVersionCode(mCtx);
    }

    protected String getDeviceId() {
        return DeviceInfoUtils.getDeviceId(mCtx);
    }

    protected String getLang() {
        return DeviceInfoUtils.getLang();
    }


    /**
     * Runs on a new thread, so the callback fires off the main thread. An empty response calls
     * onFail.
     */
    public void getLoad(final MrCallback callback) {

        // Network and parsing run on this new thread. On success the server's data fields are
        // copied into DataCacheHandler before onSuccess(null), so callers read the results from
        // there rather than from the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String feedback = HttpUtil.requestPost("https://api.sdk-host.example/sdk/?ct=user&ac=getAuthList", null, getRequestParams());
                OneLogger.d("mr quanxian response:" + feedback);
                try {
                    if (!TextUtils.isEmpty(feedback)) {
                        JSONObject jsonObject = new JSONObject(feedback);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A response without a data object still counts as success: imei and
                        // storage auth are both set to "1", and the other cached fields keep their
                        // previous values.
                        if (null != data) {
                            DataCacheHandler.setImeiAuth(data.optString("imeiAuth"));
                            DataCacheHandler.setIsAgree(data.optString("isAgree"));
                            DataCacheHandler.setShowImeiDialogSetting(data.optString("setShowImeiDialog"));
                            DataCacheHandler.setShowStoreDialog(data.optString("showStoreDialog"));
                            DataCacheHandler.setStoreAuth(data.optString("storeAuth"));
                            //隐私弹窗内容
                            DataCacheHandler.setPrivacyContent(data.optString("privacyContent"));
                            DataCacheHandler.setShowPrivacyDialog(data.optInt("showPrivacyDialog"));
                            DataCacheHandler.setIsQiYuSdkInitTF(data.optInt("customerIcon"));
                            //协议名称与URL的对应表
                            String protocolList = data.getString("protocolList");
                            JSONArray jsonArray = new JSONArray(protocolList);
                            HashMap<String, String> urlMap = new HashMap<>();
                            // Each item maps its name to its url; a repeated name keeps the later
                            // url.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemJSON = jsonArray.optJSONObject(i);
                                urlMap.put(itemJSON.optString("name"), itemJSON.optString("url"));
                            }
                            DataCacheHandler.setPrUrlMap(urlMap);
                            // Permission groups are added when their flag is "1": PHONE for
                            // showImeiDialog and STORAGE for showStoreDialog. With neither flag
                            // set, an empty list is stored.
                            List<String> keyList = new ArrayList<>();
                            if (data.optString("showImeiDialog").equals("1")) {
                                keyList.addAll(Arrays.asList(Permission.Group.PHONE));
                            }
                            if (data.optString("showStoreDialog").equals("1")) {
                                keyList.addAll(Arrays.asList(Permission.Group.STORAGE));
                            }

                            DataCacheHandler.setKeyList(keyList);

                        } else {
                            DataCacheHandler.setImeiAuth("1");

                            DataCacheHandler.setStoreAuth("1");
                        }
                        callback.onSuccess(null);
                    } else {
                        // Only a null or empty response reports failure, with
                        // MrConstants.NULL_ERROR.
                        callback.onFail(MrConstants.NULL_ERROR);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is treated like a missing data object: both auth flags become
                    // "1" and onSuccess is still called.
                    e.printStackTrace();
                    DataCacheHandler.setImeiAuth("1");

                    DataCacheHandler.setStoreAuth("1");

                    callback.onSuccess(null);

                }

            }

        }).start();

    }

    public String getRequestParams() {
        // Turns the signed map into JSON, Base64-encodes its UTF-8 bytes without line breaks,
        // URL-encodes that text and returns it as the single form field "data".
        JSONObject json = new JSONObject(signRequestParams());

        // The string is taken before token is removed, so the request body still carries the token
        // while the logged copy below does not.
        String jsonString = json.toString();
        // 日志中不含登录令牌
        json.remove("token");
        OneLogger.d("rawRequest : " + json);
        String data = "";
        try {
            byte[] result = Base64.encode(jsonString.getBytes("utf-8"), Base64.NO_WRAP);
            data = URLEncoder.encode(new String(result, "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, data stays empty and the body is just "data=".
            e.printStackTrace();
        }
        return "data=" + data;
    }


}
