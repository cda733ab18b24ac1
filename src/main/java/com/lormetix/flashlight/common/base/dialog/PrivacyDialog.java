/*
 * Shows a modal privacy prompt that cannot be cancelled. Its tip text contains two tappable
 * phrases, and it has two buttons; every action is reported to one OnPrivacyActionListener. The
 * constructor inflates the layout, styles and links the phrases found inside the privacy_tips
 * string, and wires the buttons; onStart then sizes the window. The listener is read at click
 * time, so it may be set after construction but must be set before the user taps. Link taps leave
 * the dialog open, while the exit and enter buttons dismiss it before calling back.
 */
package com.lormetix.flashlight.common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormetix.flashlight.R;

/**
 * 隐私政策 弹框
 */
public class PrivacyDialog extends Dialog {


    public void setOnPrivacyActionListener(OnPrivacyActionListener listener) {
        this.listener = listener;
    }


    /**
     * Null until setOnPrivacyActionListener is called; every callback site checks for null, so
     * without a listener the links do nothing and the buttons only dismiss.
     */
    private OnPrivacyActionListener listener;

    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        // Back key and outside touches are both disabled, so the user can close the dialog only
        // through the exit or enter button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvPrivacyTips = findViewById(R.id.tv_privacy_tips);
        TextView tvExit = findViewById(R.id.btn_exit);
        TextView tvEnter = findViewById(R.id.btn_enter);

        String privacyTips = context.getResources().getString(R.string.privacy_tips);
        // indexOf returns -1 when a phrase is absent, so the privacy_tips string must contain both
        // phrases. The +4 is the length of each four-character phrase: a phrase at index 10 spans
        // [10, 14).
        int agreementStart = privacyTips.indexOf("用户协议");
        int agreementEnd = agreementStart + 4;
        int policyStart = privacyTips.indexOf("隐私政策");
        int policyEnd = policyStart + 4;
        SpannableString spanString = new SpannableString(privacyTips);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
        spanString.setSpan(span1, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
        spanString.setSpan(span2, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Size 16 with dip=true is density-independent, so on a screen with density 3.0 the two
        // phrases render at 48 px.
        spanString.setSpan(new AbsoluteSizeSpan(16, true), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(16, true), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onUserAgreementClicked();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);   //去除下划线
            }
        }, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPrivacyPolicyClicked();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);//去除点击链接时的背景高亮
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // and the two link callbacks would never fire.
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spanString);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the callback runs, so the
                // listener can open another screen or finish the activity without closing the
                // dialog itself.
                dismiss();
                if (listener != null) {
                    listener.onExitClicked();
                }
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onEnterClicked();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Done in onStart, once the window exists, and sets the width to 80% of the screen width:
        // a 1080 px display gives 864 px, and the cast truncates any fraction.
        params.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(params);
    }


    /**
     * Receives the four user actions; only onExitClicked and onEnterClicked arrive after the
     * dialog has been dismissed.
     */
    public interface OnPrivacyActionListener {
        void onUserAgreementClicked();

        void onPrivacyPolicyClicked();

        void onExitClicked();

        void onEnterClicked();
    }
}
