/*
 * A bare LinearLayout with only the Context constructor, so it cannot be inflated from XML.
 */
package com.callaren.sdk.view.floatingwindow;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 悬浮窗展开后的大窗口。两个悬浮窗管理器只保存它的引用（bigWindow），目前不创建它。
 */
public class FloatingWindowBigView extends LinearLayout {

    public FloatingWindowBigView(Context context) {
        super(context);
    }
}
