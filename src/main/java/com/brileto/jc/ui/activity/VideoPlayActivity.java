package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.widget.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;

/**
 * 视频播放
 * Plays one video full-screen. Extras: "path" (a remote URL, or a local file path when
 * "isLoacl" is true, as for downloaded videos). The player's back button closes the screen.
 */
public class VideoPlayActivity extends BaseActivity {
    /**
     * Assigned by VideoPlayActivity_ViewBinding; null before binding and after unbind.
     */
    LandLayoutVideo videoPlayer;

    private String path;
    /**
     * True when path is a file on the device (key "isLoacl", spelt as the callers spell it).
     */
    private boolean isLocal;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void beforeSetView() {
        // Full screen: the status bar is hidden before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString("path");
            isLocal = bundle.getBoolean("isLoacl", false);
        }
    }

    @Override
    protected void setTitleBar() {
        // The layout has no title bar; the player's own top bar is used instead.
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        // The screen is already full-screen, so the player's fullscreen button has no use.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        if (StringUtils.isTrimEmpty(path)) {
            showToast("视频地址为空");
            return;
        }
        if (isLocal && !new File(path).exists()) {
            showToast("未找到缓存视频");
            return;
        }
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setUrl(path)
                // A local file is played as it is; only remote videos are cached while playing.
                .setCacheWithPlay(!isLocal)
                .setVideoTitle("")
                .build(videoPlayer);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (videoPlayer != null) {
            videoPlayer.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.getCurrentPlayer().onVideoResume(false);
        }
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
