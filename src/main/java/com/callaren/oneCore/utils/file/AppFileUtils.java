/*
 * Reads, writes and deletes small UTF-8 text files in the app's private files directory.
 * getContent and saveContent pass a bare file name to openFileInput and openFileOutput, while
 * clearContent builds the same path itself under getFilesDir, so all three reach the same files.
 * Failures are printed and reported as "" or false rather than thrown.
 */
package com.callaren.oneCore.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.oneCore.utils.http.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AppFileUtils {

    public static void clearContent(Context context, String filePath) {
        String absolutePath = context.getFilesDir().getAbsolutePath() + File.separator + filePath;
        if (!TextUtils.isEmpty(absolutePath)) {
            try {
                File file = new File(absolutePath);
                if (file.exists()) {
                    // A missing file is skipped, and the result of delete is not reported to the
                    // caller.
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getContent(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String content = "";
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            // 读完再整体解码，多字节字符不会被 512 字节的分块拆开
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len = 0;
            while ((len = fis.read(buffer)) > -1) {
                bytes.write(buffer, 0, len);
            }
            content = bytes.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file or a read error yields "", the same as an empty file, so callers
            // cannot tell these cases apart.
            content = "";
        } finally {
            IoUtils.closeStream(fis);
        }
        return content;
    }

    public static boolean saveContent(Context context, String fileName, String content) {
        // Empty content returns false and leaves any existing file as it was. MODE_PRIVATE below
        // replaces the file's contents rather than appending to them.
        if (content == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            return false;
        }

        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes("utf-8"));
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeStream(fos);
        }
        return result;
    }
}
