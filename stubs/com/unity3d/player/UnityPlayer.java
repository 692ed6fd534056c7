/*
 * Stand-in for the Unity engine's player class (the real one ships inside the Unity export and is
 * not served by any registry here): UnitySendMessage prints each message and keeps it in order.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /**
     * Every message sent, as "obj.method msg", oldest first; a run or test reads it back here.
     */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        String message = obj + "." + method + " " + msg;
        messages.add(message);
        System.out.println("UnitySendMessage " + message);
    }
}
