/*
 * Checks the real-name form inside AntiStateDialog, with the ApiServer in REAL_NAME mode so that
 * logging in opens that dialog. The form is first checked locally, the name before the id number.
 * Then a short id is refused by the server, and a full id is sent and closes the form. The last
 * assertions read the second /user/realName request, since the first was the refused one, and
 * match its userid to the uid Unity got at login.
 */
package com.callaren.onegame.layout.other;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.standin.ApiServer;
import com.unity3d.player.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationLayoutTest {

    /** The real-name form refuses an empty name or id, shows the server's refusal, and sends a filled form. */
    @Test
    public void realNameForm() throws Exception {
        GameRun run = new GameRun();
        run.server.antiMode = ApiServer.AntiMode.REAL_NAME;
        run.start();
        run.webLogin("player2", "secret2");
        String uid = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid");
        Dialog anti = GameRun.dialogShowing("AntiStateDialog");
        // The confirm button switches the dialog to its authentication panel, which must then be
        // visible.
        GameRun.click(anti, "mr_anti_confirm_x_btn");
        assertEquals(View.VISIBLE, view(anti, "mr_anti_authentication_x").getVisibility());

        TextView error = view(anti, "mr_authentication_error_tv");
        // With both fields empty, only the name message shows. Once a name is typed, the same tap
        // reports the missing id instead.
        GameRun.click(anti, "mr_real_name_ok_btn");
        assertEquals("请输入您的真实姓名", error.getText().toString());
        ((EditText) view(anti, "mr_real_name_et")).setText("张三");
        GameRun.click(anti, "mr_real_name_ok_btn");
        assertEquals("请输入您的身份证号码", error.getText().toString());

        EditText id = view(anti, "mr_identity_card_num_et");
        id.setText("11010119900307");
        GameRun.click(anti, "mr_real_name_ok_btn");
        GameRun.waitFor("the server's refusal", () -> error.getText().toString().equals("身份证号码格式不正确"));

        id.setText("110101199003070011");
        GameRun.click(anti, "mr_real_name_ok_btn");
        GameRun.waitFor("the form to close", () -> !anti.isShowing());
        assertEquals("实名成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = run.server.paramsFor("/user/realName").get(1);
        assertEquals("张三", sent.getString("truename"));
        assertEquals("110101199003070011", sent.getString("idcard"));
        assertEquals(uid, sent.getString("userid"));
        run.server.stop();
    }

    /**
     * The type the caller assigns to decides T, so asking for the wrong view type fails with a
     * ClassCastException at the call site.
     */
    private static <T extends View> T view(Dialog dialog, String idName) {
        return dialog.findViewById(ResourceUtil.getIdIdentifier(dialog.getContext(), idName));
    }
}
