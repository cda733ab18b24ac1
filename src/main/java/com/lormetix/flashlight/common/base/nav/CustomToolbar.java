/*
 * Inflates the toolbar layout into itself and applies the XML attributes once, in the constructor.
 * Afterwards callers can only attach click listeners to the back image and the right-image
 * container, swap the back image, and read or set the title. The right button's visibility is
 * fixed at construction.
 */
package com.lormetix.flashlight.common.base.nav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetix.flashlight.R;

/**
 * Title bar of R.layout.custom_toolbar: back image, title, and an optional right button and right
 * image, each shown as its attribute (showBackButton, showRightButton, showRightImage) says.
 */
public class CustomToolbar extends RelativeLayout {
    private final ImageView navBack;
    private final TextView navTitle;
    private final LinearLayout navRightImagell;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views under this toolbar, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this, true);
        navBack = findViewById(R.id.navBack);
        navTitle = findViewById(R.id.navTitle);
        navRightImagell = findViewById(R.id.navRightImagell);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        // Back shows unless showBackButton is false; the right button and right image stay gone
        // unless their attributes are set true.
        navBack.setVisibility(a.getBoolean(R.styleable.CustomToolbar_showBackButton, true) ? VISIBLE : GONE);
        findViewById(R.id.navRightButton).setVisibility(
                a.getBoolean(R.styleable.CustomToolbar_showRightButton, false) ? VISIBLE : GONE);
        navRightImagell.setVisibility(a.getBoolean(R.styleable.CustomToolbar_showRightImage, false) ? VISIBLE : GONE);
        // Without titleText, getString returns null, which TextView shows as empty text.
        navTitle.setText(a.getString(R.styleable.CustomToolbar_titleText));
        a.recycle();
    }

    public void setOnBackClickListener(OnClickListener listener) {
        navBack.setOnClickListener(listener);
    }

    public void setOnRightImageClickListener(OnClickListener listener) {
        // The listener sits on the container, so a tap anywhere in it fires, not only a tap on the
        // image.
        navRightImagell.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        navBack.setImageResource(resId);
    }

    public CharSequence getTitle() {
        return navTitle.getText();
    }

    public void setTitle(CharSequence title) {
        navTitle.setText(title);
    }
}
