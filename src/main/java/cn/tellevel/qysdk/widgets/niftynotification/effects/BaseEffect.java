/*
 * Gives each notification effect one run path. in() and out() cancel and drop the previous
 * AnimatorSet, let the subclass add its animators to a fresh set, then start it. Subclasses read
 * mDuration when they build animators. setDuration stores whatever getAnimDuration derives from
 * the requested time, so each effect decides the conversion.
 */
package cn.tellevel.qysdk.widgets.niftynotification.effects;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 说明：通知动画效果基类
 */
public abstract class BaseEffect {
    public static final long DURATION = 700;

    // 在字段初始化时赋值，子类的字段初始化(如 Flip)可以读到
    protected long mDuration = DURATION;

    private AnimatorSet mAnimatorSet;

    /**
     * Creates the set lazily, so subclasses always get a set to add to, and a new empty one after
     * reset().
     */
    protected AnimatorSet getAnimatorSet() {
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
        }
        return mAnimatorSet;
    }

    protected abstract void setInAnimation(View target);

    protected abstract void setOutAnimation(View target);

    protected abstract long getAnimDuration(long duration);

    /**
     * 说明：进入动画
     */
    public void in(View target) {
        reset();
        setInAnimation(target);
        getAnimatorSet().start();
    }

    /**
     * 说明：退出动画
     */
    public void out(View target) {
        reset();
        setOutAnimation(target);
        getAnimatorSet().start();
    }

    /**
     * 说明：设置动画时长，经 getAnimDuration 换算
     */
    public BaseEffect setDuration(long duration) {
        // Affects only animators built after this call, since subclasses read mDuration inside
        // setInAnimation and setOutAnimation.
        this.mDuration = getAnimDuration(duration);
        return this;
    }

    // 丢弃上一次的动画，避免 playTogether 叠加
    private void reset() {
        if (mAnimatorSet != null) {
            // Stops a running in animation so it does not keep moving the view while the out
            // animation starts.
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }
}
