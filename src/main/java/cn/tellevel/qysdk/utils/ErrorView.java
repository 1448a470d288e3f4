/*
 * Builds a full-size, centered, white TextView with gray 16sp text for a failed page load. No
 * click listener is attached here, so whoever adds the view must set the retry action.
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：网页加载失败时显示的视图，点击重试
 */
public class ErrorView {
    private Context context;

    public ErrorView(Context context) {
        this.context = context;
    }

    public View creatErrView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.parseColor("#FF666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText("页面加载失败，点击重试");
        // Being clickable makes the view take touches itself, so taps do not reach the views
        // underneath it.
        textView.setClickable(true);
        return textView;
    }
}
