/*
 * Lets callers pick a notification animation by constant. NiftyNotificationView asks the chosen
 * constant for an effect in show() and drives that one object through its in and out animations. A
 * fresh object per show matters because BaseEffect keeps its animator set and duration as instance
 * state.
 */
package cn.tellevel.qysdk.widgets.niftynotification;

import cn.tellevel.qysdk.widgets.niftynotification.effects.BaseEffect;
import cn.tellevel.qysdk.widgets.niftynotification.effects.Flip;
import cn.tellevel.qysdk.widgets.niftynotification.effects.Jelly;
import cn.tellevel.qysdk.widgets.niftynotification.effects.Scale;
import cn.tellevel.qysdk.widgets.niftynotification.effects.SlideIn;

/**
 * 说明：通知动画效果，每次 getAnimator() 返回新实例
 */
public enum Effects {
    slideIn {
        @Override
        public BaseEffect getAnimator() {
            return new SlideIn();
        }
    },
    flip {
        @Override
        public BaseEffect getAnimator() {
            return new Flip();
        }
    },
    jelly {
        @Override
        public BaseEffect getAnimator() {
            return new Jelly();
        }
    },
    scale {
        @Override
        public BaseEffect getAnimator() {
            return new Scale();
        }
    };

    public abstract BaseEffect getAnimator();
}
