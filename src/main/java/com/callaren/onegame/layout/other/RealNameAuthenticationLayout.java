/*
 * Runs a real-name dialog whose single layout holds two panels: a prompt and a form for name and
 * ID number. init() puts "one_real_name_box_layout" in the dialog, finds both panels, and then
 * sets up first the prompt buttons and then the form buttons. Confirm swaps from the prompt to the
 * form and close swaps back. Switch-account calls the logout listener from DataCacheHandler and
 * dismisses the dialog, and next-game only dismisses it. Submitting the form checks both fields
 * and sends a RealNameRequest through RealNameModel. On success this dialog closes and an
 * AntiStateDialog may open, with its open state tracked through OneDataCache.setAntiDialogOpen.
 */
package com.callaren.onegame.layout.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaren.onegame.api.model.RealNameModel;
import com.callaren.onegame.api.request.RealNameRequest;
import com.callaren.onegame.api.response.RealNameResponse;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.AntiStateDialog;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.utils.ToastUtil;

/**
 * 实名认证页面
 */
public class RealNameAuthenticationLayout implements View.OnClickListener{

    /**
     * Dialog with two panels. promptLayout is the prompt with switch-account, confirm or next-game
     * buttons. formLayout is the name and ID-card form. setButtonType, setLayoutType and
     * setTextContent must be called before init(), because initPromptLayout reads them only there.
     */
    private TextView  authenticationErrorTv;
    /**
     * Each field ending in Id caches a resource id looked up by name. A value of 0 means the id
     * has not been resolved yet.
     */
    private int   authenticationErrorId;
    private Button  okButton;
    private int     okButtonId;
    private EditText   realNameEdit;
    private int       realNameEditId;
    private EditText   identityCardNum;
    private int       identityCardNumId;
    private ImageView realNameClose;
    private int       realNameCloseId;

    //实名信息布局
    private View promptLayout;
    private View formLayout;

    /**
     * The caller owns this dialog, and init() replaces its content view.
     */
    private Dialog antiStateDialog;
    private Activity act;
    private Button switchBtn;
    private int switchBtnId;
    private Button confirmBtn;
    private int confirmBtnId;
    private Button nextGameBtn;
    private int nextGameBtnId;
    private TextView antiMsgTv;
    private int antiMsgTvId;
    /**
     * A value of 2 adds the confirm button in both layout types. A value of 1 adds the
     * switch-account button only in "pay". Any other value adds neither.
     */
    private int buttonType;
    /**
     * Expected values are "login" or "pay". Any other value shows no buttons in promptLayout and wires
     * none.
     */
    private String layoutType = "login";
    /**
     * This text goes into the prompt TextView at init(); if no text was set, the view shows an
     * empty string.
     */
    private String textContent = "";

    public RealNameAuthenticationLayout(Activity act, Dialog antiStateDialog) {
        this.antiStateDialog = antiStateDialog;
        this.act = act;
    }

    /**
     * 初始化布局
     */
    public void init() {
        // The one identifier variable is reused, first for the layout and then for each panel id.
        int identifier = ResourceUtil.getLayoutIdentifier(act, "one_real_name_box_layout");
        this.antiStateDialog.setContentView(identifier);

        identifier = ResourceUtil.getIdIdentifier(act,"mr_anti_prompt_x");
        this.promptLayout = antiStateDialog.findViewById(identifier);

        identifier = ResourceUtil.getIdIdentifier(act,"mr_anti_authentication_x");
        this.formLayout = antiStateDialog.findViewById(identifier);

        initPromptLayout();
        initFormLayout();
    }

