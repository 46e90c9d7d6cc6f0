/*
 * Builds a typed holder for the views of the activity_favorite layout so callers can use them as
 * fields instead of looking them up by id. inflate() creates the view tree from the layout and
 * hands its top view to bind(). bind() finds each required child under that top view by id, in a
 * fixed order, and stops with an exception at the first one that is missing. When every lookup
 * succeeds, bind() passes the views to the private constructor, and they stay fixed for the life
 * of the binding. The binding only holds references and never changes the views.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.TryCatchViewPager;
import com.garderio.voiceping.views.InterceptViewParent;
import com.garderio.voiceping.views.SearchBar;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Every field is final and set once by bind() through the constructor. Adding a view means adding
 * its id to the layout, a field, a constructor parameter and assignment, a lookup in bind(), and
 * an argument at the matching position in the constructor call.
 */
public final class ActivityFavoriteBinding implements ViewBinding {
    /**
     * Declared as InterceptViewParent, so bind() casts the inflated top view to that class. A
     * layout whose top view is of another class fails with ClassCastException before any binding
     * is returned.
     */
    @NonNull
    private final InterceptViewParent rootView;

    /**
     * This is the first id that bind() looks up. If several ids are absent, the error names this
     * one, or whichever absent id comes earliest in bind().
     */
    @NonNull
    public final ImageView actFavIvSpeakerMode;

    @NonNull
    public final TextView actFavTvDisconnected;

    @NonNull
    public final TextView actFavTvTimeTooFar;

    @NonNull
    public final TextView appIsNotOptimizedTv;

    @NonNull
    public final TextView bluetoothPermissionNotGranted;

    @NonNull
    public final RelativeLayout btScoStateContainer;

    @NonNull
    public final ImageView btScoStateImageView;

    @NonNull
    public final TextView cameraPermissionNotGranted;

    @NonNull
    public final TextView cannotWorkInBackground;

    @NonNull
    public final TextView connectedToFailOverWarning;

    @NonNull
    public final LinearLayout connectionDetailLl;

    @NonNull
    public final TextView displayOverAnyAppsTv;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CirclePageIndicator indicator;

    @NonNull
    public final ImageView ivEditProfile;

    @NonNull
    public final FrameLayout layoutBluetoothAudio;

    @NonNull
    public final TextView locationNotEnabled;

    @NonNull
    public final TextView locationNotUpdating;

    @NonNull
    public final TextView locationPermissionNotGranted;

    @NonNull
    public final ImageView mapButton;

    @NonNull
    public final TextView micPermissionNotGranted;

    @NonNull
    public final TextView multiplePingTv;

    /**
     * The declared class is also checked when bind() assigns the lookup result. A view found under
     * R.id.pager that is not a TryCatchViewPager throws ClassCastException, not the missing-view
     * error.
     */
    @NonNull
    public final TryCatchViewPager pager;

    /**
     * Refers to the same object as rootView, obtained by casting in bind() rather than by an id
     * lookup. getRoot() and this field are therefore interchangeable.
     */
    @NonNull
    public final InterceptViewParent parent;

    @NonNull
    public final RelativeLayout rlReceivedContainer;

    @NonNull
    public final RelativeLayout rlSentContainer;

    @NonNull
    public final TextView scheduleExactAlarmPermissionNotGranted;

    @NonNull
    public final SearchBar searchBar;

    @NonNull
    public final RelativeLayout speakerContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvDebug;

    @NonNull
    public final TextView tvDisplayNameEdit;

    @NonNull
    public final TextView tvPollTimeDebug;

