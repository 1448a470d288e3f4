/*
 * Builds its content in onCreate, finding the layout, the two buttons, the image view and its
 * frames by resource name through LwCommonUtils.getResourcesID with the constructor's context.
 * Clicks on the two buttons go to a listener that may be set before or after showing, because each
 * click reads the field when it happens. Any view that findViewById does not find is skipped, so
 * that part stays inert instead of failing.
 */
package cn.tellevel.qysdk.widgets.floatview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.tellevel.qysdk.utils.LwCommonUtils;

/**
 * 说明：隐藏悬浮球确认弹窗
 */
public class FloatHintDialog extends Dialog {
    /**
     * Kept for the resource lookups in onCreate, which run after construction.
     */
    private Context mContext;
    private onClickFloatHintDialogListener mListener;

    public FloatHintDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LwCommonUtils.getResourcesID("lyyq_float_hide_confirm", "layout", mContext));

        View cancel = findViewById(LwCommonUtils.getResourcesID("lyyq_float_hint_cancel", "id", mContext));
        View confirm = findViewById(LwCommonUtils.getResourcesID("lyyq_float_hint_confirm", "id", mContext));
        ImageView anim = findViewById(LwCommonUtils.getResourcesID("lyyq_float_hint_anim", "id", mContext));

        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a click before any listener is set does nothing.
                    if (mListener != null) {
                        mListener.onClickCancel();
                    }
                }
            });
        }
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickConfirm();
                    }
                }
            });
        }
        // 摇一摇动画
        if (anim != null) {
            // The frames are started only if the drawable resolves to an AnimationDrawable; any
            // other drawable is just shown.
            anim.setImageResource(LwCommonUtils.getResourcesID("lyyq_floatwindow_shake", "drawable", mContext));
            Drawable drawable = anim.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnClickFloatHintDialogListener(onClickFloatHintDialogListener listener) {
        this.mListener = listener;
    }

    public interface onClickFloatHintDialogListener {
        void onClickConfirm();

        void onClickCancel();
    }
}
