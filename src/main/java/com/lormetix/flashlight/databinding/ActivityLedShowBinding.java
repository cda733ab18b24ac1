/*
 * Binds the LED show layout. The inflate overloads inflate it detached, add it to a parent when
 * asked, and pass the root to bind. bind looks up the back container, the back image and three
 * MarqueeViews in a fixed order, so callers can use every field without null checks.
 */
package com.lormetix.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetix.flashlight.R;
import com.lormetix.flashlight.common.utils.marqueeview.MarqueeView;

/**
 * Typed handles to the views of R.layout.activity_led_show, built only by bind.
 */
public final class ActivityLedShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final MarqueeView tv1;

  @NonNull
  public final MarqueeView tv2;

  @NonNull
  public final MarqueeView tv3;

  private ActivityLedShowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backLl, @NonNull ImageView navBack, @NonNull MarqueeView tv1, @NonNull MarqueeView tv2, @NonNull MarqueeView tv3) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.navBack = navBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the root itself; the parent, when given, still supplies layout
    // parameters for it.
    View root = inflater.inflate(R.layout.activity_led_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedShowBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // Views are checked in this order, so when several are absent the error names the first: tv2
      // rather than tv3 if both are missing.
      id = R.id.back_ll;
      // findChildViewById searches below rootView, not rootView itself.
      LinearLayout backLl = ViewBindings.findChildViewById(rootView, id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.navBack;
      ImageView navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.tv1;
      MarqueeView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      MarqueeView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      MarqueeView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityLedShowBinding((RelativeLayout) rootView, backLl, navBack, tv1, tv2, tv3);
    }
    // getResourceName gives the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
