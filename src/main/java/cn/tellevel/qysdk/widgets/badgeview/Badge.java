/*
 * Declares a badge whose gravity can be set in a chain and that can be hidden.
 */
package cn.tellevel.qysdk.widgets.badgeview;

/**
 * 说明：角标
 */
public interface Badge {

    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
