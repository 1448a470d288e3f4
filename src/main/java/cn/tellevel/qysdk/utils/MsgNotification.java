/*
 * Shows short text banners in a full-width window pinned to the top centre of the screen. The
 * constructor adds an empty RelativeLayout to the WindowManager at once. setMessageText and
 * setOnClickListener store what show uses, and each show call adds one NiftyNotificationView into
 * that layout. When the layout loses its last child, the window is removed.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.tellevel.qysdk.widgets.niftynotification.Configuration;
import cn.tellevel.qysdk.widgets.niftynotification.Effects;
import cn.tellevel.qysdk.widgets.niftynotification.NiftyNotificationView;

public class MsgNotification {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    RelativeLayout relativeLayout;
    private String tipString;
    private TipsOnClickListener clickListener;

    public MsgNotification(Context context){
        this.context = context;
        init();
    }

    private void init(){
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // From Android O on, TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE. Either type draws over
        // other apps and needs the overlay permission, without which addView below throws.
        // FLAG_NOT_FOCUSABLE keeps key input with the app below.
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(param);
        // The window only hosts the notifications: once the last one is removed, so is the window.
        relativeLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (relativeLayout.getChildCount() == 0) {
                    windowManager.removeView(relativeLayout);
                }
            }
        });
        windowManager.addView(relativeLayout,layoutParams);
    }

    /**
     * The text is read only when show runs, so text set after a show applies to the next banner.
     */
    public void setMessageText(String tipString){
        this.tipString = tipString;
    }

    public void show(){
        // Each banner slides in over 700 ms and stays for 3000 ms; its height, padding, colours
        // and two text lines also come from this config.
        Configuration cfg = new Configuration.Builder()
                .setAnimDuration(700)
                .setDispalyDuration(3000)
                .setBackgroundColor("#FFBDC3C7")
                .setTextColor("#FF444444")
                .setIconBackgroundColor("#FFFFFFFF")
                .setTextPadding(10)
                .setViewHeight(50)
                .setTextLines(2)
                .setTextGravity(Gravity.CENTER)
                .build();
        // The context is cast to Activity, so this class must be built with an Activity or show
        // throws ClassCastException.
        NiftyNotificationView.build((Activity) context,//activity实例
                tipString,//显示的文字内容
                Effects.slideIn,//动画效果
                relativeLayout,//父容器
                cfg)//配置对象
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs a listener from setOnClickListener before any banner is tapped.
                        clickListener.onClick();
                    }
                })
                .show();

    }

    public void setOnClickListener(TipsOnClickListener onClickListener){
        this.clickListener = onClickListener;
    }

    public interface TipsOnClickListener{
        public void onClick();
    }
}
