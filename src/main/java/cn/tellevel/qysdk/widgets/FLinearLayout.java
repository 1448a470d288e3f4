/*
 * A plain LinearLayout subclass with only the context constructor and no added behaviour.
 */
package cn.tellevel.qysdk.widgets;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 说明：弹窗的根布局
 */
public class FLinearLayout extends LinearLayout {

    public FLinearLayout(Context context) {
        super(context);
    }
}
