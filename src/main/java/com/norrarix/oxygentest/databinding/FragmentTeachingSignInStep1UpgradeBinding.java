/*
 * Binds the views of fragment_teaching_sign_in_step1_upgrade, a ConstraintLayout holding a
 * TextView called context and an ImageView. Unlike fragment_teaching_sign_in_step1, it binds no
 * title view. The inflate overloads load the layout and pass its root to bind. bind looks up
 * context and then icon, and throws, naming whichever is missing first.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class FragmentTeachingSignInStep1UpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView context;

    @NonNull
    public final ImageView icon;

    private FragmentTeachingSignInStep1UpgradeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView context, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.context = context;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeachingSignInStep1UpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachingSignInStep1UpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so the layout root, not parent, reaches bind; the
        // optional attach follows as a separate step.
        View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step1_upgrade, parent, false);
        // Callers asking to attach must pass a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeachingSignInStep1UpgradeBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Checked before icon, so if both are missing the message names context.
            id = R.id.context;
            TextView context = ViewBindings.findChildViewById(rootView, id);
            if (context == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Built only after both lookups returned a view; the ConstraintLayout cast of the root
            // happens last.
            return new FragmentTeachingSignInStep1UpgradeBinding((ConstraintLayout) rootView, context, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
