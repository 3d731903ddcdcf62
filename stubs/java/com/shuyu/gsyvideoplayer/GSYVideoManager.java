/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Tracks the one player that is "playing" (like the library's single shared media player):
 * starting another player releases it, and releaseAllVideos releases it.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private WeakReference<GSYBaseVideoPlayer> mPlaying;
    private boolean mRawPlay;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Allows raw-resource urls (kept as a flag). */
    public void enableRawPlay(Context context) {
        mRawPlay = true;
    }

    /**
     * Closes the full-window player of the context's activity, if one is open.
     *
     * @return true when a full-window player was closed
     */
    public static boolean backFromWindowFull(Context context) {
        return GSYBaseVideoPlayer.backFromWindowFull(context);
    }

    /** Releases the playing player, if any. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer playing = instance().getPlayingPlayer();
        instance().mPlaying = null;
        if (playing != null) {
            playing.release();
        }
    }

    /** The player that is playing now, or null. */
    public GSYBaseVideoPlayer getPlayingPlayer() {
        return mPlaying == null ? null : mPlaying.get();
    }

    /** Makes player the playing one (null: none); a different previous player is released. */
    public void setPlayingPlayer(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer old = getPlayingPlayer();
        mPlaying = player == null ? null : new WeakReference<>(player);
        if (old != null && player != null && old != player) {
            old.release();
        }
    }
}
