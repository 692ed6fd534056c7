/*
 * Stand-in for the Pinduoduo ad action SDK's PAPActionHelper (the real SDK is not served by any
 * registry here): each event is recorded in calls, as "method arg...", for a run or test to read.
 */
package com.xunmeng.pap.action;

import java.util.ArrayList;
import java.util.List;

public class PAPActionHelper {

    public static final List<String> calls = new ArrayList<>();

    public static void onEventRegister(int type, boolean success) {
        calls.add("onEventRegister " + type + " " + success);
    }

    public static void onEventOrderWay(int type, int price, boolean success) {
        calls.add("onEventOrderWay " + type + " " + price + " " + success);
    }
}
