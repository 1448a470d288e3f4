/*
 * Builds enter and exit animations that swing the view about its top edge like a page turning down
 * into place, fading it as it rotates. Both animations are added to the animator set returned by
 * getAnimatorSet.
 */
package cn.tellevel.qysdk.widgets.niftynotification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import cn.tellevel.qysdk.widgets.niftynotification.view.ViewHelper;

/**
 * 翻书效果
 */
public class Flip extends BaseEffect {
    /**
     * These are copies of mDuration taken when the object is constructed, so a later change to
     * mDuration does not reach them.
     */
    long inDuration = mDuration;
    long outDuration = mDuration;

    @Override
    protected void setInAnimation(View target) {
        ViewHelper.setPivotX(target, target.getWidth() / 2);
        ViewHelper.setPivotY(target, 0);
        // The pivot is the top centre. Alpha runs 1.5 times as long as the rotation, so a 400 ms
        // flip has a 600 ms fade and is still becoming visible after it stops turning.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", -90, 0).setDuration(inDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(inDuration * 3 / 2)
        );
    }

    @Override
    protected void setOutAnimation(View target) {
        ViewHelper.setPivotX(target, target.getWidth() / 2);
        ViewHelper.setPivotY(target, 0);
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", 0, -90).setDuration(outDuration),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(outDuration * 3 / 2)
        );
    }

    @Override
    protected long getAnimDuration(long duration) {
        return duration;
    }
}
