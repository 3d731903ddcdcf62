/*
 * Shows one course's details. The course id comes from the intent extras and goes to the
 * presenter, and the returned CourseInfo fills the header, either a cover image or a video player,
 * and five tabbed fragments. The loading layout starts at LOADING and moves to SUCCESS, EMPTY or
 * ERROR through the presenter callbacks; its reload action repeats the same request. Collecting
 * the course goes through the presenter, and the callbacks re-enable the collection views.
 * EventBus join and appraise events for this course's PID release a playing video and reload the
 * course. The isVideo, isPlay and isPause flags decide which player calls the lifecycle and
 * configuration methods make.
 */
package com.brileto.jc.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cb.ratingbar.CBRatingBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.event.CurriculumCollectionEvent;
import com.brileto.jc.event.OffLineCourseAppraiseEvent;
import com.brileto.jc.event.OffLineCourseJoinEvent;
import com.brileto.jc.mvp.curriculum.CurriculumSynopsis2Covenant;
import com.brileto.jc.mvp.curriculum.CurriculumSynopsis2Presenter;
import com.brileto.jc.ui.fragment.CourseAppraiseFragment;
import com.brileto.jc.ui.fragment.CourseArrangeFragment;
import com.brileto.jc.ui.fragment.CourseIntroductionFragment;
import com.brileto.jc.ui.fragment.CourseProcessFragment;
import com.brileto.jc.ui.fragment.CourseResultFragment;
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
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:课程详情
 */
public class CurriculumSynopsis2Activity extends BaseMvpActivity<CurriculumSynopsis2Presenter> implements CurriculumSynopsis2Covenant.View {
    /**
     * These view fields are package-visible so CurriculumSynopsis2Activity_ViewBinding can assign
     * them from the layout before initView runs.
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
    SlidingTabLayout stlChooseTab;
    NoTouchAutoHeightViewPager ntvpChoosePager;
    RadiusTextView rtvJoinStudy;
    RadiusTextView rtvSelfAppraise;
    StandardGSYVideoPlayer synopsis2_detail_player;
    /**
     * The tab titles and fragments share one order, and each fragment is also given its index in
     * that order.
     */
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentViewPagerAdapter pagerAdapter;

