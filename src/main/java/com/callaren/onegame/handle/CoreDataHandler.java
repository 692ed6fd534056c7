/*
 * On each call, reads the stored device id. When it is empty, makes a new id as the MD5 hex of a
 * random UUID, encrypts it with the fixed key and saves it under the MD5 of the file name. The
 * activation report then runs whether or not an id was created or saved.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.oneCore.utils.device.DeviceInfoUtils;
import com.callaren.oneCore.utils.file.AppFileUtils;
import com.callaren.oneCore.utils.security.SecurityUtil;
import com.callaren.onegame.utils.security.MD5Utils;

import java.util.UUID;

/**
 * 设备特征：首次运行生成设备id并加密保存（DeviceInfoUtils.getDeviceId 读取同一文件），然后上报激活
 */
public class CoreDataHandler {

    // 与 DeviceInfoUtils.getDeviceId 使用的文件名和密钥相同
    private static final String DEVICE_ID_FILE = "r2cndeviceidsavename";
    private static final String DEVICE_ID_KEY = "your_16_char_key";

    public static void checkDevice(Activity activity) {
        String deviceId = DeviceInfoUtils.getDeviceId(activity);
        if (TextUtils.isEmpty(deviceId)) {
            // Produces a 32-character lower-case hex string from a fresh random UUID, so each
            // generation gives a different id.
            deviceId = MD5Utils.encrypt(UUID.randomUUID().toString());
            try {
                String encrypted = SecurityUtil.opensslEncrypt(deviceId, DEVICE_ID_KEY);
                AppFileUtils.saveContent(activity, MD5Utils.encrypt(DEVICE_ID_FILE), encrypted);
                OneLogger.d("CoreDataHandler 生成设备id：" + deviceId);
            } catch (Exception e) {
                OneLogger.e("CoreDataHandler 保存设备id失败：" + e);
            }
        }

        // 激活上报（每次安装一次）
        ActivateFlagHandler.activate(activity);
    }
}
