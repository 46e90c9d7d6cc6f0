/*
 * Backs a two-group expandable contact list: group 0 lists channels, and group 1 lists users
 * followed by one extra invite row. Callers push data through setChannels and setUsers, which
 * refresh the list. getGroupView builds each header with a count, and on the channel header a
 * button that opens the company dialog for admins. getChildView inflates either the invite row or
 * a contact row. A star click flips the favourite flag on the Channel or User object in place,
 * swaps the icon and reports the new state, section and index to OnFavoriteClick. The invite row
 * carries a string tag so that a recycled invite view is never bound as a contact row.
 */
package com.garderio.voiceping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.fragment.OnShowCompanyDialog;
import com.garderio.voiceping.helper.LinkHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter which shows all contacts (i.e channels, users)
 */
public class ContactAdapter extends BaseExpandableListAdapter {
    /**
     * Marks the invite row; isInviteView compares against it to decide whether a recycled view can
     * hold a contact.
     */
    private static final String INVITE_VIEW_TAG = "InviteViewTag";

    /**
     * Group indices; every group other than CHANNEL_SECTION is handled as the user group.
     */
    private static final int CHANNEL_SECTION = 0;
    private static final int USER_SECTION = 1;
    private final OnFavoriteClick mOnFavoriteClick;
    /**
     * Both lists start empty, and the setters ignore null, so size() and isEmpty() calls never
     * meet a null list.
     */
    private List<User> mUsers = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();
    private final OnShowCompanyDialog onShowCompanyDialog;

    public ContactAdapter(OnFavoriteClick onFavoriteClick, OnShowCompanyDialog showCompanyDialog) {
        mOnFavoriteClick = onFavoriteClick;
        onShowCompanyDialog = showCompanyDialog;
    }

    public List<User> getUsers() {
        return mUsers;
    }

    /**
     * Stores the caller's list object itself, so favourite toggles made here change the caller's
     * User objects too.
     */
    public void setUsers(List<User> users) {
        if (users != null) {
            mUsers = users;
            notifyDataSetChanged();
        }
    }

    public List<Channel> getChannels() {
        return mChannels;
    }

    public void setChannels(List<Channel> channels) {
        if (channels != null) {
            mChannels = channels;
            notifyDataSetChanged();
        }
    }


    /**
     * Headers are built from the group position alone, so no group object is returned.
     */
    @Override public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * Both groups are always present, even when their lists are empty.
     */
    @Override public int getGroupCount() {
        return 2;
    }

    @Override public int getChildrenCount(int groupPosition) {
        if (groupPosition == CHANNEL_SECTION) {
            return mChannels.size();
        } else {
            // the count will be the number of users + 1
            // the added item will be the special invite colleague view
            return mUsers.size() + 1;
        }
    }

