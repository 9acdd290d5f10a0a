/*
 * Gives typed access to the fragment_energy layout: a LinearLayout root, four ImageViews and a
 * LottieAnimationView. Either inflate overload builds the tree and passes its root to bind. bind
 * searches for each of the five child ids in turn and calls the private constructor only when all
 * five are found; otherwise it throws.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrarix.oxygentest.R;

public final class FragmentEnergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blinkLight;

  @NonNull
  public final LottieAnimationView chargingAnim;

  @NonNull
  public final ImageView greenLight;

  @NonNull
  public final ImageView looseContactLight;

  @NonNull
  public final ImageView yellowLight;

  /**
   * Only bind calls this, and only after null-checking every view, so all fields are non-null and
   * come from one tree.
   */
  private FragmentEnergyBinding(@NonNull LinearLayout rootView, @NonNull ImageView blinkLight,
      @NonNull LottieAnimationView chargingAnim, @NonNull ImageView greenLight,
      @NonNull ImageView looseContactLight, @NonNull ImageView yellowLight) {
    this.rootView = rootView;
    this.blinkLight = blinkLight;
    this.chargingAnim = chargingAnim;
    this.greenLight = greenLight;
    this.looseContactLight = looseContactLight;
    this.yellowLight = yellowLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching off, so the returned View is the layout root and not parent,
    // while parent still supplies LayoutParams. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_energy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnergyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it at the failing one. For example, if
    // chargingAnim is absent, id is R.id.chargingAnim and the last three lookups never run.
    missingId: {
      id = R.id.blink_light;
      ImageView blinkLight = ViewBindings.findChildViewById(rootView, id);
      if (blinkLight == null) {
        break missingId;
      }

      id = R.id.chargingAnim;
      LottieAnimationView chargingAnim = ViewBindings.findChildViewById(rootView, id);
      if (chargingAnim == null) {
        break missingId;
      }

      id = R.id.greenLight;
      ImageView greenLight = ViewBindings.findChildViewById(rootView, id);
      if (greenLight == null) {
        break missingId;
      }

      id = R.id.looseContactLight;
      ImageView looseContactLight = ViewBindings.findChildViewById(rootView, id);
      if (looseContactLight == null) {
        break missingId;
      }

      id = R.id.yellowLight;
      ImageView yellowLight = ViewBindings.findChildViewById(rootView, id);
      if (yellowLight == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // instead of the missing-view error.
      return new FragmentEnergyBinding((LinearLayout) rootView, blinkLight, chargingAnim,
          greenLight, looseContactLight, yellowLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "com.norrarix.oxygentest:id/greenLight".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
