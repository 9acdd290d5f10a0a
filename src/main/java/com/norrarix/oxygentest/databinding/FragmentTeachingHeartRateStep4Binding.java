/*
 * Binds the four views of fragment_teaching_heart_rate_step4 under a ConstraintLayout root. Unlike
 * the plain View in the other heart rate steps, endView here is a TextView, alongside two more
 * TextViews and a Lottie animation view. Both inflate overloads load the layout and pass its root
 * to bind. bind checks context_TV, endView, lottieView and title in order, and throws, naming the
 * first id it cannot find.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrarix.oxygentest.R;

public final class FragmentTeachingHeartRateStep4Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contextTV;

    /**
     * Typed as TextView, so the layout's endView element must be a TextView or subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView endView;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView title;

    private FragmentTeachingHeartRateStep4Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contextTV, @NonNull TextView endView, @NonNull LottieAnimationView lottieView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.contextTV = contextTV;
        this.endView = endView;
        this.lottieView = lottieView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeachingHeartRateStep4Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving the root detached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachingHeartRateStep4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout root comes back from inflate; attaching, if asked, is
        // done by addView below.
        View root = inflater.inflate(R.layout.fragment_teaching_heart_rate_step4, parent, false);
        // The caller must pass a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeachingHeartRateStep4Binding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.context_TV;
            TextView contextTV = ViewBindings.findChildViewById(rootView, id);
            if (contextTV == null) {
                break missingId;
            }

            id = R.id.endView;
            // The same id as in the other heart rate steps, but the lookup here expects a
            // TextView, so this layout must declare endView as one.
            TextView endView = ViewBindings.findChildViewById(rootView, id);
            if (endView == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All four views were found; only now is the root cast to ConstraintLayout and the
            // instance built.
            return new FragmentTeachingHeartRateStep4Binding((ConstraintLayout) rootView, contextTV, endView,
                    lottieView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the readable resource name, so a missing title in this layout
        // reports the title id, not a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
