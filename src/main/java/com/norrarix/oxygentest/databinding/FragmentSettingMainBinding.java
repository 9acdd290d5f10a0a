/*
 * Gives typed, non-null references to the views of the R.layout.fragment_setting_main layout: a
 * NestedScrollView root with thirty-four required views below it, one of which is wrapped in its
 * own MyWatchItemBinding. Callers get an instance from either inflate overload, which inflates the
 * layout and passes the root to bind, or by calling bind on a view tree they already hold. bind
 * looks up every ID in a fixed order. It either builds the binding with all references filled in,
 * or throws a NullPointerException naming the first ID it could not find. All fields are final, so
 * the references stay the same for the life of the binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind creates instances, because the constructor is private, so no caller can hold an
 * instance with a null field.
 */
public final class FragmentSettingMainBinding implements ViewBinding {
    /**
     * This is the view bind was given, cast to NestedScrollView; getRoot hands it out.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView accountSettingBT;

    @NonNull
    public final TextView addWatchBT;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView appsButton;

    @NonNull
    public final TextView bodyComposition;

    @NonNull
    public final TextView calibrate;

    @NonNull
    public final TextView connectAWatch;

    /**
     * Typed as a plain View because the lookup asks for nothing more specific, so only View
     * methods are available on it without a cast.
     */
    @NonNull
    public final View contentLine;

    @NonNull
    public final TextView dailySetUp;

    @NonNull
    public final TextView disclaimer;

    @NonNull
    public final LinearLayout disconnectLl;

    @NonNull
    public final TextView disconnectThisWatch;

    @NonNull
    public final View disconnectWatchLine;

    @NonNull
    public final TextView eMailNotifications;

    @NonNull
    public final TextView generalTerms;

    @NonNull
    public final TextView logoutBT;

    @NonNull
    public final RelativeLayout mainLL;

    @NonNull
    public final TextView onlineHelp;

    @NonNull
    public final TextView openManualActivity;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView profile;

    @NonNull
    public final TextView reportProblem;

    @NonNull
    public final TextView seeOurWatches;

    @NonNull
    public final TextView sleepSetUp;

    @NonNull
    public final TextView systemAuthorizations;

    @NonNull
    public final TextView units;

    @NonNull
    public final TextView updateYourWatch;

    /**
     * A CircleImageView from the de.hdodenhof library rather than a framework ImageView, so its
     * type must match whatever the layout declares for user_icon.
     */
    @NonNull
    public final CircleImageView userIcon;

    @NonNull
    public final View watchLine;

    /**
     * This holds a nested binding, not the raw view: bind passes the view with ID watch_view to
     * MyWatchItemBinding.bind and stores the result, so that layout's own views are reached
     * through this object.
     */
    @NonNull
    public final MyWatchItemBinding watchView;

    @NonNull
    public final LinearLayout watchll;

    @NonNull
    public final TextView workoutEGps;

    @NonNull
    public final TextView workoutSetUp;

    @NonNull
    public final TextView yourWatch;

    /**
     * Stores its arguments without any null check, because bind only calls it after every lookup
     * has returned a view; the argument order must match the field order used in bind.
     */
    private FragmentSettingMainBinding(@NonNull NestedScrollView rootView,
                                       @NonNull TextView accountSettingBT, @NonNull TextView addWatchBT,
                                       @NonNull TextView appVersion, @NonNull TextView appsButton,
                                       @NonNull TextView bodyComposition, @NonNull TextView calibrate,
                                       @NonNull TextView connectAWatch, @NonNull View contentLine,
                                       @NonNull TextView dailySetUp, @NonNull TextView disclaimer,
                                       @NonNull LinearLayout disconnectLl,
                                       @NonNull TextView disconnectThisWatch,
                                       @NonNull View disconnectWatchLine, @NonNull TextView eMailNotifications,
                                       @NonNull TextView generalTerms, @NonNull TextView logoutBT,
                                       @NonNull RelativeLayout mainLL, @NonNull TextView onlineHelp,
                                       @NonNull TextView openManualActivity,
                                       @NonNull TextView privacyPolicy, @NonNull TextView profile,
                                       @NonNull TextView reportProblem, @NonNull TextView seeOurWatches,
                                       @NonNull TextView sleepSetUp,
                                       @NonNull TextView systemAuthorizations, @NonNull TextView units,
                                       @NonNull TextView updateYourWatch, @NonNull CircleImageView userIcon,
                                       @NonNull View watchLine, @NonNull MyWatchItemBinding watchView,
                                       @NonNull LinearLayout watchll, @NonNull TextView workoutEGps,
                                       @NonNull TextView workoutSetUp, @NonNull TextView yourWatch) {
        this.rootView = rootView;
        this.accountSettingBT = accountSettingBT;
        this.addWatchBT = addWatchBT;
        this.appVersion = appVersion;
        this.appsButton = appsButton;
        this.bodyComposition = bodyComposition;
        this.calibrate = calibrate;
        this.connectAWatch = connectAWatch;
        this.contentLine = contentLine;
        this.dailySetUp = dailySetUp;
        this.disclaimer = disclaimer;
        this.disconnectLl = disconnectLl;
        this.disconnectThisWatch = disconnectThisWatch;
        this.disconnectWatchLine = disconnectWatchLine;
        this.eMailNotifications = eMailNotifications;
        this.generalTerms = generalTerms;
        this.logoutBT = logoutBT;
        this.mainLL = mainLL;
        this.onlineHelp = onlineHelp;
        this.openManualActivity = openManualActivity;
        this.privacyPolicy = privacyPolicy;
        this.profile = profile;
        this.reportProblem = reportProblem;
        this.seeOurWatches = seeOurWatches;
        this.sleepSetUp = sleepSetUp;
        this.systemAuthorizations = systemAuthorizations;
        this.units = units;
        this.updateYourWatch = updateYourWatch;
        this.userIcon = userIcon;
        this.watchLine = watchLine;
        this.watchView = watchView;
        this.watchll = watchll;
        this.workoutEGps = workoutEGps;
        this.workoutSetUp = workoutSetUp;
        this.yourWatch = yourWatch;
    }

