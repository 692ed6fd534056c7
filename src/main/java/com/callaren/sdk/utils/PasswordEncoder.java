/*
 * Wraps SecurityUtil's OpenSSL-style encryption with the single key in KEY. encode is the same as
 * encrypt. In both directions any exception is logged and turned into "".
 */
package com.callaren.sdk.utils;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.oneCore.utils.security.SecurityUtil;

/**
 * 密码与登录token的加密（AES，见 SecurityUtil）：encode 用于请求里签名并发送的 password 字段，
 * encrypt/decrypt 用于本地保存的 token。
 */
public class PasswordEncoder {
    /**
     * Changing it makes tokens saved under the old key decrypt to "".
     */
    private static final String KEY = "YOUR_PASSWORD_KEY";

    /**
     * 请求中的 password 字段，服务端用同一密钥解密
     */
    public String encode(String password) {
        return encrypt(password);
    }

    /**
     * 加密失败返回 ""
     */
    public String encrypt(String text) {
        try {
            return SecurityUtil.opensslEncrypt(text, KEY);
        } catch (Exception e) {
            OneLogger.e("encrypt failed: " + e);
            return "";
        }
    }

    /**
     * 解密失败（内容不是本类加密的）返回 ""
     */
    public String decrypt(String text) {
        try {
            return SecurityUtil.opensslDecrypt(text, KEY);
        } catch (Exception e) {
            OneLogger.e("decrypt failed: " + e);
            return "";
        }
    }
}
