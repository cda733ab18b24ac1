/*
 * Builds a general alert dialog with a title, a message and up to two buttons through chained
 * calls. Calls must run in a set order. First comes the constructor, then setUnshadow if needed,
 * then builder(), which inflates the layout and creates the Dialog. After that come the setters,
 * which write into the inflated views, and finally show(). Button setters only record that a
 * button was requested; show() calls setLayout to decide which buttons and which divider become
 * visible. Each button handler runs the caller's listener and then dismisses the dialog.
 */
package com.lormetix.flashlight.common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetix.flashlight.R;

public class TipsDialog {
    private Display display;
    private Dialog dialog;
    private LinearLayout lLayout;
    private TextView titleTv, contentTv, disagreeTv, agreeTv;

    /**
     * Set by setLeftButton and setRightButton and read by setLayout to choose among the four
     * button arrangements.
     */
    private boolean showLeftBtn= false;
    private boolean showRightBtn = false;

    private Context context;
    private String title;

    private View centerLine;
    /**
     * Read only inside builder(), so changing it after builder() has no effect on the dim.
     */
    private boolean unshadow;

    public TipsDialog(Context context) {
        this.context = context;
        display = getDisplay(context);
     }


    /**
     * All button views and the divider start hidden here. The background layout is sized to 85% of
     * the display width, for example 918 px on a 1080 px screen, and its height wraps the content.
     */
    public TipsDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        lLayout = view.findViewById(R.id.lLayout_bg);
        titleTv =  view.findViewById(R.id.tv_title);
        contentTv =  view.findViewById(R.id.tv_content);
        disagreeTv =  view.findViewById(R.id.tv_disagree);
        agreeTv =  view.findViewById(R.id.tv_agree);
        centerLine =  view.findViewById(R.id.line_center);
        disagreeTv.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        agreeTv.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim amount of 0.0 leaves the screen behind unchanged, while 0.6 darkens it; the
        // FLAG_DIM_BEHIND added below makes the amount take effect.
        if (unshadow){
            lp.dimAmount=0.0f;
        }else {
            lp.dimAmount=0.6f;
        }
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        lLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public TipsDialog setTitle(String title) {
       this.title = title;
        // A null or empty title falls back to the default text; setLayout applies the same
        // fallback again at show time.
        titleTv.setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
        return this;
    }

    public void cancel(){
        dialog.cancel();
    }

    public TipsDialog setMsg(String msg) {
        contentTv.setText(msg);
        return this;
    }

    public TipsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener is called without a null check, so it must be non-null; the dialog is dismissed
     * after the listener returns.
     */
    public TipsDialog setLeftButton(String text, final View.OnClickListener listener) {

        showLeftBtn = true;
        disagreeTv.setText(TextUtils.isEmpty(text) ? "取消" : text);
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public TipsDialog setRightButton(String text, final View.OnClickListener listener) {
        showRightBtn = true;
        agreeTv.setText(TextUtils.isEmpty(text) ? "确定" : text);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        titleTv.setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
        // With no button requested, a single right button is shown whose click only dismisses, so
        // the dialog can still be closed while it is not cancelable.
        if (!showLeftBtn && !showRightBtn) {
            disagreeTv.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
            agreeTv.setText("确认");
            agreeTv.setVisibility(View.VISIBLE);
            agreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
         }

        // The divider between the buttons is shown only when both buttons exist.
        if (showLeftBtn && showRightBtn) {
            disagreeTv.setVisibility(View.VISIBLE);
            agreeTv.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }

        // For a single button the divider stays hidden, as builder() left it.
        if (showLeftBtn && !showRightBtn) {
            disagreeTv.setVisibility(View.VISIBLE);
        }

        if (!showLeftBtn && showRightBtn) {
            agreeTv.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Visibility is settled just before showing, so the button setters may be called in any
        // order after builder().
        setLayout();
        dialog.show();
    }



    public TipsDialog setUnshadow(boolean unshadow) {
        this.unshadow = unshadow;
        return this;
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
