/*
 * Persists the login token encrypted, in the app-private file named by
 * MrConstants.getLoginTokenAppSaveFileName. File I/O is delegated to AppFileUtils and encryption
 * to PasswordEncoder. Saving encrypts before writing, reading decrypts after reading, and clearing
 * deletes the file.
 */
package com.callaren.onegame.utils.user;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.onegame.utils.file.AppFileUtils;
import com.callaren.sdk.config.MrConstants;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.PasswordEncoder;

public class LoginTokenUtils {
    public static void saveOrUpdateToken(Context context, String token) {
        // An empty or null token is ignored, so any token already stored stays in place.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        //加密存储
        String encodeToken =new PasswordEncoder().encrypt(token);
        OneLogger.d("保存token："+MrConstants.getLoginTokenAppSaveFileName());
        AppFileUtils.saveContent(context, MrConstants.getLoginTokenAppSaveFileName(),encodeToken);
    }

    public static String getToken(Context context) {
        String result = "";

        OneLogger.d("TOKEN文件："+MrConstants.getLoginTokenAppSaveFileName());
        result = AppFileUtils.getContent(context, MrConstants.getLoginTokenAppSaveFileName());
        //解密
        if(!TextUtils.isEmpty(result)){
            result=new PasswordEncoder().decrypt(result);
        }
        return result;
    }

    public static void clearToken(Context context){
        AppFileUtils.clearContent(context,MrConstants.getLoginTokenAppSaveFileName());
    }

}
