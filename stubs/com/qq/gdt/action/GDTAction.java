/*
 * Stand-in for the Tencent user-action SDK's GDTAction (the real SDK is not served by any registry
 * here): each call is recorded in calls, as "method arg...", for a run or test to read back.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {

    public static final List<String> calls = new ArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        calls.add("init " + userActionSetId + " " + appSecretKey);
    }

    public static void start() {
        calls.add("start");
    }

    public static void logAction(String action) {
        calls.add("logAction " + action);
    }

    public static void logAction(String action, JSONObject properties) {
        calls.add("logAction " + action + " " + properties);
    }

    public static void setUserUniqueId(String id) {
        calls.add("setUserUniqueId " + id);
    }
}
