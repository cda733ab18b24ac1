/*
 * Binds the seven required views of the fragment_light layout, plus its LinearLayout root, to
 * final fields. The two inflate methods inflate the layout and hand the root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each id in order and returns a
 * binding only when all seven are found; otherwise it throws with the resource name of the first
 * missing one.
 */
package com.lormetix.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetix.flashlight.R;
import com.lormetix.flashlight.common.base.nav.CustomToolbar;

public final class FragmentLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chang;

  @NonNull
  public final CustomToolbar customToolbar;

  @NonNull
  public final TextView dian;

  @NonNull
  public final ImageView kaiguan;

  @NonNull
  public final ImageView shan;

  @NonNull
  public final ImageView sos;

  @NonNull
  public final TextView wendu;

  /**
   * Private and reached only from bind, which passes views already checked for null. chang,
   * kaiguan, shan and sos are all ImageViews, so their order here must match bind's call exactly.
   */
  private FragmentLightBinding(@NonNull LinearLayout rootView, @NonNull ImageView chang,
      @NonNull CustomToolbar customToolbar, @NonNull TextView dian, @NonNull ImageView kaiguan,
      @NonNull ImageView shan, @NonNull ImageView sos, @NonNull TextView wendu) {
    this.rootView = rootView;
    this.chang = chang;
    this.customToolbar = customToolbar;
    this.dian = dian;
    this.kaiguan = kaiguan;
    this.shan = shan;
    this.sos = sos;
    this.wendu = wendu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take layout params from the parent while the
    // inflater returns the root itself; attaching, if requested, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // Code after this block runs only when a lookup failed; for example, if only dian is absent,
    // chang and customToolbar are found first and the message names dian.
    missingId: {
      id = R.id.chang;
      ImageView chang = ViewBindings.findChildViewById(rootView, id);
      if (chang == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      CustomToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.dian;
      TextView dian = ViewBindings.findChildViewById(rootView, id);
      if (dian == null) {
        break missingId;
      }

      id = R.id.kaiguan;
      ImageView kaiguan = ViewBindings.findChildViewById(rootView, id);
      if (kaiguan == null) {
        break missingId;
      }

      id = R.id.shan;
      ImageView shan = ViewBindings.findChildViewById(rootView, id);
      if (shan == null) {
        break missingId;
      }

      id = R.id.sos;
      ImageView sos = ViewBindings.findChildViewById(rootView, id);
      if (sos == null) {
        break missingId;
      }

      id = R.id.wendu;
      TextView wendu = ViewBindings.findChildViewById(rootView, id);
      if (wendu == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentLightBinding((LinearLayout) rootView, chang, customToolbar, dian, kaiguan,
          shan, sos, wendu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
