/*
 * Binds the loading_layout_new layout, whose root is a RelativeLayout, to three final view fields.
 * The inflate methods build the view tree and pass it to bind, which looks up loadingBg,
 * loadingShow and loading_txt in that order. bind either constructs the binding with all three
 * views or throws, naming the first id it could not find.
 */
package com.lormetix.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetix.flashlight.R;

public final class LoadingLayoutNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout loadingBg;

  @NonNull
  public final ImageView loadingShow;

  @NonNull
  public final TextView loadingTxt;

  private LoadingLayoutNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout loadingBg, @NonNull ImageView loadingShow, @NonNull TextView loadingTxt) {
    this.rootView = rootView;
    this.loadingBg = loadingBg;
    this.loadingShow = loadingShow;
    this.loadingTxt = loadingTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the parent only supplies layout params here; when attachToParent is
    // true the root is added by hand, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.loading_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutNewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.loadingBg;
      FrameLayout loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.loadingShow;
      ImageView loadingShow = ViewBindings.findChildViewById(rootView, id);
      if (loadingShow == null) {
        break missingId;
      }

      id = R.id.loading_txt;
      TextView loadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (loadingTxt == null) {
        break missingId;
      }

      // This root is cast to RelativeLayout, so bind must be given the root of this particular
      // layout; a LinearLayout root would fail here.
      return new LoadingLayoutNewBinding((RelativeLayout) rootView, loadingBg, loadingShow,
          loadingTxt);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
