/*
 * Base for every API request: subclasses name the URL and may add keys, while this class gathers
 * device, app and channel values, signs them and encodes the body. getRequestParams produces the
 * wire form: buildRequestParams fills one shared map, signRequestParams adds an MD5 sign, and the
 * result is sent as JSON, Base64 and URL-encoded under data=. getParamsJson returns the same map
 * as plain JSON. Most getters read manifest metadata or device info through the stored Activity.
 */
package com.callaren.oneCore.api.request;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.oneCore.utils.AppUtils;
import com.callaren.oneCore.utils.MetaDataUtils;
import com.callaren.oneCore.utils.device.DeviceInfoUtils;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.oneCore.utils.security.SecurityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class RequestData {

    private Activity activity;

    /**
     * One map per request object: each build writes into it again rather than into a fresh map, so
     * keys added earlier stay in it.
     */
    private HashMap<String, String> requestParams = new HashMap<String, String>();

    public RequestData(Activity activity) {
        this.activity = activity;
    }

    protected String getPlatform() {
        return MetaDataUtils.getMetadataByName(this.activity, "Mr_PLATFORM");
    }
    protected String getAdId() {
        // The manifest adid is the default; the active ad SDK's channel replaces it only when that
        // channel is all digits and above 1000, e.g. "2500" is used while "800" or "12a" falls
        // back.
        String adsdkName = MetaDataUtils.getMetadataByName(this.activity, "Mr_ADSDK_NAME");
        String adid = MetaDataUtils.getMetadataByName(this.activity, "Mr_ADID");

        if (adsdkName.equals("TouTiaoActionSDK") ) {
            // 使用头条sdk时，先获取渠道adid
            String toutiaoAdid = CorADataCache.getTouTiaoChannel();
            if (TextUtils.isEmpty(toutiaoAdid)) {
                // 头条adid未获取到时，使用原adid
                return adid;
            } else {
                // 判断是否为数字
                Pattern pattern = Pattern.compile("[0-9]*");
                // The empty string would also match [0-9]*, which is why emptiness is checked
                // first; a digit string beyond int range, such as "99999999999", makes
                // Integer.valueOf throw NumberFormatException.
                if (!pattern.matcher(toutiaoAdid).matches()) {
                    // 格式不正常时，使用原adid
                    return adid;
                }

                // 渠道号大于1000时作为渠道
                if (Integer.valueOf(toutiaoAdid) > 1000) {
                    return toutiaoAdid;
                } else {
                    return adid;
                }
            }
        } else if (adsdkName.equals("MrGDTActionSDK")) {

            // 使用腾讯sdk时，先获取渠道adid
            String mrGtChannel = CommonMrAdSdk.getInstance().getChannel(activity);
            if (TextUtils.isEmpty(mrGtChannel)){
                return adid;
            } else {
                // 判断是否为数字
                Pattern pattern = Pattern.compile("[0-9]*");
                // A non-numeric channel from this SDK skips both returns below and reaches the
                // final return of the manifest adid.
                if (pattern.matcher(mrGtChannel).matches()) {
                    // 渠道号大于1000时作为渠道
                    if (Integer.valueOf(mrGtChannel) > 1000) {
                        return mrGtChannel;
                    } else {
                        return adid;
                    }
                }
            }
        }
        return adid;
    }

    protected String getGameId() {
        return MetaDataUtils.getMetadataByName(this.activity, "Mr_GAME_ID");
    }
    protected String getDeviceId() {
        return DeviceInfoUtils.getDeviceId(this.activity);
    }
    public abstract String getRequestUrl();
    protected String getOs() {
        return "android";
    }
    protected String getPackageSize() {
        return "";
    }
    protected String getOsVersion() {
        return DeviceInfoUtils.getOsVersion();
    }
    protected String getAppVersion() {
        return "" + AppUtils.getVersionCode(this.activity);
    }
    protected String getSDKVersion() {
        return "v3.0.0";
    }
    protected String getBrand() {
        return DeviceInfoUtils.getBrand();
    }
    protected String getLang() {
        return DeviceInfoUtils.getLang();
    }
    protected String getTimestamp() {
        // Seconds since the epoch: 1700000000999 ms becomes "1700000000".
        long time = System.currentTimeMillis() / 1000;
        return time + "";
    }
    protected String getImei() {
        return "";
    }
    protected String getOaId() {
        return "";
    }
    protected String getOperator() {
        return DeviceInfoUtils.getOperator(this.activity);
    }
    protected String getMac() {
        return DeviceInfoUtils.getMac(this.activity);
    }
    protected String getPackageName() {
        return "";
    }


    public String getRequestMethod() {
        return "POST";
    }


    public JSONObject getParamsJson() {
        // Plain JSON of the built map, without the signing and Base64 steps that getRequestParams
        // applies.
        return new JSONObject(this.buildRequestParams());
    }


    /**
     * Rebuilt on every call, so the time and device values are read fresh; subclasses call super
     * first and then add their own keys to the returned map.
     */
    protected HashMap buildRequestParams() {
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
        requestParams.put("time", getTimestamp());
        requestParams.put("imei", getImei());
        requestParams.put("oaid", getOaId());
        requestParams.put("operators", getOperator());
        requestParams.put("mac", getMac());
        requestParams.put("packagename", getPackageName());
        requestParams.put("packagesize", getPackageSize());

        return requestParams;
    }


    /**
     * Sorts the keys alphabetically, joins their values in that order with no separators or key
     * names, appends a fixed salt and MD5-hashes the result into sign. E.g. {adid=5, brand=x}
     * yields the MD5 of "5x" followed by the salt.
     */
    private HashMap signRequestParams() {
        HashMap params = this.buildRequestParams();
        ArrayList keys = new ArrayList(params.keySet());
        Collections.sort(keys);
        String signStr = "";
        for (int i=0; i<keys.size(); i++) {
            String key = (String)keys.get(i);
            // String.valueOf turns a missing value into the text null, so an unset field still
            // adds four characters to the signed string.
            String valStr = String.valueOf(params.get(key));

            // A password value goes through SecurityUtil.opensslDecrypt, and the result replaces
            // it both in the signed string and in the sent map; if that call throws, the original
            // value is kept.
            if ("password".equals(key)) {
                try {
                    valStr = SecurityUtil.opensslDecrypt(valStr, "YOUR_PASSWORD_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put(key,valStr);
            }
            signStr = signStr + valStr;
        }
        signStr = signStr + "YOUR_SIGN_SALT";
        // sign is added after the loop, so it does not feed its own hash in this pass.
        params.put("sign", MD5Utils.encrypt(signStr));
        return params;
    }

    public String getRequestParams() {
        JSONObject signJson = new JSONObject(signRequestParams());
        String data = signJson.toString();
        String base64Data = "";
        try {
            // JSON text is turned into UTF-8 bytes, Base64-encoded without line breaks, then
            // URL-encoded so '+', '/' and '=' survive as a form value.
            base64Data  = URLEncoder.encode(new String(Base64.encode(data.getBytes("utf-8"), Base64.NO_WRAP), "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            base64Data = "";
        }

        return "data=" + base64Data;
    }
    /**
     * 获取Activity
     */
    public Activity getActivity() {
        return this.activity;
    }
}