    /**
     * Narrows the ViewBinding return type from View to NestedScrollView, so callers can use scroll
     * methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached; with a null parent the inflater has no container to take layout
     * parameters from.
     */
    @NonNull
    public static FragmentSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted, because inflate returns
        // the parent when attachToRoot is true, and bind needs the layout's own root. The parent
        // still supplies the layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_setting_main, parent, false);
        // parent must be non-null whenever attachToParent is true; otherwise this call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a NestedScrollView with all thirty-four IDs below it,
     * however it was built. Each local's declared type fixes the generic result of
     * findChildViewById, so a view of the wrong class under a matching ID fails with a
     * ClassCastException rather than the missing-view message.
     */
    @NonNull
    public static FragmentSettingMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The labeled block lets every failed check jump past the return to the throw; a full pass
        // returns from inside the block, so the code after it runs only on failure.
        missingId: {
            // id is reassigned before each lookup so that after a break it names the view that
            // failed; dropping one of these assignments would make the message name the previous
            // view.
            id = R.id.accountSettingBT;
            TextView accountSettingBT = ViewBindings.findChildViewById(rootView, id);
            if (accountSettingBT == null) {
                break missingId;
            }

            id = R.id.addWatchBT;
            TextView addWatchBT = ViewBindings.findChildViewById(rootView, id);
            if (addWatchBT == null) {
                break missingId;
            }

            id = R.id.appVersion;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.appsButton;
            TextView appsButton = ViewBindings.findChildViewById(rootView, id);
            if (appsButton == null) {
                break missingId;
            }

            // The IDs mix naming styles: body_composition fills bodyComposition, while appsButton
            // above keeps its form, and the thrown message always uses the ID's form.
            id = R.id.body_composition;
            TextView bodyComposition = ViewBindings.findChildViewById(rootView, id);
            if (bodyComposition == null) {
                break missingId;
            }

            id = R.id.calibrate;
            TextView calibrate = ViewBindings.findChildViewById(rootView, id);
            if (calibrate == null) {
                break missingId;
            }

            id = R.id.connect_a_watch;
            TextView connectAWatch = ViewBindings.findChildViewById(rootView, id);
            if (connectAWatch == null) {
                break missingId;
            }

            id = R.id.content_line;
            View contentLine = ViewBindings.findChildViewById(rootView, id);
            if (contentLine == null) {
                break missingId;
            }

            id = R.id.daily_set_up;
            TextView dailySetUp = ViewBindings.findChildViewById(rootView, id);
            if (dailySetUp == null) {
                break missingId;
            }

            id = R.id.disclaimer;
            TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
            if (disclaimer == null) {
                break missingId;
            }

            id = R.id.disconnect_ll;
            LinearLayout disconnectLl = ViewBindings.findChildViewById(rootView, id);
            if (disconnectLl == null) {
                break missingId;
            }

            id = R.id.disconnect_this_watch;
            TextView disconnectThisWatch = ViewBindings.findChildViewById(rootView, id);
            if (disconnectThisWatch == null) {
                break missingId;
            }

            id = R.id.disconnect_watch_line;
            View disconnectWatchLine = ViewBindings.findChildViewById(rootView, id);
            if (disconnectWatchLine == null) {
                break missingId;
            }

            id = R.id.e_mail_notifications;
            TextView eMailNotifications = ViewBindings.findChildViewById(rootView, id);
            if (eMailNotifications == null) {
                break missingId;
            }

            id = R.id.general_terms;
            TextView generalTerms = ViewBindings.findChildViewById(rootView, id);
            if (generalTerms == null) {
                break missingId;
            }

            id = R.id.logoutBT;
            TextView logoutBT = ViewBindings.findChildViewById(rootView, id);
            if (logoutBT == null) {
                break missingId;
            }

            // Unlike most lookups here, this one expects a RelativeLayout, so the ID must sit on
            // that class or a subclass of it in the layout.
            id = R.id.mainLL;
            RelativeLayout mainLL = ViewBindings.findChildViewById(rootView, id);
            if (mainLL == null) {
                break missingId;
            }

            id = R.id.online_help;
            TextView onlineHelp = ViewBindings.findChildViewById(rootView, id);
            if (onlineHelp == null) {
                break missingId;
            }

            id = R.id.openManualActivity;
            TextView openManualActivity = ViewBindings.findChildViewById(rootView, id);
            if (openManualActivity == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.profile;
            TextView profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }

            id = R.id.reportProblem;
            TextView reportProblem = ViewBindings.findChildViewById(rootView, id);
            if (reportProblem == null) {
                break missingId;
            }

            id = R.id.see_our_watches;
            TextView seeOurWatches = ViewBindings.findChildViewById(rootView, id);
            if (seeOurWatches == null) {
                break missingId;
            }

            id = R.id.sleep_set_up;
            TextView sleepSetUp = ViewBindings.findChildViewById(rootView, id);
            if (sleepSetUp == null) {
                break missingId;
            }

            id = R.id.system_authorizations;
            TextView systemAuthorizations = ViewBindings.findChildViewById(rootView, id);
            if (systemAuthorizations == null) {
                break missingId;
            }

            id = R.id.units;
            TextView units = ViewBindings.findChildViewById(rootView, id);
            if (units == null) {
                break missingId;
            }

            id = R.id.update_your_watch;
            TextView updateYourWatch = ViewBindings.findChildViewById(rootView, id);
            if (updateYourWatch == null) {
                break missingId;
            }

            id = R.id.user_icon;
            CircleImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.watch_line;
            View watchLine = ViewBindings.findChildViewById(rootView, id);
            if (watchLine == null) {
                break missingId;
            }

            // watch_view is fetched as a plain View and null-checked before it is wrapped, so the
            // nested bind never receives null.
            id = R.id.watch_view;
            View watchView = ViewBindings.findChildViewById(rootView, id);
            if (watchView == null) {
                break missingId;
            }
            // Runs in the middle of the sequence, so the nested binding is built before the
            // lookups for watchll, workout_e_gps, workout_set_up and your_watch.
            MyWatchItemBinding binding_watchView = MyWatchItemBinding.bind(watchView);

            id = R.id.watchll;
            LinearLayout watchll = ViewBindings.findChildViewById(rootView, id);
            if (watchll == null) {
                break missingId;
            }

            id = R.id.workout_e_gps;
            TextView workoutEGps = ViewBindings.findChildViewById(rootView, id);
            if (workoutEGps == null) {
                break missingId;
            }

            id = R.id.workout_set_up;
            TextView workoutSetUp = ViewBindings.findChildViewById(rootView, id);
            if (workoutSetUp == null) {
                break missingId;
            }

            id = R.id.your_watch;
            TextView yourWatch = ViewBindings.findChildViewById(rootView, id);
            if (yourWatch == null) {
                break missingId;
            }

            // The cast is reached only after all thirty-four lookups succeed, so a root of the
            // wrong class is reported as a ClassCastException and only after the children have
            // been found; binding_watchView, not the raw view, goes into the watchView slot.
            return new FragmentSettingMainBinding((NestedScrollView) rootView, accountSettingBT,
                    addWatchBT, appVersion, appsButton, bodyComposition, calibrate, connectAWatch,
                    contentLine, dailySetUp, disclaimer, disconnectLl, disconnectThisWatch,
                    disconnectWatchLine, eMailNotifications, generalTerms, logoutBT, mainLL, onlineHelp,
                    openManualActivity, privacyPolicy, profile, reportProblem, seeOurWatches, sleepSetUp,
                    systemAuthorizations, units, updateYourWatch, userIcon, watchLine, binding_watchView,
                    watchll, workoutEGps, workoutSetUp, yourWatch);
        }
        // id still holds the last ID assigned before the break. getResourceName gives the full
        // form, e.g. "com.norrarix.oxygentest:id/units", which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // If both units and your_watch are missing, units is checked first, so the message names
        // only units; fixing it and binding again would then report your_watch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
