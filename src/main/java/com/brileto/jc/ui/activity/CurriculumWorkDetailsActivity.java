/*
 * Shows a submitted practice assignment: it reads a work id from the intent, asks the presenter
 * for the WorkInfo, then fills the requirement text, the submitted text, a photo grid and an
 * optional video player. Photo and video URLs are built by putting getOssPath in front of each
 * stored relative path. The presenter can read the id through getWorkId and answers through
 * onGetInfoSuccess or onGetInfoFailure. Pause, resume, back and destroy go to the current player,
 * which is the full-window one while it exists. That way playback and full-screen state follow the
 * activity lifecycle.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.WorkInfo;
import com.brileto.jc.mvp.curriculum.CurriculumWorkDetailsCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumWorkDetailsPresenter;
import com.brileto.jc.utils.CustomXPopupImageLoader;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;
import com.brileto.jc.widget.LandLayoutVideo;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 课程实践作业详情
 */
public class CurriculumWorkDetailsActivity extends BaseMvpActivity <CurriculumWorkDetailsPresenter> implements CurriculumWorkDetailsCovenant.View {
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.tv_work_demand)
    TextView tvWorkDemand;
    @BindView(R.id.et_work_content)
    EditText etWorkContent;
    @BindView(R.id.nsgv_photo_grid)
    NonSlidingGridView nsgvPhotoGrid;
    @BindView(R.id.rl_video_container)
    RelativeLayout rlVideoContainer;
    @BindView(R.id.llv_video_player)
    LandLayoutVideo videoPlayer;

    private String workId;
    /**
     * Relative image paths for the grid; the image viewer rebuilds full URLs from this list on
     * each tap.
     */
    private List <String> photoList;
    /**
     * Set when the player reports onPrepared; onDestroy releases the current player only when this
     * is true.
     */
    private boolean isPlay;
    private CommonAdapter <String> photoAdapter;
    /**
     * Created only when a work id is present and null otherwise, so the back and destroy paths
     * check it first.
     */
    private OrientationUtils orientationUtils;
    private WorkInfo workInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_work_details;
    }

    @Override
    protected void beforeSetView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            workId = mBundle.getString("workId");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("作业详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With a blank id, the screen shows the empty state and skips the keyboard fixer, the
        // orientation helper and the request. Otherwise the status is set to success at once, so
        // the content area shows while the request is in flight.
        if (StringUtils.isTrimEmpty(workId)) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无作业信息");
        } else {
            SoftKeyboardFixerForFullscreen.assistActivity(this);
            orientationUtils = new OrientationUtils(this, videoPlayer);
            // The helper starts disabled, so rotating the device does not switch the video to full
            // screen; full screen is entered only through the button.
            orientationUtils.setEnable(false);
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            mvpPresenter.getWorkInfo();
        }
    }

    /**
     * 作业图片
     */
    private void initPhotoGrid() {
        // 获取图片列表数据
        photoList = new ArrayList <>();
        // Copies the entity's paths into a new list that the adapter and the viewer both read.
        photoList.addAll(workInfo.getImages());

        photoAdapter = new CommonAdapter <String>(mContext, R.layout.item_grid_photo, photoList) {
            @Override
            protected void convert(ViewHolder viewHolder, String filePath, int position) {
                // 根据自定义布局，设置每一项的控件
                // 图片控件
                ImageView iv_item_image = (ImageView) viewHolder.getView(R.id.iv_item_image);
                // 获取图片控件布局参数，并重新设置高度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
                // Sets the height to the width held in the layout params, so cells come out square
                // when that width is a fixed size.
                params.height = params.width;
                iv_item_image.setLayoutParams(params);

                // 图片加载
                Glide.with(mContext)
                        .load(workInfo.getOssPath() + filePath)
                        .centerCrop()
                        .placeholder(R.drawable.picture_image_placeholder)
                        .error(R.drawable.picture_image_placeholder)
                        .into(iv_item_image);

                // 删除按钮控件
                ImageView iv_item_del = (ImageView) viewHolder.getView(R.id.iv_item_del);
                // 不显示删除按钮
                iv_item_del.setVisibility(View.GONE);

                // 点击事件
                iv_item_image.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // 查看大图
                        List <Object> uriList = new ArrayList <>();
                        // Builds an absolute URL for every photo so the viewer can page through
                        // all of them, starting at the tapped position.
                        for (int i = 0; i < photoList.size(); i++) {
                            uriList.add(workInfo.getOssPath() + photoList.get(i));
                        }
                        new XPopup.Builder(mContext)
                                .asImageViewer(iv_item_image, position, uriList, (popupView, position) -> {
                                    // When the viewer pages to another image, the grid child at
                                    // that index becomes the new source view, looked up among the
                                    // grid's attached children.
                                    GridView gridView = (GridView) viewHolder.getConvertView().getParent();
                                    View ci = gridView.getChildAt(position);
                                    popupView.updateSrcView((ImageView) ci.findViewById(R.id.iv_item_image));
                                }, new CustomXPopupImageLoader())
                                .show();
                    }
                });
            }
        };
        nsgvPhotoGrid.setAdapter(photoAdapter);
    }

    /**
     * 设置播放器
     */
    private void setVideoView() {
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The thumbnail shows a placeholder shape first. Glide then replaces it with a still
        // frame, requested by adding a snapshot query to the video URL.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.shape_square);//占位图
        // 加载视频封面
        Glide.with(this)
                .load(workInfo.getOssPath() + workInfo.getVedioSrc() + "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast")
                .into(imageView);

        orientationUtils.setEnable(false);
        Map <String, String> header = new HashMap <>();
        header.put("ee", "33");
        header.put("allowCrossProtocolRedirects", "true");

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Turns touch gestures on and automatic rotation and forced landscape off. It shows the
        // lock control in full screen, and setCacheWithPlay caches the stream while it plays.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(workInfo.getOssPath() + workInfo.getVedioSrc())
                .setMapHeadData(header)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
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
                        // Leaving full screen restores the portrait orientation, if the helper
                        // exists.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).build(videoPlayer);

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The helper handles the orientation change first; then the player opens its
                // full-window copy, which getCurPlay returns while it exists.
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
    }

    // 设置页面内容
    private void setWorkInfo() {
        // 作业要求
        tvWorkDemand.setText(workInfo.getDesc());
        // The requirement line is hidden when its text is empty or only whitespace.
        tvWorkDemand.setVisibility(StringUtils.isTrimEmpty(workInfo.getDesc()) ? View.GONE : View.VISIBLE);

        // 作业内容描述
        etWorkContent.setText(workInfo.getContent());
        // The grid adapter is built only when there is at least one image; otherwise the grid is
        // just hidden.
        if (workInfo.getImages().size() > 0) {
            initPhotoGrid();
            nsgvPhotoGrid.setVisibility(View.VISIBLE);
        } else {
            nsgvPhotoGrid.setVisibility(View.GONE);
        }

        // The video section and player are configured only when a non-blank video path is present.
        if (!StringUtils.isTrimEmpty(workInfo.getVedioSrc())) {
            rlVideoContainer.setVisibility(View.VISIBLE);
            setVideoView();
        } else {
            rlVideoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first restores portrait, then closes the full-window player if one is open. The
        // activity finishes only when no full-window player was open.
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
        // Pauses whichever player is currently on screen, the full-window copy first if it exists.
        getCurPlay().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the same current player that onPause paused.
        getCurPlay().onVideoResume(false);
        super.onResume();
    }

    private GSYVideoPlayer getCurPlay() {
        if (videoPlayer.getFullWindowPlayer() != null) {
            return videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    @Override
    protected CurriculumWorkDetailsPresenter createPresenter() {
        return new CurriculumWorkDetailsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Releases all players, then the current one if it was prepared, before the base teardown.
        // Afterwards the orientation listener, the photo data and the entity are dropped.
        GSYVideoManager.releaseAllVideos();
        if (isPlay) {
            getCurPlay().release();
        }
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        if (photoList != null) {
            photoList.clear();
            photoList = null;
            photoAdapter = null;
        }
        workInfo = null;
    }

    @Override
    public void onGetInfoSuccess(BaseModel <WorkInfo> data) {
        // 成功隐藏状态布局
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Stored before setWorkInfo, which reads every section from this field.
        workInfo = data.getData();

        setWorkInfo();
    }

    @Override
    public void onGetInfoFailure(BaseModel <Object> data) {
        // The empty code shows a fixed message; other failures show the server's message in the
        // error view.
        if (Constants.PAGE_DATA_EMPTY == data.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无课程信息");
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(data.getResultInfo());
        }
    }

    @Override
    public String getWorkId() {
        return workId;
    }
}
