/*
 * Activity screen for a course assignment, where the user enters an answer as text plus up to nine
 * photos and one video, then submits it. The WorkInfo from the launching intent fills in the
 * requirement text. When a workId also arrives, the presenter loads the saved work and setWorkInfo
 * merges its answer text, images and video into the form. Photos and the video pass through a
 * runtime-permission step and then a gallery picker, and come back in onActivityResult under
 * request codes 100 and 120. Picked items carry local paths and loaded items carry remote paths
 * prefixed with the work's OSS path; the local flag in CustomMediaInfo tells the grid and the
 * player which rule applies.
 */
package com.brileto.jc.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CustomMediaInfo;
import com.brileto.jc.entity.WorkInfo;
import com.brileto.jc.event.CurriclumWorkChangeEvent;
import com.brileto.jc.mvp.curriculum.CurriculumWorkSubmitCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumWorkSubmitPresenter;
import com.brileto.jc.utils.GlideEngine;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;
import com.brileto.jc.utils.permission.manager.PermissionManager;
import com.brileto.jc.widget.LandLayoutVideo;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des:课程作业提交界面
 */
public class CurriculumWorkSubmitActivity extends BaseMvpActivity<CurriculumWorkSubmitPresenter> implements CurriculumWorkSubmitCovenant.View {
    EditText etWorkContent;
    LoadingLayout loadingLayout;
    NonSlidingGridView nsgvPhotoGrid;
    LandLayoutVideo videoPlayer;
    RelativeLayout rlVideoContainer;
    TextView tvWorkDemand;
    /**
     * Comes from the intent extra and is replaced by the server copy in onGetInfoSuccess; its OSS
     * path is prefixed to every remote image and video address used on this screen.
     */
    private WorkInfo workInfo;
    /**
     * Backs the photo grid and is handed to the presenter as is; entries are either local picks
     * (flag true) or loaded server images (flag false).
     */
    private List<CustomMediaInfo> photoList;
    private CommonAdapter<CustomMediaInfo> photoAdapter;
    /**
     * The single video slot, or null when there is none; a null value also means the video
     * container is hidden.
     */
    private CustomMediaInfo videoMediaInfo;
    /**
     * Becomes true once the player reports onPrepared; onDestroy uses it to decide whether to
     * release the current player.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * Created in initView only when workInfo exists, which is why other methods check it for null.
     */
    private OrientationUtils orientationUtils;
    /**
     * When non-blank, initView asks the presenter to load the saved work.
     */
    private String workId;

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_work_submit;
    }

    @Override
    protected boolean isSwitchPermissions() {
        return true;
    }

    @Override
    protected void beforeSetView() {
        // Key entity holds the WorkInfo and key workId the id to load; with no extras both stay
        // null, which initView treats as having no work.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workInfo = (WorkInfo) bundle.getSerializable("entity");
            workId = bundle.getString("workId");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("提交作业");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a WorkInfo only the empty state is shown, and the photo list, adapter and
        // orientation helper are never created.
        if (workInfo == null) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无作业信息");
            return;
        }
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        // Auto-rotation is turned off; the screen only rotates through the fullscreen button wired
        // in setVideoView.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        tvWorkDemand.setText(workInfo.getDesc());
        tvWorkDemand.setVisibility(StringUtils.isTrimEmpty(workInfo.getDesc()) ? View.GONE : View.VISIBLE);
        // The grid and the video container start hidden and are shown only once photoList or
        // videoMediaInfo has content.
        initPhotoGrid();
        nsgvPhotoGrid.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);
        // The presenter's result comes back in onGetInfoSuccess or onGetInfoFailure.
        if (!StringUtils.isTrimEmpty(workId)) {
            mvpPresenter.getWorkInfo();
        }
    }

    /**
     * Runs after the server copy has replaced workInfo. It refills the requirement and answer
     * text, appends each server image to photoList as a remote entry, and builds the player when a
     * video path is present. Images are appended to whatever the list already holds, not swapped
     * in for it.
     */
    private void setWorkInfo() {
        tvWorkDemand.setText(workInfo.getDesc());
        tvWorkDemand.setVisibility(StringUtils.isTrimEmpty(workInfo.getDesc()) ? View.GONE : View.VISIBLE);
        etWorkContent.setText(workInfo.getContent());
        if (workInfo.getImages().size() > 0) {
            nsgvPhotoGrid.setVisibility(View.VISIBLE);
            for (int i = 0; i < workInfo.getImages().size(); i++) {
                // Remote entry: the grid will put the work's OSS path in front of this stored
                // relative path.
                CustomMediaInfo mediaInfo = new CustomMediaInfo(false, workInfo.getImages().get(i));
                photoList.add(mediaInfo);
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            nsgvPhotoGrid.setVisibility(View.GONE);
        }
        if (!StringUtils.isTrimEmpty(workInfo.getVedioSrc())) {
            rlVideoContainer.setVisibility(View.VISIBLE);
            // For example, a stored path a.mp4 is played from getOssPath() followed by a.mp4,
            // because the flag here is false.
            videoMediaInfo = new CustomMediaInfo(false, workInfo.getVedioSrc());
            setVideoView();
        } else {
            rlVideoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the list and a grid adapter bound to that same list, so later additions and removals
     * show up after notifyDataSetChanged.
     */
    private void initPhotoGrid() {
        photoList = new ArrayList<>();
        photoAdapter = new CommonAdapter<CustomMediaInfo>(mContext, R.layout.item_grid_photo, photoList) {
            @Override
            protected void convert(ViewHolder holder, CustomMediaInfo customMediaInfo, int position) {
                LogUtils.d("convert:" + customMediaInfo.getUrl());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_item_image);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Makes each cell square by copying the layout width into the height.
                layoutParams.height = layoutParams.width;
                imageView.setLayoutParams(layoutParams);
                // Local picks load from their file path, while server images load from the OSS
                // path followed by the stored path; the placeholder shows during loading and on
                // error.
                Glide.with(mContext).load(customMediaInfo.isLocal() ? customMediaInfo.getUrl() : workInfo.getOssPath() + customMediaInfo.getUrl())
                        .centerCrop()
                        .placeholder(R.drawable.picture_image_placeholder).error(R.drawable.picture_image_placeholder).into(imageView);
                ImageView ivItemDel = (ImageView) holder.getView(R.id.iv_item_del);
                ivItemDel.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Removes the entry at this cell's position from the shared list, which
                        // also drops it from what getWorkImageFiles returns.
                        photoList.remove(position);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        nsgvPhotoGrid.setAdapter(photoAdapter);
    }

    /**
     * Handles taps on the choose-photo, choose-video, submit and delete-video controls;
     * NoDoubleClickUtils drops rapid repeat taps before any branch runs.
     */
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_choose_image://选择图片
                // The nine-photo cap is checked only here. Because the picker returns one photo
                // per pick, a user with eight photos can still pick one more to reach nine, and
                // the next tap shows the toast.
                if (photoList.size() >= 9) {
                    showToast("以达到最大图片数量");
                    return;
                }
                applyPhotoMultiplePermission();
                break;
            case R.id.rl_choose_video://选择视频
                applyVideoMultiplePermission();
                break;
            case R.id.rtv_submit_work://提交作业
                // The outcome of the submission comes back in onSubmitSuccess or onSubmitFailure.
                mvpPresenter.submit();
                break;
            case R.id.iv_delete_video://删除视频
                // Clearing this field removes the video from the submission, since
                // getWorkVideoFile then returns null; releasing the players stops playback.
                videoMediaInfo = null;
                rlVideoContainer.setVisibility(View.GONE);
                GSYVideoManager.releaseAllVideos();
                break;
        }
    }

    /**
     * Opens an image-only gallery for a single pick that returns as soon as one image is chosen,
     * with camera capture allowed. The image is compressed at quality 90 unless it is under 100
     * KB, and only files up to 150 MB are listed. The result arrives in onActivityResult under
     * request code 100.
     */
    private void addPhoto() {
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .setPictureWindowAnimationStyle(animationStyle)//动画
                .isWeChatStyle(false)
                .setLanguage(-1)
                .isWithVideoImage(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .minVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(90)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .queryMaxFileSize(150)// 只查多少M以内的图片、视频、音频  单位M
                .isGif(false)// 是否显示gif图片
                .videoMaxSecond(60)
                .videoMinSecond(1)
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoQuality(1)////视频录制质量 0 or 1
                .recordVideoSecond(60)//录制视频秒数 默认60s
                .forResult(100);
    }

    /**
     * On tablets the camera permission is requested through PermissionManager; on other devices
     * AndPermission asks for camera and storage together. Only a grant leads to addPhoto. A denial
     * shows a toast, or the settings dialog when the user has chosen never to be asked again.
     */
    private void applyPhotoMultiplePermission() {
        if (isTablet()) {
            PermissionManager.getInstance().getCameraPermission(mContext, new PermissionManager.RequestPermission() {
                @Override
                public void isOk() {
                    addPhoto();
                }

                @Override
                public void never() {
                    showToast(getStringSource(R.string.app_name) + "需要您授权访问拍照的权限");
                }

                @Override
                public void refuse() {
                    showToast(getStringSource(R.string.app_name) + "已经拒绝访问拍照的权限");
                }
            });
        } else {
            AndPermission.with(this)
                    .permission(Permission.CAMERA, Permission.STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            addPhoto();
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(mContext, Constants.REQUEST_CODE_CARAME).show();
                            } else {
                                showToast(getStringSource(R.string.app_name) + "需要您授权打开相机和相册的权限");
                            }
                        }
                    })
                    .requestCode(Constants.REQUEST_CODE_CARAME)
                    .rationale((requestCode, rationale) -> {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    })
                    .start();
        }
    }

    /**
     * Opens a video-only gallery limited to MP4 files of up to 100 MB and 1 to 60 seconds, and
     * also allows a 60-second recording; the pick arrives under request code 120.
     */
    private void addVideo() {
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(mContext).openGallery(PictureMimeType.ofVideo())//.ofVideo()单独视频
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .setPictureWindowAnimationStyle(animationStyle)//动画
                .isWeChatStyle(false)
                .setLanguage(-1)
                .maxVideoSelectNum(1)//视频最大选择数量，一标是maxSelectNum最大选择数，isWithVideoImage为true时生效。
                .minVideoSelectNum(0)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .previewVideo(true)
                .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                .isCamera(true)
                .isZoomAnim(true)
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .queryMaxFileSize(100)// 只查多少M以内的图片、视频、音频  单位M
                .videoMaxSecond(60)
                .videoMinSecond(1)
                .minimumCompressSize(100)
                .videoQuality(1)////视频录制质量 0 or 1
                .recordVideoSecond(60)//录制视频秒数 默认60s
                .forResult(120);
    }

    /**
     * Follows the same flow as the photo permission, except the tablet path uses getSCRPermission
     * and the other path also requests the microphone.
     */
    private void applyVideoMultiplePermission() {
        if (isTablet()) {
            PermissionManager.getInstance().getSCRPermission(mContext, new PermissionManager.RequestPermission() {
                @Override
                public void isOk() {
                    addVideo();
                }

                @Override
                public void never() {
                    showToast(getStringSource(R.string.app_name) + "需要您授权访问拍照和视频的权限");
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
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            addVideo();
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(mContext, Constants.REQUEST_CODE_CARAME).show();
                            } else {
                                showToast(getStringSource(R.string.app_name) + "需要您授权打开相机、访问相册和麦克风的权限");
                            }
                        }
                    })
                    .requestCode(Constants.REQUEST_CODE_CARAME)
                    .rationale((requestCode, rationale) -> {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    })
                    .start();
        }
    }

    /**
     * Handles both picker results; any result other than RESULT_OK changes nothing, and each
     * branch uses only the first returned item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                    if (photos.size() > 0) {
                        LocalMedia media = photos.get(0);
                        String path;
                        // Path choice: a cropped but uncompressed item uses the crop path, any
                        // compressed item uses the compressed path, and anything else keeps the
                        // original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        if (path.startsWith("content://") && !media.isCut() && !media.isCompressed()) {
                            path = StringUtils.isEmpty(media.getAndroidQToPath()) ? path : media.getAndroidQToPath();
                        }
                        // A local entry (flag true) keeps the LocalMedia alongside the chosen
                        // path.
                        photoList.add(new CustomMediaInfo(true, path, media));
                    }
                    // Visibility follows the list size, so with zero photos the grid stays hidden.
                    if (photoList.size() > 0) {
                        nsgvPhotoGrid.setVisibility(View.VISIBLE);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        nsgvPhotoGrid.setVisibility(View.GONE);
                    }
                    break;
                case 120:
                    List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                    if (videos.size() > 0) {
                        rlVideoContainer.setVisibility(View.VISIBLE);
                        LocalMedia media = videos.get(0);
                        String path;
                        if (videos.get(0).isCut() && !videos.get(0).isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        // URL路径转地址
                        if (path.startsWith("content://") && !media.isCut() && !media.isCompressed()) {
                            path = StringUtils.isEmpty(media.getAndroidQToPath()) ? path : media.getAndroidQToPath();
                        }
                        // A new pick overwrites the single video slot instead of adding a second
                        // video.
                        videoMediaInfo = new CustomMediaInfo(true, path, null);
                        videoMediaInfo.setMedia(videos.get(0));
                        setVideoView();
                    } else {
                        // An empty result also clears any earlier video.
                        videoMediaInfo = null;
                        rlVideoContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the embedded player for videoMediaInfo. It hides the title and back button, makes a
     * cover image, configures playback and wires the fullscreen button. With no video it only
     * hides the container.
     */
    private void setVideoView() {
        if (videoMediaInfo == null) {
            rlVideoContainer.setVisibility(View.GONE);
            return;
        }
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.shape_square);
        // A local video's file is given to Glide for the cover, while a remote one loads from the
        // OSS address plus a fixed processing query.
        if (videoMediaInfo.isLocal()) {
            Glide.with(this).load(videoMediaInfo.getUrl()).into(imageView);
        } else {
            Glide.with(this).load(workInfo.getOssPath() + videoMediaInfo.getUrl() + "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast").into(imageView);
        }
        // 设置旋转
        orientationUtils.setEnable(false);
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        header.put("allowCrossProtocolRedirects", "true");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The play URL follows the same rule as the grid: a local path is used as is, and a remote
        // path is prefixed with the OSS path. The cover becomes the thumbnail, and the player
        // caches while it plays.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoMediaInfo.isLocal() ? videoMediaInfo.getUrl() : workInfo.getOssPath() + videoMediaInfo.getUrl())
                .setMapHeadData(header)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Records that a video was actually prepared, which onDestroy checks.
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
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when fullscreen ends.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                OrientationUtils utils = orientationUtils;
            }
        }).build(videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // resolveByClick rotates the screen before the fullscreen window opens.
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first restores portrait. If a fullscreen window was open, leaving it consumes the
        // press and the activity stays; only otherwise does the activity finish.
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
        // Pauses whichever player is on screen: the fullscreen one if it is open, otherwise the
        // embedded one.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes the on-screen player when the activity comes back.
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    /**
     * Returns the fullscreen player while one exists, so lifecycle calls reach the view that is
     * actually playing.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoPlayer.getFullWindowPlayer() != null) {
            return videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    @Override
    protected CurriculumWorkSubmitPresenter createPresenter() {
        return new CurriculumWorkSubmitPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // All players are released first; the current player is also released directly, but only
        // if one was prepared.
        GSYVideoManager.releaseAllVideos();
        if (isPlay) {
            getCurPlay().release();
        }
        super.onDestroy();
        // After the base teardown the orientation listener is removed and the list, adapter and
        // media references are dropped.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        if (photoList != null) {
            photoList.clear();
            photoList = null;
            photoAdapter = null;
        }
        videoMediaInfo = null;
        workInfo = null;
    }

    @Override
    public void onGetInfoSuccess(BaseModel<WorkInfo> model) {
        // The server copy replaces the intent's WorkInfo before the form is refilled, so later
        // OSS-path prefixes come from it.
        workInfo = model.getData();
        setWorkInfo();
    }

    /**
     * Leaves the form as initView set it up from the intent's WorkInfo.
     */
    @Override
    public void onGetInfoFailure(BaseModel<Object> model) {

    }

    @Override
    public void onSubmitSuccess(BaseModel<Object> model) {
        showToast("提交成功");
        // Posts a change event so subscribers learn that the work changed, then goes back. If the
        // video is fullscreen at that moment, this back only leaves fullscreen.
        EventBus.getDefault().post(new CurriclumWorkChangeEvent());
        onBackPressed();
    }

    @Override
    public void onSubmitFailure(BaseModel<Object> model) {
        // Shows the server's result message.
        showToast(model.getResultInfo());
    }

    /**
     * From here down are the View methods of the covenant, which give the presenter the current
     * WorkInfo, id, form text and media.
     */
    @Override
    public WorkInfo getWorkInfo() {
        return workInfo;
    }

    @Override
    public String getWorkId() {
        return workId;
    }

    @Override
    public String getWorkContent() {
        // The text is trimmed, so a blank answer reaches the presenter as an empty string.
        return etWorkContent.getText().toString().trim();
    }

    @Override
    public List<CustomMediaInfo> getWorkImageFiles() {
        // Returns the live list itself, which mixes local and remote entries told apart by their
        // local flag.
        return photoList;
    }

    @Override
    public CustomMediaInfo getWorkVideoFile() {
        // Null when no video is attached or after the video was deleted.
        return videoMediaInfo;
    }
}
