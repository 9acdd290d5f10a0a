/*
 * Binds the activity_disconnect layout: bind looks up four required child views by id and pairs
 * them with the RelativeLayout root in one immutable object. Callers get an instance either from
 * an inflate overload, which inflates and then calls bind, or by calling bind on a view tree they
 * inflated themselves. A missing view stops construction with an exception that names its resource
 * id, so no instance ever holds a null field.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityDisconnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView disconnectBT;

  @NonNull
  public final LinearLayout tl;

  @NonNull
  public final TextView watchMac;

  @NonNull
  public final TextView watchName;

  private ActivityDisconnectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView disconnectBT, @NonNull LinearLayout tl, @NonNull TextView watchMac,
      @NonNull TextView watchName) {
    this.rootView = rootView;
    this.disconnectBT = disconnectBT;
    this.tl = tl;
    this.watchMac = watchMac;
    this.watchName = watchName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no layout params from a parent; attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so inflate returns the layout root itself; addView then
    // attaches it only on request. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisconnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. If watch_mac is missing, id holds
    // R.id.watch_mac when the break happens and watch_name is never searched.
    missingId: {
      id = R.id.disconnectBT;
      TextView disconnectBT = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBT == null) {
        break missingId;
      }

      id = R.id.tl;
      LinearLayout tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.watch_mac;
      TextView watchMac = ViewBindings.findChildViewById(rootView, id);
      if (watchMac == null) {
        break missingId;
      }

      id = R.id.watch_name;
      TextView watchName = ViewBindings.findChildViewById(rootView, id);
      if (watchName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityDisconnectBinding((RelativeLayout) rootView, disconnectBT, tl, watchMac,
          watchName);
    }
    // id still holds the failed lookup's value, so the message reports exactly that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
