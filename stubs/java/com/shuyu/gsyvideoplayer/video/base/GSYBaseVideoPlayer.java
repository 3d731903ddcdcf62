/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

/**
 * A player view without a video engine: a black frame with a thumb container, a top bar (back
 * button, title), a start button and a fullscreen button. It keeps url, title and listeners and
 * walks the play states (normal, preparing, playing, pause) with the matching callbacks.
 * Fullscreen is a copy of the player added over the activity's content.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    /**
     * The library also has buffering, auto-complete and error states; this stub never enters them,
     * and it never calls onAutoComplete.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected Map<String, String> mMapHeadData;
    protected boolean mThumbPlay;
    protected VideoAllCallBack mVideoAllCallBack;
    /**
     * Stored and copied to the full-window player but never called here: this stub has no lock
     * control.
     */
    protected LockClickListener mLockClickListener;
    /**
     * The library calls this listener repeatedly with progress and position while a video plays;
     * this stub never calls it.
     */
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    /** True for the full-window copy. */
    protected boolean mIfCurrentIsFullscreen;
    /** For the full-window copy: the inline player it was opened from. */
    protected GSYBaseVideoPlayer mSourcePlayer;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A layout a subclass wants added over the standard views (0: none). Called from the
     * constructor, so it must not use the subclass's own fields.
     */
    protected int getLayoutId() {
        return 0;
    }

    /** Builds the views; runs from the constructor. Subclasses overriding it must call super. */
    protected void init(Context context) {
        // The library builds the player's UI by inflating the layout from getLayoutId, which holds
        // its own controls such as a seek bar and time labels; this stub creates a reduced set of
        // views in code and inflates a subclass layout only on top of them.
        setBackgroundColor(Color.BLACK);

        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (mThumbPlay && mCurrentState == CURRENT_STATE_NORMAL) {
                startPlayLogic();
            }
        });
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            }
        });
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTopContainer.addView(mTitleTextView,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> clickStart());
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Start button: start, pause or resume depending on the state. */
    protected void clickStart() {
        if (mCurrentState == CURRENT_STATE_NORMAL) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    /** Sets the state and shows it: thumb only while normal, start/pause icon. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : INVISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Sets what to play; a different url than before stops the current one. */
    public boolean setUp(String url, boolean cacheWithPlay, Map<String, String> mapHeadData, String title) {
        boolean changed = !TextUtils.equals(mUrl, url);
        mUrl = url;
        mCache = cacheWithPlay;
        mMapHeadData = mapHeadData;
        mTitle = title;
        mTitleTextView.setText(title);
        if (changed && mCurrentState != CURRENT_STATE_NORMAL) {
            release();
        }
        return true;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The inline player that owns playback (itself, or the source of a full-window copy). */
    private GSYBaseVideoPlayer owner() {
        return mSourcePlayer != null ? mSourcePlayer : this;
    }

    /**
     * "Starts" playback: preparing, onStartPrepared, playing, onPrepared. The previously playing
     * player is released. Without a url only onClickStartError is reported.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.instance().setPlayingPlayer(owner());
        // The library prepares the video on its engine and reports onPrepared later, once
        // preparing has finished; this stub passes through preparing to playing at once and calls
        // both callbacks before this method returns.
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    /**
     * This stub only changes the state and icon; no playback position is saved, because nothing is
     * playing.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Resumes a paused player (seek is accepted and has no effect here). */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops: back to normal (thumb shown); also resets an open full-window copy. */
    public void release() {
        // The library also stops and frees its engine here; this stub only resets the state and
        // the record of the playing player.
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mSourcePlayer == null) {
            GSYVideoPlayer full = getFullWindowPlayer();
            if (full != null && full.mSourcePlayer == this) {
                full.setStateAndUi(CURRENT_STATE_NORMAL);
            }
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getPlayingPlayer() == owner()) {
            manager.setPlayingPlayer(null);
        }
    }

    /**
     * Opens a full-window copy of this player over the activity's content (same class, made
     * with its (Context) constructor), hiding the action bar and/or status bar as asked.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context != null ? context : getContext());
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYVideoPlayer existing = findFullPlayer(content);
        if (existing != null) {
            return existing;
        }
        GSYBaseVideoPlayer full = newFullscreenPlayer(activity);
        full.mIfCurrentIsFullscreen = true;
        full.mSourcePlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mMapHeadData = mMapHeadData;
        full.mThumbPlay = mThumbPlay;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mGSYVideoProgressListener = mGSYVideoProgressListener;
        full.mTitleTextView.setText(mTitle);
        full.setStateAndUi(mCurrentState);

        mHidActionBar = actionBar;
        mHidStatusBar = statusBar;
        if (actionBar) {
            setActionBarShown(activity, false);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    private GSYBaseVideoPlayer newFullscreenPlayer(Activity activity) {
        try {
            return getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            try {
                return getClass().getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
            } catch (ReflectiveOperationException e2) {
                return new StandardGSYVideoPlayer(activity);
            }
        }
    }

    /** Closes this full-window copy and hands its state back to the inline player. */
    protected void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        GSYBaseVideoPlayer source = mSourcePlayer;
        if (source == null) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (source.mHidActionBar) {
                setActionBarShown(activity, true);
            }
            if (source.mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        source.setStateAndUi(mCurrentState);
        if (source.mVideoAllCallBack != null) {
            source.mVideoAllCallBack.onQuitFullscreen(source.mUrl, source.mTitle, source);
        }
    }

    /** Closes the full-window player of the context's activity; true if one was open. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        GSYVideoPlayer full = findFullPlayer(activity.findViewById(android.R.id.content));
        if (full == null) {
            return false;
        }
        full.clearFullscreenLayout();
        return true;
    }

    /** The full-window player open over this player's activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        Activity activity = findActivity(getContext());
        return activity == null ? null : findFullPlayer(activity.findViewById(android.R.id.content));
    }

    /**
     * Follows a rotation: landscape opens the full window, portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       OrientationUtils orientationUtils, boolean hideActionBar,
                                       boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            backFromWindowFull(activity);
        }
    }

    private static GSYVideoPlayer findFullPlayer(View content) {
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) content;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof GSYVideoPlayer && ((GSYVideoPlayer) child).mIfCurrentIsFullscreen) {
                return (GSYVideoPlayer) child;
            }
        }
        return null;
    }

    private static void setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            android.support.v7.app.ActionBar bar = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
                return;
            }
        }
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
