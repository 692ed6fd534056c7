/*
 * Stand-in for the VasDolly channel reader (the real library is not served by any registry here):
 * an APK built here carries no channel block, so the channel read is "".
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return "";
    }
}
