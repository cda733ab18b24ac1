/*
 * Binds the login layout, whose only required child is the login button. inflate loads the layout
 * detached and adds it to a parent when asked; bind checks that the button exists before building
 * the binding.
 */
package com.lormetix.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetix.flashlight.R;

/**
 * Typed handles to the views of R.layout.activity_login, built only by bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginBt;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginBt) {
    this.rootView = rootView;
    this.loginBt = loginBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root view, for setContentView or for adding to a container.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's root rather than the parent, which is
    // what bind takes.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.loginBt;
      Button loginBt = ViewBindings.findChildViewById(rootView, id);
      if (loginBt == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, loginBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent button ends here with a NullPointerException naming its id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
