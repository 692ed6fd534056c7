/*
 * Saves, reads and deletes a UTF-8 text file at a path relative to the external storage root. Each
 * of the three static methods first needs external storage permission from PermissionUtils and a
 * storage state of "mounted". If either check fails, the method gives up quietly: saveContent
 * returns false, clearContent does nothing, and getContent returns an empty string. The methods
 * share no state, so only the filename links a save to a later read or clear.
 */
package com.callaren.oneCore.utils.old;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.callaren.oneCore.utils.PermissionUtils;
import com.callaren.oneCore.utils.http.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SdCardFileHelper {
    /**
     * Returns true only after the whole content is written and flushed. A null or empty content,
     * an empty filename, missing permission, unmounted storage or any write exception all give
     * false. An existing file is overwritten, because this FileOutputStream constructor does not
     * append.
     */
    public static boolean saveContent(Context c, String filename, String content) {
        boolean isOk = false;
        if (content == null) {
            return false;
        }
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (!PermissionUtils.isExternalPermissionGranted(c)) {
            return false;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return false;
        }
        File externalStorageDir = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDir, filename);
        // Creates the missing parent directories so that a nested name such as "a/b/x.txt" can be
        // opened. The result of mkdirs is not checked, so a failure only shows up as the exception
        // caught below.
        if (!file.exists()) {
            File path = file.getParentFile();
            path.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(content.getBytes("utf-8"));
            outputStream.flush();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the write succeeded or threw, so the stream is closed on both paths.
            IoUtils.closeStream(outputStream);
        }
        return isOk;
    }

    /**
     * Deletes the file if it exists and returns silently in every other case. The result of delete
     * is ignored, so callers cannot tell whether anything was removed.
     */
    public static void clearContent(Context c, String filename) {
        if (!PermissionUtils.isExternalPermissionGranted(c)) {
            return;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return;
        }
        // Joins the root path and the filename with the separator, which gives the same location
        // that saveContent and getContent build with new File(dir, name).
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filename;
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return;
            }
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole file decoded as UTF-8. A null context, an empty filename, missing
     * permission, unmounted storage, an absent path, a directory or a read error all give "".
     * Because content is only assigned after the loop, an error partway through still yields ""
     * rather than a partial text.
     */
    public static String getContent(Context c, String filename) {
        String content = "";
        if (c == null) {
            return content;
        }
        if (TextUtils.isEmpty(filename)) {
            return content;
        }
        if (!PermissionUtils.isExternalPermissionGranted(c)) {
            return content;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return content;
        }
        FileInputStream inStream = null;
        try {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            File file = new File(externalStorageDir, filename);
            if (!file.exists()) return "";
            if (!file.isFile()) return "";
            inStream = new FileInputStream(file);
            // 读完再整体解码，多字节字符不会被 512 字节的分块拆开
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len = -1;
            // read returns -1 only at end of file, so every chunk, including a short last one, is
            // appended using its real length.
            while ((len = inStream.read(buffer)) > -1) {
                bytes.write(buffer, 0, len);
            }
            content = bytes.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeStream(inStream);
        }
        return content;
    }
}
