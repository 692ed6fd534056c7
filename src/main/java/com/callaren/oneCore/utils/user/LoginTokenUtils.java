/*
 * Keeps the login token on disk in encrypted form. saveOrUpdateToken encrypts with SecurityUtil
 * and writes through AppFileUtils, getToken reads and decrypts with the same password constant,
 * and clearToken deletes the file. All three use the file name from MrConstants.
 */
package com.callaren.oneCore.utils.user;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.oneCore.utils.file.AppFileUtils;
import com.callaren.oneCore.utils.security.SecurityUtil;
import com.callaren.sdk.config.MrConstants;
import com.callaren.oneCore.utils.OneLogger;

public class LoginTokenUtils {
  private static final String password = "REPLACE_WITH_KEY";

  /**
   * An empty token is ignored. If encryption throws, encryptedToken stays null and is still passed
   * to saveContent. Each call writes to the same file name.
   */
  public static void saveOrUpdateToken(Context c, String token) {
    if (TextUtils.isEmpty(token)) {
      return;
    }

    String encryptedToken = null;
    try {
      encryptedToken = SecurityUtil.opensslEncrypt(token, password);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String filename = MrConstants.getLoginTokenAppSaveFileName();
    OneLogger.d("保存token：" + filename);
    AppFileUtils.saveContent(c, filename, encryptedToken);
  }

  public static String getToken(Context c) {
    String filename = MrConstants.getLoginTokenAppSaveFileName();
    OneLogger.d("TOKEN文件：" + filename);

    // Decryption is only tried on non-empty content. A failed decryption gives "", so callers see
    // the same result as when no token is stored.
    String token = AppFileUtils.getContent(c, filename);
    if (!TextUtils.isEmpty(token)) {
      try {
        token = SecurityUtil.opensslDecrypt(token, password);
      } catch (Exception e) {
        e.printStackTrace();
        token = "";
      }
    }

    return token;
  }

  public static void clearToken(Context c) {
    String filename = MrConstants.getLoginTokenAppSaveFileName();
    AppFileUtils.clearContent(c, filename);
  }
}
