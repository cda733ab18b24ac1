/*
 * Shows and hides one app-wide loading dialog with a spinning logo, held in a static field so any
 * caller can close it. Each show method first closes the current dialog, then creates, shows and
 * fills a new one; the two methods differ only in the optional message text. closeDialog dismisses
 * the dialog if it is showing and clears the field in every case. isShowing reports on whichever
 * instance the field holds.
 */
package com.lormetix.flashlight.common.base.nav;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetix.flashlight.R;

public class MyLoading {
    /**
     * The single current loading dialog, or null; it is shared by all callers and replaced on
     * every show.
     */
    public static AlertDialog dialog;

    /**
     * 显示Dialog loading
     *
     * @param context : Activity
     */
    public static void showLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        // Closing first keeps only one loading dialog alive, because overwriting the field would
        // otherwise lose the old dialog while it is still on screen.
        closeDialog();
        try {
            dialog = new AlertDialog.Builder(context, R.style.LoadingDialog)
                    .create();
            Window window = dialog.getWindow();
            dialog.show();
            // The layout is set after show() because AlertDialog installs its own content when
            // first shown, which would replace a view set earlier.
            window.setContentView(R.layout.loading_layout_new);
            dialog.setCancelable(false);
            // Although cancelable is false, any key event, including Back, dismisses the dialog;
            // returning false lets the event continue to normal handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (MyLoading.dialog != null && MyLoading.dialog.isShowing()) {
                        MyLoading.dialog.dismiss();
                    }
                    return false;
                }
            });
            ImageView logo = window.findViewById(R.id.loadingShow);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading);
            logo.startAnimation(anim);
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers get no signal that the dialog did not
            // appear.
            e.printStackTrace();
        }
    }

    /**
     * 显示Dialog loading
     *
     * @param context : Activity
     * @param msg     提示文字，为空时隐藏
     */
    public static void showLoadingDialog(Context context, String msg) {
        if (context == null) {
            return;
        }
        closeDialog();
        try {
            dialog = new AlertDialog.Builder(context, R.style.LoadingDialog)
                    .create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.loading_layout_new);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (MyLoading.dialog != null && MyLoading.dialog.isShowing()) {
                        MyLoading.dialog.dismiss();
                    }
                    return false;
                }
            });
            ImageView logo = window.findViewById(R.id.loadingShow);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading);
            logo.startAnimation(anim);
            TextView txt = window.findViewById(R.id.loading_txt);
            // A null or empty message hides the text view, leaving only the animated logo.
            if (msg == null || msg.isEmpty()) {
                txt.setVisibility(View.GONE);
            } else {
                txt.setVisibility(View.VISIBLE);
                txt.setText(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public static void closeDialog() {
        try {
            // The field is set to null in both branches, so after this call isShowing returns
            // false until the next show; any exception from dismiss is ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            } else {
                dialog = null;
            }
        } catch (Exception ex) {

        }
    }

}