    /**
     * Empty lists yield the placeholder Integer 1, and the child at index mUsers.size() yields the
     * invite text; with 3 users, children 0 to 2 are users and child 3 is the invite text.
     */
    @Override public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == CHANNEL_SECTION) {
            return mChannels.isEmpty() ? Integer.valueOf(1) : mChannels.get(childPosition);
        } else {
            if (childPosition == mUsers.size()) {
                return VoiceOverApplication.getStringResource(R.string.invite_text);
            } else {
                return mUsers.isEmpty() ? Integer.valueOf(1) : mUsers.get(childPosition);
            }
        }
    }

    @Override public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every child has id 0, which hasStableIds reports as not stable.
     */
    @Override public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    @Override public View getGroupView(int groupPosition, boolean isExpanded, View view,
            ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflater_title_group, parent, false);
        }
        TextView title = view.findViewById(R.id.tvTitle);
        ImageView rightButton = (ImageView) view.findViewById(R.id.right_button);

        String titleString;
        if (groupPosition == CHANNEL_SECTION) {
            // Builds a title such as "Channels (4)" for four channels, using the localized label.
            titleString = parent.getContext().getString(R.string.channels) + " (" + mChannels.size()
                    + ")";
            rightButton.setVisibility(View.VISIBLE);
            // Only a logged-in admin gets the company dialog; anyone else, including when no user
            // is stored, sees a toast.
            rightButton.setOnClickListener(v -> {
                if (UserDataHelper.getUser() != null && UserDataHelper.getUser().isAdmin()) {
                    onShowCompanyDialog.invoke();
                } else {
                    Toast.makeText(v.getContext(), R.string.must_be_admin, Toast.LENGTH_LONG)
                            .show();
                }
            });
        } else {
            // The shown count is one less than the list size, or 0 for an empty list; 5 users show
            // "(4)".
            int count = mUsers.isEmpty() ? 0 : mUsers.size() - 1;
            titleString = parent.getContext().getString(R.string.users) + " (" + count + ")";
            rightButton.setVisibility(View.GONE);
        }

        title.setText(titleString);
        // Disables the header view itself.
        view.setEnabled(false);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition,
            final int childPosition,
            boolean isLastChild,
            View convertView,
            final ViewGroup parent)
    {

        // Unreachable through the list in normal use, because getChildrenCount reports 0 children
        // for an empty channel group.
        if (groupPosition == CHANNEL_SECTION && mChannels.isEmpty()) {
            return null;
        }

        // the last child of the USER_SECTION is the special invite view
        // otherwise, return users child item
        if (groupPosition == USER_SECTION && isLastChild) {
            // The invite row is inflated fresh on every call and ignores convertView, so its
            // visibility settings always start from the layout's defaults.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflater_invite_colleagues, parent, false);
            TextView companyText = (TextView) convertView.findViewById(R.id.channelId);
            TextView upgradeText = (TextView) convertView.findViewById(R.id.upgrade_link);
            TextView joinAnotherChannel = (TextView) convertView.findViewById(R.id.tv_join_another_channel);
            TextView changeChannel = (TextView) convertView.findViewById(R.id.tv_change_channel);
            upgradeText.setOnClickListener(v -> LinkHelper
                    .openBrowser(parent.getContext(), "https://www.app-vendor.example/pricing", ""));

            changeChannel.setOnClickListener(v -> Utils.logoutToChangeChannel(parent.getContext()));

            // The join and change-channel links appear only when Utils.isPublicChannel() is true.
            if (Utils.isPublicChannel()) {
                joinAnotherChannel.setVisibility(View.VISIBLE);
                changeChannel.setVisibility(View.VISIBLE);
            } else {
                joinAnotherChannel.setVisibility(View.GONE);
                changeChannel.setVisibility(View.GONE);
            }
            // A missing user or company throws inside this block; the error is logged and the
            // company and invite texts keep their layout defaults.
            try {
                String companyId = Utils.getCleanChannelName(UserDataHelper.getUser().getCompany());
                companyText.setText(companyId);
                TextView sendMessage = (TextView) convertView.findViewById(R.id.invite_colleague);
                sendMessage.setText(String.format(
                        VoiceOverApplication.getStringResource(R.string.invite_text_with_company_name),
                        companyId));
            } catch (Exception e) {
                VPLog.getInstance()
                        .logDefault("ContactAdapter",
                                "Error when trying to get image from the company. "
                                        + e.getMessage());
            }

            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.invite_upgrade_container);
            // Only hidden here, never shown again; because the row is newly inflated each time,
            // the container starts visible for users who have not paid.
            if (UserDataHelper.isPaidUser()) {
                layout.setVisibility(View.GONE);
            }
            // The tag lets isInviteView recognise this view when the list hands it back for reuse.
            convertView.setTag(INVITE_VIEW_TAG);

            return convertView;

        } else if (groupPosition == USER_SECTION && mUsers.isEmpty()) {
            return null;
        } else {
            // A recycled invite view is replaced, because its layout lacks the avatar, star and
            // name views used below.
            if (convertView == null || isInviteView(convertView)) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.inflater_contact, parent, false);
            }
        }

        AvatarView avatarView = (AvatarView) convertView.findViewById(R.id.inf_contact_avatar_view);
        ImageView favoriteImg = (ImageView) convertView.findViewById(R.id.cbFavorite);
        // A new listener is set on every bind and captures this bind's positions, so a recycled
        // view reports the row it currently shows.
        favoriteImg.setOnClickListener(v -> {
            if (mOnFavoriteClick != null) {
                ImageView imageView = (ImageView) v;
                boolean isFavorite;
                if (groupPosition == CHANNEL_SECTION) {
                    // Toggles the channel held in mChannels, so the next bind shows the same
                    // state.
                    Channel channel = mChannels.get(childPosition);

                    isFavorite = !channel.isFavorite();
                    channel.setFavorite(isFavorite);
                    imageView.setImageResource(getFavoriteResourceId(channel.isFavorite()));

                } else {
                    User user = mUsers.get(childPosition);
                    // With private PTT initiation turned off in preferences, a user with no
                    // private record in the database cannot be starred or unstarred; a toast is
                    // shown and neither the flag nor the callback changes.
                    if (!UserDataHelper.getPrefEnablePrivatePttInitiation() && !DBRecordAdapter.getInstance().hasPrivateRecordFrom(user.getId())) {
                        Toast.makeText(v.getContext(), R.string.variant_limit_private_ptt_favorite, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    isFavorite = !user.isFavorite();
                    user.setFavorite(isFavorite);
                }

                imageView.setImageResource(getFavoriteResourceId(isFavorite));
                // Runs after the model has changed and passes the new state, the section (0
                // channels, 1 users) and the index within that list.
                mOnFavoriteClick.onFavoriteClick(isFavorite, groupPosition,
                        childPosition);
            }
        });

        // Keeps the star from taking focus away from the list row.
        favoriteImg.setFocusable(false);
        TextView name = convertView.findViewById(R.id.content);
        if (groupPosition == CHANNEL_SECTION) {
            Channel channel = mChannels.get(childPosition);
            avatarView.setGeneralAvatarView(ChannelType.Group_type.getType(), channel.getName(), null);
            favoriteImg.setImageResource(
                    getFavoriteResourceId(channel.isFavorite()));
            name.setText(channel.getName());
        } else {
            User user = mUsers.get(childPosition);
            // The logged-in user's own entry hides its avatar, star and name, leaving an empty
            // row.
            if (user.getId() != UserDataHelper.getUserId()) {
                avatarView.setUserAvatarView(user);
                favoriteImg.setImageResource(
                        getFavoriteResourceId(user.isFavorite()));
                name.setText(user.getDisplayName());
                avatarView.setVisibility(View.VISIBLE);
                favoriteImg.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
            } else {
                avatarView.setVisibility(View.GONE);
                favoriteImg.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
            }

        }
        convertView.setClickable(false);

        return convertView;
    }

    /**
     * True only for a String tag equal to INVITE_VIEW_TAG; a null tag or a tag of another type
     * gives false.
     */
    private boolean isInviteView(View convertView) {
        Object tag = convertView.getTag();
        if (tag == null) {
            return false;
        } else {
            if (tag instanceof String) {
                return INVITE_VIEW_TAG.equals((String) tag);
            } else {
                return false;
            }
        }
    }

    /**
     * Filled star for a favourite, outline star otherwise.
     */
    private int getFavoriteResourceId(boolean isFavorite) {
        return isFavorite ? R.drawable.contact_start_fill : R.drawable.contact_start;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives the new favourite state, the section index and the item index inside that section's
     * list.
     */
    public interface OnFavoriteClick {
        void onFavoriteClick(boolean isFavourite, int sectionPosition, int itemPosition);
    }
}
