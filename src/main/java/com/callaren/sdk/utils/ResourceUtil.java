package com.callaren.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 when there is none.
 */
public class ResourceUtil {

    public static int getResource(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getIdIdentifier(Context ctx, String name) {
        return getResource(ctx, name, "id");
    }

    public static int getLayoutIdentifier(Context ctx, String name) {
        return getResource(ctx, name, "layout");
    }
}
