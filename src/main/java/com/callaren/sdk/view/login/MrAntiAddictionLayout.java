/*
 * Fills a caller-supplied Dialog according to a LayoutState. init has to be called on a dialog
 * that is already built. The context is cast to Activity for the real-name screen and for quitting
 * the game, so an Activity must be passed. In the real-name case the whole dialog goes to
 * RealNameAuthenticationLayout and init returns. Otherwise it inflates its own layout and makes
 * this object the button's click listener.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaren.oneCore.utils.AppUtils;
import com.callaren.onegame.layout.other.RealNameAuthenticationLayout;
import com.callaren.sdk.utils.ResourceUtil;

/**
 * 防沉迷弹窗的内容。ANTI：提示语和一个按钮（可继续游戏则关闭，否则退出游戏）；
 * ANTI_REALNAME：提示语和去实名认证的入口（沿用 RealNameAuthenticationLayout）。
 */
public class MrAntiAddictionLayout implements View.OnClickListener {

    public enum AntiState {
        ANTI, ANTI_REALNAME
    }

    /**
     * isHour：游戏时长已到；isCanPlay：玩家仍可关闭弹窗继续游戏；msg：服务器的提示语
     */
    public static class LayoutState {
        private AntiState antiState;
        private boolean isHour;
        private boolean isCanPlay;
        private String msg;

        public LayoutState(AntiState antiState, boolean isHour, boolean isCanPlay, String msg) {
            this.antiState = antiState;
            this.isHour = isHour;
            this.isCanPlay = isCanPlay;
            this.msg = msg;
        }
    }

    private Context mCtx;
    private Dialog dialog;
    private LayoutState state;

    public MrAntiAddictionLayout(Context ctx, Dialog dialog, LayoutState state) {
        this.mCtx = ctx;
        this.dialog = dialog;
        this.state = state;
    }

    public void init() {
        if (state.antiState == AntiState.ANTI_REALNAME) {
            // 可继续游戏时用 "pay" 布局（可关闭 + 去认证），否则用 "login" 布局（只能切换账号或去认证）
            RealNameAuthenticationLayout realNameLayout = new RealNameAuthenticationLayout((Activity) mCtx, dialog);
            realNameLayout.setLayoutType(state.isCanPlay ? "pay" : "login");
            realNameLayout.setButtonType(2);
            realNameLayout.setTextContent(state.msg);
            realNameLayout.init();
            return;
        }
        // setContentView replaces whatever the dialog showed before, so the ids below are looked
        // up in this layout.
        dialog.setContentView(ResourceUtil.getLayoutIdentifier(mCtx, "mr_anti_addiction_layout"));
        TextView titleTv = dialog.findViewById(ResourceUtil.getIdIdentifier(mCtx, "mr_anti_title_tv"));
        TextView msgTv = dialog.findViewById(ResourceUtil.getIdIdentifier(mCtx, "mr_anti_msg_tv"));
        Button okBtn = dialog.findViewById(ResourceUtil.getIdIdentifier(mCtx, "mr_anti_ok_btn"));
        // The title depends only on isHour and the button text only on isCanPlay. For example,
        // isHour = true with isCanPlay = false gives 游戏时长提醒 with the button 退出游戏.
        titleTv.setText(state.isHour ? "游戏时长提醒" : "防沉迷提醒");
        msgTv.setText(state.msg);
        okBtn.setText(state.isCanPlay ? "继续游戏" : "退出游戏");
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, then the process exit starts when play cannot continue.
        dialog.dismiss();
        if (!state.isCanPlay) {
            AppUtils.exitGameProcess((Activity) mCtx);
        }
    }
}
