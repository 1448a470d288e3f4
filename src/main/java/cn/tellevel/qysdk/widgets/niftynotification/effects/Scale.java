/*
 * Supplies an entry that drops the view from half its height above its place while it grows from
 * 30% scale and fades in. The exit is the reverse: the view shrinks to zero and rises by half its
 * height.
 */
package cn.tellevel.qysdk.widgets.niftynotification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Scale Effect
 */

public class Scale extends BaseEffect {

    @Override
    protected void setInAnimation(View target) {
        // getHeight is 0 before layout, so the view only slides once it has been measured. Halving
        // uses integer division, so a 101 px view starts 50 px up.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", -(target.getHeight() / 2), 0)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 0.5f, 1.f)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 0.5f, 1.f, 1.1f, 1.0f)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
                        .setDuration(mDuration * 3 / 2));
    }

    @Override
    protected void setOutAnimation(View target) {
        // Both axes shrink to 0 here, unlike the entry, where only scaleY overshoots to 1.1 before
        // settling.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, -(target.getHeight() / 2))
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleX", 1.f, 0.5f, 0.f)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 1.f, 0.5f, 0.f)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                        .setDuration(mDuration * 3 / 2)
        );
    }

    @Override
    protected long getAnimDuration(long duration) {
        return duration;
    }
}
