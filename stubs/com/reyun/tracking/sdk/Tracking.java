/*
 * Stand-in for the ReYun tracking SDK's Tracking (the real SDK is not served by any registry
 * here): each call is recorded in calls, as "method arg...", for a run or test to read back.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Tracking {

    public static final List<String> calls = new ArrayList<>();

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        calls.add("initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setEvent(String event) {
        calls.add("setEvent " + event);
    }

    public static void setRegisterWithAccountID(String accountId) {
        calls.add("setRegisterWithAccountID " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, int amount) {
        calls.add("setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }
}
