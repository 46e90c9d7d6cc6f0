/*
 * Shows contacts as rows of one layout, each with a name, an avatar and a star for marking
 * favourites. The base adapter asks getRenderer for a ViewHolder once per inflated row and reuses
 * it when the row is recycled, so render must reset every piece of row state it touches. Tapping
 * the star toggles the favourite flag and announces the change over EventBus.
 */
package com.garderio.voiceping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.event.FavoriteClick;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the contact list. Each row shows a user with a favourite toggle.
 */
public class UserAdapter extends PagingBaseAdapter<User> {

    Context mContext;

    public UserAdapter(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    @Override
    protected Renderer<User> getRenderer(View view) {
        return new ViewHolder(view);
    }

    /**
     * Picks the filled star for favourites and the outline star otherwise.
     */
    private int getFavoriteResourceId(boolean isFavorite) {
        int resourceId = R.drawable.contact_start;
        if (isFavorite) {
            resourceId = R.drawable.contact_start_fill;
        }
        return resourceId;
    }

    @Override
    protected int getViewResourceId(int position) {
        return R.layout.inflater_contact;
    }

    class ViewHolder implements Renderer<User> {

        View view;

        TextView mTvChannelName;
        ImageView checkBox;
        AvatarView avatarView;

        ViewHolder(View v) {
            // Injection fills the three view fields from the row, so it must happen before any
            // render call.
            ButterKnife.inject(this, v);
            view = v;
        }

        @Override
        public void render(final User user, int position) {
            mTvChannelName.setText(user.getDisplayName());

            avatarView.setUserAvatarView(user);

            checkBox.setImageResource(getFavoriteResourceId(user.isFavorite()));
            // Keeping the star unfocusable lets the list row itself still receive focus and
            // clicks.
            checkBox.setFocusable(false);

            // disable favorite button for yourself
            if (user.getId() == UserDataHelper.getUserId()) {
                checkBox.setVisibility(View.INVISIBLE);
                // The listener is cleared because a recycled holder may still hold one bound to
                // another user.
                checkBox.setOnClickListener(null);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling is allowed when private talk initiation is enabled or a private
                        // record from this user already exists; otherwise only a short notice
                        // appears.
                        if (UserDataHelper.getPrefEnablePrivatePttInitiation() || DBRecordAdapter.getInstance().hasPrivateRecordFrom(user.getId())) {
                        boolean isFavArg = !user.isFavorite();
                        checkBox.setImageResource(getFavoriteResourceId(isFavArg));
                        //notify subscribers
                        EventBus.getDefault().post(new FavoriteClick(isFavArg, ChannelType.Private_type.getType(), user.getId()));
                        // The icon and the event use the new value first; the user object is
                        // updated afterwards, so a later render shows the same state.
                        user.setFavorite(isFavArg);
                        } else{
                            Toast.makeText(mContext, R.string.variant_limit_private_ptt_favorite, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

}
