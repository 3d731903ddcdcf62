/* Stand-in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer), which no registry serves; plain: it does not play video. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * VideoAllCallBack whose methods do nothing, so callers override only what they need.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
