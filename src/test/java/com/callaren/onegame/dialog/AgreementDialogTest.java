/*
 * Tests the first-start consent sequence of GMainActivity and what happens when the agreement list
 * cannot be fetched. On a first launch the agreement dialog appears. Declining it opens the exit
 * dialog, whose cancel brings back the same agreement dialog. Agreeing opens a permission
 * explanation, and agreeing to that requests READ_PHONE_STATE before Unity gets OnInitSuccess. A
 * second launch must skip the agreement. The second test takes the agreementList path down and
 * expects both SDK init and a direct AgreementListHandler request to report a failure.
 */
package com.callaren.onegame.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.callaren.common.CommonMrSdk;
import com.callaren.onegame.handle.AgreementListHandler;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.utils.ResourceUtil;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    /** First start asks for the agreement; declining offers exit, which can go back to it. */
    @Test
    public void firstRunAgreement() throws Exception {
        // run.start is not called; the activity is launched directly so the agreement is seen from
        // the very first start, and only the GameRun server is used.
        GameRun run = new GameRun();
        GMainActivity activity = Robolectric.buildActivity(GMainActivity.class).setup().get();
        Dialog agreement = GameRun.dialogShowing("AgreementDialog");

        GameRun.click(agreement, "one_xm_ysxy_box_disagree");
        Dialog exit = GameRun.dialogShowing("MrExitDialog");
        assertFalse(agreement.isShowing());
        GameRun.click(exit, "mr_exit_cancel_btn");
        // assertSame proves cancel reshows the original dialog instance rather than building a new
        // one.
        assertSame(agreement, GameRun.dialogShowing("AgreementDialog"));

        GameRun.click(agreement, "one_xm_ysxy_box_agree");
        Dialog auth = GameRun.dialogShowing("AuthItemDialog");
        TextView msg = auth.findViewById(ResourceUtil.getIdIdentifier(activity, "one_auth_item_content_msg"));
        assertTrue(msg.getText().toString().contains("imei"));
        // Nothing has been started yet, so the permission request waits until the explanation is
        // accepted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        GameRun.click(auth, "one_auth_item_box_agree");
        assertFalse(auth.isShowing());
        // Robolectric records a permission request as a started activity whose extra holds the
        // requested permission names.
        String[] asked = shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE"}, asked);
        GameRun.waitFor("OnInitSuccess", () -> GameRun.unity("OnInitSuccess") != null);

        // the next start goes straight through
        UnityPlayer.messages.clear();
        // Dialogs shown before this point are skipped, so only those from the second launch are
        // checked below.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(GMainActivity.class).setup();
        GameRun.waitFor("OnInitSuccess again", () -> GameRun.unity("OnInitSuccess") != null);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof AgreementDialog);
        }
        run.server.stop();
    }

    /** The agreement list cannot be fetched: SDK init and the agreement request report it. */
    @Test
    public void agreementListFailureIsReported() throws Exception {
        GameRun run = new GameRun();
        run.server.down.add("/device/agreementList");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MrError> errors = new ArrayList<>();
        // One raw callback collects failures from both calls in order, so errors.size tells which
        // call has answered.
        MrCallback failures = new MrCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(MrError error) {
                errors.add(error);
            }
        };
        CommonMrSdk.getInstance().init(activity, new MrInitEntity(), failures);
        // Waiting for the first error, then for the second, ensures the error at index 1 is the
        // direct request's.
        GameRun.waitFor("init's failure", () -> errors.size() == 1);
        AgreementListHandler.requestAgreementList(activity, failures);
        GameRun.waitFor("the request's failure", () -> errors.size() == 2);
        // -3000 is the code expected for a failed agreement list request.
        assertEquals(-3000, errors.get(1).getCode());
        run.server.stop();
    }
}
