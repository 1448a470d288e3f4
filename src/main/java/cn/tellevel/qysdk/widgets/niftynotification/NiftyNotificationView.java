/*
 * show() builds a styled TextView from the Configuration and adds it to the given parent at the
 * configured height. It starts the in animation on the view's first pre-draw pass and schedules
 * two main-thread callbacks, one for the out animation and one that takes the view away. Both
 * callbacks first check that the view is still attached, so a parent that drops it early is left
 * alone. Each show() adds a new view, so calling it twice shows two bars.
 */
package cn.tellevel.qysdk.widgets.niftynotification;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.widgets.niftynotification.effects.BaseEffect;

/**
 * 说明：顶部通知条，进入动画 -> 停留 -> 退出动画 -> 移除
 */
public class NiftyNotificationView {
    private final Activity mActivity;
    private final CharSequence mText;
    private final Effects mEffects;
    private final ViewGroup mParent;
    private final Configuration mConfig;
    /**
     * Uses the main looper, so the delayed out and remove steps run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View.OnClickListener mClickListener;

    private NiftyNotificationView(Activity activity, CharSequence text, Effects effects, ViewGroup parent,
                                  Configuration configuration) {
        this.mActivity = activity;
        this.mText = text;
        this.mEffects = effects;
        this.mParent = parent;
        this.mConfig = configuration;
    }

    /**
     * Only creates the object; nothing is added to the parent until show().
     */
    public static NiftyNotificationView build(Activity activity, CharSequence text, Effects effects,
                                              ViewGroup parent, Configuration configuration) {
        return new NiftyNotificationView(activity, text, effects, parent, configuration);
    }

    /**
     * Must be called before show(), because createTextView reads the listener only when the view
     * is built.
     */
    public NiftyNotificationView setOnClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public void show() {
        final TextView textView = createTextView();
        // Each show gets its own effect object. setDuration is applied before any animation is
        // built because the animators read mDuration when they are created.
        final BaseEffect effect = mEffects.getAnimator();
        effect.setDuration(mConfig.animDuration);

        // The height in dp is turned into pixels; the width fills the parent.
        mParent.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LwCommonUtils.dip2px(mActivity, mConfig.viewHeight)));

        // 等测量完成(有宽高)后再开始进入动画
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // By pre-draw the view has been measured, so an effect such as SlideIn can read a
                // real height. Removing the listener on the first call starts the in animation
                // only once, and returning true lets that frame draw.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                effect.in(textView);
                return true;
            }
        });

        // 停留结束后退出，动画结束后移除；各效果最长的分动画为 1.5 倍时长
        final long outDelay = mConfig.animDuration + mConfig.dispalyDuration;
        // With the defaults, animDuration 700 and display 1500: outDelay = 2200 ms and removeDelay
        // = 2200 + 1050 + 50 = 3300 ms after show().
        final long removeDelay = outDelay + mConfig.animDuration * 3 / 2 + 50;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the out animation if the view is already detached.
                if (textView.getParent() != null) {
                    effect.out(textView);
                }
            }
        }, outDelay);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the view only if it is still in this parent, so a view moved or removed
                // elsewhere is not touched.
                if (textView.getParent() == mParent) {
                    mParent.removeView(textView);
                }
            }
        }, removeDelay);
    }

    private TextView createTextView() {
        TextView textView = new TextView(mActivity);
        textView.setText(mText);
        // Unparseable or null colour strings fall back to dark grey text on a light grey
        // background.
        textView.setTextColor(parseColor(mConfig.textColor, Color.DKGRAY));
        textView.setBackgroundColor(parseColor(mConfig.backgroundColor, Color.LTGRAY));
        int padding = LwCommonUtils.dip2px(mActivity, mConfig.textPadding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setMaxLines(mConfig.textLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(mConfig.textGravity);
        // Text size is fixed at 14 sp and is not part of Configuration.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 进入动画开始前先不显示
        textView.setAlpha(0f);
        if (mClickListener != null) {
            textView.setOnClickListener(mClickListener);
        }
        return textView;
    }

    /**
     * Catches any exception from Color.parseColor, such as one for a malformed colour, and returns
     * def instead.
     */
    private static int parseColor(String color, int def) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return def;
        }
    }
}
