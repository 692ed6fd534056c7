/*
 * Tests the pay flow, started either through Unity's JavaUnity.SDKPay or directly through
 * CommonMrSdk.pay, against a GameRun server. The first test checks which pay page the server
 * selects; the second makes each of three steps fail in turn; the third shows the anti-addiction
 * check stopping a pay behind its dialog. Tests flip server switches (webPay, the down set,
 * antiMode) between pay calls and read back the recorded requests and the OnPayFail and
 * OnPaySuccess messages. The @Before method clears static floating-icon and anti-dialog state so
 * one test cannot see another's.
 */
package com.callaren.onegame.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.callaren.common.CommonMrSdk;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.standin.ApiServer;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {

    /**
     * Passed as the notify address on each SDKPay call; no assertion here reads it back.
     */
    private static final String NOTIFY = "http://game.example/notify";

    /** Each test is a new start of the game: the SDK's static state as a new process has it. */
    @Before
    public void newProcess() {
        OneFloatingWindowManager.smallWindow = null;
        OneDataCache.setAntiDialogOpen(false);
    }

    /** Pay init: the web pay page after the product info, or (webPay off) the older pay dialog. */
    @Test
    public void payPageChosenByServer() throws Exception {
        GameRun run = new GameRun();
        run.start();
        run.webLogin("payer1", "pw1");
        // Arguments are uid, product id, the game's order number and the notify address. Only the
        // order number differs between calls, and it is what OnPayFail echoes.
        JavaUnity.SDKPay("u", "gem60", "G-1", NOTIFY);
        // Dismissing the page lets the next pay call show its own dialog, which dialogShowing can
        // then find.
        GameRun.dialogShowing("PayWebViewDialog").dismiss();
        assertEquals("gem60", run.server.paramsFor("/pay/productInfo").get(0).getString("productid"));

        run.server.webPay = false;
        JavaUnity.SDKPay("u", "gem60", "G-2", NOTIFY);
        GameRun.dialogShowing("MrPayWebViewDialog").dismiss();
        // The older dialog path does not ask for product info, so that count stays at 1. The
        // anti-addiction check ran for both pays, so its count is 2.
        assertEquals(1, run.server.paramsFor("/pay/productInfo").size());
        assertEquals(2, run.server.paramsFor("/pay/payAntiState").size());
        run.server.stop();
    }

    /** A failed pay way, pay init or product info request fails the pay. */
    @Test
    public void failedStepsFailThePay() throws Exception {
        GameRun run = new GameRun();
        run.start();
        run.webLogin("payer3", "pw3");
        // Taking getPayWay down makes this direct pay call fail before any page shows.
        run.server.down.add("/pay/getPayWay");
        MrPayEntity entity = new MrPayEntity();
        entity.setProductid("gem60");
        entity.setUid("u");
        entity.setGamecno("G-1");
        List<MrError> errors = new ArrayList<>();
        // Calling the SDK directly exposes the MrError and its code; the SDKPay path only tells
        // Unity the order id.
        CommonMrSdk.getInstance().pay(run.activity, entity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFail(MrError error) {
                errors.add(error);
            }
        });
        GameRun.waitFor("the pay way failure", () -> !errors.isEmpty());
        assertEquals(-3000, errors.get(0).getCode());

        // The down set is cleared before each new failure, so exactly one step fails per attempt.
        run.server.down.clear();
        run.server.down.add("/pay/init");
        JavaUnity.SDKPay("u", "gem60", "G-2", NOTIFY);
        // The whole payload is compared, so an OnPayFail left over from a different order cannot
        // satisfy the wait.
        GameRun.waitFor("OnPayFail G-2", () -> "{\"orderId\":\"G-2\"}".equals(GameRun.unity("OnPayFail")));
        run.server.down.clear();
        run.server.down.add("/pay/productInfo");
        JavaUnity.SDKPay("u", "gem60", "G-3", NOTIFY);
        GameRun.waitFor("OnPayFail G-3", () -> "{\"orderId\":\"G-3\"}".equals(GameRun.unity("OnPayFail")));
        // None of the three failing attempts may produce a success message.
        assertNull(GameRun.unity("OnPaySuccess"));
        run.server.stop();
    }

    /** Pay anti-addiction: a failed check fails the pay; status 1 stops it behind its dialog. */
    @Test
    public void payAntiAddictionCheck() throws Exception {
        GameRun run = new GameRun();
        run.start();
        // nobody of this server is logged in: the check is refused
        JavaUnity.SDKPay("u", "gem60", "G-0", NOTIFY);
        GameRun.waitFor("OnPayFail", () -> GameRun.unity("OnPayFail") != null);
        assertEquals("{\"orderId\":\"G-0\"}", GameRun.unity("OnPayFail"));
        assertEquals(1, run.server.paramsFor("/pay/payAntiState").size());

        run.webLogin("payer2", "pw2");
        // In LIMITED mode the check answers that play time is used up; the pay must stop at
        // AntiStateDialog with the open flag set.
        run.server.antiMode = ApiServer.AntiMode.LIMITED;
        JavaUnity.SDKPay("u", "gem60", "G-1", NOTIFY);
        Dialog anti = GameRun.dialogShowing("AntiStateDialog");
        TextView content = anti.findViewById(ResourceUtil.getIdIdentifier(anti.getContext(), "mr_anti_content_tv"));
        assertEquals("您今日的游戏时间已用完，请注意休息。", content.getText().toString());
        assertTrue(OneDataCache.getAntiDialogOpen());
        // The next-game button closes the dialog and clears the open flag, and the pay goes no
        // further.
        GameRun.click(anti, "mr_anti_next_game_btn");
        assertFalse(anti.isShowing());
        assertFalse(OneDataCache.getAntiDialogOpen());
        // No product info was ever requested, so the pay stopped before that step.
        assertTrue(run.server.paramsFor("/pay/productInfo").isEmpty());
        assertNull(GameRun.unity("OnPaySuccess"));
        // OnPayFail still carries G-0, so the stopped G-1 pay sent Unity neither a failure nor a
        // success.
        assertEquals("{\"orderId\":\"G-0\"}", GameRun.unity("OnPayFail"));
        // No dialog with Pay in its class name was shown during the whole test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.getClass().getSimpleName().contains("Pay"));
        }
        run.server.stop();
    }
}
