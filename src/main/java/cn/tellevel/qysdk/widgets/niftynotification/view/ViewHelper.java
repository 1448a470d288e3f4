/*
 * Static wrappers that set a view's pivot point directly on the View; the private constructor
 * means the class is never instantiated.
 */
package cn.tellevel.qysdk.widgets.niftynotification.view;

import android.view.View;

/**
 * 说明：动画用的视图属性工具
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }
}
