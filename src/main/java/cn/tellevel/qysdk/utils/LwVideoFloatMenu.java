/*
 * Shows a draggable white box in a window from the activity's WindowManager, placed from the
 * top-left corner. The constructor only builds the view and the window parameters, and nothing
 * appears until showFloat adds the view. The call* methods post codes to a Handler on the main
 * looper, which then adds, moves or removes the view on the UI thread. Dragging the box changes
 * wmParams and asks for a move the same way.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *
 * 悬浮视频
 */
public class LwVideoFloatMenu {

    private LinearLayout videoLay;
    private WindowManager wManager;
    private WindowManager.LayoutParams wmParams;
    private Activity mActivity;
    private int oldX = 0;
    private int oldY = 0;
    private int mScreenWidth;
    private boolean isDestroy = false;
    private Handler mHandler;
    private int updataViewTime = 0;
    private int defOffsetY = 70;//默认悬浮窗初始y轴坐标
    private boolean ismove=false;
    private String mVideoUrl="";

    public LwVideoFloatMenu(Activity activity, String videoUrl){
        this.mActivity = activity;
        mVideoUrl=videoUrl;
        // Runs on the main looper, so window work asked for from any thread happens on the UI
        // thread. Code 1 moves the view, 2 adds it, and any other code, such as 3, removes it.
        mHandler = new Handler(mActivity.getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1){
                    updateViewLayout();
                }else if (msg.what == 2){
                    showFloat();
                }else {
                    hideFloat();
                }
            }
        };

        // Both run here so that videoLay, wManager and wmParams exist before any Handler message
        // touches them.
        creatView();
        initFloatWindow();
    }

    private void creatView(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The outer layout and the window both wrap their content, so this 220 by 124 box, sized
        // through dip2px, sets the window's size.
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LwCommonUtils.dip2px(mActivity,
                220),LwCommonUtils.dip2px(mActivity,124));
        videoLay = new LinearLayout(mActivity);
        videoLay.setBackgroundColor(Color.WHITE);
        LinearLayout layout = new LinearLayout(mActivity);
        videoLay.setOrientation(LinearLayout.VERTICAL);
        videoLay.setLayoutParams(layoutParams);
        videoLay.setOnTouchListener(touchListener);
        layout.setLayoutParams(innerParams);

        TextView textView= new TextView(mActivity);
        textView.setText("ssssssss");
        layout.addView(textView);
        videoLay.addView(layout);
    }

    private void initFloatWindow(){
        wManager = mActivity.getWindowManager();
        Display display = wManager.getDefaultDisplay();
        mScreenWidth = display.getWidth();
        // TYPE_APPLICATION puts the window over this activity and needs no overlay permission.
        // FLAG_NOT_FOCUSABLE leaves key input with the activity underneath.
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        // With START | TOP gravity, x and y count from the top-left corner. The window starts at
        // 12 and at defOffsetY (70), each passed through dip2px.
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x = LwCommonUtils.dip2px(mActivity,12);
        wmParams.y = LwCommonUtils.dip2px(mActivity,defOffsetY);
    }

    private void eventDown(MotionEvent event){
        oldX = (int) event.getRawX();
        oldY = (int) event.getRawY();
        ismove=true;

    }

    private void enentMove(MotionEvent event){
        // Only every third move event moves the window. The counter goes 1, 2, 3; at 3 the
        // position is set and the counter goes back to 0, which cuts the number of layout updates
        // during a drag.
        updataViewTime++;
        if (updataViewTime > 2){
            // Centres the window under the finger. For example, a 300 px wide view touched at
            // rawX 500 gets x = 350.
            wmParams.x = (int) event.getRawX() - (videoLay.getWidth() / 2);
            wmParams.y = (int) event.getRawY() - (videoLay.getHeight() / 2);
            callUpdateViewLayout();
            updataViewTime = 0;
        }
        ismove=true;
    }

    //拖动时更新悬浮窗位置
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    eventDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    enentMove(event);
                    break;
            }
            // Returning true for ACTION_DOWN is what lets the view go on receiving the ACTION_MOVE
            // events of the drag.
            return true;
        }
    };

    /**
     * 调用刷新悬浮按钮位置
     */
    private void callUpdateViewLayout(){
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 刷新悬浮按钮位置
     */
    private void updateViewLayout(){
        try {
            // Throws if videoLay is not in the window, such as a move handled after hideFloat; the
            // error is only logged.
            wManager.updateViewLayout(videoLay, wmParams);
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 异步显示悬浮框
     */
    public void callShowFloat(){
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 异步隐藏悬浮框
     */
    public void callHideFloat(){
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 显示悬浮框
     */
    public void showFloat(){
        try {
            // addView throws when videoLay is already attached, so showing twice without a hide
            // between is caught and printed.
            wManager.addView(videoLay,wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏悬浮框
     */
    public void hideFloat(){
        try {
            wManager.removeView(videoLay);
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 销毁悬浮框
     */
    public void destroyFloat(){
        try {
            // wManager becomes null below, so a second call skips the hide and removes nothing.
            // Later show, move or hide calls then fail inside their own catch blocks.
            if (isDestroy){
                return;
            }
            if (wManager != null){
                hideFloat();
                wManager = null;
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    class AndroidJavascript {

        @JavascriptInterface
        public void toast(String msg) {
            LwToastUtils.init().show(msg);
        }

        @JavascriptInterface
        public void close() {


        }

    }

}
