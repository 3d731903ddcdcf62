/*
 * Lets the user write a caption, pick or record one MP4 video, preview it in an embedded player,
 * and hand both to the presenter for submission. A tap on the chooser area goes to
 * applyVideoPermission, which opens the picker via startAddVideo only after permissions are
 * granted. The picker result comes back to onActivityResult under request code 120, which resolves
 * a playable path into videoMediaInfo, swaps the chooser for the player container and calls
 * setVideoView. The presenter reads the caption and video path back through getOpusTitle and
 * getVideoFile. The lifecycle overrides pause, resume and release the player, whether it is
 * embedded or fullscreen.
 */
package com.brileto.jc.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aries.ui.view.radius.RadiusEditText;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CustomMediaInfo;
import com.brileto.jc.event.OpusSendEvent;
import com.brileto.jc.mvp.opus.SendOpusCovenant;
import com.brileto.jc.mvp.opus.SendOpusPresenter;
import com.brileto.jc.utils.GlideEngine;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;
import com.brileto.jc.utils.permission.manager.PermissionManager;
import com.brileto.jc.widget.LandLayoutVideo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendOpusActivity extends BaseMvpActivity<SendOpusPresenter> implements SendOpusCovenant.View {

    /**
     * These view fields are filled and cleared by SendOpusActivity_ViewBinding, so they are null
     * before binding and after unbind.
     */
    RadiusEditText etWorkContent;
    LandLayoutVideo videoPlayer;
    ImageView ivDeleteVideo;
    RelativeLayout rlVideoContainer;
    RelativeLayout rlChooseVideo;

    private boolean isPause;
    /**
     * Becomes true once the player has prepared a source; onDestroy calls release on the current
     * player only when it is set.
     */
    private boolean isPlay;

    private OrientationUtils orientationUtils;//视频旋转
    /**
     * Passed to the picker as the preselection, replaced by each picker result, and emptied by
     * delete. onDestroy sets it to null.
     */
    private List<LocalMedia> selectedVideoList = new ArrayList<>();//选中的视频路径

    @Override
    protected int getLayout() {
        return R.layout.activity_send_opus;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("发布作品");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        // Rotation stays disabled so sensor changes never turn the player; turning to landscape
        // happens only through the fullscreen button in setVideoView.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        // The screen starts with no video: the player container is hidden and the chooser is
        // shown.
        rlVideoContainer.setVisibility(View.GONE);
        rlChooseVideo.setVisibility(View.VISIBLE);
    }

    @Override
    protected SendOpusPresenter createPresenter() {
        return new SendOpusPresenter(this);
    }

    @Override
    protected boolean isSwitchPermissions() {
        return true;
    }

    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any branch runs, so one tap cannot open the
        // picker or submit twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_delete_video:
                // Clearing both the media info and the preselection makes getVideoFile return an
                // empty string and the next picker open with nothing selected.
                videoMediaInfo = null;
                selectedVideoList.clear();
                rlVideoContainer.setVisibility(View.GONE);
                rlChooseVideo.setVisibility(View.VISIBLE);
                GSYVideoManager.releaseAllVideos();
                break;
            case R.id.rtv_submit:
                // Playback is stopped before the presenter starts the submit.
                GSYVideoManager.releaseAllVideos();
                mvpPresenter.submit();
                break;
            case R.id.rl_choose_video:
                applyVideoPermission();
                break;
            default:
                break;
        }

    }

    /**
     * 打开系统相册
     */
    private void startAddVideo() {
        // The picker is limited to one MP4 video of 1 to 60 seconds, queried up to 100 MB, with a
        // camera button for recording up to 60 s. The request code 120 passed to forResult must
        // match the case in onActivityResult, or the result is ignored.
        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofVideo()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_QQ_style) // 主题样式设置 具体参考 values/styles
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .setLanguage(-1)// 设置语言，默认中文
                .maxVideoSelectNum(1) // 视频最大选择数量
                .minVideoSelectNum(0)
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewVideo(true)// 是否可预览视频
                .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())// 查询指定后缀格式资源
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)
                .synOrAsy(true)
                .queryMaxFileSize(100)// 查询指定大小多少MB视频
                .selectionMedia(selectedVideoList)// 当前已选中的图片 视频 音频 数据
                .videoMaxSecond(60)
                .videoMinSecond(1)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .videoQuality(1)// 视频录制质量 0 or 1  0=低质量 1=高质量
                .recordVideoSecond(60)//视频秒数录制 默认60s
                .forResult(120);//结果回调onActivityResult code
    }

    private void applyVideoPermission() {
        // Tablets ask through PermissionManager and other devices through AndPermission for
        // camera, storage and microphone. On both routes the picker opens only from the granted
        // callback.
        if (isTablet()) {
            PermissionManager.getInstance().getSCRPermission(mContext, new PermissionManager.RequestPermission() {
                @Override
                public void isOk() {
                    startAddVideo();
                }

                @Override
                public void never() {
                    // When the permission is permanently denied, a toast explains why and the
                    // app's system settings page is opened so the user can grant it there.
                    showToast(getStringSource(R.string.app_name) + "需要您授权访问拍照和视频的权限");
                    Intent intent = getAppDetailSettingIntent(mContext);
                    startActivity(intent);
                }

                @Override
                public void refuse() {
                    showToast(getStringSource(R.string.app_name) + "已经拒绝访问拍照和视频的权限");
                }
            });
        } else {
            AndPermission.with(this)
                    .permission(Permission.CAMERA, Permission.STORAGE, Permission.MICROPHONE)
                    .callback(new PermissionListener() {

                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            startAddVideo();
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            // Denials marked as permanent get a dialog that leads to settings. An
                            // ordinary denial only shows a toast, so the next tap asks again.
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(mContext, Constants.REQUEST_CODE_CARAME).show();
                            } else {
                                showToast(getStringSource(R.string.app_name) + "需要您授权打开相机、访问相册和麦克风的权限");
                            }
                        }
                    }).requestCode(Constants.REQUEST_CODE_CARAME)
                    .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show())
                    .start();
        }
    }

    /**
     * 视频路径回调
     */
    private CustomMediaInfo videoMediaInfo;

    /**
     * Cancelled picks and any request code other than 120 fall through without changing the
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120:
                    // 视频选择结果回调
                    selectedVideoList = PictureSelector.obtainMultipleResult(data);
                    if (selectedVideoList.size() > 0) {
                        rlVideoContainer.setVisibility(View.VISIBLE);
                        String path;
                        // The path follows the most processed copy. Cut but not compressed uses
                        // the cut path, untouched uses the original path, and any compressed item
                        // uses the compressed path. For example, isCut true with isCompressed true
                        // skips the first two branches and takes the compressed path.
                        if (selectedVideoList.get(0).isCut() && !selectedVideoList.get(0).isCompressed()) {
                            // 裁剪过
                            path = selectedVideoList.get(0).getCutPath();
                        } else if (!selectedVideoList.get(0).isCompressed()) {
                            path = selectedVideoList.get(0).getPath();
                        } else {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = selectedVideoList.get(0).getCompressPath();
                        }
                        if (path.startsWith("content://") && !selectedVideoList.get(0).isCut() && !selectedVideoList.get(0).isCompressed()) {
                            path = StringUtils.isEmpty(selectedVideoList.get(0).getAndroidQToPath()) ? path : selectedVideoList.get(0).getAndroidQToPath();
                        }
                        // The chooser that leads here is visible only while videoMediaInfo is null
                        // (at start, after delete, after an empty result), so a new object is
                        // built from the resolved path. The selected LocalMedia is then attached
                        // to it.
                        if (videoMediaInfo == null) {
                            videoMediaInfo = new CustomMediaInfo(true, path, null);
                        }
                        videoMediaInfo.setMedia(selectedVideoList.get(0));
                        rlVideoContainer.setVisibility(View.VISIBLE);
                        rlChooseVideo.setVisibility(View.GONE);
                        setVideoView();
                    } else {
                        // An empty result resets to the no-video state, the same as delete, except
                        // that playback is not released here.
                        videoMediaInfo = null;
                        rlVideoContainer.setVisibility(View.GONE);
                        rlChooseVideo.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Configures the embedded player for videoMediaInfo's URL, which must be non-null when this
     * runs. It is called only right after a successful pick.
     */
    private void setVideoView() {

        //隐藏title
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        //增加封面
        ImageView imageView = new ImageView(this);
        // The cover is a placeholder shape until Glide loads a frame from the same URL into the
        // view.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.shape_square);
        Glide.with(this).load(videoMediaInfo.getUrl()).into(imageView);

        orientationUtils.setEnable(false);

        // These extra request headers are passed to the player together with the URL.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        header.put("allowCrossProtocolRedirects", "true");

        // Touch gestures are on, while auto rotation, landscape lock and size-based auto
        // fullscreen are off. Playback caches while it plays, and the title is empty because the
        // title view is hidden above.
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoMediaInfo.getUrl())
                .setMapHeadData(header)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // This marks that a source was prepared, so onDestroy knows to call
                        // release on the player.
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Leaving fullscreen restores portrait orientation, undoing resolveByClick
                        // from the fullscreen button.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
        }).build(videoPlayer);

        // Replaces the player's own fullscreen handling, so the screen rotates explicitly before
        // the fullscreen window opens. The debounced listener keeps a double tap from opening two
        // fullscreen windows.
        videoPlayer.getFullscreenButton().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If a fullscreen window was open, backFromWindowFull closes
        // it and the press is consumed; only otherwise does the activity close.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurPlay pauses the fullscreen player when one exists, rather than the hidden embedded
        // one.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    /**
     * Returns the fullscreen window's player while fullscreen is open, otherwise the embedded
     * player. This lets lifecycle calls reach whichever player is actually playing.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoPlayer.getFullWindowPlayer() != null) {
            return videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    @Override
    protected void onDestroy() {
        // Playback is released before super.onDestroy. The references are then cleared, so nothing
        // touches the selection or orientation helper after this point.
        GSYVideoManager.releaseAllVideos();
        if (isPlay) {
            getCurPlay().release();
        }
        super.onDestroy();
        selectedVideoList.clear();
        selectedVideoList = null;
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        videoMediaInfo = null;
    }

    @Override
    public void onSubmitSuccess(BaseModel<Object> model) {
        // Other screens are notified through EventBus before the activity closes after a 600 ms
        // delay via onBackFinish.
        EventBus.getDefault().post(new OpusSendEvent());
        showToast("发布成功");
        onBackFinish(600L, "发布成功");
    }

    @Override
    public void onSubmitFailure(BaseModel<Object> model) {
        // Failure shows the result message from the response and leaves the screen open, so the
        // user can try again.
        showToast(model.getResultInfo());
    }

    @Override
    public String getOpusTitle() {
        // Returns the caption trimmed of surrounding whitespace; the result can be an empty
        // string.
        return etWorkContent.getText().toString().trim();
    }

    @Override
    public String getVideoFile() {
        // Returns an empty string instead of null when no video is selected, so the presenter
        // always gets a String.
        return videoMediaInfo != null ? videoMediaInfo.getUrl() : "";
    }
}
