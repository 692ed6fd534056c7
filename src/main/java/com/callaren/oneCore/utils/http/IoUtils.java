/*
 * Closes any non-null Closeable and prints an IOException instead of throwing it, so finally
 * blocks can pass it null or open streams.
 */
package com.callaren.oneCore.utils.http;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static void closeStream(Closeable closeable){
        if (closeable != null){
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
