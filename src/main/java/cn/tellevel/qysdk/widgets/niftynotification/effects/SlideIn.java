/*
 * Moves the view down from one view-height above its place while fading it in, and the exit
 * reverses both. Each pair runs together for mDuration, which getAnimDuration passes through
 * unchanged.
 */
package cn.tellevel.qysdk.widgets.niftynotification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 说明：从顶部滑入
 */
public class SlideIn extends BaseEffect {

    @Override
    protected void setInAnimation(View target) {
        // Reads the view's height when called, so the view must already be measured; with a height
        // of 0 only the fade shows.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 0)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
                        .setDuration(mDuration));
    }

    @Override
    protected void setOutAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getHeight())
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                        .setDuration(mDuration));
    }

    @Override
    protected long getAnimDuration(long duration) {
        return duration;
    }
}
