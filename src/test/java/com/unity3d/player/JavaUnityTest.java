/*
 * Drives one session end to end under Robolectric (start, web login, web pay, settling the order,
 * then logout), checking after each step the message the code under test sends to Unity.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaUnityTest {

    @Test
    public void initLoginPayLogout() throws Exception {
        GameRun run = new GameRun();
        run.start();
        assertEquals("JavaUnity.OnInit {}", UnityPlayer.messages.get(0));

        String token = run.webLogin("player1", "secret1");
        JSONObject login = new JSONObject(GameRun.unity("OnLoginSuccess"));
        assertEquals(token, login.getString("loginToken"));
        assertTrue(login.getString("uid").length() > 0);

        String cno = run.webPay(token, "gem60", "G-1");
        // The pay message carries only the game's own order number, given as the third argument
        // ("G-1"), not the cno that webPay returns.
        assertEquals("{\"orderId\":\"G-1\"}", GameRun.unity("OnPaySuccess"));
        run.settle(cno);

        JavaUnity.SDKLogOut();
        // Logout's message is polled until GameRun.unity returns non-null rather than read at
        // once.
        GameRun.waitFor("OnLogOutSuccess", () -> GameRun.unity("OnLogOutSuccess") != null);
        run.server.stop();
    }
}
