/*
 * Holds an immutable set of notification settings: every field is public and final. The only way
 * to create one is Builder.build(), which copies the builder's current values. The builder starts
 * from defaults and each setter returns it for chaining, so a Configuration built with no setter
 * calls uses those defaults. Colours stay strings here; NiftyNotificationView parses them when it
 * styles the text and falls back to a fixed colour when parsing fails.
 */
package cn.tellevel.qysdk.widgets.niftynotification;

import android.view.Gravity;

/**
 * 说明：通知视图配置
 */
public class Configuration {
    public final long animDuration;      // 动画时长(ms)
    public final long dispalyDuration;   // 停留时长(ms)
    /**
     * Colour strings are not checked here.
     */
    public final String backgroundColor;
    public final String textColor;
    public final String iconBackgroundColor;
    public final int textPadding;        // dp
    public final int viewHeight;         // dp
    public final int textLines;
    public final int textGravity;

    /**
     * Private, so instances come only from Builder.build(). The values are primitives and Strings
     * copied here, so changing the builder afterwards does not affect a built Configuration.
     */
    private Configuration(Builder builder) {
        this.animDuration = builder.animDuration;
        this.dispalyDuration = builder.dispalyDuration;
        this.backgroundColor = builder.backgroundColor;
        this.textColor = builder.textColor;
        this.iconBackgroundColor = builder.iconBackgroundColor;
        this.textPadding = builder.textPadding;
        this.viewHeight = builder.viewHeight;
        this.textLines = builder.textLines;
        this.textGravity = builder.textGravity;
    }

    public static class Builder {
        private long animDuration = 700;
        private long dispalyDuration = 1500;
        /**
         * Defaults are hex strings in the #AARRGGBB form accepted by Color.parseColor.
         */
        private String backgroundColor = "#FFBDC3C7";
        private String textColor = "#FF444444";
        private String iconBackgroundColor = "#FFFFFFFF";
        private int textPadding = 5;
        /**
         * NiftyNotificationView turns this and textPadding into pixels with LwCommonUtils.dip2px.
         */
        private int viewHeight = 48;
        /**
         * NiftyNotificationView cuts text beyond this many lines with an ellipsis at the end.
         */
        private int textLines = 2;
        private int textGravity = Gravity.CENTER;

        public Builder setAnimDuration(long animDuration) {
            this.animDuration = animDuration;
            return this;
        }

        public Builder setDispalyDuration(long dispalyDuration) {
            this.dispalyDuration = dispalyDuration;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setIconBackgroundColor(String iconBackgroundColor) {
            this.iconBackgroundColor = iconBackgroundColor;
            return this;
        }

        public Builder setTextPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            this.viewHeight = viewHeight;
            return this;
        }

        public Builder setTextLines(int textLines) {
            this.textLines = textLines;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new, independent Configuration.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