    public void initPromptLayout(){
        if(this.antiMsgTvId == 0){
            this.antiMsgTvId = ResourceUtil.getIdIdentifier(act, "mr_anti_content_tv");
        }
        this.antiMsgTv = antiStateDialog.findViewById(this.antiMsgTvId);
        this.antiMsgTv.setText(this.textContent);

        // A null layoutType would throw here, because equals is called on it. In "login" the
        // switch button is always shown, and confirm is added when buttonType is 2.
        if (this.layoutType.equals("login")){
            if(this.switchBtnId == 0){
                this.switchBtnId = ResourceUtil.getIdIdentifier(act, "mr_anti_switch_account_x_btn");
            }
            this.switchBtn = antiStateDialog.findViewById(this.switchBtnId);
            //设置可见
            this.switchBtn.setVisibility(View.VISIBLE);
            if (this.buttonType == 2){
                if(this.confirmBtnId == 0){
                    this.confirmBtnId = ResourceUtil.getIdIdentifier(act, "mr_anti_confirm_x_btn");
                }
                this.confirmBtn = antiStateDialog.findViewById(this.confirmBtnId);
                //设置可见
                this.confirmBtn.setVisibility(View.VISIBLE);

                // The cast only works when the button's parent is a LinearLayout. The 40 is a left
                // margin in pixels that spaces the button from its neighbour.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
                linearParams.setMargins(40, 0, 0, 0);

                confirmBtn.setLayoutParams(linearParams);

                confirmBtn.setOnClickListener(this);
            }
            switchBtn.setOnClickListener(this);
        }
        if (this.layoutType.equals("pay")){
            if (this.nextGameBtnId == 0){
                this.nextGameBtnId = ResourceUtil.getIdIdentifier(act, "mr_anti_next_game_btn");
            }
            this.nextGameBtn = antiStateDialog.findViewById(this.nextGameBtnId);
            //设置可见
            this.nextGameBtn.setVisibility(View.VISIBLE);
            // buttonType holds one value, so "pay" shows next-game plus at most one of switch or
            // confirm.
            if (this.buttonType == 1){
                if(this.switchBtnId == 0){
                    this.switchBtnId = ResourceUtil.getIdIdentifier(act, "mr_anti_switch_account_x_btn");
                }
                this.switchBtn = antiStateDialog.findViewById(this.switchBtnId);
                //设置可见
                this.switchBtn.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) switchBtn.getLayoutParams();
                linearParams.setMargins(40, 0, 0, 0);

                switchBtn.setLayoutParams(linearParams);

                switchBtn.setOnClickListener(this);
            }
            if (this.buttonType == 2){
                if (this.confirmBtnId == 0){
                    this.confirmBtnId = ResourceUtil.getIdIdentifier(act, "mr_anti_confirm_x_btn");
                }
                this.confirmBtn = antiStateDialog.findViewById(this.confirmBtnId);
                //设置可见
                this.confirmBtn.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
                linearParams.setMargins(40, 0, 0, 0);

                confirmBtn.setLayoutParams(linearParams);

                confirmBtn.setOnClickListener(this);
            }

            nextGameBtn.setOnClickListener(this);
        }
    }

    /**
     * This runs from init() and again each time confirm is clicked. Cached ids and
     * setOnClickListener replacing the previous listener make the repeat harmless.
     */
    public void initFormLayout(){
        if(this.realNameCloseId == 0){
            this.realNameCloseId = ResourceUtil.getIdIdentifier(act, "mr_real_name_close_iv");
        }
        if(this.realNameEditId == 0){
            this.realNameEditId = ResourceUtil.getIdIdentifier(act,"mr_real_name_et");
        }
        if(this.identityCardNumId == 0){
            this.identityCardNumId = ResourceUtil.getIdIdentifier(act,"mr_identity_card_num_et");
        }
        if(this.authenticationErrorId == 0){
            this.authenticationErrorId = ResourceUtil.getIdIdentifier(act,"mr_authentication_error_tv");
        }
        if(this.okButtonId == 0){
            this.okButtonId = ResourceUtil.getIdIdentifier(act,"mr_real_name_ok_btn");
        }

        this.realNameClose = antiStateDialog.findViewById(this.realNameCloseId);

        this.realNameEdit = antiStateDialog.findViewById(this.realNameEditId);
        this.identityCardNum = antiStateDialog.findViewById(this.identityCardNumId);

        this.authenticationErrorTv = antiStateDialog.findViewById(this.authenticationErrorId);
        this.okButton = antiStateDialog.findViewById(this.okButtonId);

        this.realNameClose.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons never found in initPromptLayout stay null, and a null never equals the clicked
        // view. The checks are separate ifs, but a view can match only one of them.
        if (this.switchBtn == v){
            // The logout listener runs first, then the anti-dialog flag is cleared, and then this
            // dialog closes.
            DataCacheHandler.getLogoutListener().onSuccess(null);
            OneDataCache.setAntiDialogOpen(false);
            antiStateDialog.dismiss();
        }

        if(this.confirmBtn == v){
            this.promptLayout.setVisibility(View.GONE);
            this.formLayout.setVisibility(View.VISIBLE);
            // The form views are found again before the form is used.
            initFormLayout();
        }

        if (this.realNameClose == v) {
            this.promptLayout.setVisibility(View.VISIBLE);
            this.formLayout.setVisibility(View.GONE);
        }

        if(this.okButton == v){

            // Both values are trimmed, so input made only of spaces counts as empty.
            String trueName = this.realNameEdit.getEditableText().toString().trim();
            String trueId = this.identityCardNum.getEditableText().toString().trim();

            // The name is checked first, so when both fields are empty only the name message
            // appears and no request is sent.
            if(trueName.equals("")){
                this.authenticationErrorTv.setVisibility(View.VISIBLE);
                this.authenticationErrorTv.setText("请输入您的真实姓名");
                return;
            }
            if(trueId.equals("")){
                this.authenticationErrorTv.setVisibility(View.VISIBLE);
                this.authenticationErrorTv.setText("请输入您的身份证号码");
                return;
            }

            RealNameRequest request = new RealNameRequest(act);

            request.setIdCard(trueId);
            // The user id comes from SharedPreferenceUtil.getUserId, not from anything typed in the form.
            request.setUserId(SharedPreferenceUtil.getUserId(act));
            request.setTrueName(trueName);

            RealNameModel realNameModel = new RealNameModel(
                    null,
                    request,
                    new MrCallback<RealNameResponse>() {
                        @Override
                        public void onFail(MrError error) {
                            // The server's error message is shown in the same TextView that the
                            // empty-field checks use.
                            RealNameAuthenticationLayout.this.authenticationErrorTv.setText(error.getMsg() );
                            RealNameAuthenticationLayout.this.authenticationErrorTv.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onSuccess(final RealNameResponse realNameResponse) {
                            // The success path shows a toast and dismisses this dialog, then reads
                            // the response inside runOnUiThread.
                            ToastUtil.showRawMsg(act, "实名成功");
                            antiStateDialog.dismiss();
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    final int status = realNameResponse.getAntStatus();
                                    // This local buttonType comes from the response and hides the
                                    // field of the same name. layoutType, though, is still this
                                    // layout's field.
                                    int buttonType = realNameResponse.getButtonTxt();
                                    final String msg = realNameResponse.getContent();
                                    OneLogger.d("RealNameModel realNameResponse");
                                    // Only status 1 opens the follow-up dialog, and any other
                                    // status ends the flow with this dialog closed. The flag is
                                    // set true after show() and cleared by the dismiss listener.
                                    if (status == 1){
                                        final Dialog dialog = new AntiStateDialog(act,buttonType,msg,layoutType);
                                        dialog.show();
                                        OneDataCache.setAntiDialogOpen(true);
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                OneDataCache.setAntiDialogOpen(false);
                                            }
                                        });
                                    }

                                }
                            });

                        }
                    });

            realNameModel.executeTask();

        }

        if (this.nextGameBtn == v){
            antiStateDialog.dismiss();
        }
    }

    /**
     * The setters only affect the prompt panel on the next init(), because initPromptLayout reads
     * the values there.
     */
    public void setButtonType(int buttonType){
        this.buttonType = buttonType;
    }

    public void setLayoutType(String layoutType){
        this.layoutType = layoutType;
    }

    public void setTextContent(String textContent){
        this.textContent = textContent;
    }

}
