/*
 * Shows a real-name verification message in a dialog that the caller supplies. init() puts the
 * "one_auth_item" layout in the dialog, fills a TextView with OneDataCache.getAuthMsg() and
 * connects the disagree and agree buttons to onClick. Either button dismisses the dialog and then
 * reports the choice, onFail(null) for disagree and onSuccess(null) for agree. init() must run
 * before any click, because onClick compares the clicked view with the buttons that init() found.
 */
package com.callaren.onegame.layout.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.utils.ResourceUtil;

/**
 * 实名验证信息
 */
public class AuthItemLayout implements View.OnClickListener{

    private Activity activity;
    private Dialog dialog;
    private MrCallback callback;

    private int oneAuthItemContentMsgId;
    private TextView oneAuthItemContentMsgTv;

    private int oneAuthItemBoxDisagreeId;
    private Button oneAuthItemBoxDisagreeBtn;

    private int oneAuthItemBoxAgreeId;
    private Button oneAuthItemBoxAgreeBtn;

    public AuthItemLayout(Activity activity, Dialog dialog, MrCallback callback){
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void init(){
        int oneAuthItemId = ResourceUtil.getLayoutIdentifier(activity, "one_auth_item");
        dialog.setContentView(oneAuthItemId);


        // An id of 0 means it has not been looked up yet, so a repeated init() reuses the cached
        // resource ids.
        if (oneAuthItemContentMsgId == 0){
            oneAuthItemContentMsgId = ResourceUtil.getIdIdentifier(activity, "one_auth_item_content_msg");
        }
        oneAuthItemContentMsgTv = dialog.findViewById(oneAuthItemContentMsgId);
        oneAuthItemContentMsgTv.setText(OneDataCache.getAuthMsg());

        if (oneAuthItemBoxDisagreeId == 0){
            oneAuthItemBoxDisagreeId = ResourceUtil.getIdIdentifier(activity, "one_auth_item_box_disagree");
        }
        if (oneAuthItemBoxAgreeId == 0){
            oneAuthItemBoxAgreeId = ResourceUtil.getIdIdentifier(activity, "one_auth_item_box_agree");
        }
        oneAuthItemBoxDisagreeBtn = dialog.findViewById(oneAuthItemBoxDisagreeId);
        oneAuthItemBoxAgreeBtn = dialog.findViewById(oneAuthItemBoxAgreeId);

        oneAuthItemBoxDisagreeBtn.setOnClickListener(this);
        oneAuthItemBoxAgreeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (oneAuthItemBoxDisagreeBtn == v){
            // The dialog is dismissed before the callback runs, so the callback code finds it
            // already closed.
            dialog.dismiss();
            callback.onFail(null);
        }
        if (oneAuthItemBoxAgreeBtn == v){
            dialog.dismiss();
            callback.onSuccess(null);
        }
    }
}
