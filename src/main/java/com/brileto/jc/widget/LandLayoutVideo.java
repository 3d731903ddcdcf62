package com.brileto.jc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Standard player used for course, work and opus videos. Inline it shows what the screen leaves
 * visible (screens hide its title and back button); the full-window copy opened by
 * startWindowFullscreen is a fresh LandLayoutVideo, so it always shows the back button and title
 * for the landscape view.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
