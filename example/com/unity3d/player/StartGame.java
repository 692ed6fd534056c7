package com.unity3d.player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the stand-in server, then GMainActivity under Robolectric (the host). This
 * class plays the game's Unity scripts, and the H5 pages' part, which is the server's: init, login,
 * pay and logout. The UnityPlayer stand-in prints each message Unity receives
 * ("UnitySendMessage JavaUnity.OnLoginSuccess {...}"). The order is left unpaid, as no one pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void play() throws Exception {
        GameRun run = new GameRun();
        System.out.println("== start the game (first run: the agreement is accepted)");
        run.start();
        System.out.println("== JavaUnity.SDKLogin(), the web login page logs player1 in");
        String token = run.webLogin("player1", "secret1");
        System.out.println("== JavaUnity.SDKPay(\"u\", \"gem60\", \"G-1001\", notifyUrl), the pay page makes the order");
        run.webPay(token, "gem60", "G-1001");
        System.out.println("== JavaUnity.SDKLogOut()");
        JavaUnity.SDKLogOut();
        GameRun.waitFor("OnLogOutSuccess", () -> GameRun.unity("OnLogOutSuccess") != null);
    }
}
