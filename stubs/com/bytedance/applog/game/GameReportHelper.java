/*
 * Stand-in for the ByteDance AppLog SDK's game event helper (the real SDK is not served by any
 * registry here): each event is recorded in calls, as "method arg...", for a run or test to read.
 */
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {

    public static final List<String> calls = new ArrayList<>();

    public static void onEventRegister(String method, boolean isSuccess) {
        calls.add("onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        calls.add("onEventPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
