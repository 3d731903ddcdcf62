package com.brileto.jc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player without visible controls, for full-screen short-video pages: no top bar, no start or
 * fullscreen button. A tap on the video pauses or resumes it; while it is not playing the cover
 * set with loadCoverImage is shown.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    private String mCoverOriginUrl;
    private int mDefaultRes;

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mTopContainer.setVisibility(View.GONE);
        mStartButton.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);
        // The whole view acts as the play/pause control.
        setOnClickListener(v -> clickStart());
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(mCoverImage);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The base class switches the start icon; it must stay hidden here.
        if (mStartButton != null) {
            mStartButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads url into the cover with Glide; defaultRes is shown while loading and when the load
     * fails. The cover is shown whenever the player is not playing.
     */
    public void loadCoverImage(String url, int defaultRes) {
        mCoverOriginUrl = url;
        mDefaultRes = defaultRes;
        if (mThumbImageView != mCoverImage) {
            // A builder may have replaced the thumb; the cover goes back in.
            setThumbImageView(mCoverImage);
        }
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().centerCrop().placeholder(defaultRes).error(defaultRes))
                .into(mCoverImage);
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    public String getCoverUrl() {
        return mCoverOriginUrl;
    }

    public int getDefaultRes() {
        return mDefaultRes;
    }

    @Override
    public com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer full = super.startWindowFullscreen(context, actionBar, statusBar);
        // The full-window copy gets the same cover.
        if (full instanceof EmptyControlVideo && mCoverOriginUrl != null) {
            ((EmptyControlVideo) full).loadCoverImage(mCoverOriginUrl, mDefaultRes);
        }
        return full;
    }
}
