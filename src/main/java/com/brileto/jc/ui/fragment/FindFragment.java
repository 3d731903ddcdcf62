/*
 * Builds the discover tab as one RecyclerView. Its VirtualLayoutManager is fed by a
 * DelegateAdapter that stacks four sections in order: a banner slot, a four-entry menu grid, a
 * section title and a paged article list. The presenter is asked for article page 1 and the banner
 * list on the first visible lazy load and on every pull-to-refresh, and load-more asks for the
 * next article page. Results come back through the FindCovenant.View callbacks. These read the
 * SmartRefreshLayout state to decide whether to replace or append articles and how to finish the
 * pending refresh or load. The banner section holds either zero or one placeholder item, so the
 * banner appears only after a successful banner response.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.adapter.find.FindBannerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpLazyLoadFragment;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.entity.course_more.CourseMoreInfo;
import com.brileto.jc.entity.find.FindInfo;
import com.brileto.jc.mvp.find.FindCovenant;
import com.brileto.jc.mvp.find.FindPresenter;
import com.brileto.jc.ui.activity.InformationListActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.ui.activity.classic_course.ClassicCourseActivity;
import com.brileto.jc.ui.activity.classic_example.ClassicExampleActivity;
import com.brileto.jc.ui.activity.rank.RankActivity;
import com.brileto.jc.ui.activity.special.SpecialActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.widget.CustomGridLayoutHelper;
import com.brileto.jc.widget.CustomLinearLayoutHelper;
import com.brileto.jc.widget.FixedSpeedScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseMvpLazyLoadFragment<FindPresenter> implements FindCovenant.View {

    /**
     * Root adapter. The order of the addAdapter calls in initView fixes the vertical order of the
     * sections.
     */
    private DelegateAdapter listAdapter;
    /**
     * Recreated on every bind of the banner row, over the shared bannerData list.
     */
    private FindBannerAdapter findBannerAdapter;
    private CommVLayoutAdapter<ArticleInfo> informationAdapter;
    /**
     * Holds either no item or a single empty-string placeholder, and its size decides whether the
     * banner row exists at all.
     */
    private CommVLayoutAdapter<String> findSingleAdapter;
    private CommVLayoutAdapter<FindInfo> findMenuAdapter;
    private CommVLayoutAdapter<String> singleTitle1Adapter;
    /**
     * Last article page received. onLoadMore compares its total record count with the number of
     * loaded articles, then asks for getPageIndex() + 1.
     */
    private BasePage<ArticleInfo> page;
    /**
     * Read once in beforeSetView. initTitleView calls getSchoolName on it, so it must be non-null
     * by then.
     */
    private StudentInfo studentInfo;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.find_rv)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Banner entries shared with FindBannerAdapter. onGetBannerListSuccess refills this same list
     * instance instead of replacing it.
     */
    private List<CourseMoreInfo> bannerData;

    public static FindFragment getInstance() {
        return new FindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter(this);
    }

    @Override
    protected void beforeSetView() {
        // Runs before the views are set up, so both fields are ready for initTitleView and for the
        // banner binding.
        studentInfo = SerializableSpTools.getStudentInfo();
        bannerData = new ArrayList<>();
    }

    @Override
    protected void initTitleView(Bundle savedInstanceState) {
        // Falls back to the fixed title when the school name is null, empty or only whitespace,
        // which is what isTrimEmpty tests.
        titleBar.setTitleMainText(StringUtils.isTrimEmpty(studentInfo.getSchoolName()) ? "发现" : studentInfo.getSchoolName());
        titleBar.setLeftTextDrawable(null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A single 10dp value converted to pixels, reused for the spacing of the menu grid, the
        // article list and the tablet banner.
        int dp_10 = SizeUtils.dp2px(10);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Content is disabled during both refresh and load-more, so the list cannot be touched
        // while a request is in flight.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more does not trigger while the content is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and reloads the banner too. The article
                // callback then sees the Refreshing state and replaces the list.
                mvpPresenter.getArticleList(1);
                mvpPresenter.getBannerList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More is requested only while the server total exceeds what is shown. For
                // example, with a total of 25 and 10 loaded, it asks for the next page. With 25
                // loaded, or before any page has arrived (page is null), it ends with no more
                // data.
                if (page != null && page.getTotalRecordCount() > informationAdapter.getData().size()) {
                    mvpPresenter.getArticleList(page.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecycler.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // A pool owned by this list, in which view type 0 may keep up to 20 recycled views.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(0, 20);
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);

        // 设置Banner
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Starts empty, so the banner row is bound only after onGetBannerListSuccess inserts the
        // single placeholder.
        findSingleAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_home_banner, singleLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                UltraViewPager vp_banner = holder.getView(R.id.ultra_viewpager);
                // A new adapter over bannerData is made on each bind, so a rebind after
                // notifyDataSetChanged shows the refreshed banner entries.
                findBannerAdapter = new FindBannerAdapter(mActivity, bannerData, isTablet());
                vp_banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                try {
                    Field mScroller;
                    // Swaps ViewPager's private mScroller by reflection for a FixedSpeedScroller
                    // set to 1000 ms, so each page change animates over that duration.
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    FixedSpeedScroller scroller = new FixedSpeedScroller(mActivity, new AccelerateInterpolator());
                    scroller.setmDuration(1000);
                    mScroller.set(vp_banner.getViewPager(), scroller);
                } catch (Exception mE) {
                    // 失败时保留默认滚动速度
                }
                vp_banner.setAutoMeasureHeight(false);
                // Tablets get a 10dp margin on every side of the banner items.
                if (isTablet()) {
                    vp_banner.setItemMargin(dp_10, dp_10, dp_10, dp_10);
                }
                vp_banner.setAdapter(findBannerAdapter);
                vp_banner.initIndicator();
                vp_banner.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(ContextCompat.getColor(mActivity, R.color.app_color))
                        .setNormalColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
                        .setRadius(SizeUtils.dp2px(5));
                vp_banner.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM);
                // The indicator dots sit 25dp above the bottom edge on tablets and 15dp on other
                // devices.
                vp_banner.getIndicator().setMargin(0, 0, 0, SizeUtils.dp2px(isTablet() ? 25 : 15));
                vp_banner.getIndicator().build();
                // Wraps from the last page to the first and auto-advances every 5000 ms.
                vp_banner.setInfiniteLoop(true);
                vp_banner.setAutoScroll(5000);
            }
        };
        listAdapter.addAdapter(findSingleAdapter);

        // 设置发现菜单
        List<FindInfo> findList = new ArrayList<>();
        // Each entry carries its title, its icon and the activity class to open on tap. There are
        // four entries, matching the 4 passed to CustomGridLayoutHelper below.
        findList.add(new FindInfo("精品案例", R.mipmap.antoutline_tags, ClassicExampleActivity.class));
        findList.add(new FindInfo("精品课程", R.mipmap.antoutline_read, ClassicCourseActivity.class));
        findList.add(new FindInfo("专题", R.mipmap.antoutline_codesandbox, SpecialActivity.class));
        findList.add(new FindInfo("排行榜", R.mipmap.antoutline_crown, RankActivity.class));
        CustomGridLayoutHelper findMenuHelper = new CustomGridLayoutHelper(4);
        findMenuHelper.setPadding(dp_10, dp_10, dp_10, dp_10);
        findMenuHelper.setMargin(dp_10, dp_10, dp_10, 0);
        findMenuHelper.setAutoExpand(false);
        findMenuHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        findMenuAdapter = new CommVLayoutAdapter<FindInfo>(mActivity, findList, R.layout.item_rv_title_img, findMenuHelper) {
            @Override
            public void convert(ViewHolder holder, int position, FindInfo item) {
                holder.setText(R.id.find_rv_menu_title, item.findTitle);
                holder.setImageResource(R.id.find_rv_menu_img, item.findImg);
            }
        };
        // NoDoubleClickUtils drops rapid repeat taps, and entries whose class is null are ignored.
        findMenuAdapter.setItemClickListener((v, position, data) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (data.clz != null) {
                startActivity(data.clz);
            }
        });
        listAdapter.addAdapter(findMenuAdapter);

        // 设置标题
        SingleLayoutHelper singleTitle1Helper = new SingleLayoutHelper();
        singleTitle1Helper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
        List<String> listTitle1 = new ArrayList<>();
        listTitle1.add("热点资讯");
        singleTitle1Adapter = new CommVLayoutAdapter<String>(mActivity, listTitle1, R.layout.item_single_title, singleTitle1Helper) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                holder.setText(R.id.tv_item_title, item);
                holder.getView(R.id.tv_item_title_right).setVisibility(View.GONE);
                holder.getView(R.id.tv_item_title_right).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(InformationListActivity.class);
                    }
                });
            }
        };
        listAdapter.addAdapter(singleTitle1Adapter);

        // 设置资讯
        CustomLinearLayoutHelper customLinearLayoutHelper1 = new CustomLinearLayoutHelper(dp_10);
        customLinearLayoutHelper1.setMargin(dp_10, 0, dp_10, 0);
        customLinearLayoutHelper1.setPadding(dp_10, dp_10, dp_10, dp_10);
        customLinearLayoutHelper1.setBgColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        informationAdapter = new CommVLayoutAdapter<ArticleInfo>(mActivity, new ArrayList<>(), R.layout.item_home_information, customLinearLayoutHelper1) {
            @Override
            public void convert(ViewHolder holder, int position, ArticleInfo item) {
                ImageView ivBgImg = holder.getView(R.id.iv_item_image);
                holder.setText(R.id.tv_item_title, item.getTitle());
                // getContent() is trimmed here, so every article must have non-null content.
                holder.setText(R.id.tv_item_content, item.getContent().trim());
                GlideUtil.loadImageViewCrop(mActivity, item.getImage(), ivBgImg);
                // The divider is hidden only under the last article. For example, with 5 articles,
                // position 4 shows no line.
                if (position == informationAdapter.getData().size() - 1) {
                    holder.getView(R.id.iv_item_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_item_line).setVisibility(View.VISIBLE);
                }
            }
        };
        listAdapter.addAdapter(informationAdapter);

        // 设置资讯点击事件
        informationAdapter.setItemClickListener((v, position, data) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Opens WebActivity with a fixed title and an article page address built from the
            // item's PID.
            BundleBuilder builder = new BundleBuilder();
            builder.putString("title", "文章详情");
            String pid = data.getPID();
            builder.putString("url", "http://app.example/File/article/info.html?id=" + pid);
            startActivity(WebActivity.class, builder.create());
        });
        // Marks the views as ready and tries the lazy load at once, which covers a fragment that
        // is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is visible, its views are built and no article response has
        // arrived yet. Both article callbacks set mHasLoadedOnce, whether the call succeeded or
        // failed.
        if (!isVisible || !isPrepared || mHasLoadedOnce) {
            return;
        }
        mvpPresenter.getArticleList(1);
        mvpPresenter.getBannerList();
    }

    @Override
    public void onGetArticleListSuccess(BaseModel<BasePage<ArticleInfo>> result) {
        mHasLoadedOnce = true;
        this.page = result.getData();
        // A Refreshing state replaces the list with this page and a Loading state appends it. Any
        // other state, such as the first lazy load, also replaces the list.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            informationAdapter.getData().clear();
            informationAdapter.getData().addAll(page.getItems());
            informationAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            informationAdapter.getData().addAll(page.getItems());
            informationAdapter.notifyDataSetChanged();
            // For example, with a total of 23, 20 shown before and 3 appended, 23 <= 23 ends with
            // no more data. If only 10 are shown after appending, the footer is reset so more can
            // load.
            if (page.getTotalRecordCount() <= informationAdapter.getData().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            refreshLayout.finishRefresh();
            informationAdapter.getData().clear();
            informationAdapter.getData().addAll(page.getItems());
            informationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetArticleListFailure(BaseModel<Object> result) {
        mHasLoadedOnce = true;
        // PAGE_DATA_EMPTY means there are no articles. A refresh then succeeds and clears the
        // list, while a load-more ends with no more data.
        if (Constants.PAGE_DATA_EMPTY == result.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (informationAdapter.getData().size() > 0) {
                    informationAdapter.getData().clear();
                    informationAdapter.notifyDataSetChanged();
                }
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Other failures finish the pending refresh or load as failed. A toast is shown only
            // when articles are already on screen.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (informationAdapter.getData().size() > 0) {
                showToast(result.getResultInfo());
            }
        }
    }

    @Override
    public void onGetBannerListSuccess(BaseModel<List<CourseMoreInfo>> result) {
        if (bannerData == null) {
            bannerData = new ArrayList<>();
        }
        // Refilled in place, so any FindBannerAdapter already holding this list sees the new
        // entries.
        bannerData.clear();
        bannerData.addAll(result.getData());
        findSingleAdapter.getData().clear();
        // One empty string is the placeholder that makes the banner row appear. Its convert
        // ignores the value and binds bannerData instead.
        findSingleAdapter.getData().add("");
        findSingleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetBannerListFailure(BaseModel<Object> result) {
        // Emptying the banner adapter removes the banner row entirely.
        findSingleAdapter.getData().clear();
        findSingleAdapter.notifyDataSetChanged();
    }
}
