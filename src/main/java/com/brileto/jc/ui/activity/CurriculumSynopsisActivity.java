package com.brileto.jc.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cb.ratingbar.CBRatingBar;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.event.CurriculumCollectionEvent;
import com.brileto.jc.mvp.curriculum.CurriculumSynopsisCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumSynopsisPresenter;
import com.brileto.jc.ui.fragment.CourseIntroductionFragment;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NoTouchAutoHeightViewPager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:课程详情（线上课程）
 * Online course page, opened with extra "curriculumId". Shows the cover (or the intro video),
 * title, rating, learners, price, audience, chapter count, the collect star and the description.
 * "加入学习" joins the course; "开始学习" opens the chapters (CurriculumDetailsActivity), joining
 * first when the user has not joined yet.
 */
public class CurriculumSynopsisActivity extends BaseMvpActivity<CurriculumSynopsisPresenter> implements CurriculumSynopsisCovenant.View {
    /**
     * Assigned by CurriculumSynopsisActivity_ViewBinding; null before binding and after unbind.
     */
    LoadingLayout loadingLayout;
    ImageView ivCurriculumImage;
    TextView tvCurriculumTitle;
    CBRatingBar cbrbCurriculumRating;
    TextView tvCurriculumRating;
    TextView tvCurriculumJoinCount;
    TextView tvCurriculumPrice;
    ImageView ivCollection;
    TextView tvCollection;
    TextView tvCurriculumForPeople;
    TextView tvCurriculumChapterCount;
    NoTouchAutoHeightViewPager ntvpChoosePager;
    RadiusTextView rtvJoinStudy;
    RadiusTextView rtvStartStudy;
    StandardGSYVideoPlayer synopsis_detail_player;

    private List<Fragment> fragments;
    private FragmentViewPagerAdapter pagerAdapter;

