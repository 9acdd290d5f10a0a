/*
 * Binds the three views of fragment_teaching_heart_rate_step1 under a ConstraintLayout root: two
 * TextViews and one plain View. The inflate overloads load the layout without attaching it during
 * inflation, add it to the parent when asked, and hand the root to bind. bind looks up context_TV,
 * endView and title in that order. It throws, naming the first one that is absent, before any
 * instance exists.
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

import com.norrarix.oxygentest.R;

public final class FragmentTeachingHeartRateStep1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contextTV;

    /**
     * Held only as a View, so callers get no TextView or other subtype methods through this field.
     */
    @NonNull
    public final View endView;

    @NonNull
    public final TextView title;

    private FragmentTeachingHeartRateStep1Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contextTV, @NonNull View endView, @NonNull TextView title) {
        this.rootView = rootView;
        this.contextTV = contextTV;
        this.endView = endView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeachingHeartRateStep1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is built detached, with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachingHeartRateStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets layout attributes resolve for
        // that container while still returning the layout root.
        View root = inflater.inflate(R.layout.fragment_teaching_heart_rate_step1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeachingHeartRateStep1Binding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The layout id is context_TV while the field is contextTV; a missing view is reported
            // under the layout id with its underscore.
            id = R.id.context_TV;
            TextView contextTV = ViewBindings.findChildViewById(rootView, id);
            if (contextTV == null) {
                break missingId;
            }

            id = R.id.endView;
            View endView = ViewBindings.findChildViewById(rootView, id);
            if (endView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root is cast to ConstraintLayout
            // only at this point.
            return new FragmentTeachingHeartRateStep1Binding((ConstraintLayout) rootView, contextTV, endView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
