/*
 * Binds the three views of fragment_teaching_sign_in_step1 under a ConstraintLayout root: a
 * TextView called context, an ImageView and a title TextView. The inflate overloads inflate
 * without attaching, optionally add the root to a parent, and then call bind. bind looks up
 * context, icon and title in order. It throws, naming the first missing id, so a returned binding
 * has all three views.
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

public final class FragmentTeachingSignInStep1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field named context is a TextView looked up by the id context.
     */
    @NonNull
    public final TextView context;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private FragmentTeachingSignInStep1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView context,
            @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.context = context;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeachingSignInStep1Binding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is left detached and receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachingSignInStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent shapes layout params only; attach stays false so that inflate returns the layout
        // root that bind expects.
        View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step1, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeachingSignInStep1Binding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.context;
            TextView context = ViewBindings.findChildViewById(rootView, id);
            if (context == null) {
                break missingId;
            }

            id = R.id.icon;
            // The view under icon must be an ImageView or subclass; another type fails with
            // ClassCastException here rather than with the missing-view message.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when context, icon and title were all found; the root is cast to
            // ConstraintLayout at this point.
            return new FragmentTeachingSignInStep1Binding((ConstraintLayout) rootView, context, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
