/*
 * Stand-in for the Pinduoduo ad action SDK's PAPAction (the real SDK is not served by any registry
 * here): init is recorded in calls, as "init appId secretKey debug", for a run or test to read back.
 */
package com.xunmeng.pap.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PAPAction {

    public static final List<String> calls = new ArrayList<>();

    public static void init(Context context, String appId, String secretKey, boolean debug) {
        calls.add("init " + appId + " " + secretKey + " " + debug);
    }
}
