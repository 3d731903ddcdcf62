/*
 * Shows one course: it plays its chapters as numbered video episodes, shows the chapter steps, and
 * renders the course's description sections as HTML under a row of tabs. The course id arrives in
 * the launch extras, and initView asks the presenter to load the details. On success,
 * settEchapterInfo builds the episode tabs and prepares chapter 0 without playing it, and
 * setTabWebView builds the description tabs. While a video plays, the progress listener writes
 * position, watched time and completion rate back into the chapter objects. Those figures are sent
 * through mvpPresenter.timeSync when the episode changes, on pause, on back and when a chapter
 * ends.
 */
package com.brileto.jc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CurriculumDetailsInfo;
import com.brileto.jc.mvp.curriculum.CurriculumDetailsCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumDetailsPresenter;
import com.brileto.jc.ui.fragment.TempFragment;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.HtmlFormat;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.permission.manager.PermissionManager;
import com.brileto.jc.widget.LandLayoutVideo;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.htmltextview.HtmlHttpImageGetter;
import com.brileto.jc.widget.htmltextview.HtmlTextView;
import com.brileto.jc.widget.step.HorizontalStepView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：课程详情
 */
public class CurriculumDetailsActivity extends BaseMvpActivity<CurriculumDetailsPresenter> implements CurriculumDetailsCovenant.View {
    /**
     * Episode player; it is wrapped by orientationUtils, and its full-window copy is what
     * getCurPlay returns while in full screen.
     */
    LandLayoutVideo curriculumVideo;
    /**
     * One tab per chapter, in chapter order, so a tab position doubles as an index into
     * getChapters().
     */
    TabLayout episodes;
    /**
     * A single shared view that shows the HTML of whichever description tab is selected; the pager
     * fragments do not render it.
     */
    HtmlTextView html_text;
    ViewPager ntvpTempPager;
    SlidingTabLayout stlChooseTab;
    HorizontalStepView hsvPracticalSteps;
    LoadingLayout loadingLayout;
    /**
     * 课程id
     */
    private String curriculumId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * Created in initView with rotation disabled, and also used to return to portrait after full
     * screen.
     */
    private OrientationUtils orientationUtils;
    /**
     * Stays null until the presenter succeeds; the sync guards in updataLookTime and onBackPressed
     * check for that.
     */
    private CurriculumDetailsInfo curriculumDetailsInfo;
    /**
     * Set once the player reports onPrepared; onDestroy releases the player only when it is true.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * 当前是第几集
     */
    private int playingNum = 0;
    private List<Fragment> fragments;
    private String[] titles;
    private FragmentViewPagerAdapter pagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_details;
    }

    @Override
    protected boolean isSwitchPermissions() {
        return true;
    }

    @Override
    protected void beforeSetView() {
        // With no extras both ids stay null, and initView then shows the empty state instead of
        // loading.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        curriculumId = bundle.getString("curriculumId");
        courseName = bundle.getString("courseName");
    }

    @Override
    protected void setTitleBar() {
        // The right-hand button downloads the episode that is currently selected.
        titleBar.setTitleMainText("课程详情")
                .setRightTextDrawable(R.mipmap.ic_yun_load)
                .setOnRightTextClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The selected position is -1 when no episode tabs were added, for example
                        // before loading or with zero chapters, so a toast is shown instead.
                        if (episodes.getSelectedTabPosition() >= 0) {
                            PermissionManager.getInstance()
                                    .getStoragePermission(mContext, new PermissionManager.RequestPermission() {
                                        @Override
                                        public void isOk() {
                                            // The chapter at the selected tab index is passed on
                                            // with the course name, so tab order must match
                                            // chapter order.
                                            startActivity(VideoDownActivity.class, new BundleBuilder()
                                                    .putSerializable("chapterInfo", (Serializable) curriculumDetailsInfo.getChapters().get(episodes.getSelectedTabPosition()))
                                                    .putString("courseName", courseName).create());
                                        }

                                        @Override
                                        public void never() {
                                            showToast(getStringSource(R.string.app_name) + "需要您授权访问文件的权限");
                                            //引导用户到设置中去进行设置
                                            Intent intent = getAppDetailSettingIntent(mContext);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void refuse() {
                                            showToast(getStringSource(R.string.app_name) + "已经拒绝访问文件的权限");
                                        }
                                    });
                        } else {
                            showToast("暂无视频可下载");
                        }
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts in the loading state; the reload action repeats the same presenter request.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        loadingLayout.setOnReloadListener(v -> mvpPresenter.getEchapterInfo());
        if (isTablet) {
            // On tablets the player is sized at 6/7 of the screen width with a 16:9 aspect, using
            // ROUND_UP to two decimals. For a 1400 px screen, sw = 1200.00 and bw = 675.00, so the
            // height becomes 675; only the height is changed.
            BigDecimal sw = BigDecimal.valueOf(ScreenUtils.getScreenWidth()).multiply(BigDecimal.valueOf(6)).divide(BigDecimal.valueOf(7), 2, 0);
            BigDecimal bw = sw.multiply(BigDecimal.valueOf(9)).divide(BigDecimal.valueOf(16), 2, 0);
            //如果是平板，调整播放控件的大小
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) curriculumVideo.getLayoutParams();
            LogUtils.d("sw:" + ScreenUtils.getScreenWidth());
            LogUtils.d("bw:" + sw.intValue());
            LogUtils.d("lw:" + lp.width);

            lp.height = bw.intValue();
            curriculumVideo.setLayoutParams(lp);
        }
        orientationUtils = new OrientationUtils(CurriculumDetailsActivity.this, curriculumVideo);
        // Auto-rotation stays off; full screen is entered only through the fullscreen button.
        orientationUtils.setEnable(false);
        // A blank or whitespace-only id skips the request entirely.
        if (StringUtils.isTrimEmpty(curriculumId)) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无课程信息");
        } else {
            mvpPresenter.getEchapterInfo();
        }
    }

    @Override
    protected CurriculumDetailsPresenter createPresenter() {
        return new CurriculumDetailsPresenter(this);
    }

    /**
     * Click handler for the submit-work button; repeated taps within the NoDoubleClickUtils window
     * are ignored.
     */
    public void onViewClick(View v) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rtv_submit_work:
                startActivity(CurriculumWorkActivity.class, new BundleBuilder().putSerializable("curriculumId", curriculumId).create());
                break;
        }
    }

    /**
     * 设置章节信息
     */
    private void settEchapterInfo() {
        // With zero chapters, no tabs, steps or player are set up, and the download button then
        // reports that nothing is available.
        if (curriculumDetailsInfo.getChapters().size() > 0) {
            hsvPracticalSteps.setSpetList(curriculumDetailsInfo.getChapters());
            //添加所有的选项卡
            for (int i = 0; i < curriculumDetailsInfo.getChapters().size(); i++) {
                // Tab labels are 1-based, while positions stay 0-based like the chapter list.
                episodes.addTab(episodes.newTab().setText(String.valueOf(i + 1)));
            }
            //重新设置每一个TAB的样式
            for (int i = 0; i < episodes.getTabCount(); i++) {
                final TabLayout.Tab tabAt = episodes.getTabAt(i);
                tabAt.setCustomView(R.layout.item_tab_video_episodes);
                View viewById = tabAt.getCustomView().findViewById(R.id.v_item_right);
                RadiusRelativeLayout rrl_item_round = tabAt.getCustomView().findViewById(R.id.rrl_item_round);
                RadiusTextView rtv_item_title = tabAt.getCustomView().findViewById(R.id.rtv_item_title);
                RadiusTextView rtv_item_type = tabAt.getCustomView().findViewById(R.id.rtv_item_type);
                rtv_item_title.setText(String.format("%s、%s", i + 1, curriculumDetailsInfo.getChapters().get(i).getDesc()));
                // Only the tab at playingNum starts highlighted; it is 0 on first load.
                if (i == playingNum) {
                    rtv_item_title.setSelected(true);
                    rrl_item_round.setSelected(true);
                    rtv_item_type.setSelected(true);
                } else {
                    rtv_item_title.setSelected(false);
                    rrl_item_round.setSelected(false);
                    rtv_item_type.setSelected(false);
                }
                // The v_item_right view is shown on the last tab only.
                viewById.setVisibility(i == episodes.getTabCount() - 1 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            // The listener is attached after all tabs are added, so the selection TabLayout makes
            // while adding does not reach setVideoView; chapter 0 is prepared explicitly below
            // instead.
            episodes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // This must run before setVideoView, because it syncs the chapter at the old
                    // playingNum, which setVideoView then overwrites.
                    updataLookTime();
                    setVideoView(tab.getPosition(), false);
                    updateTabView(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabView(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            setVideoView(0, true);
        }
    }

    /**
     * 设置视频
     *
     * @param tabPosition 第几集
     * @param isInit      是否初始化
     */
    private void setVideoView(int tabPosition, boolean isInit) {
        // Rebinds the single player to another chapter: it resets the thumbnail, the resume point,
        // the URL and the callbacks. With isInit false it also starts playback at once.
        playingNum = tabPosition;
        curriculumVideo.getTitleTextView().setVisibility(android.view.View.GONE);
        curriculumVideo.getBackButton().setVisibility(android.view.View.GONE);
        ImageView ivPreview = new ImageView(this);
        ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPreview.setImageResource(R.drawable.shape_square);
        // Glide replaces the shape_square placeholder with the chapter's preview image when it
        // loads.
        Glide.with(this).load(curriculumDetailsInfo.getChapters().get(playingNum).getVideoImage()).into(ivPreview);
        orientationUtils.setEnable(false);
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        header.put("allowCrossProtocolRedirects", "true");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(ivPreview)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setSeekOnStart(new BigDecimal(curriculumDetailsInfo.getChapters().get(playingNum).getProgress() > 0 ?
                        curriculumDetailsInfo.getChapters().get(playingNum).getProgress() : curriculumDetailsInfo.getChapters().get(playingNum).getRate() != 100 ?
                        curriculumDetailsInfo.getChapters().get(playingNum).getTime() : 0).multiply(new BigDecimal(1000)).longValue())
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(curriculumDetailsInfo.getChapters().get(playingNum).getPath())
                .setMapHeadData(header)
                .setCacheWithPlay(true)
                .setVideoTitle(curriculumDetailsInfo.getChapters().get(playingNum).getDesc())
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

                    // Leaving full screen restores portrait orientation.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                })
                .setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                    // Before the duration is known no ratio can be formed, and dividing by zero
                    // would throw, so the callback is skipped.
                    if (duration <= 0) {
                        return;
                    }
                    //播放的时候需要实时记录
                    int second = new BigDecimal(currentPosition).divide(new BigDecimal(1000), 4, BigDecimal.ROUND_HALF_UP).intValue();
                    curriculumDetailsInfo.getChapters().get(playingNum).setProgress(second);
                    // Watched time is seconds past the stored time; with time 75 and position 120
                    // s it is 45. It goes negative if the user seeks back before the stored point,
                    // and every sync path skips values that are not above 0.
                    long lookTime = second - curriculumDetailsInfo.getChapters().get(playingNum).getTime();
                    curriculumDetailsInfo.getChapters().get(playingNum).setLookTime(lookTime);
                    // Once a chapter reaches rate 100 its rate is no longer updated; only its
                    // progress and watched time keep changing.
                    if (curriculumDetailsInfo.getChapters().get(playingNum).getRate() < 100) {
                        // The rate is the percentage of the video played, truncated; 30000 of
                        // 120000 ms gives 0.2500 × 100 = 25.
                        int rate = new BigDecimal(currentPosition).divide(new BigDecimal(duration), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue();
                        curriculumDetailsInfo.getChapters().get(playingNum).setRate(rate);
                        // Only an exact match of position and duration counts as the end. The
                        // stored time is then reset to 0, and the sync is sent straight away,
                        // because updataLookTime skips chapters whose rate is 100.
                        if (currentPosition == duration) {
                            curriculumDetailsInfo.getChapters().get(playingNum).setTime(0);
                            if (curriculumDetailsInfo.getChapters().get(playingNum).getLookTime() > 0) {
                                mvpPresenter.timeSync(curriculumDetailsInfo.getChapters().get(playingNum).getPID(),
                                        second, lookTime);
                            }
                        }
                    }
                })
                .build(curriculumVideo);
        curriculumVideo.getFullscreenButton()
                .setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The orientation is switched before the full-window player opens.
                        orientationUtils.resolveByClick();
                        curriculumVideo.startWindowFullscreen(mContext, false, true);
                    }
                });
        if (!isInit) {
            curriculumVideo.startPlayLogic();
        }
    }

    /**
     * 记录观看时间
     */
    private void updataLookTime() {
        // The guards make this a no-op before the details load, for an empty chapter list, or with
        // an out-of-range index.
        if (curriculumDetailsInfo != null && curriculumDetailsInfo.getChapters() != null
                && curriculumDetailsInfo.getChapters().size() > 0 && playingNum < curriculumDetailsInfo.getChapters().size() && mvpPresenter != null) {
            // Nothing is sent for a finished chapter, or when the progress still equals the stored
            // time, which means no new position.
            if (curriculumDetailsInfo.getChapters().get(playingNum).getRate() != 100
                    && curriculumDetailsInfo.getChapters().get(playingNum).getTime() != curriculumDetailsInfo.getChapters().get(playingNum).getProgress()) {
                if (curriculumDetailsInfo.getChapters().get(playingNum).getLookTime() > 0) {
                    mvpPresenter.timeSync(curriculumDetailsInfo.getChapters().get(playingNum).getPID()
                            , curriculumDetailsInfo.getChapters().get(playingNum).getProgress()
                            , curriculumDetailsInfo.getChapters().get(playingNum).getLookTime());
                }
            }
        }
    }

    /**
     * Toggles the highlight of a tab's title and round background only; the type label keeps the
     * state set when the tabs were built.
     */
    private void updateTabView(TabLayout.Tab tab, boolean select) {
        RadiusRelativeLayout rrl_item_round = tab.getCustomView().findViewById(R.id.rrl_item_round);
        RadiusTextView rtv_item_title = tab.getCustomView().findViewById(R.id.rtv_item_title);
        if (select) {
            rtv_item_title.setSelected(true);
            rrl_item_round.setSelected(true);
        } else {
            rtv_item_title.setSelected(false);
            rrl_item_round.setSelected(false);
        }
    }

    @Override
    public void onGetEchapterInfoSuccess(BaseModel<CurriculumDetailsInfo> model) {
        // Episode tabs are built before the description tabs; both read the freshly stored
        // details.
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        curriculumDetailsInfo = model.getData();
        settEchapterInfo();
        setTabWebView();
    }

    @Override
    public void onGetEchapterInfoFailure(BaseModel<Object> model) {
        // An empty-data result code gets the empty state; any other failure shows the server's
        // message with a retry option.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无章节信息");
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(model.getResultInfo());
        }
    }

    /**
     * 获取课程id
     *
     * @return 课程id
     */
    @Override
    public String getCurriculumId() {
        return curriculumId;
    }

    @Override
    public void onBackPressed() {
        // This runs the same conditional sync as updataLookTime, so progress is saved before the
        // screen can close.
        if (curriculumDetailsInfo != null && curriculumDetailsInfo.getChapters() != null
                && curriculumDetailsInfo.getChapters().size() > 0 && playingNum < curriculumDetailsInfo.getChapters().size() && mvpPresenter != null) {
            if (curriculumDetailsInfo.getChapters().get(playingNum).getRate() != 100
                    && curriculumDetailsInfo.getChapters().get(playingNum).getTime() != curriculumDetailsInfo.getChapters().get(playingNum).getProgress()) {
                if (curriculumDetailsInfo.getChapters().get(playingNum).getLookTime() > 0) {
                    mvpPresenter.timeSync(curriculumDetailsInfo.getChapters().get(playingNum).getPID()
                            , curriculumDetailsInfo.getChapters().get(playingNum).getProgress()
                            , curriculumDetailsInfo.getChapters().get(playingNum).getLookTime());
                }
            }
        }
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // When the player was in full-window mode, back only leaves full screen and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurPlay is used so the full-window player is paused when it is the one on screen.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
        //播放的时候需要实时记录
        updataLookTime();
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        // A player that never reported onPrepared is not released.
        if (isPlay) {
            getCurPlay().release();
        }
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * While full screen is showing, the full-window player is the active one, so pause, resume and
     * release must target it rather than the inline view.
     */
    private GSYVideoPlayer getCurPlay() {
        if (curriculumVideo.getFullWindowPlayer() != null) {
            return curriculumVideo.getFullWindowPlayer();
        }
        return curriculumVideo;
    }

    /**
     * Builds one placeholder fragment per description section so that the sliding tabs have titles
     * and pages. The text itself goes into html_text whenever a tab is selected.
     */
    private void setTabWebView() {
        //重新赋值内容
        titles = new String[curriculumDetailsInfo.getDescs().size()];
        fragments = new ArrayList<>();
        for (int i = 0; i < curriculumDetailsInfo.getDescs().size(); i++) {
            fragments.add(TempFragment.getInstance());
            titles[i] = curriculumDetailsInfo.getDescs().get(i).getTitle();
        }
        //添加tab内容
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The limit equals the page count, so every page stays alive instead of being recreated
        // while swiping.
        ntvpTempPager.setOffscreenPageLimit(titles.length);
        ntvpTempPager.setAdapter(pagerAdapter);
        stlChooseTab.setViewPager(ntvpTempPager);
        stlChooseTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeWebViewContent(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // With no description sections, html_text is left unchanged.
        if (titles.length > 0) {
            changeWebViewContent(0);
        }
    }

    private void changeWebViewContent(int position) {
        // The section content goes through HtmlFormat.getNewContent before display, and
        // HtmlHttpImageGetter loads images referenced in the HTML into html_text.
        String html = HtmlFormat.getNewContent(curriculumDetailsInfo.getDescs().get(position).getContent());
        html_text.setHtml(html, new HtmlHttpImageGetter(html_text, "", true));
    }
}
