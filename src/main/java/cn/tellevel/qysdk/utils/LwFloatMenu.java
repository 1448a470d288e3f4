/*
 * Shows a draggable floating logo over the activity in an application-level window. The logo docks
 * to the left or right edge and tucks partly off screen after a countdown. Touch events go from
 * touchListener into eventDown, enentMove and eventUp, which change the shared wmParams and post
 * message 1 so the window update runs on the main looper. The public call* methods only post
 * message codes to mHandler, which dispatches to showFloat, hideFloat and showFloatMsg. A tap
 * opens a MenuDialog, releasing in the bottom hide zone asks for confirmation before hiding, and a
 * shake of the device shows the ball again.
 */
package cn.tellevel.qysdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.MenuDialog;
import cn.tellevel.qysdk.widgets.badgeview.Badge;
import cn.tellevel.qysdk.widgets.badgeview.QBadgeView;
import cn.tellevel.qysdk.widgets.floatview.FloatHintDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明：悬浮球
 */
@SuppressLint("ClickableViewAccessibility")
public class LwFloatMenu {
    /**
     * Right and bottom edges of the hide zone; with startX and startY they are recomputed at the
     * start of every touch event in touchListener.
     */
    private int destinationX;
    private int destinationY;
    private int startX;
    /**
     * Root of the floating layout; this is the view added to and removed from the window manager
     * and scrolled sideways to tuck the logo.
     */
    private View logoLay;
    private int startY;
    private RotateAnimation rotateAnimation;
    /**
     * Values for defPositionShow, naming the screen edge the ball is docked to.
     */
    public static final int SHOW_LEFT = 1;
    public static final int SHOW_RIGHT = 2;
    /**
     * Set by showMenu: false when the ball sits at the right edge (wmParams.x equals
     * mScreenWidth), true otherwise.
     */
    public boolean menuLeft = true;
    private Activity mActivity;
    private WindowManager wManager;
    /**
     * Layout params shared by every method here: x is 0 or mScreenWidth when docked, y is the
     * vertical offset, alpha is the transparency.
     */
    private WindowManager.LayoutParams wmParams;
    private MenuDialog menuDialog;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Raw pointer position at touch down; eventUp treats a release within 10 px of it on both axes
     * as a tap.
     */
    private int oldX = 0;
    private int oldY = 0;
    private float xInView;
    private float yInView;
    /**
     * Latest raw pointer position, updated on down and move; eventUp reads it to decide whether
     * the finger was released inside the hide zone.
     */
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * True from showMenu until hideMenu or destroyFloat; while true, dragging is ignored and the
     * tuck countdown is cancelled.
     */
    private boolean showMenu = false;
    private boolean showMsg = false;
    /**
     * Set once by destroyFloat; afterwards hideFloat does nothing and showFloat and showFloatMsg
     * skip adding the window.
     */
    private boolean isDestroy = false;
    /**
     * Starts true because logoLay is not attached yet; showFloat and showFloatMsg clear it after
     * adding the view and hideFloat sets it again.
     */
    private boolean isHide = true;

    /**
     * Counts move events so the window follows the finger only on every third move.
     */
    private int updataViewTime = 0;

    /**
     * Current docking edge; eventUp and showMenu rewrite it, and it decides which message bar and
     * which scroll direction are used.
     */
    private int defPositionShow = SHOW_LEFT;
    /**
     * Vertical start offset in dp, converted to pixels for wmParams.y.
     */
    private int defOffsetY = 70;
    /**
     * Alpha applied halfway through the countdown when it is not 1.
     */
    private float viewAlpha = 1f;
    /**
     * Countdown length in seconds; setTimer multiplies it by 1000.
     */
    private int millisInFuture = 6;
    /**
     * True while the finger is down or the menu is open; the countdown cancels itself whenever it
     * sees this flag.
     */
    private boolean ismove = false;
    private boolean rotateLogo = false;
    private boolean hasAnimation = false;
    /**
     * When true, a drag keeps the finger at the logo's centre (raw minus half the width),
     * otherwise at its right and bottom edge (raw minus the full width); the logo width is used
     * for both axes.
     */
    private boolean centerInLogo = true;
    /**
     * When true, eventUp moves the badge to the corner facing the screen centre, and a tap hides
     * the badge and clears the flag.
     */
    private boolean isBadgeShow = false;
    /**
     * Its measured size sets the width and height of the hide zone.
     */
    private TextView hideFloatTipsTextView;
    private ImageView mHintTipsCloseView;