    /**
     * Private, so bind() is the only way to build an instance. Arguments are matched by position,
     * and many neighbouring parameters share the TextView type, so swapping two of them in the
     * call still compiles but stores the wrong views in those fields.
     */
    private ActivityFavoriteBinding(@NonNull InterceptViewParent rootView,
            @NonNull ImageView actFavIvSpeakerMode, @NonNull TextView actFavTvDisconnected,
            @NonNull TextView actFavTvTimeTooFar, @NonNull TextView appIsNotOptimizedTv,
            @NonNull TextView bluetoothPermissionNotGranted,
            @NonNull RelativeLayout btScoStateContainer, @NonNull ImageView btScoStateImageView,
            @NonNull TextView cameraPermissionNotGranted, @NonNull TextView cannotWorkInBackground,
            @NonNull TextView connectedToFailOverWarning, @NonNull LinearLayout connectionDetailLl,
            @NonNull TextView displayOverAnyAppsTv, @NonNull ImageView imageView,
            @NonNull CirclePageIndicator indicator, @NonNull ImageView ivEditProfile,
            @NonNull FrameLayout layoutBluetoothAudio, @NonNull TextView locationNotEnabled,
            @NonNull TextView locationNotUpdating, @NonNull TextView locationPermissionNotGranted,
            @NonNull ImageView mapButton, @NonNull TextView micPermissionNotGranted,
            @NonNull TextView multiplePingTv, @NonNull TryCatchViewPager pager,
            @NonNull InterceptViewParent parent, @NonNull RelativeLayout rlReceivedContainer,
            @NonNull RelativeLayout rlSentContainer,
            @NonNull TextView scheduleExactAlarmPermissionNotGranted, @NonNull SearchBar searchBar,
            @NonNull RelativeLayout speakerContainer, @NonNull Toolbar toolbar,
            @NonNull TextView tvDebug, @NonNull TextView tvDisplayNameEdit,
            @NonNull TextView tvPollTimeDebug) {
        this.rootView = rootView;
        this.actFavIvSpeakerMode = actFavIvSpeakerMode;
        this.actFavTvDisconnected = actFavTvDisconnected;
        this.actFavTvTimeTooFar = actFavTvTimeTooFar;
        this.appIsNotOptimizedTv = appIsNotOptimizedTv;
        this.bluetoothPermissionNotGranted = bluetoothPermissionNotGranted;
        this.btScoStateContainer = btScoStateContainer;
        this.btScoStateImageView = btScoStateImageView;
        this.cameraPermissionNotGranted = cameraPermissionNotGranted;
        this.cannotWorkInBackground = cannotWorkInBackground;
        this.connectedToFailOverWarning = connectedToFailOverWarning;
        this.connectionDetailLl = connectionDetailLl;
        this.displayOverAnyAppsTv = displayOverAnyAppsTv;
        this.imageView = imageView;
        this.indicator = indicator;
        this.ivEditProfile = ivEditProfile;
        this.layoutBluetoothAudio = layoutBluetoothAudio;
        this.locationNotEnabled = locationNotEnabled;
        this.locationNotUpdating = locationNotUpdating;
        this.locationPermissionNotGranted = locationPermissionNotGranted;
        this.mapButton = mapButton;
        this.micPermissionNotGranted = micPermissionNotGranted;
        this.multiplePingTv = multiplePingTv;
        this.pager = pager;
        this.parent = parent;
        this.rlReceivedContainer = rlReceivedContainer;
        this.rlSentContainer = rlSentContainer;
        this.scheduleExactAlarmPermissionNotGranted = scheduleExactAlarmPermissionNotGranted;
        this.searchBar = searchBar;
        this.speakerContainer = speakerContainer;
        this.toolbar = toolbar;
        this.tvDebug = tvDebug;
        this.tvDisplayNameEdit = tvDisplayNameEdit;
        this.tvPollTimeDebug = tvPollTimeDebug;
    }

