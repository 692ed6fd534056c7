/*
 * Closes a stream through IoUtils, for callers in the SDK package.
 */
package com.callaren.sdk.utils;

import com.callaren.oneCore.utils.http.IoUtils;

import java.io.Closeable;

public class FileUtils {

    /**
     * 关闭流，null 忽略
     */
    public static void close(Closeable closeable) {
        IoUtils.closeStream(closeable);
    }
}