    private String curriculumId;
    private CourseInfo courseInfo;
    /**
     * Set when "开始学习" had to join first; the chapters open once the join succeeds.
     */
    private boolean isStudyAfterJoin;
    private boolean isPlay;
    protected boolean isPause;
    private OrientationUtils orientationUtils;
    private boolean isVideo = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_synopsis;
    }

    @Override
    protected void beforeSetView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Callers put the id with putString or putSerializable; both are read as a String.
            curriculumId = extras.getString("curriculumId");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("课程详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Retry re-requests the course. The presenter reads the id through getCurriculumId.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getCurriculumInfo();
        });
        orientationUtils = new OrientationUtils(mContext, synopsis_detail_player);
        orientationUtils.setEnable(false);
        // A blank id never reaches the presenter. The empty status is shown instead.
        if (StringUtils.isTrimEmpty(curriculumId)) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无课程信息");
        } else {
            mvpPresenter.getCurriculumInfo();
        }
    }

    @Override
    protected CurriculumSynopsisPresenter createPresenter() {
        return new CurriculumSynopsisPresenter(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player follows rotation only once playback has started and the screen is not paused.
        if (isVideo && isPlay && !isPause) {
            synopsis_detail_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first. If the player was in window full-screen, leaving it uses up
        // the back press.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void setVideoView() {
        synopsis_detail_player.getTitleTextView().setVisibility(View.GONE);
        synopsis_detail_player.getBackButton().setVisibility(View.GONE);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.shape_square);
        if (!StringUtils.isTrimEmpty(courseInfo.getImage())) {
            Glide.with(this).load(GlideUtil.getUrl(courseInfo.getImage())).into(imageView);
        }
        // Rotation stays off until onPrepared, so the screen cannot turn before the video is
        // ready.
        orientationUtils.setEnable(false);
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(courseInfo.getVideo())
                .setCacheWithPlay(false)
                .setVideoTitle(courseInfo.getTitle())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配置锁屏的监听，水平旋转需要用到这个传感器
                orientationUtils.setEnable(!lock);
            }
        }).build(synopsis_detail_player);
        synopsis_detail_player.getFullscreenButton().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                synopsis_detail_player.startWindowFullscreen(mContext, false, true);
            }
        });
    }

    /**
     * The description page: the same introduction fragment the offline course page uses, on a
     * pager that takes the fragment's height.
     */
    private void initInfoPage() {
        fragments = new ArrayList<>();
        fragments.add(CourseIntroductionFragment.getInstance(courseInfo, ntvpChoosePager, 0));
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"课程简介"});
        ntvpChoosePager.setAdapter(pagerAdapter);
        ntvpChoosePager.resetHeight(0);
    }

    private void setCourseInfoView() {
        if (!isVideo) {
            if (!StringUtils.isTrimEmpty(courseInfo.getImage())) {
                GlideUtil.loadImageViewCrop(mContext, courseInfo.getImage(), ivCurriculumImage, R.drawable.shape_square, R.drawable.shape_square);
            } else {
                ivCurriculumImage.setImageResource(R.drawable.shape_square);
            }
        }
        tvCurriculumTitle.setText(courseInfo.getTitle());
        cbrbCurriculumRating.setStarMaxProgress(100);
        // The bar runs from 0 to 100 and each index point is worth 20, e.g. 4.5 fills 90.
        cbrbCurriculumRating.setStarProgress(courseInfo.getRecommedIndex() * 20);
        tvCurriculumRating.setText(String.format("%.1f", courseInfo.getRecommedIndex()));
        tvCurriculumJoinCount.setText(String.format("%d人在学习", courseInfo.getJoinNum()));
        // Any price of zero or below is shown as free.
        tvCurriculumPrice.setText(courseInfo.getPrice() > 0 ? "¥" + courseInfo.getPrice() : "免费");
        tvCurriculumForPeople.setText("适用人群：" + (StringUtils.isTrimEmpty(courseInfo.getForPeople()) ? "不限" : courseInfo.getForPeople()));
        tvCurriculumChapterCount.setText(String.format("共%d章节", courseInfo.getChapterNum()));
        setCollectionView();
        setJoinView();
    }

    private void setCollectionView() {
        ivCollection.setImageResource(courseInfo.isCollection() ? R.mipmap.ic_sc_xing_s : R.mipmap.ic_sc_xing_us);
        tvCollection.setText(courseInfo.isCollection() ? "取消收藏" : "收藏");
    }

    private void setJoinView() {
        // The join button is hidden once the user has joined; the study button stays.
        rtvJoinStudy.setText("+ 加入学习");
        rtvJoinStudy.setVisibility(courseInfo.isJoin() ? View.GONE : View.VISIBLE);
        rtvJoinStudy.setEnabled(true);
        rtvStartStudy.setText("开始学习");
        rtvStartStudy.setEnabled(true);
    }

    @Override
    public void onGetCurriculumInfoSuccess(BaseModel<CourseInfo> model) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        if (model == null || model.getData() == null) return;
        courseInfo = model.getData();
        // The header and the description are built on the first load only; a reload (after
        // joining) refreshes the facts and buttons and leaves a playing video alone.
        if (pagerAdapter == null) {
            // Any non-empty video URL switches the header from the cover image to the player.
            if (courseInfo.getVideo().trim().length() == 0) {
                ivCurriculumImage.setVisibility(View.VISIBLE);
                synopsis_detail_player.setVisibility(View.GONE);
            } else {
                ivCurriculumImage.setVisibility(View.GONE);
                synopsis_detail_player.setVisibility(View.VISIBLE);
                isVideo = true;
                setVideoView();
            }
            setCourseInfoView();
            initInfoPage();
        } else {
            setCourseInfoView();
        }
    }

    @Override
    public void onGetCurriculumInfoFailure(BaseModel<Object> model) {
        // Result code -800 (no data) gets the empty status. Other failures show the server's
        // message with a retry button.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无课程信息");
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(model.getResultInfo());
        }
    }

    @Override
    public void onCurriculumCollectSuccess(BaseModel<Integer> model) {
        tvCollection.setEnabled(true);
        ivCollection.setEnabled(true);
        // The data is the value that was sent: 0 (was not collected) means the course is now
        // collected, 1 means it was removed.
        courseInfo.setCollection(model.getData() != null && model.getData() == 0);
        setCollectionView();
        showToast(courseInfo.isCollection() ? "收藏成功" : "已取消收藏");
        // Lets the collection list refresh.
        EventBus.getDefault().post(new CurriculumCollectionEvent());
    }

    @Override
    public void onCurriculumCollectFailure(BaseModel<Object> model) {
        tvCollection.setEnabled(true);
        ivCollection.setEnabled(true);
        showToast(model.getResultInfo());
    }

    @Override
    public void onCurriculumJoinSuccess(BaseModel<Object> model) {
        showToast("加入学习成功");
        courseInfo.setJoin(true);
        setJoinView();
        if (isStudyAfterJoin) {
            isStudyAfterJoin = false;
            startStudy();
        }
        // Reloads the course so the learner count and join state come from the server.
        mvpPresenter.getCurriculumInfo();
    }

    @Override
    public void onCurriculumJoinFailure(BaseModel<Object> model) {
        isStudyAfterJoin = false;
        rtvJoinStudy.setEnabled(true);
        rtvStartStudy.setEnabled(true);
        showToast(model.getResultInfo());
    }

    @Override
    public String getCurriculumId() {
        return curriculumId;
    }

    private void startStudy() {
        startActivity(CurriculumDetailsActivity.class, new BundleBuilder()
                .putString("curriculumId", curriculumId)
                .putString("courseName", courseInfo.getTitle())
                .create());
    }

    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick() || courseInfo == null)
            return;
        switch (view.getId()) {
            case R.id.iv_collection:
            case R.id.tv_collection: //点击收藏
                // Sends 1 when the course is already collected and 0 when it is not. Both views
                // are re-enabled in the success and failure callbacks.
                mvpPresenter.curriculumCollect(courseInfo.isCollection() ? 1 : 0);
                view.setEnabled(false);
                break;
            case R.id.rtv_join_study: //加入学习
                rtvJoinStudy.setEnabled(false);
                mvpPresenter.curriculumJoin();
                break;
            case R.id.rtv_start_study: //开始学习
                if (courseInfo.isJoin()) {
                    startStudy();
                } else {
                    // Not joined yet: join first, the chapters open on success.
                    isStudyAfterJoin = true;
                    rtvStartStudy.setEnabled(false);
                    mvpPresenter.curriculumJoin();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        if (isVideo) {
            synopsis_detail_player.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        if (isVideo) {
            synopsis_detail_player.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        if (isPlay && isVideo && synopsis_detail_player != null) {
            synopsis_detail_player.getCurrentPlayer().release();
        }
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
