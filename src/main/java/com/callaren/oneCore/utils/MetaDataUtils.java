/*
 * Reads a string value from the application's manifest meta-data by key and drops its first
 * character. Null comes back when the context, name, package manager, app info or meta-data bundle
 * is missing; "" comes back when the key has no string value or the lookup throws.
 */
package com.callaren.oneCore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MetaDataUtils {

    public static String getMetadataByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        // Stays "" if anything below throws: a stored "x" becomes "", but a stored "" makes
        // substring(1) throw and also ends as "". Bundle.getString gives null for a value that is
        // not a String, such as an integer, which returns "" early.
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return null;
            }
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return null;
            }

            String source = metaData.getString(name);
            if (source == null) {
                return "";
            }
            // the stored value carries a one-character prefix
            source = source.substring(1);
            value = source;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
