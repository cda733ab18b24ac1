/*
 * Binds the views of the fragment_led layout to typed final fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or hands an already inflated root to bind directly. bind looks up every
 * required id under that root in a fixed order and calls the private constructor only if all 39
 * are found, so every instance holds 39 non-null view references plus the root. If any id is
 * absent, bind throws with that id's resource name instead of returning a partly filled binding.
 */
package com.lormetix.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetix.flashlight.R;
import com.lormetix.flashlight.common.base.nav.CustomToolbar;

public final class FragmentLedBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot; bind casts whatever view it is
   * given to LinearLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once from bind's lookups, so a binding stays tied to
   * the one view tree it was built from; a freshly inflated tree needs a new binding.
   */
  @NonNull
  public final Button btSure;

  @NonNull
  public final CustomToolbar customToolbar;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView gun1;

  @NonNull
  public final TextView gun2;

  @NonNull
  public final TextView gun3;

  @NonNull
  public final TextView hangshu1;

  @NonNull
  public final TextView hangshu2;

  @NonNull
  public final TextView hangshu3;

  @NonNull
  public final LinearLayout lineLl;

  @NonNull
  public final LinearLayout ll;

  /**
   * The ps, psIv and psXuan groups each run from suffix 1 to 6, bound from ids ps_N, ps_iv_N and
   * ps_xuan_N; the shared suffix is the only link between them that this class records.
   */
  @NonNull
  public final LinearLayout ps1;

  @NonNull
  public final LinearLayout ps2;

  @NonNull
  public final LinearLayout ps3;

  @NonNull
  public final LinearLayout ps4;

  @NonNull
  public final LinearLayout ps5;

  @NonNull
  public final LinearLayout ps6;

  @NonNull
  public final ImageView psIv1;

  @NonNull
  public final ImageView psIv2;

  @NonNull
  public final ImageView psIv3;

  @NonNull
  public final ImageView psIv4;

  @NonNull
  public final ImageView psIv5;

  @NonNull
  public final ImageView psIv6;

  @NonNull
  public final ImageView psXuan1;

  @NonNull
  public final ImageView psXuan2;

  @NonNull
  public final ImageView psXuan3;

  @NonNull
  public final ImageView psXuan4;

  @NonNull
  public final ImageView psXuan5;

  @NonNull
  public final ImageView psXuan6;

  @NonNull
  public final TextView su1;

  @NonNull
  public final TextView su2;

  @NonNull
  public final TextView su3;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView topTv1;

  @NonNull
  public final TextView topTv2;

  @NonNull
  public final TextView topTv3;

  @NonNull
  public final TextView zi1;

  @NonNull
  public final TextView zi2;

  @NonNull
  public final TextView zi3;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null. Many neighbouring parameters share a type, so swapping two of them, such as
   * gun1 and gun2, would still compile; the order must match the call at the end of bind.
   */
  private FragmentLedBinding(@NonNull LinearLayout rootView, @NonNull Button btSure,
      @NonNull CustomToolbar customToolbar, @NonNull EditText et, @NonNull TextView gun1,
      @NonNull TextView gun2, @NonNull TextView gun3, @NonNull TextView hangshu1,
      @NonNull TextView hangshu2, @NonNull TextView hangshu3, @NonNull LinearLayout lineLl,
      @NonNull LinearLayout ll, @NonNull LinearLayout ps1, @NonNull LinearLayout ps2,
      @NonNull LinearLayout ps3, @NonNull LinearLayout ps4, @NonNull LinearLayout ps5,
      @NonNull LinearLayout ps6, @NonNull ImageView psIv1, @NonNull ImageView psIv2,
      @NonNull ImageView psIv3, @NonNull ImageView psIv4, @NonNull ImageView psIv5,
      @NonNull ImageView psIv6, @NonNull ImageView psXuan1, @NonNull ImageView psXuan2,
      @NonNull ImageView psXuan3, @NonNull ImageView psXuan4, @NonNull ImageView psXuan5,
      @NonNull ImageView psXuan6, @NonNull TextView su1, @NonNull TextView su2, @NonNull TextView su3,
      @NonNull LinearLayout topLl, @NonNull TextView topTv1, @NonNull TextView topTv2,
      @NonNull TextView topTv3, @NonNull TextView zi1, @NonNull TextView zi2,
      @NonNull TextView zi3) {
    this.rootView = rootView;
    this.btSure = btSure;
    this.customToolbar = customToolbar;
    this.et = et;
    this.gun1 = gun1;
    this.gun2 = gun2;
    this.gun3 = gun3;
    this.hangshu1 = hangshu1;
    this.hangshu2 = hangshu2;
    this.hangshu3 = hangshu3;
    this.lineLl = lineLl;
    this.ll = ll;
    this.ps1 = ps1;
    this.ps2 = ps2;
    this.ps3 = ps3;
    this.ps4 = ps4;
    this.ps5 = ps5;
    this.ps6 = ps6;
    this.psIv1 = psIv1;
    this.psIv2 = psIv2;
    this.psIv3 = psIv3;
    this.psIv4 = psIv4;
    this.psIv5 = psIv5;
    this.psIv6 = psIv6;
    this.psXuan1 = psXuan1;
    this.psXuan2 = psXuan2;
    this.psXuan3 = psXuan3;
    this.psXuan4 = psXuan4;
    this.psXuan5 = psXuan5;
    this.psXuan6 = psXuan6;
    this.su1 = su1;
    this.su2 = su2;
    this.su3 = su3;
    this.topLl = topLl;
    this.topTv1 = topTv1;
    this.topTv2 = topTv2;
    this.topTv3 = topTv3;
    this.zi1 = zi1;
    this.zi2 = zi2;
    this.zi3 = zi3;
  }

  /**
   * Returns the same view bind received, with a narrower return type than ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the layout_width
   * and layout_height set on the root element are not applied until the view is added somewhere
   * that supplies params.
   */
  @NonNull
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching, so the inflater returns the inflated root rather
    // than the parent; the parent is still passed so the root gets layout params from it, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_led, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing, the view has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentLedBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // The labeled block is a single exit for every failed lookup: each break jumps to the throw
    // after the block, while success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      // Ids are checked in this fixed order and only the first one not found is reported; for
      // example, if both et and zi_3 are absent, the message names et.
      id = R.id.bt_sure;
      // Returns null when no view under rootView carries the id; a view that is present but hidden
      // is still found, so null means the layout lacks it.
      Button btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      CustomToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.gun_1;
      TextView gun1 = ViewBindings.findChildViewById(rootView, id);
      if (gun1 == null) {
        break missingId;
      }

      id = R.id.gun_2;
      TextView gun2 = ViewBindings.findChildViewById(rootView, id);
      if (gun2 == null) {
        break missingId;
      }

      id = R.id.gun_3;
      TextView gun3 = ViewBindings.findChildViewById(rootView, id);
      if (gun3 == null) {
        break missingId;
      }

      id = R.id.hangshu_1;
      TextView hangshu1 = ViewBindings.findChildViewById(rootView, id);
      if (hangshu1 == null) {
        break missingId;
      }

      id = R.id.hangshu_2;
      TextView hangshu2 = ViewBindings.findChildViewById(rootView, id);
      if (hangshu2 == null) {
        break missingId;
      }

      id = R.id.hangshu_3;
      TextView hangshu3 = ViewBindings.findChildViewById(rootView, id);
      if (hangshu3 == null) {
        break missingId;
      }

      id = R.id.line_ll;
      LinearLayout lineLl = ViewBindings.findChildViewById(rootView, id);
      if (lineLl == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ps_1;
      LinearLayout ps1 = ViewBindings.findChildViewById(rootView, id);
      if (ps1 == null) {
        break missingId;
      }

      id = R.id.ps_2;
      LinearLayout ps2 = ViewBindings.findChildViewById(rootView, id);
      if (ps2 == null) {
        break missingId;
      }

      id = R.id.ps_3;
      LinearLayout ps3 = ViewBindings.findChildViewById(rootView, id);
      if (ps3 == null) {
        break missingId;
      }

      id = R.id.ps_4;
      LinearLayout ps4 = ViewBindings.findChildViewById(rootView, id);
      if (ps4 == null) {
        break missingId;
      }

      id = R.id.ps_5;
      LinearLayout ps5 = ViewBindings.findChildViewById(rootView, id);
      if (ps5 == null) {
        break missingId;
      }

      id = R.id.ps_6;
      LinearLayout ps6 = ViewBindings.findChildViewById(rootView, id);
      if (ps6 == null) {
        break missingId;
      }

      id = R.id.ps_iv_1;
      ImageView psIv1 = ViewBindings.findChildViewById(rootView, id);
      if (psIv1 == null) {
        break missingId;
      }

      id = R.id.ps_iv_2;
      ImageView psIv2 = ViewBindings.findChildViewById(rootView, id);
      if (psIv2 == null) {
        break missingId;
      }

      id = R.id.ps_iv_3;
      ImageView psIv3 = ViewBindings.findChildViewById(rootView, id);
      if (psIv3 == null) {
        break missingId;
      }

      id = R.id.ps_iv_4;
      ImageView psIv4 = ViewBindings.findChildViewById(rootView, id);
      if (psIv4 == null) {
        break missingId;
      }

      id = R.id.ps_iv_5;
      ImageView psIv5 = ViewBindings.findChildViewById(rootView, id);
      if (psIv5 == null) {
        break missingId;
      }

      id = R.id.ps_iv_6;
      ImageView psIv6 = ViewBindings.findChildViewById(rootView, id);
      if (psIv6 == null) {
        break missingId;
      }

      id = R.id.ps_xuan_1;
      ImageView psXuan1 = ViewBindings.findChildViewById(rootView, id);
      if (psXuan1 == null) {
        break missingId;
      }

      id = R.id.ps_xuan_2;
      ImageView psXuan2 = ViewBindings.findChildViewById(rootView, id);
      if (psXuan2 == null) {
        break missingId;
      }

      id = R.id.ps_xuan_3;
      ImageView psXuan3 = ViewBindings.findChildViewById(rootView, id);
      if (psXuan3 == null) {
        break missingId;
      }

      id = R.id.ps_xuan_4;
      ImageView psXuan4 = ViewBindings.findChildViewById(rootView, id);
      if (psXuan4 == null) {
        break missingId;
      }

      id = R.id.ps_xuan_5;
      ImageView psXuan5 = ViewBindings.findChildViewById(rootView, id);
      if (psXuan5 == null) {
        break missingId;
      }

      id = R.id.ps_xuan_6;
      ImageView psXuan6 = ViewBindings.findChildViewById(rootView, id);
      if (psXuan6 == null) {
        break missingId;
      }

      id = R.id.su_1;
      TextView su1 = ViewBindings.findChildViewById(rootView, id);
      if (su1 == null) {
        break missingId;
      }

      id = R.id.su_2;
      TextView su2 = ViewBindings.findChildViewById(rootView, id);
      if (su2 == null) {
        break missingId;
      }

      id = R.id.su_3;
      TextView su3 = ViewBindings.findChildViewById(rootView, id);
      if (su3 == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.top_tv1;
      TextView topTv1 = ViewBindings.findChildViewById(rootView, id);
      if (topTv1 == null) {
        break missingId;
      }

      id = R.id.top_tv2;
      TextView topTv2 = ViewBindings.findChildViewById(rootView, id);
      if (topTv2 == null) {
        break missingId;
      }

      id = R.id.top_tv3;
      TextView topTv3 = ViewBindings.findChildViewById(rootView, id);
      if (topTv3 == null) {
        break missingId;
      }

      id = R.id.zi_1;
      TextView zi1 = ViewBindings.findChildViewById(rootView, id);
      if (zi1 == null) {
        break missingId;
      }

      id = R.id.zi_2;
      TextView zi2 = ViewBindings.findChildViewById(rootView, id);
      if (zi2 == null) {
        break missingId;
      }

      id = R.id.zi_3;
      TextView zi3 = ViewBindings.findChildViewById(rootView, id);
      if (zi3 == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list one to one.
      return new FragmentLedBinding((LinearLayout) rootView, btSure, customToolbar, et, gun1, gun2,
          gun3, hangshu1, hangshu2, hangshu3, lineLl, ll, ps1, ps2, ps3, ps4, ps5, ps6, psIv1,
          psIv2, psIv3, psIv4, psIv5, psIv6, psXuan1, psXuan2, psXuan3, psXuan4, psXuan5, psXuan6,
          su1, su2, su3, topLl, topTv1, topTv2, topTv3, zi1, zi2, zi3);
    }
    // getResourceName turns the numeric id into the readable package:type/entry form, so a missing
    // button yields a name ending in id/bt_sure.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller catching a different exception
    // type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