    /**
     * Returns the top view given to bind(), typed as InterceptViewParent instead of View.
     */
    @Override
    @NonNull
    public InterceptViewParent getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The top view gets no layout params generated from a container and
     * is not attached anywhere.
     */
    @NonNull
    public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so that it returns the layout's own top view. With true it
     * would return the parent instead, and bind() would cast and search the wrong view. A non-null
     * parent still supplies the layout params. When attachToParent is true, parent must be
     * non-null.
     */
    @NonNull
    public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_favorite, parent, false);
        if (attachToParent) {
            // Attaching happens before bind(), but bind() searches only below root, so the result
            // is the same either way.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose descendants include all 32 looked-up ids and which is itself an
     * InterceptViewParent. It throws NullPointerException for a missing id and ClassCastException
     * for a view of the wrong class. Each lookup is a separate search of the subtree, done once
     * per call.
     */
    @NonNull
    public static ActivityFavoriteBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the id that was not found.
        int id;
        // The successful path returns from inside this block, so the statements after it run only
        // after a break, with id set to the failed lookup.
        missingId: {
            id = R.id.act_fav_iv_speaker_mode;
            // findChildViewById is generic, and the compiler casts its result to the variable's
            // declared class here. This is why a wrong view class fails at this assignment rather
            // than later.
            ImageView actFavIvSpeakerMode = ViewBindings.findChildViewById(rootView, id);
            if (actFavIvSpeakerMode == null) {
                break missingId;
            }

            id = R.id.act_fav_tv_disconnected;
            TextView actFavTvDisconnected = ViewBindings.findChildViewById(rootView, id);
            if (actFavTvDisconnected == null) {
                break missingId;
            }

            id = R.id.act_fav_tv_time_too_far;
            TextView actFavTvTimeTooFar = ViewBindings.findChildViewById(rootView, id);
            if (actFavTvTimeTooFar == null) {
                break missingId;
            }

            id = R.id.app_is_not_optimized_tv;
            TextView appIsNotOptimizedTv = ViewBindings.findChildViewById(rootView, id);
            if (appIsNotOptimizedTv == null) {
                break missingId;
            }

            id = R.id.bluetooth_permission_not_granted;
            TextView bluetoothPermissionNotGranted = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothPermissionNotGranted == null) {
                break missingId;
            }

            id = R.id.btScoStateContainer;
            RelativeLayout btScoStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (btScoStateContainer == null) {
                break missingId;
            }

            id = R.id.btScoStateImageView;
            ImageView btScoStateImageView = ViewBindings.findChildViewById(rootView, id);
            if (btScoStateImageView == null) {
                break missingId;
            }

            id = R.id.camera_permission_not_granted;
            TextView cameraPermissionNotGranted = ViewBindings.findChildViewById(rootView, id);
            if (cameraPermissionNotGranted == null) {
                break missingId;
            }

            id = R.id.cannot_work_in_background;
            TextView cannotWorkInBackground = ViewBindings.findChildViewById(rootView, id);
            if (cannotWorkInBackground == null) {
                break missingId;
            }

            id = R.id.connected_to_fail_over_warning;
            TextView connectedToFailOverWarning = ViewBindings.findChildViewById(rootView, id);
            if (connectedToFailOverWarning == null) {
                break missingId;
            }

            id = R.id.connection_detail_ll;
            LinearLayout connectionDetailLl = ViewBindings.findChildViewById(rootView, id);
            if (connectionDetailLl == null) {
                break missingId;
            }

            id = R.id.display_over_any_apps_tv;
            TextView displayOverAnyAppsTv = ViewBindings.findChildViewById(rootView, id);
            if (displayOverAnyAppsTv == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.indicator;
            CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_edit_profile;
            ImageView ivEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivEditProfile == null) {
                break missingId;
            }

            id = R.id.layout_bluetooth_audio;
            FrameLayout layoutBluetoothAudio = ViewBindings.findChildViewById(rootView, id);
            if (layoutBluetoothAudio == null) {
                break missingId;
            }

            id = R.id.location_not_enabled;
            TextView locationNotEnabled = ViewBindings.findChildViewById(rootView, id);
            if (locationNotEnabled == null) {
                break missingId;
            }

            id = R.id.location_not_updating;
            TextView locationNotUpdating = ViewBindings.findChildViewById(rootView, id);
            if (locationNotUpdating == null) {
                break missingId;
            }

            id = R.id.location_permission_not_granted;
            TextView locationPermissionNotGranted = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionNotGranted == null) {
                break missingId;
            }

            id = R.id.mapButton;
            ImageView mapButton = ViewBindings.findChildViewById(rootView, id);
            if (mapButton == null) {
                break missingId;
            }

            id = R.id.mic_permission_not_granted;
            TextView micPermissionNotGranted = ViewBindings.findChildViewById(rootView, id);
            if (micPermissionNotGranted == null) {
                break missingId;
            }

            id = R.id.multiple_ping_tv;
            TextView multiplePingTv = ViewBindings.findChildViewById(rootView, id);
            if (multiplePingTv == null) {
                break missingId;
            }

            // The lookups run in alphabetical order of the field names. That is why pager is
            // followed by the cast for parent before the received and sent containers.
            id = R.id.pager;
            TryCatchViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // No id lookup and no null check are needed for parent: the cast either succeeds on
            // rootView or throws ClassCastException.
            InterceptViewParent parent = (InterceptViewParent) rootView;

            id = R.id.rl_received_container;
            RelativeLayout rlReceivedContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlReceivedContainer == null) {
                break missingId;
            }

            id = R.id.rl_sent_container;
            RelativeLayout rlSentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlSentContainer == null) {
                break missingId;
            }

            id = R.id.schedule_exact_alarm_permission_not_granted;
            TextView scheduleExactAlarmPermissionNotGranted = ViewBindings.findChildViewById(rootView, id);
            if (scheduleExactAlarmPermissionNotGranted == null) {
                break missingId;
            }

            id = R.id.searchBar;
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.speaker_container;
            RelativeLayout speakerContainer = ViewBindings.findChildViewById(rootView, id);
            if (speakerContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_debug;
            TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
            if (tvDebug == null) {
                break missingId;
            }

            id = R.id.tv_display_name_edit;
            TextView tvDisplayNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayNameEdit == null) {
                break missingId;
            }

            id = R.id.tv_poll_time_debug;
            TextView tvPollTimeDebug = ViewBindings.findChildViewById(rootView, id);
            if (tvPollTimeDebug == null) {
                break missingId;
            }

            // Casting rootView again yields the same object already held in parent. The argument
            // order must follow the constructor's parameter list exactly.
            return new ActivityFavoriteBinding((InterceptViewParent) rootView, actFavIvSpeakerMode,
                    actFavTvDisconnected, actFavTvTimeTooFar, appIsNotOptimizedTv,
                    bluetoothPermissionNotGranted, btScoStateContainer, btScoStateImageView,
                    cameraPermissionNotGranted, cannotWorkInBackground,
                    connectedToFailOverWarning, connectionDetailLl, displayOverAnyAppsTv,
                    imageView, indicator, ivEditProfile, layoutBluetoothAudio, locationNotEnabled,
                    locationNotUpdating, locationPermissionNotGranted, mapButton,
                    micPermissionNotGranted, multiplePingTv, pager, parent, rlReceivedContainer,
                    rlSentContainer, scheduleExactAlarmPermissionNotGranted, searchBar,
                    speakerContainer, toolbar, tvDebug, tvDisplayNameEdit, tvPollTimeDebug);
        }
        // getResourceName turns the numeric id into its full resource name. For example, if the
        // speaker-mode lookup succeeds and R.id.act_fav_tv_disconnected returns null, id still
        // holds that value, and the message ends with the resource name ending in
        // id/act_fav_tv_disconnected.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as NullPointerException, so callers that catch that type
        // also catch this failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
