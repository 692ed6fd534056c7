/*
 * Shows a service agreement inside a dialog that the caller supplies. init() puts the
 * "one_agreement" layout in the dialog and loads the page from OneDataCache.getContentUrl() into a
 * WebView. It then sizes that WebView from the screen height and connects both buttons to onClick.
 * When the page follows a "ysxy:" link, this dialog hides while a WebPageDialog opens, and it
 * shows again when that dialog reports success. A button press saves the choice under the
 * "is_confirm_agreement" preference and reports it through the callback; this class never
 * dismisses the dialog, so the callback decides that.
 */
package com.callaren.onegame.layout.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.WebPageDialog;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.utils.ResourceUtil;

/**
 * 服务协议布局
 */
public class AgreementLayout implements View.OnClickListener{

    private Activity activity;
    private Dialog dialog;
    private MrCallback callback;

    /**
     * Each id field holds a resource id looked up by name. A value of 0 means the id has not been
     * resolved yet, so a repeated init() reuses the cached id and only looks up the views again.
     */
    private int oneXmYxxyContentId;
    private WebView oneXmYxxyContentWebView;

    private int oneXmYsxyBoxDisAgreeId;
    private Button oneXmYsxyBoxDisAgreeBtn;

    private int oneXmYsxyBoxAgreeId;
    private Button oneXmYsxyBoxAgreeBtn;

    public AgreementLayout(Activity activity, Dialog dialog, MrCallback callback){
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void init(){
        int oneAgreementId = ResourceUtil.getLayoutIdentifier(activity, "one_agreement");
        dialog.setContentView(oneAgreementId);

        if (oneXmYxxyContentId == 0){
            oneXmYxxyContentId = ResourceUtil.getIdIdentifier(activity, "one_xm_yxxy_content");
        }
        oneXmYxxyContentWebView = dialog.findViewById(oneXmYxxyContentId);
        String url = OneDataCache.getContentUrl();
        oneXmYxxyContentWebView.loadUrl(url);

        oneXmYxxyContentWebView.setWebViewClient(new WebViewClient(){
            /**
             * 拦截网页中的跳转，ysxy: 开头的链接在新的网页对话框中打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method returns true for every URL, so the WebView never navigates away on
                // its own. Links that do not start with "ysxy:" do nothing, and replace() removes
                // every "ysxy:" in the string, so "ysxy:terms" becomes "terms".
                if (url.startsWith("ysxy:")){
                    dialog.hide();
                    String ysxyUrl = url.replace("ysxy:","");
                    WebPageDialog webPageDialog = new WebPageDialog(activity, ysxyUrl, new MrCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The outer dialog field is named here because the dialog was hidden
                            // just before. onFail is empty, so a failure from the page dialog
                            // leaves this dialog hidden.
                            AgreementLayout.this.dialog.show();
                        }

                        @Override
                        public void onFail(MrError error) {

                        }
                    });
                    webPageDialog.show();
                }
                return true;
            }
        });

        // The size comes from the default display in pixels, and only the height is used below.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        //获取高宽
        int dispHeight = size.y;
        //超过450时高为450，不够450时超过300就根据屏幕调整为0.6，其他情况固定为300
        ViewGroup.LayoutParams linearParams = oneXmYxxyContentWebView.getLayoutParams();
        // Example: a screen 1000 high gives 600, which is capped at 450. A screen 400 high gives
        // 240, which is raised to 300. A screen 600 high gives 360 exactly, and the result is
        // stored in pixels.
        if (dispHeight * 0.6 > 450) {
            linearParams.height = 450;
        } else if (dispHeight * 0.6 < 300) {
            linearParams.height = 300;
        } else {
            linearParams.height = (int) (dispHeight * 0.6);
        }
        oneXmYxxyContentWebView.setLayoutParams(linearParams);

        if (oneXmYsxyBoxDisAgreeId == 0){
            oneXmYsxyBoxDisAgreeId = ResourceUtil.getIdIdentifier(activity, "one_xm_ysxy_box_disagree");
        }
        oneXmYsxyBoxDisAgreeBtn = dialog.findViewById(oneXmYsxyBoxDisAgreeId);
        oneXmYsxyBoxDisAgreeBtn.setOnClickListener(this);
        if (oneXmYsxyBoxAgreeId == 0){
            oneXmYsxyBoxAgreeId = ResourceUtil.getIdIdentifier(activity, "one_xm_ysxy_box_agree");
        }
        oneXmYsxyBoxAgreeBtn = dialog.findViewById(oneXmYsxyBoxAgreeId);
        oneXmYsxyBoxAgreeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (oneXmYsxyBoxDisAgreeBtn == v){
            // Both choices are saved to the same preference key, "1" for disagree and "2" for
            // agree. The callback then gets null as its data or error.
            SharedPreferenceDataUtil.putStringValue(activity, "is_confirm_agreement", "1");
            callback.onFail(null);
        }
        if (oneXmYsxyBoxAgreeBtn == v){
            SharedPreferenceDataUtil.putStringValue(activity, "is_confirm_agreement", "2");
            callback.onSuccess(null);
        }
    }
}
