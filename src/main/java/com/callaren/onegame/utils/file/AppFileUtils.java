/*
 * Reads, writes and deletes small UTF-8 text files in the app's private files directory.
 * saveContent replaces a file's whole content, getContent reads all of it back as one string, and
 * clearContent deletes the file at the matching path under getFilesDir. All three methods catch
 * and print exceptions instead of throwing. saveContent reports failure as false, and getContent
 * reports it as an empty string.
 */
package com.callaren.onegame.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.oneCore.utils.http.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AppFileUtils {
    public static boolean saveContent(Context context, String fileName, String content) {
        boolean isSuccess = false;
        // Null or empty content and an empty name return false without touching the file, so an
        // empty string cannot be written. Use clearContent to remove content.
        if (null == content || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            return isSuccess;
        }
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE truncates and replaces an existing file rather than appending to it.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(content.getBytes("utf-8"));
            out.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {

            // Runs in finally, so the stream is closed after a failed write too.
            IoUtils.closeStream(out);
        }

        return isSuccess;
    }

    public static String getContent(Context context, String fileName) {
        String result = "";
        // Also yields "" when the file does not exist, because openFileInput throws
        // FileNotFoundException, which the catch below absorbs.
        if (null == context || TextUtils.isEmpty(fileName)) {
            return result;
        }
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            byte[] buffer = new byte[512];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = 0;
            // read returns -1 at end of file. Only the len bytes actually read are copied each
            // pass.
            while ((len = in.read(buffer)) > -1) {
                bytes.write(buffer, 0, len);
            }
            // 读完后统一解码，避免多字节字符被缓冲区截断
            result = bytes.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            IoUtils.closeStream(in);
        }
        return result;
    }

    /**
     * 清理文件
     */
    public static void clearContent(Context context, String fileName) {
        // Builds the same files-directory path that openFileOutput writes into, so this deletes
        // what saveContent stored under the same name.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // A missing file is left alone without error.
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
