/*
 * Keeps at most one MediaPlayer, guarded by the instance lock. Each new play first stops the
 * current one. Completion, error and setup failure all end in finish, which releases the player
 * and reports only while that player is still current, so callbacks from a stopped or replaced
 * player are dropped.
 */
package com.garderio.voiceping.audio;

import android.media.MediaPlayer;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.model.Conversation;

/**
 * Plays a downloaded audio/mp4 message with MediaPlayer. The listener hears when a file ends or
 * fails to play, but not when stopPlaying cuts it off.
 */
public class M4aPlayer {
    private static final String TAG = "M4aPlayer";

    private final onStopListener listener;
    private MediaPlayer mediaPlayer;

    public M4aPlayer(onStopListener listener) {
        this.listener = listener;
    }

    public synchronized void playM4aFile(String absolutePath, final Conversation conversation) {
        stopPlaying();
        final MediaPlayer player = new MediaPlayer();
        // Set before setup so that finish, reached from a failing setDataSource or prepare, treats
        // this player as current.
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> finish(player, conversation));
        player.setOnErrorListener((mp, what, extra) -> {
            VPLog.getInstance().logDefault(TAG, "Error playing " + absolutePath + " what:" + what + " extra:" + extra);
            finish(player, conversation);
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(absolutePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Cannot play " + absolutePath + ": " + e.getMessage());
            finish(player, conversation);
        }
    }

    private void finish(MediaPlayer player, Conversation conversation) {
        synchronized (this) {
            // A player already replaced or stopped no longer reports.
            if (mediaPlayer != player) {
                return;
            }
            player.release();
            mediaPlayer = null;
        }
        // The listener is called after the synchronized block, so it runs without this object's
        // lock held.
        if (listener != null) {
            listener.onStopListener(conversation);
        }
    }

    public synchronized void stopPlaying() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // An IllegalStateException here is ignored so that release and clearing the field
            // still happen.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
