/*
 * Fills a dialog with a web page, built on MrBaseLayout. initView() puts "one_web_page_layout" in
 * the dialog, places a return button, and loads the given URL into a WebView that has a loading
 * overlay. The WebViewClient shows the overlay when a page starts, hides it when the page
 * finishes, and keeps every followed link inside the same WebView. The return button dismisses the
 * dialog and then calls callback.onSuccess(null).
 */
package com.callaren.onegame.layout.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.MrBaseLayout;

/**
 * 网页内容布局
 */
public class WebPageLayout extends MrBaseLayout {

    private Activity act;
    private int mrWebPageLayoutId;
    private String url;
    private int mrReturnButtonId;
    private RelativeLayout mrReturnButtonView;
    private int mrwebViewId;
    //H5网页
    private WebView r2WebView;
    private int jzzId;
    //加载中视图
    private RelativeLayout mrJzzView;
    private Dialog dialog;
    private MrCallback callback;

    public WebPageLayout(Context ctx, Dialog dialog, String url, MrCallback callback) {
        super(ctx);
        // The constructor casts ctx to Activity, so passing any other Context throws
        // ClassCastException here.
        this.act = (Activity)ctx;
        this.url = url;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        int oneWebPageLayoutId = ResourceUtil.getLayoutIdentifier(mCtx,"one_web_page_layout");
        dialog.setContentView(oneWebPageLayoutId);
        if(mrReturnButtonId == 0){
            mrReturnButtonId = ResourceUtil.getIdIdentifier(mCtx,"onr_web_return_button");
        }
        mrReturnButtonView = dialog.findViewById(mrReturnButtonId);
        // setOnClickListener(this) requires MrBaseLayout to be a click listener; its clicks reach
        // onClick below.
        mrReturnButtonView.setOnClickListener(this);
        // The button is 75 by 35 dp converted to pixels, for example 150 by 70 at density 2.0. It
        // sits on the right edge with a top margin of half the screen height, so a screen 1920
        // pixels high gives a margin of 960. Any exception is swallowed, and the button then keeps
        // the size and position the layout gives it.
        try{
            DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            OneLogger.d("屏幕高度："+heightPixels);
            int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35,act.getResources().getDisplayMetrics());
            int buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,75,act.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth,buttonHeight);
            layoutParams.setMargins(0, heightPixels /2,0 ,0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mrReturnButtonView.setLayoutParams(layoutParams);
        }catch (Exception e){

        }

        if (jzzId == 0){
            jzzId = ResourceUtil.getIdIdentifier(mCtx,"web_loading_box");
        }
        mrJzzView = dialog.findViewById(jzzId);
        if (mrwebViewId == 0){
            mrwebViewId = ResourceUtil.getIdIdentifier(mCtx,"oen_xm_html_page_web_view");
        }
        r2WebView = dialog.findViewById(mrwebViewId);
        // The URL loads before the client is set, so the overlay callbacks may not cover this
        // first page.
        r2WebView.loadUrl(url);
        r2WebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                // The overlay is hidden when loading ends.
                mrJzzView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mrJzzView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link inside the
                // dialog instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * These MrBaseLayout hooks do nothing in this layout.
     */
    @Override
    protected void onLoadingDialogCancel() {

    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void onPresentError(int presentId, MrError error) {

    }

    @Override
    public void onPresentSuccess(int presentId, ResponseData data) {

    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; the dialog closes before the callback runs.
        if (mrReturnButtonView == v){
            dialog.dismiss();
            callback.onSuccess(null);
        }
    }
}
