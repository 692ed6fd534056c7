/*
 * Connects CommonMrSdk to Unity. onCreate starts JavaUnity, then the SDK's init and its logout
 * listener, whose successes are reported to Unity, and last the SDK's own onCreate. Each lifecycle
 * override calls the SDK after the superclass, except onDestroy, which calls it first.
 */
package com.unity3d.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;

/**
 * The game's activity: starts the Unity bridge and the SDK, and hands the SDK its lifecycle.
 */
public class GMainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JavaUnity is started before the SDK, so it is ready when init or logout callbacks call
        // into it.
        JavaUnity.Init(this);
        CommonMrSdk.getInstance().init(this, new MrInitEntity(), new MrCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                JavaUnity.InitSuccess();
            }

            // Init failures are not forwarded to Unity here.
            @Override
            public void onFail(MrError error) {
            }
        });
        CommonMrSdk.getInstance().registerLogout(this, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                JavaUnity.LogOutSuccess();
            }

            @Override
            public void onFail(MrError error) {
            }
        });
        CommonMrSdk.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonMrSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CommonMrSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonMrSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonMrSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonMrSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK cleans up before super.onDestroy, while the activity is still intact.
        CommonMrSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonMrSdk.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonMrSdk.getInstance().handleIntent(intent, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when the SDK has an exit dialog for this activity. Returning
        // true consumes the key, so the superclass does not see it.
        if (keyCode == KeyEvent.KEYCODE_BACK && CommonMrSdk.getInstance().hasExitGameDialog(this)) {
            CommonMrSdk.getInstance().showExitGameDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
