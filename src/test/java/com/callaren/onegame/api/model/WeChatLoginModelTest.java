/*
 * Runs WeChatLoginModel against the GameRun test server and checks what a successful login leaves
 * behind. An account is registered first, and its token is put into the request parameters of an
 * anonymous RequestData. The model's task runs asynchronously and hands its result to a callback,
 * which stores it. The test then checks three things: the returned uid belongs to that account,
 * the vsign is the MD5 of uid, salt and time, and the account name is now in the local user
 * database.
 */
package com.callaren.onegame.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.onegame.utils.sqlite.OneDBUserInfoDaoUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.utils.MrRequestMap;
import com.unity3d.player.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginModelTest {

    /** The WeChat plug-in's login answer becomes signed login data and a saved account. */
    @Test
    public void weChatLoginSignsDataAndSavesTheAccount() throws Exception {
        GameRun run = new GameRun();
        // register answers with a JSON string; its token feeds the request below and its userid is
        // what the returned uid must equal.
        JSONObject account = new JSONObject(run.server.register("wx_player", "pw"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The subclass keeps the parameters the base class builds, adds the account's token, and
        // points the request at the user-info-by-token path, so the model fetches this exact
        // account.
        RequestData request = new RequestData(activity) {
            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap map = super.buildRequestParams();
                map.put("token", account.optString("token"));
                return map;
            }

            @Override
            public String getRequestUrl() {
                return "https://api.gameplatform.example/user/userInfoByToken";
            }
        };
        // The callback and the waitFor lambda may run on different threads, so the result is
        // passed through an AtomicReference.
        AtomicReference<ResponseLoginData> result = new AtomicReference<>();
        WeChatLoginModel model = new WeChatLoginModel(null, request);
        model.setCallback(new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                result.set(data);
            }

            @Override
            public void onFail(MrError error) {
            }
        });
        // executeTask returns before the answer arrives; waitFor polls until onSuccess has stored
        // a result. onFail records nothing, so a failed login shows only as the wait never being
        // met.
        model.executeTask();
        GameRun.waitFor("the WeChat login", () -> result.get() != null);

        ResponseLoginData data = result.get();
        assertEquals(account.optString("userid"), data.getUid());
        // The expected signature is rebuilt from the returned uid and time, so the assertion holds
        // only if the model concatenated uid, salt and time in that order before hashing.
        assertEquals(MD5Utils.encrypt(data.getUid() + "YOUR_SIGN_SALT" + data.getTime()), data.getVsign());
        assertTrue(OneDBUserInfoDaoUtils.getInstance(activity).query().contains("wx_player"));
        run.server.stop();
    }
}
