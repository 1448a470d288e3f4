/*
 * Collects the floating-ball settings through chained setters, each of which returns the builder
 * itself. build() passes the whole builder to the LwFloatMenu constructor, which reads the values
 * back through the getters. Only the logo resource, the initial y offset, the collapsed alpha and
 * logo rotation can be changed. The side, countdown, centring, hidden width and logo width always
 * keep their field defaults.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;

/**
 * 说明：悬浮球构建器
 */
public class LwFloatMenuBuilder {
    private Activity mActivity;
    /**
     * Has no setter, so every menu built here starts on the left edge.
     */
    private int defPositionShow = LwFloatMenu.SHOW_LEFT; // 默认贴左边
    private int defOffsetY = 70;       // 初始y偏移(dp)
    private float viewAlpha = 1f;      // 收起后的透明度
    private int millisInFuture = 6;    // 收起倒计时(秒)
    private boolean rotateLogo = false;
    private boolean centerInLogo = true;
    private int hideLogoSize = 0;      // 收起时隐藏的宽度(dp)，0 表示 logo 宽度一半
    private int logoWidth = 50;        // logo 宽度(dp)
    /**
     * Stays zero until setLogoRes is called; the builder does not check the value.
     */
    private int logoRes = 0;

    public LwFloatMenuBuilder(Activity activity) {
        this.mActivity = activity;
    }

    public LwFloatMenuBuilder setLogoRes(int logoRes) {
        this.logoRes = logoRes;
        return this;
    }

    public LwFloatMenuBuilder setDefOffsetY(int defOffsetY) {
        this.defOffsetY = defOffsetY;
        return this;
    }

    public LwFloatMenuBuilder setViewAlpha(float viewAlpha) {
        this.viewAlpha = viewAlpha;
        return this;
    }

    public LwFloatMenuBuilder setRotateLogo(boolean rotateLogo) {
        this.rotateLogo = rotateLogo;
        return this;
    }

    public LwFloatMenu build() {
        return new LwFloatMenu(this);
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public int getDefPositionShow() {
        return defPositionShow;
    }

    public int getDefOffsetY() {
        return defOffsetY;
    }

    public float getViewAlpha() {
        return viewAlpha;
    }

    public boolean isRotateLogo() {
        return rotateLogo;
    }

    public boolean isCenterInLogo() {
        return centerInLogo;
    }

    public int getMillisInFuture() {
        return millisInFuture;
    }

    public int getHideLogoSize() {
        return hideLogoSize;
    }

    public int getLogoWdith() {
        return logoWidth;
    }

    public int getLogoRes() {
        return logoRes;
    }
}
