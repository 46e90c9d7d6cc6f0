/*
 * Lists users found by a contact search in a RecyclerView, each row showing avatar, display name,
 * a favourite star and dividers. onBindViewHolder hands each User to ViewHolder.render, and taps
 * on the row and on the star, wired by ButterKnife, reach optional listeners that the caller sets
 * and later clears. A star tap shows the toggled icon and passes the new state to the listener but
 * leaves the User unchanged, so the listener must update the model.
 */
package com.garderio.voiceping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.model.User;

import java.util.List;

/**
 * Adapter showing the users found by a contact search.
 */

public class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.ViewHolder> {
    private Context mContext;
    private List<User> mListUser;
    private FavoriteClickListener mFavoriteClickListener;
    private ItemClickListener mItemClickListener;

    /**
     * The list may be null; getItemCount then reports 0 rows.
     */
    public ContactSearchAdapter(Context context, List<User> listUser) {
        mContext = context;
        mListUser = listUser;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.inflater_contact_with_divider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.render(mListUser.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mListUser == null ? 0 : mListUser.size();
    }

    /**
     * Replaces the list reference and refreshes every row at once.
     */
    public void setListUser(List<User> users) {
        mListUser = users;
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup; a null list or a position such as -1 gives null instead of throwing.
     */
    public User get(int position) {
        return (mListUser != null && position >= 0 && position < mListUser.size()) ? mListUser.get(position) : null;
    }

    public void setFavoriteClickListener(FavoriteClickListener listener) {
        this.mFavoriteClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public void clearFavoriteClickListener() {
        mFavoriteClickListener = null;
    }

    public void clearItemClickListener() {
        mItemClickListener = null;
    }

    public void clearAllListener() {
        mItemClickListener = null;
        mFavoriteClickListener = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRoot;
        AvatarView avatarView;
        ImageView ivFavorite;
        TextView tvUserName;
        View vDividerTop;
        View vDividerBot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Reports the holder's layout position to the item listener, if one is set.
         */
        public void onItemClick() {
            int position = getPosition();
            if (mItemClickListener != null) mItemClickListener.onItemClick(position);
        }

        public void onFavoriteClick() {
            // Does nothing when no listener is set or the star view is not bound.
            if (mFavoriteClickListener == null || ivFavorite == null) return;

            // During pending adapter updates the position can be -1, which makes the get below
            // throw IndexOutOfBoundsException; that is caught and printed, and the icon is left
            // unchanged.
            int position = getAdapterPosition();
            try {
                User user =  mListUser.get(position);

                // Computes the opposite state without writing it to the User.
                boolean isFavorite = !user.isFavorite();
                ivFavorite.setImageResource(getFavoriteResourceId(isFavorite));
                mFavoriteClickListener.onFavoriteClick(isFavorite, position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        private void render(User user, int position) {
            tvUserName.setText(user.getDisplayName());
            avatarView.setUserAvatarView(user);

            ivFavorite.setFocusable(false);
            ivFavorite.setImageResource(getFavoriteResourceId(user.isFavorite()));

            // Only the first row shows a top divider and every row shows a bottom one, so rows
            // share one line between them; three rows draw four lines.
            if (position == 0) {
                vDividerTop.setVisibility(View.VISIBLE);
            } else {
                vDividerTop.setVisibility(View.GONE);
            }
            vDividerBot.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface FavoriteClickListener {
        void onFavoriteClick(boolean isFavourite, int itemPosition);
    }

    private int getFavoriteResourceId(boolean isFavorite) {
        return isFavorite ? R.drawable.contact_start_fill : R.drawable.contact_start;
    }
}