    /**
     * Bar added to the activity content; it is shown on each touch down and hidden on release.
     */
    private View hideFloatView;

    /**
     * Message bars on both sides of the logo; a push title is shown in the bar on the side away
     * from the docked edge.
     */
    private LinearLayout lyyq_float_msgview_left;
    private LinearLayout lyyq_float_msgview_right;
    private TextView lyyq_float_msg_left;
    private TextView lyyq_float_msg_right;
    /**
     * Confirmation shown when the ball is released in the hide zone.
     */
    private FloatHintDialog mFloatHintDialog;
    private Badge badge;


    /**
     * Copies the builder's settings and works out how far the logo tucks: hideLogoSize in dp when
     * positive, otherwise half the logo width, so a logo that converts to 100 px scrolls 50 px off
     * screen.
     */
    public LwFloatMenu(LwFloatMenuBuilder lwFloatMenuBuilder) {
        this.lwFloatMenuBuilder = lwFloatMenuBuilder;
        this.mActivity = lwFloatMenuBuilder.getmActivity();
        this.defPositionShow = lwFloatMenuBuilder.getDefPositionShow();
        this.defOffsetY = lwFloatMenuBuilder.getDefOffsetY();
        this.viewAlpha = lwFloatMenuBuilder.getViewAlpha();
        this.rotateLogo = lwFloatMenuBuilder.isRotateLogo();
        this.centerInLogo = lwFloatMenuBuilder.isCenterInLogo();
        this.millisInFuture = lwFloatMenuBuilder.getMillisInFuture();
        if (lwFloatMenuBuilder.getHideLogoSize() > 0) {
            this.logoScrollX = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getHideLogoSize());
        } else {
            this.logoScrollX = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getLogoWdith()) / 2;
        }
        // Bound to the main looper so every view and window change runs on the UI thread,
        // including results from the download threads. Codes: 1 layout update, 2 show, 4 message,
        // 6 downloaded bitmap, 7 default logo, 8 reveal tip, 9 tuck after a message; any other
        // code, such as 3 from callHideFloat or 5 from callHideFloatMsg, hides the logo.
        mHandler = new Handler(mActivity.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // 更新view
                    updateViewLayout();
                } else if (msg.what == 2) {
                    // 显示logo图片
                    showFloat();
                } else if (msg.what == 4) {
                    // 显示消息
                    showFloatMsg();
                } else if (msg.what == 6) {
                    // The bitmap posted by getHttpBitmap from its background thread.
                    floatlogo.setImageBitmap((Bitmap) msg.obj);
                } else if (msg.what == 7) {
                    floatlogo.setImageResource(lwFloatMenuBuilder.getLogoRes());
                } else if (msg.what == 8) {
                    // Sent 500 ms after showFloatMsg laid the bar out INVISIBLE; this makes it
                    // VISIBLE. A ball docked left uses the right bar and a ball docked right uses
                    // the left bar.
                    if (defPositionShow == SHOW_LEFT) {
                        lyyq_float_msg_right.setText(tipsTitle);
                        lyyq_float_msgview_left.setVisibility(View.GONE);
                        lyyq_float_msgview_right.setVisibility(View.VISIBLE);
                    } else {
                        lyyq_float_msg_left.setText(tipsTitle);
                        lyyq_float_msgview_left.setVisibility(View.VISIBLE);
                        lyyq_float_msgview_right.setVisibility(View.GONE);
                    }
                } else if (msg.what == 9) {
                    // Sent 500 ms after the message timer ends. A ball docked left just scrolls
                    // its content by a positive amount. A ball docked right is removed when the
                    // menu is closed, then re-added with the left bar gone, scrolled the other way
                    // and given viewAlpha; any window-manager exception is printed.
                    if (defPositionShow == SHOW_LEFT) {// 贴左边时收起logo
                        logoLay.setScrollX(logoScrollX);
                    } else {
                        try {
                            if (!showMenu) {
                                wManager.removeViewImmediate(logoLay);
                            }
                            lyyq_float_msgview_left.setVisibility(View.GONE);
                            wManager.addView(logoLay, wmParams);
                            logoLay.setScrollX(-logoScrollX);
                            wmParams.alpha = viewAlpha;
                            updateViewLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 隐藏logo图片
                    hideFloat();
                }
            }
        };
        // The handler must exist before createView, because createView can start a download that
        // posts message 6; initFloatWindow then sets up wManager and wmParams, which showFloat
        // needs.
        createView();
        initFloatWindow();
    }

    private LwFloatMenuBuilder lwFloatMenuBuilder;
    private ImageView floatlogo;
    WindowManager.LayoutParams tipWindowParams;

    /**
     * 说明：创建view
     */
    private void createView() {
        // Resources are looked up by name through LwCommonUtils.getResourcesID in the activity's
        // package.
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        logoLay = inflater.inflate(LwCommonUtils.getResourcesID("lyyq_float_view", "layout", mActivity), null);
        floatlogo = logoLay.findViewById(LwCommonUtils.getResourcesID("lyyq_float_image", "id", mActivity));
        lyyq_float_msgview_left = logoLay.findViewById(LwCommonUtils.getResourcesID("lyyq_float_msgview_left", "id", mActivity));
        lyyq_float_msgview_right = logoLay.findViewById(LwCommonUtils.getResourcesID("lyyq_float_msgview_right", "id", mActivity));
        lyyq_float_msg_left = logoLay.findViewById(LwCommonUtils.getResourcesID("lyyq_float_msg_left", "id", mActivity));
        lyyq_float_msg_right = logoLay.findViewById(LwCommonUtils.getResourcesID("lyyq_float_msg_right", "id", mActivity));
        lyyq_float_msgview_left.setVisibility(View.GONE);
        lyyq_float_msgview_right.setVisibility(View.GONE);
        // With a configured levitation URL the logo is downloaded off the main thread and arrives
        // as message 6; otherwise the builder's logo resource is shown at once.
        if (!TextUtils.isEmpty(QuYouSdkConfig.getInstance().getLevitationUrl())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHttpBitmap(QuYouSdkConfig.getInstance().getLevitationUrl());
                }
            }).start();
        } else {
            floatlogo.setImageResource(lwFloatMenuBuilder.getLogoRes());
        }
        // The listener sits on the root view, so touches on the message bars drag the ball too.
        logoLay.setOnTouchListener(touchListener);
        // rotate
        if (rotateLogo) {
            // One linear turn per second about the image centre, repeated without end; rotateLogo
            // starts it on the first move and eventUp clears it.
            rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE); // 旋转次数
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        // Visible display frame of the activity, used only for the hide zone; docking uses
        // mScreenWidth, the display width.
        screenWidth = getWindowWidth(mActivity); // //获取手机屏幕的宽

        screenHeight = getWindowHeight(mActivity);// //获取手机屏幕的高

        // Hide bar spans the full width, added above the activity content and hidden until a touch
        // starts.
        hideFloatView = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("lyyq_float_hidetipsview", "layout", mActivity.getPackageName()), null);
        hideFloatTipsTextView = hideFloatView.findViewById(LwCommonUtils.getResourcesID("lyyq_hideView_text",
                "id", mActivity));
        mHintTipsCloseView = hideFloatView.findViewById(LwCommonUtils.getResourcesID("lyyq_hideView_close",
                "id", mActivity));

        // Confirm posts message 3 through callHideFloat and closes the dialog; cancel only closes
        // it.
        mFloatHintDialog = new FloatHintDialog(mActivity, LwCommonUtils.getResourcesID("lyyq_dialog_style", "style", mActivity));
        mFloatHintDialog.setOnClickFloatHintDialogListener(new FloatHintDialog.onClickFloatHintDialogListener() {
            @Override
            public void onClickConfirm() {
                callHideFloat();
                mFloatHintDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mFloatHintDialog.dismiss();
            }
        });


        mActivity.addContentView(hideFloatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hideFloatView.setVisibility(View.GONE);

        badge = new QBadgeView(mActivity);

        // isStart keeps the listener from being registered twice. A device without an
        // accelerometer only logs a line, and shaking then never shows the ball. destroyFloat
        // unregisters the listener.
        if (!isStart) {
            mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速度传感器
            if (accelerometer == null) {
                Log.i("传感器LOG", "老板，传感器不能用～");
            } else {
                isStart = true;
                mSensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * 说明：控制悬浮球初始位置
     */
    private void initFloatWindow() {
        // The TYPE_APPLICATION window is tied to the activity and is not focusable, so key input
        // stays with the activity. With START|TOP gravity, x and y are offsets from the top-left
        // corner.
        wManager = mActivity.getWindowManager();
        mScreenWidth = wManager.getDefaultDisplay().getWidth();
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.RGBA_8888);
        wmParams.gravity = Gravity.START | Gravity.TOP;  //调整悬浮窗口至左边
        // The right edge is written as the full display width; eventUp and showMenu compare
        // against this same value to tell which side the ball is on.
        wmParams.x = defPositionShow == SHOW_LEFT ? 0 : mScreenWidth;
        wmParams.y = LwCommonUtils.dip2px(mActivity, defOffsetY);
    }

    private int mScreenWidth;
    private Handler mHandler;
    private int logoScrollX;
    private CountDownTimer logoCountDownTimer;

    /**
     * 说明：处理悬浮球滑动逻辑
     */
    private void setTimer() {
        // The logo timer is created only here, reached through showFloat and showFloatMsg, the two
        // ways the ball is shown. eventUp, showMenu and hideMenu call cancel/start on it with no
        // null check.
        if (logoCountDownTimer != null) {
            return;
        }
        // Example with millisInFuture 6: a 6000 ms countdown ticking each second. A tick whose
        // remaining whole seconds equal 6/2 = 3 applies viewAlpha. On finish the logo content is
        // scrolled by logoScrollX toward the docked edge (positive for left, negative for right)
        // and message 1 updates the window.
        logoCountDownTimer = new CountDownTimer(millisInFuture * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // timeCancel stops the countdown and untucks the logo; the next posted layout
                // update applies the reset alpha.
                if (ismove || showMenu) {
                    timeCancel();
                } else {
                    if (viewAlpha != 1) {
                        if (millisUntilFinished / 1000 == millisInFuture / 2) {
                            wmParams.alpha = viewAlpha;
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (ismove || showMenu) {
                    logoCountDownTimer.cancel();
                } else {
                    if (defPositionShow == SHOW_LEFT) {// 贴左边时收起logo
                        logoLay.setScrollX(logoScrollX);
                    } else {
                        logoLay.setScrollX(-logoScrollX);
                    }
                    callUpdateViewLayout();
                }
            }
        }.start();
    }

    /**
     * Resets scroll to 0 and alpha to 1 in wmParams but posts no update; the window shows the
     * alpha on the next message 1.
     */
    private void timeCancel() {
        logoCountDownTimer.cancel();
        logoLay.setScrollX(0);
        wmParams.alpha = 1;
    }

    private CountDownTimer msgCountDownTimer;

    /**
     * Keeps one three-second timer; a new message within that time restarts it instead of creating
     * another.
     */
    private void setMsgTimer() {
        if (null != msgCountDownTimer) {
            msgCountDownTimer.start();
            return;
        }
        msgCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showMsg = false;
                // The left bar is made INVISIBLE rather than GONE, so it keeps its space until
                // message 9 removes it 500 ms later.
                if (defPositionShow == SHOW_LEFT) {// 隐藏右边的消息栏
                    lyyq_float_msgview_right.setVisibility(View.GONE);
                } else {
                    lyyq_float_msgview_left.setVisibility(View.INVISIBLE);
                }
                updateViewLayout();
                mHandler.sendEmptyMessageDelayed(9, 500);
            }
        }.start();
    }

    /**
     * Hides both message bars at once without touching the timers.
     */
    private void msgTimeCancel() {
        lyyq_float_msgview_left.setVisibility(View.GONE);
        lyyq_float_msgview_right.setVisibility(View.GONE);
    }

    /**
     * 说明：事件down
     */
    private void eventDown(MotionEvent event) {
        if (yInScreen > startY - 200 && yInScreen < destinationY + 100) {
            mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("lyyq_hidefloat_white_icon", "drawable", mActivity));
        }
        // The hide bar appears on every touch down, before any movement.
        hideFloatView.setVisibility(View.VISIBLE);
        xInView = event.getX();
        yInView = event.getY();
        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
        xDownInScreen = event.getRawX();
        yDownInScreen = event.getRawY();
        oldX = (int) event.getRawX();
        oldY = (int) event.getRawY();

        // Only the first down after idle untucks the logo and restores full alpha; ismove stays
        // true until a drag ends, so later downs skip this.
        if (!ismove) {
            logoLay.setScrollX(0);
            wmParams.alpha = 1;
            callUpdateViewLayout();
        }
        ismove = true;
    }

    /**
     * 说明：事件move
     */
    private void enentMove(MotionEvent event) {
        // 菜单未显示才可以拖动
        if (!showMenu) {
            updataViewTime++;
            if (updataViewTime > 2) {
                wmParams.x = centerInLogo ? (int) event.getRawX() - floatlogo.getWidth() / 2 : (int) event.getRawX()
                        - floatlogo.getWidth();
                wmParams.y = centerInLogo ? (int) event.getRawY() - floatlogo.getWidth() / 2 : (int) event.getRawY()
                        - floatlogo.getWidth();
                callUpdateViewLayout();
                updataViewTime = 0;
            }
            ismove = true;
            rotateLogo(); // 旋转图片

            xInScreen = event.getRawX();
            yInScreen = event.getRawY();
            // 拖到隐藏区域时高亮关闭图标
            if (xInScreen > startX && xInScreen < destinationX) {
                if (yInScreen > startY - 200 && yInScreen < destinationY + 100) {
                    mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("lyyq_hidefloat_orange_icon", "drawable", mActivity));
                } else {
                    mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("lyyq_hidefloat_white_icon", "drawable", mActivity));
                }
            } else {
                mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("lyyq_hidefloat_white_icon", "drawable", mActivity));
            }
        }
    }

    /**
     * 说明：事件Up
     */
    private void eventUp(MotionEvent event) {
        // Release order: close the hide bar, confirm if released in the zone, stop rotation, snap
        // to the nearer edge, then handle the tap or the end of the drag.
        hideFloatView.setVisibility(View.GONE);

        if (xInScreen > startX && xInScreen < destinationX) {
            if (yInScreen > startY - 200 && yInScreen < destinationY + 100) {
                mFloatHintDialog.show();
            }
        }
        // 旋转
        if (rotateLogo) {
            hasAnimation = false;
            floatlogo.clearAnimation();
        }

        // 位置修改
        if (event.getRawX() > mScreenWidth / 2) {
            wmParams.x = mScreenWidth;
            defPositionShow = SHOW_RIGHT;
            // The badge moves to the top corner that faces the screen centre.
            if (isBadgeShow) {
                badge.setBadgeGravity(Gravity.START | Gravity.TOP);
            }
        } else {
            wmParams.x = 0;
            defPositionShow = SHOW_LEFT;
            if (isBadgeShow) {
                badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            }
        }
        // 小于10像素，视为点击
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs((int) event.getRawX() - oldX) < 10
                && Math.abs((int) event.getRawY() - oldY) < 10) {
            showMenu();// 打开菜单
            if (isBadgeShow) {
                isBadgeShow = false;
                badge.hide(false);
            }
        } else {
            // End of a drag: clamp y, push the position, clear ismove and restart the full
            // countdown.
            if (!showMenu) {
                // 如果小于状态栏的高度，则放置到状态栏同一高度
                if (!LwCommonUtils.isFullScreen(mActivity) && wmParams.y < LwCommonUtils.getStatusHeight(mActivity)) {
                    wmParams.y = LwCommonUtils.getStatusHeight(mActivity);
                }
                callUpdateViewLayout();// 更新位置
                ismove = false;
                logoCountDownTimer.cancel();
                logoCountDownTimer.start();
            }
        }
    }

    /**
     * 说明：logo旋转
     */
    public void rotateLogo() {
        // hasAnimation stops the animation restarting on every move; eventUp resets it so the next
        // drag starts it again.
        if (rotateLogo && !hasAnimation) {
            floatlogo.startAnimation(rotateAnimation);
            hasAnimation = true;
        }
    }

    /**
     * Push data stored by callShowFloatMsg; the next showMenu consumes tipsUrl and clears all
     * three.
     */
    private String tipsUrl;
    private String tipsTitle;
    private String tipsLogo;

    /**
     * 说明：显示菜单
     */
    public void showMenu() {
        if (wmParams.x == mScreenWidth) {
            defPositionShow = SHOW_RIGHT;
            menuLeft = false;
        } else {
            defPositionShow = SHOW_LEFT;
            menuLeft = true;
        }
        if (!TextUtils.isEmpty(tipsUrl)) {
            menuDialog = new MenuDialog(mActivity);
            menuDialog.setObjUrl(tipsUrl);
            menuDialog.show();
            tipsUrl = "";
            tipsLogo = "";
            tipsTitle = "";
            updateFloatLogo();
        } else {
            menuDialog = new MenuDialog(mActivity);
            menuDialog.show();
        }
        showMenu = true;
        ismove = true;
        logoCountDownTimer.cancel();
    }

    /**
     * 说明：隐藏菜单
     */
    public void hideMenu() {
        if (showMenu) {
            callUpdateViewLayout();
            showMenu = false;
            ismove = false;
            logoCountDownTimer.cancel();
            logoCountDownTimer.start();
        }
    }

    /**
     * 说明：通知主线程更新悬浮球布局
     */
    private void callUpdateViewLayout() {
        // Posting message 1 instead of calling updateViewLayout directly lets timer and background
        // callers update the window on the main looper.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 说明：更新悬浮球布局
     */
    private void updateViewLayout() {
        // WindowManager throws when logoLay is not attached, for example after hideFloat removed
        // it, or when wManager is null after destroyFloat; the exception is logged and the
        // position change waits for the next update.
        try {
            wManager.updateViewLayout(logoLay, wmParams);
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 说明：调用显示logo的方法
     */
    public void callShowFloat() {
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 说明：调用隐藏logo的方法
     */
    public void callHideFloat() {
        // Code 3 has no branch of its own in the handler and reaches hideFloat through the else
        // branch.
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 说明：调用显示消息的方法
     */
    public void callShowFloatMsg(String pushLogo, String pushTitle, String pushUrl) {
        // The fields are stored before posting 4, so showFloatMsg reads this push when it runs.
        tipsUrl = pushUrl;
        tipsTitle = pushTitle;
        tipsLogo = pushLogo;
        mHandler.sendEmptyMessage(4);
    }

    /**
     * 说明：调用隐藏logo的方法
     */
    public void callHideFloatMsg() {
        // Code 5 also reaches hideFloat through the handler's else branch, so it removes the whole
        // logo window.
        mHandler.sendEmptyMessage(5);
    }

    /**
     * 说明：显示消息
     */
    public void showFloatMsg() {
        // Makes sure the countdown exists and the window is attached, restarts the three-second
        // message timer, loads the push logo, untucks at full alpha, and lays the bar out
        // INVISIBLE so message 8 can reveal it 500 ms later.
        System.out.println("悬浮球的消息推送1");
        // 计时器
        setTimer();
        if (isHide && !isDestroy) {
            // 显示logo
            try {
                wManager.addView(logoLay, wmParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showMenu = false;
            isHide = false;
        }
        setMsgTimer();
        updateFloatLogo();
        wmParams.alpha = 1;
        callUpdateViewLayout();
        logoLay.setScrollX(0);
        callUpdateViewLayout();
        if (defPositionShow == SHOW_LEFT) {
            lyyq_float_msg_right.setText(tipsTitle);
            lyyq_float_msgview_left.setVisibility(View.GONE);
            lyyq_float_msgview_right.setVisibility(View.INVISIBLE);
        } else {
            lyyq_float_msg_left.setText(tipsTitle);
            lyyq_float_msgview_left.setVisibility(View.INVISIBLE);
            lyyq_float_msgview_right.setVisibility(View.GONE);
        }
        mHandler.sendEmptyMessageDelayed(8, 500);
        showMsg = true;
    }

    /**
     * 更新悬浮球图片
     */
    public void updateFloatLogo() {
        // A non-empty tipsLogo is downloaded on a new thread and returned as message 6; otherwise
        // the builder's logo is restored one second later through message 7.
        if (!TextUtils.isEmpty(tipsLogo)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHttpBitmap(tipsLogo);
                }
            }).start();
        } else {
            mHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    /**
     * 说明：显示logo
     */
    public void showFloat() {
        // 计时器
        setTimer();
        // Acts only when hidden and not destroyed, so repeated shake or show calls are harmless.
        // The tuck is cleared before adding, then the full countdown starts.
        if (isHide && !isDestroy) {
            // 显示logo
            try {
                timeCancel();
                wManager.addView(logoLay, wmParams);
                logoCountDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showMenu = false;
            isHide = false;
        }
    }

    /**
     * 说明：隐藏logo
     */
    public void hideFloat() {
        // The countdown is cancelled in every case, but the window is removed only when the menu
        // is closed; isHide becomes true either way.
        if (!isDestroy) {
            if (!isHide) {
                try {
                    logoCountDownTimer.cancel();// 解除计时
                    if (!showMenu) {
                        // 如果菜单未打开
                        wManager.removeViewImmediate(logoLay);
                    }
                } catch (Exception e) {
                    FLogUtils.getInstance().e(e.getMessage());
                    e.printStackTrace();
                }
                isHide = true;
            }
        }
    }

    /**
     * 说明：销毁悬浮球
     */
    public void destroyFloat() {
        // The wManager null check means a second call does nothing. After this, any posted layout
        // update fails inside updateViewLayout and is only logged.
        try {
            if (!isDestroy && null != wManager) {
                if (showMenu) {
                    menuDialog.dismiss();
                    showMenu = false;
                }
                hideFloat();
                wManager = null;
                mSensorManager.unregisterListener(accelerometerListener);
                isDestroy = true;
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 说明：获得可使用屏幕的高
     */
    public int getWindowHeight(Activity act) {
        // The visible display frame leaves out areas covered by system bars, so this can be
        // smaller than the physical screen.
        Rect rect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * 说明：获得可使用屏幕的宽
     */
    public int getWindowWidth(Activity act) {
        Rect rect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.width();
    }


    // 悬浮球触摸事件
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // The hide zone is recomputed on each event because the tip text view has a size only
        // after it has been laid out. Returning true consumes the down event, which is what makes
        // the following move and up events arrive here.
        public boolean onTouch(View v, MotionEvent event) {
            startX = screenWidth / 2 - hideFloatTipsTextView.getWidth() / 2;
            startY = screenHeight - 80 - hideFloatTipsTextView.getHeight() / 2;

            destinationX = screenWidth / 2 + hideFloatTipsTextView.getWidth() / 2;
            destinationY = screenHeight - 80 + hideFloatTipsTextView.getHeight() / 2;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    eventDown(event);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    enentMove(event);
                }
                break;
                case MotionEvent.ACTION_UP: {
                    eventUp(event);
                }
                break;
                // A cancelled gesture is handled like a release, so the ball still snaps and the
                // hide zone closes, but it never counts as a tap.
                case MotionEvent.ACTION_CANCEL: {
                    eventUp(event);
                }
                break;
                default:
                    break;
            }
            return true;
        }
    };

    Sensor accelerometer;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private boolean isStart = false;
    private long mLastUpdateTime;
    /**
     * Minimum gap in milliseconds between accelerometer samples that are evaluated.
     */
    private static final int UPTATE_INTERVAL_TIME = 100;
    private float mLastX = 0.0f;
    private float mLastY = 0.0f;
    private float mLastZ = 0.0f;
    public static final int DEFAULT_SHAKE_SPEED = 1500;

    /**
     * Shake threshold on the scaled speed computed in onSensorChanged.
     */
    private int mSpeedShreshold = DEFAULT_SHAKE_SPEED;

    /**
     * 处理接收的感应器信息
     */
    private SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Samples closer than 100 ms to the last evaluated one are dropped. The first sample
            // is measured against a zero time, so its interval is huge and its speed near zero,
            // and it only seeds the last values.
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - mLastUpdateTime;
            if (timeInterval < UPTATE_INTERVAL_TIME)
                return;
            mLastUpdateTime = currentUpdateTime;
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            float deltaX = x - mLastX;
            float deltaY = y - mLastY;
            float deltaZ = z - mLastZ;
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            // Change in acceleration per millisecond, times 10000. Example: a change of (3,4,0),
            // length 5, over 100 ms gives 5/100*10000 = 500, below 1500; a change of length 15
            // over 100 ms reaches exactly 1500 and triggers.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
            // 达到速度阀值，发出提示
            if (speed >= mSpeedShreshold) {
                Log.i("传感器LOG", "达到速度阙值");
                //获取系统振动服务
                Vibrator vib = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
                //震动300毫秒
                vib.vibrate(300);
                // Vibrates for 300 ms and posts message 2; if the ball is already showing,
                // showFloat does nothing.
                callShowFloat();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Blocks the calling thread, so callers run it on a new thread. It connects with a 6-second
     * timeout, decodes the stream and hands the bitmap to the main looper as message 6. Any
     * failure is printed and leaves the current logo in place.
     */
    public void getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            Message message = new Message();
            message.what = 6;
            message.obj = bitmap;
            mHandler.sendMessage(message);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
