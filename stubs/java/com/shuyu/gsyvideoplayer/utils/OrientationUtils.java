/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity between portrait and landscape for a player: on request (resolveByClick,
 * backToProtVideo) and, while enabled, following the device's orientation sensor.
 */
public class OrientationUtils {

    private static final int BACK_DELAY_MS = 500;

    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private final OrientationEventListener mOrientationListener;
    private boolean mEnable = true;
    private boolean mIsLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
        mOrientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                onSensorOrientation(degrees);
            }
        };
        mOrientationListener.enable();
    }

    private void onSensorOrientation(int degrees) {
        if (!mEnable || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (degrees <= 30 || degrees >= 330) {
            if (mIsLand) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
            }
        } else if (degrees >= 240 && degrees <= 300) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        } else if (degrees >= 60 && degrees <= 120) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true);
        }
    }

    private void setOrientation(int orientation, boolean land) {
        if (mActivity.getRequestedOrientation() != orientation) {
            mActivity.setRequestedOrientation(orientation);
        }
        mIsLand = land;
    }

    /** Turns sensor-driven rotation on or off. */
    public void setEnable(boolean enable) {
        mEnable = enable;
        if (enable) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (mIsLand) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        }
    }

    /**
     * Returns to portrait if this turned the screen to landscape.
     *
     * @return a delay in ms the caller may wait for the rotation, 0 when nothing changed
     */
    public int backToProtVideo() {
        if (mIsLand) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
            return BACK_DELAY_MS;
        }
        return 0;
    }

    /** Stops listening to the orientation sensor. */
    public void releaseListener() {
        mEnable = false;
        mOrientationListener.disable();
    }
}
