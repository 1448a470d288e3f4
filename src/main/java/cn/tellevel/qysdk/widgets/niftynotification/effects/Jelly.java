/*
 * Supplies a pop-in effect and a plain fade-out. On entry the view grows from 30% size through
 * wobbling keyframes to full size while fading in.
 */
package cn.tellevel.qysdk.widgets.niftynotification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Jelly extends BaseEffect {

    @Override
    protected void setInAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 0.5f, 0.9f, 0.8f, 0.9f, 1.0f)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 0.5f, 0.8f, 0.9f, 0.8f, 1.0f)
                        .setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
                        .setDuration(mDuration * 3 / 2));
    }

    @Override
    protected void setOutAnimation(View target) {
        // The exit only fades, over two thirds of mDuration with integer math (300 ms gives 200
        // ms), so the view keeps its size.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                        .setDuration(mDuration * 2 / 3));
    }

    @Override
    protected long getAnimDuration(long duration) {
        return duration;
    }
}
