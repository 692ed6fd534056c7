/*
 * Shows the user's real-name status and asks GetUserAuthHandler for it while being built, passing
 * itself so the handler can call one of the four show methods. Each show method goes through
 * showState, which sets the status text, shows name and ID card only when a name is known, and
 * offers the verify button only for the unverified and failed states. Either button closes the
 * dialog, and the verify button then opens AntiStateDialog.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callaren.onegame.dialog.AntiStateDialog;
import com.callaren.onegame.handle.GetUserAuthHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;

/**
 * 旧版原生用户中心：显示实名认证状态（由 GetUserAuthHandler 查询后设置），
 * 未实名或认证失败时可进入实名认证表单。
 */
public class MrUserCenterDialog extends MrBaseDialog implements View.OnClickListener {

    private Activity activity;
    private TextView statusTv;
    private TextView trueNameTv;
    private TextView idCardTv;
    private View realNameBtn;
    private View closeBtn;

    public MrUserCenterDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;
        setContentView(ResourceUtil.getLayoutIdentifier(activity, "mr_user_center_dialog"));
        statusTv = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_uc_real_name_status_tv"));
        trueNameTv = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_uc_true_name_tv"));
        idCardTv = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_uc_id_card_tv"));
        realNameBtn = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_uc_real_name_btn"));
        closeBtn = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_uc_close_btn"));
        realNameBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // 查询实名状态，结果回到下面四个 show 方法
        GetUserAuthHandler.requestUserAuth(activity, SharedPreferenceUtil.getUserId(activity), this);
    }

    /**
     * 未实名
     */
    public void showRealNameAuth() {
        showState("未实名认证", null, null, true);
    }

    public void showRealNameAuthSuccess(String trueName, String idCard) {
        showState("已实名认证", trueName, idCard, false);
    }

    public void showRealNameAuthWaitFor(String trueName, String idCard) {
        showState("实名认证审核中", trueName, idCard, false);
    }

    public void showRealNameAuthFail(String trueName, String idCard) {
        showState("实名认证失败", trueName, idCard, true);
    }

    private void showState(String status, String trueName, String idCard, boolean canAuth) {
        statusTv.setText(status);
        // Name and ID card are hidden together only when trueName is null; an empty name still
        // shows both lines.
        int infoVisibility = trueName == null ? View.GONE : View.VISIBLE;
        trueNameTv.setVisibility(infoVisibility);
        idCardTv.setVisibility(infoVisibility);
        trueNameTv.setText("姓名：" + trueName);
        idCardTv.setText("身份证：" + idCard);
        realNameBtn.setVisibility(canAuth ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for both buttons, so tapping verify closes this dialog before the
        // verification dialog is shown.
        dismiss();
        if (v == realNameBtn) {
            // 用现有的实名认证弹窗："pay" 布局带关闭按钮，buttonType 2 加上去认证按钮
            new AntiStateDialog(activity, 2, "请完成实名认证", "pay").show();
        }
    }
}
