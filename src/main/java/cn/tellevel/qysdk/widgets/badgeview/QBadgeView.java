/*
 * Implements the badge as a bare View that stores the requested gravity and returns itself for
 * chaining, and hides by becoming GONE whatever the animate flag says.
 */
package cn.tellevel.qysdk.widgets.badgeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * 说明：简单角标视图，只记录位置，隐藏时设为 GONE
 */
public class QBadgeView extends View implements Badge {
    private int mBadgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.mBadgeGravity = gravity;
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(View.GONE);
    }
}