    /**
     * Read from the extras in beforeSetView and handed to the presenter through getCurriculumId;
     * it stays null when no extras arrive.
     */
    private String curriculumId;
    /**
     * Null until the first successful load, so click and event handlers that read it depend on
     * that load having happened.
     */
    private CourseInfo courseInfo;
    /**
     * Set true only in onPrepared, once playback has actually started; release and configuration
     * handling check it.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume; it keeps rotation handling from running while the screen
     * is paused.
     */
    protected boolean isPause;
    private OrientationUtils orientationUtils;
    /**
     * Set true when the loaded course has a non-empty video URL; it gates every player lifecycle
     * call.
     */
    private boolean isVideo = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_synopsis2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void beforeSetView() {
        // When the activity starts without extras, curriculumId stays null and initView shows the
        // empty state instead of requesting.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            curriculumId = extras.getString("curriculumId");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("课程详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Show the spinner first; a success or failure callback replaces it.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        loadingLayout.setOnReloadListener(v -> mvpPresenter.getCurriculumInfo());
        orientationUtils = new OrientationUtils(mContext, synopsis2_detail_player);
        // Rotation stays off until onPrepared enables it, so the screen cannot turn before a video
        // plays.
        orientationUtils.setEnable(false);
        // isTrimEmpty counts null and whitespace-only ids as empty, so no request is sent for
        // them.
        if (StringUtils.isTrimEmpty(curriculumId)) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无课程信息");
        } else {
            mvpPresenter.getCurriculumInfo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the change only for a video that has started and is not paused, so the player
        // can switch between inline and full screen.
        if (isVideo) {
            if (isPlay && !isPause) {
                synopsis2_detail_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Return to portrait first; backFromWindowFull returns true when it closed a full-window
        // player, and that consumes the back press instead of finishing the activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Requires courseInfo to be set. It configures the inline player with the course image as
     * thumbnail, the video URL as source and the description as title; the built-in title and back
     * button are hidden.
     */
    private void setVideoView() {
        synopsis2_detail_player.getTitleTextView().setVisibility(View.GONE);
        synopsis2_detail_player.getBackButton().setVisibility(View.GONE);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shape shows until Glide finishes loading the course image into the
        // thumbnail.
        imageView.setImageResource(R.drawable.shape_square);
        Glide.with(this).load(courseInfo.getImage()).into(imageView);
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
                .setVideoTitle(courseInfo.getDescription())
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Marks the video as started; onDestroy and the join and appraise handlers
                        // release the player only after this.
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
                        // Leaving full screen also puts the orientation back to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配置锁屏的监听，水平旋转需要用到这个传感器
                orientationUtils.setEnable(!lock);
            }
        }).build(synopsis2_detail_player);
        // NoDoubleClickListener filters repeated taps so one tap does not enter full screen twice.
        synopsis2_detail_player.getFullscreenButton().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                synopsis2_detail_player.startWindowFullscreen(mContext, false, true);
            }
        });
    }

    /**
     * Builds the five tabs from courseInfo. Each fragment gets the course, the pager and its own
     * index so it can relate to its page in the pager.
     */
    private void initInfoPage() {
        titles = new String[]{"课程简介", "环节安排", "课程评价", "过程展示", "成果展示"};
        fragments = new ArrayList<>();
        fragments.add(CourseIntroductionFragment.getInstance(courseInfo, ntvpChoosePager, 0));
        fragments.add(CourseArrangeFragment.getInstance(courseInfo, ntvpChoosePager, 1));
        fragments.add(CourseAppraiseFragment.getInstance(courseInfo, ntvpChoosePager, 2));
        fragments.add(CourseProcessFragment.getInstance(courseInfo, ntvpChoosePager, 3));
        fragments.add(CourseResultFragment.getInstance(courseInfo, ntvpChoosePager, 4));
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The limit equals the tab count (5), so all five fragments stay alive when the user
        // switches tabs.
        ntvpChoosePager.setOffscreenPageLimit(titles.length);
        ntvpChoosePager.setAdapter(pagerAdapter);
        stlChooseTab.setViewPager(ntvpChoosePager);
        stlChooseTab.setSnapOnTabClick(true);
        ntvpChoosePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager resizes to the selected page, because tabs can have different content
                // heights.
                ntvpChoosePager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected CurriculumSynopsis2Presenter createPresenter() {
        return new CurriculumSynopsis2Presenter(this);
    }

    /**
     * Fills the header from courseInfo: image or placeholder, title, rating, learner count, price,
     * collection state and the two action buttons.
     */
    private void setCourseInfoView() {
        if (!StringUtils.isTrimEmpty(courseInfo.getImage())) {
            GlideUtil.loadImageViewCrop(mContext, courseInfo.getImage(), ivCurriculumImage, R.drawable.shape_square, R.drawable.shape_square);
        } else {
            ivCurriculumImage.setImageResource(R.drawable.shape_square);
        }
        // The source note is appended in full-width parentheses only when it is not blank.
        tvCurriculumTitle.setText(courseInfo.getTitle() + (StringUtils.isTrimEmpty(courseInfo.getSourceNote()) ? "" : "（" + courseInfo.getSourceNote() + "）"));
        cbrbCurriculumRating.setStarMaxProgress(100);
        // The bar has a range of 0 to 100, so the index is scaled by 20; for example, an index of
        // 4.5 gives progress 90 and the text "4.5".
        cbrbCurriculumRating.setStarProgress(courseInfo.getRecommedIndex() * 20);
        tvCurriculumRating.setText(String.format("%.1f", courseInfo.getRecommedIndex()));
        tvCurriculumJoinCount.setText(String.format("%d人在学习", courseInfo.getJoinNum()));
        // A positive price is shown with a "¥" prefix; zero or below shows the free label.
        tvCurriculumPrice.setText(courseInfo.getPrice() > 0 ? "¥" + courseInfo.getPrice() : "免费");
        ivCollection.setImageResource(courseInfo.isCollection() ? R.mipmap.ic_sc_xing_s : R.mipmap.ic_sc_xing_us);
        tvCollection.setText(courseInfo.isCollection() ? "取消收藏" : "收藏");
        rtvJoinStudy.setText("+ 加入学习");
        // The join button is hidden once the user has joined, and the appraise button is hidden
        // once the user has evaluated.
        rtvJoinStudy.setVisibility(courseInfo.isJoin() ? View.GONE : View.VISIBLE);
        rtvSelfAppraise.setVisibility(courseInfo.isEval() ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onGetCurriculumInfoSuccess(BaseModel<CourseInfo> model) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        if (model != null) {
            courseInfo = model.getData();
            if (model.getData().getVideo().length() == 0) {
                ivCurriculumImage.setVisibility(View.VISIBLE);
                synopsis2_detail_player.setVisibility(View.GONE);
            } else {
                ivCurriculumImage.setVisibility(View.GONE);
                synopsis2_detail_player.setVisibility(View.VISIBLE);
                isVideo = true;
                setVideoView();
            }
            setCourseInfoView();
            initInfoPage();
        }
    }

    @Override
    public void onGetCurriculumInfoFailure(BaseModel<Object> model) {
        // The PAGE_DATA_EMPTY result code means the course has no data and shows the empty text;
        // any other code shows the server's message as an error.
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
        courseInfo.setCollection(model.getData() == 0);
        ivCollection.setImageResource(courseInfo.isCollection() ? R.mipmap.ic_sc_xing_s : R.mipmap.ic_sc_xing_us);
        tvCollection.setText(courseInfo.isCollection() ? "取消收藏" : "收藏");
        EventBus.getDefault().post(new CurriculumCollectionEvent());
    }

    @Override
    public void onCurriculumCollectFailure(BaseModel<Object> model) {
        // On failure the collection state is left as it was; only the views are re-enabled and the
        // message is shown.
        tvCollection.setEnabled(true);
        ivCollection.setEnabled(true);
        showToast(model.getResultInfo());
    }

    @Override
    public String getCurriculumId() {
        return curriculumId;
    }

    /**
     * The ViewBinding class wires this handler to four views. NoDoubleClickUtils drops rapid
     * repeats in addition to the binding's own debouncing.
     */
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_collection:
            case R.id.tv_collection: //点击收藏
                // The presenter receives the current state (1 when already collected, 0 when not),
                // and the tapped view stays disabled until a collect callback re-enables it.
                mvpPresenter.curriculumCollect(courseInfo.isCollection() ? 1 : 0);
                view.setEnabled(false);
                break;
            case R.id.rtv_join_study: //加入学习
                // Both the join and appraise screens get the whole courseInfo as the Serializable
                // "entity" extra.
                startActivity(OffLineCourseJoinActivity.class, new BundleBuilder().putSerializable("entity", courseInfo).create());
                break;
            case R.id.rtv_self_appraise: //课程评价
                startActivity(OffLineCourseAppraiseActivity.class, new BundleBuilder().putSerializable("entity", courseInfo).create());
                break;
        }
    }

    @Subscribe
    public void onOffLineCourseJoinEvent(OffLineCourseJoinEvent event) {
        LogUtils.e(event.getCourseId());
        LogUtils.e(courseInfo != null ? courseInfo.getPID() : null);
        if (courseInfo == null || event == null || StringUtils.isTrimEmpty(event.getCourseId()) || !event.getCourseId().equals(courseInfo.getPID()))
            return;
        if (isPlay) {
            synopsis2_detail_player.release();
        }
        mvpPresenter.getCurriculumInfo();
    }


    @Subscribe
    public void OffLineCourseAppraiseEvent(OffLineCourseAppraiseEvent event) {
        LogUtils.e(event.getCourseId());
        LogUtils.e(courseInfo != null ? courseInfo.getPID() : null);
        if (courseInfo == null || event == null || StringUtils.isTrimEmpty(event.getCourseId()) || !event.getCourseId().equals(courseInfo.getPID()))
            return;
        if (isPlay) {
            synopsis2_detail_player.release();
        }
        mvpPresenter.getCurriculumInfo();
    }

    @Override
    protected void onPause() {
        // getCurrentPlayer pauses whichever player is showing, inline or full window, before the
        // activity pauses.
        if (isVideo) {
            synopsis2_detail_player.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        if (isVideo) {
            // Resumes the current player when the screen returns; isPause is cleared only after
            // super.onResume.
            synopsis2_detail_player.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        // Release only a player that started playback; the orientation listener is released after
        // super.onDestroy.
        if (isPlay && isVideo && synopsis2_detail_player != null) {
            synopsis2_detail_player.getCurrentPlayer().release();
        }
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Returns the full-window player when one is open, otherwise the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (synopsis2_detail_player.getFullWindowPlayer() != null) {
            return synopsis2_detail_player.getFullWindowPlayer();
        }
        return synopsis2_detail_player;
    }
}
