/*
 * Binds the splash layout. The inflate overloads inflate it detached, add it to a parent when
 * asked, and pass the root to bind. bind requires the ad frame and the two loading LinearLayouts,
 * and exposes the root a second time as splashLoadingBg.
 */
package com.lormetix.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetix.flashlight.R;

/**
 * Typed handles to the views of R.layout.activity_splash, built only by bind.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout splashAdShow;

  /**
   * The same object as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout splashLoadingBg;

  @NonNull
  public final LinearLayout splashLoadingLlBg;

  @NonNull
  public final LinearLayout splashLoadingLlLine;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout splashAdShow, @NonNull RelativeLayout splashLoadingBg, @NonNull LinearLayout splashLoadingLlBg, @NonNull LinearLayout splashLoadingLlLine) {
    this.rootView = rootView;
    this.splashAdShow = splashAdShow;
    this.splashLoadingBg = splashLoadingBg;
    this.splashLoadingLlBg = splashLoadingLlBg;
    this.splashLoadingLlLine = splashLoadingLlLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // Checked in order: the ad frame, then the two loading layouts; the error names the first
      // one that is absent.
      id = R.id.splash_ad_show;
      FrameLayout splashAdShow = ViewBindings.findChildViewById(rootView, id);
      if (splashAdShow == null) {
        break missingId;
      }

      // The root itself serves as this view, and findChildViewById never returns the view it
      // searches from, so the root is cast instead of looked up and gets no missing-id check.
      RelativeLayout splashLoadingBg = (RelativeLayout) rootView;

      id = R.id.splash_loading_ll_bg;
      LinearLayout splashLoadingLlBg = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadingLlBg == null) {
        break missingId;
      }

      id = R.id.splash_loading_ll_line;
      LinearLayout splashLoadingLlLine = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadingLlLine == null) {
        break missingId;
      }

      // Both root fields get the same RelativeLayout; a root of another type has already failed at
      // the earlier cast.
      return new ActivitySplashBinding((RelativeLayout) rootView, splashAdShow, splashLoadingBg, splashLoadingLlBg, splashLoadingLlLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
