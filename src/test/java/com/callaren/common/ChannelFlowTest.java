package com.callaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callaren.common.entity.pojo.TencentLoginInfo;
import com.callaren.common.entity.request.ThirdPayResultRequest;
import com.callaren.common.present.login.MrThirdLoginPresent;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.MrPayOrderDBHandler;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel flows. A class of its own: under Robolectric SystemClock.sleep does not wait, so the
 * order check thirdPay starts keeps the shared AsyncTask queue busy for the rest of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFlowTest {

    /**
     * On a channel build whose plug-in is not packaged: thirdLogin; a pay way other than 1 or
     * 2 orders on the server, then thirdPay pays through the fallback MrGameSdk; the result report
     * carries that order.
     */
    @Test
    public void channelLoginPayAndResult() throws Exception {
        GameRun run = new GameRun();
        run.server.loginWayStatus = 1;
        CommonMrSdkTest.meta("Mr_PLATFORM", "xtencent");
        GMainActivity a = run.start();
        assertEquals(1, CorADataCache.getLoginWayStatus());
        run.webLogin("channel", "pw3");
        TencentLoginInfo info = new TencentLoginInfo();
        info.setOpenId("open1");
        ResponseLoginData[] login = new ResponseLoginData[1];
        CommonMrSdk.getInstance().thirdLogin(a, new MrThirdLoginPresent(new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                login[0] = data;
            }

            @Override
            public void onFail(MrError error) {
            }
        }), info);
        GameRun.waitFor("third login", () -> login[0] != null);
        assertEquals("1", login[0].getIsnew());
        assertEquals("open1", run.server.paramsFor("/user/thirdLogin").get(0).getString("openid"));

        run.server.payWayStatus = 3;
        JavaUnity.SDKPay("u", "gem60", "G-3", "http://game.example/notify");
        GameRun.waitFor("the order", () -> CommonMrSdk.getInstance().getThirdResponsePayData() != null);
        String cno = CommonMrSdk.getInstance().getThirdResponsePayData().getCno();
        // paid at once: the order check thirdPay starts does not wait between rounds here
        run.server.markPaid(cno);
        assertEquals(cno, new MrPayOrderDBHandler(a).getAllPayOrder().get(0).getCno());
        run.settle(cno);
        GameRun.dialogShowing("PayWebViewDialog");
        assertEquals("G-3", run.server.paramsFor("/pay/order").get(0).getString("gamecno"));

        boolean[] reported = {false};
        CommonMrSdk.getInstance().thirdPayResultRequest(a, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                reported[0] = true;
            }

            @Override
            public void onFail(MrError error) {
            }
        }, new ThirdPayResultRequest(a));
        assertTrue(reported[0]);
        GameRun.waitFor("result report", () -> !run.server.paramsFor("/pay/thirdResult").isEmpty());
        assertEquals(cno, run.server.paramsFor("/pay/thirdResult").get(0).getString("cno"));
        run.server.stop();
    }
}
