/*
 * Gathers device and app details as strings: model, language, OS release, package name and size, a
 * SIM operator code and a device id read from app-private storage and decrypted. Most getters
 * catch exceptions and fall back to an empty string or to the raw stored value.
 */
package com.callaren.oneCore.utils.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.callaren.oneCore.utils.file.AppFileUtils;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.oneCore.utils.security.SecurityUtil;

import java.util.Locale;

public class DeviceInfoUtils {

    public static String getBrand() {
        String brandStr = "";
        try {
            brandStr = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandStr;
    }

    /**
     * The file name is the MD5Utils digest of a fixed string, so it matches only files saved under
     * the same digest. A missing file gives "" from getContent, which is still passed to
     * decryption. If decryption throws, the undecrypted file content is returned.
     */
    public static String getDeviceId(Context context) {
        String deviceId = AppFileUtils.getContent(context, MD5Utils.encrypt("r2cndeviceidsavename"));
        try {
            deviceId = SecurityUtil.opensslDecrypt(deviceId,"your_16_char_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Size in bytes of the installed package file, as text; "" when it can't be read.
     */
    public static String getPackageSize(Context context) {
        try {
            return String.valueOf(new java.io.File(context.getApplicationInfo().sourceDir).length());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }

    public static String getOperator(Context context) {
        String operatorCode = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String operator = telephonyManager.getSimOperator();
            // Code 4 is the fallback for a null or unlisted operator. The listed operator strings
            // map to 1, 2 or 3, and two of them share 1. If the telephony lookup throws, "" is
            // returned.
            int code = 4;
            if (operator != null) {
                if (operator.equals("46000") || operator.equals("46002")) {
                    code = 1;
                } else if (operator.equals("46001")) {
                    code = 2;
                } else if (operator.equals("46003")) {
                    code = 3;
                }
            }
            operatorCode = String.valueOf(code);
        } catch (Exception e) {
            return operatorCode;
        }
        return operatorCode;
    }

    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }
}
