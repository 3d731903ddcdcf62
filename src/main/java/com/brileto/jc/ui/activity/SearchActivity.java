/*
 * Runs a keyword search for courses and shows the matches in a paged list that loads more pages as
 * the user scrolls. The user can type a term, pick one from saved history or pick one from a
 * hot-word list. Every search path sets searchKey, hides the default panel and asks the presenter
 * for page 1. The presenter answers through onGetListSuccess, onGetListFailure and
 * onGetHotKeyword, while getKey exposes the current keyword through the view contract. Typed
 * keywords are stored in a local table, with the oldest deleted once ten or more are stored. The
 * refresh layout's state at reply time decides whether results replace or extend the list.
 */
package com.brileto.jc.ui.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.AppApplication;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.search_default_hot.SearchDefaultHotInfo;
import com.brileto.jc.mvp.home.SearchCovenant;
import com.brileto.jc.mvp.home.SearchPresenter;
import com.brileto.jc.realm.SearchKeywordInfoDao;
import com.brileto.jc.search_keyword.SearchKeywordInfo;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchCovenant.View {

    @BindView(R.id.loadingLayout)//页面加载布局
            LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<CourseInfo> curriculumAdapter;//课程适配器
    /**
     * Last page returned for the current search. onLoadMore reads its index and total, and it is
     * reset to null when a fresh search finds nothing, which stops further page requests.
     */
    private BasePage<CourseInfo> page;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @BindView(R.id.ret_search_text)
    EditText retSearchText;
    @BindView(R.id.ret_search_cancel)
    TextView ret_search_cancel;

    /**
     * Keyword of the current search. It stays empty until the first search, so the reload listener
     * does nothing before then.
     */
    private String searchKey = "";

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("搜索");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // isTablet must be set before initCurriculumAdapter, whose helper styling and item binding
        // read it. Likewise initListAdapter has to run first, because initCurriculumAdapter adds
        // its adapter to listAdapter.
        isTablet = isTablet();
        initDefaultView();
        initRefresh();
        initListAdapter();
        initCurriculumAdapter();

        // The keyboard's search action starts a search: the typed text becomes searchKey and moves
        // into the hint, leaving the box empty for the next term.
        retSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDefault.setVisibility(View.GONE);
                searchKey = retSearchText.getText().toString().trim();
                retSearchText.setText("");
                retSearchText.setHint(searchKey+"");

                SearchKeywordInfo searchKeywordInfo = new SearchKeywordInfo();
                searchKeywordInfo.setKeyword(searchKey);

                // Only non-blank keywords are saved, but the page 1 request below is still sent
                // for an empty keyword.
                if (searchKey.trim().length() != 0) {                                               //保存 搜索的关键字

                    //关键字记录超过9个时 删除最早的记录 然后插入
                    if (AppApplication.getInstances().getSearchKeywordInfoDao().queryBuilder().count() > 9) {
                        // When more than nine rows exist, the row with the smallest KeywordId is
                        // deleted first. For example, with ten stored one is removed and the
                        // insert brings the count back to ten.
                        long s=AppApplication.getInstances().getSearchKeywordInfoDao().queryBuilder().orderAsc(SearchKeywordInfoDao.Properties.KeywordId).limit(1).unique().getKeywordId();
                        AppApplication.getInstances().getSearchKeywordInfoDao().deleteByKey(s);
                    }
                    AppApplication.getInstances().getSearchKeywordInfoDao().insertOrReplace(searchKeywordInfo);
                }
                // The refresh layout is idle here, so onGetListSuccess replaces the list rather
                // than appending to it.
                mvpPresenter.getList(1);

                // Returning true consumes the action so the keyboard does not handle it further.
                return true;
            }
            return false;
        });
    }

    /**
     * Backing list of the history grid. The clear button empties this same list so the adapter
     * sees the change.
     */
    private List<SearchKeywordInfo> searchKeywordInfosData;
    private View searchDefault;
    private RecyclerView search_default_record;
    private RecyclerView search_default_hot;

    private void initDefaultView() {

        // The default panel holds history and hot words. It is added inside loadingLayout and is
        // hidden, not removed, once any search starts.
        searchDefault = View.inflate(mContext, R.layout.layout_search_default, null);

        loadingLayout.addView(searchDefault);

        search_default_record = searchDefault.findViewById(R.id.search_default_record);
        search_default_hot = searchDefault.findViewById(R.id.search_default_hot);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        search_default_record.setLayoutManager(layoutManager);

        // Loaded only once, as the eight highest KeywordId values with the newest first, so
        // keywords saved during this visit do not appear until the screen is opened again.
        searchKeywordInfosData = AppApplication.getInstances().getSearchKeywordInfoDao()
                .queryBuilder()
                .limit(8)
                .orderDesc(SearchKeywordInfoDao.Properties.KeywordId)
                .build().list();

        LinearLayout clear = searchDefault.findViewById(R.id.search_default_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the stored table and the in-memory list before notifying, so the
                // grid and the database stay in step.
                AppApplication.getInstances().getSearchKeywordInfoDao().deleteAll();
                searchKeywordInfosData.clear();
                search_default_record.getAdapter().notifyDataSetChanged();
            }
        });

        search_default_record.setAdapter(new CommonAdapter<SearchKeywordInfo>(mContext, R.layout.item_search_default_record, searchKeywordInfosData) {
            @Override
            protected void convert(ViewHolder holder, SearchKeywordInfo searchKeywordInfo, int position) {
                holder.setText(R.id.sdr_content, searchKeywordInfo.getKeyword());
                // Choosing a history keyword searches for it without saving it again, so the
                // history table is unchanged.
                holder.setOnClickListener(R.id.sdr_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchDefault.setVisibility(View.GONE);
                        retSearchText.setHint(searchKeywordInfo.getKeyword() + "");
                        searchKey = searchKeywordInfo.getKeyword();
                        //搜索 .......
                        mvpPresenter.getList(1);
                    }
                });
            }
        });
        // The hot words arrive later through onGetHotKeyword, which passes them to initHotKeyWord.
        mvpPresenter.getHotWordKey();
    }

    /**
     * Numbers the hot words from 1 in the order received and shows them in a vertical list; a list
     * of five words gets ranks 1 to 5.
     */
    private void initHotKeyWord(BaseModel<List<String>> baseModel) {
        List<String> Data = baseModel.getData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        search_default_hot.setLayoutManager(layoutManager);
        List<SearchDefaultHotInfo> searchDefaultHotInfoList = new ArrayList<>();
        for (int i = 0; i < Data.size(); i++) {
            searchDefaultHotInfoList.add(new SearchDefaultHotInfo(i + 1,Data.get(i)));
        }

        search_default_hot.setAdapter(new CommonAdapter<SearchDefaultHotInfo>(mContext, R.layout.item_search_default_hot, searchDefaultHotInfoList) {

            @Override
            protected void convert(ViewHolder holder, SearchDefaultHotInfo searchDefaultHotInfo, int position) {
                holder.setOnClickListener(R.id.search_default_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchDefault.setVisibility(View.GONE);
                        retSearchText.setHint(searchDefaultHotInfo.sdhTitle+"");
                        searchKey = searchDefaultHotInfo.sdhTitle;
                        //搜索 .......
                        mvpPresenter.getList(1);
                    }
                });

                holder.setText(R.id.search_default_id, searchDefaultHotInfo.sdhId + "");
                holder.setText(R.id.search_default_title, searchDefaultHotInfo.sdhTitle);
                TextView id = holder.getView(R.id.search_default_id);
                // Rows are recycled, so the label's original colors are cached on the view the
                // first time it is bound, before any recoloring. A view reused for position 5
                // after showing position 1 then gets its default color back from that tag.
                if (id.getTag(R.id.search_default_id) == null) {
                    id.setTag(R.id.search_default_id, id.getTextColors());
                }
                // Only the first three ranks, positions 0 to 2, get the highlight color.
                if (position < 3) {
                    id.setTextColor(getResources().getColor(R.color.c_71DCD7));
                } else {
                    id.setTextColor((ColorStateList) id.getTag(R.id.search_default_id));
                }
            }
        });
        search_default_hot.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only the cancel button is routed here, and it closes the screen.
     */
    @OnClick({R.id.ret_search_cancel})
    public void onClickSearch(View view) {
        switch (view.getId()) {
            case R.id.ret_search_cancel:
                finish();
                break;
        }
    }

    private boolean isTablet;

    /**
     * Pull-to-refresh is off, so page 1 loads come from the search actions and the reload
     * listener, while scrolling to the bottom pages forward.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page only while the server's total exceeds what is shown. With
                // a total of 25, 20 loaded and page index 2, it asks for page 3; with 25 of 25
                // loaded, paging ends.
                if (page != null && page.getTotalRecordCount() > curriculumAdapter.getData().size()) {
                    mvpPresenter.getList(page.getPageIndex() + 1);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }


        });
        // The retry runs only once a non-blank keyword exists, and shows the loading state while
        // page 1 is fetched again.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                String key = getKey();
                if (!StringUtils.isTrimEmpty(key)) {
                    loadingLayout.setStatus(LoadingLayout.LOADING);
                    mvpPresenter.getList(1);
                }
            }
        });
    }

    private void initListAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Caps the recycler's pool at 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);
    }

    private void initCurriculumAdapter() {
        // 10 dp is used as the item spacing of the linear helper. It is also the outer margin on
        // tablets, or the inner padding on phones, where the block also gets a white background
        // instead of a transparent one.
        int margin = SizeUtils.dp2px(10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(margin);
        if (isTablet) {
            linearLayoutHelper.setMargin(margin, margin, margin, margin);
            linearLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        } else {
            linearLayoutHelper.setPadding(margin, margin, margin, margin);
            linearLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
        (curriculumAdapter = new CommVLayoutAdapter<CourseInfo>(mContext, new ArrayList<>(), R.layout.item_curriculum_list, linearLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, CourseInfo item) {
                // Binds each course row: the cover image through Glide, the title, the chapter
                // count shown as 共N讲, and the class name.
                CustomRoundAngleImageView view = holder.getView(R.id.iv_item_image);
                Glide.with((Activity) SearchActivity.this.mContext).load(item.getImage()).into(view);
                holder.setText(R.id.tv_item_name, item.getTitle());
                if (isTablet) {
                    holder.setText(R.id.tv_item_chapter_count, "共" + item.getChapterNum() + "讲");
                    holder.setText(R.id.tv_item_type, item.getClassName());
                } else {
                    holder.setText(R.id.tv_item_chapter_count, "共" + item.getChapterNum() + "讲");
                    holder.setText(R.id.tv_item_type, item.getClassName());
                }
            }
        }).setItemClickListener((view, position, item) -> {
            // Repeated taps are dropped before anything opens.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Type 0 courses open CurriculumSynopsisActivity and all others open
            // CurriculumSynopsis2Activity; both receive the course PID under curriculumId.
            startActivity(item.getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class, new BundleBuilder().putSerializable("curriculumId", item.getPID()).create());
        });
        listAdapter.addAdapter(curriculumAdapter);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onGetListSuccess(BaseModel<BasePage<CourseInfo>> baseModel) {
        // The newest reply replaces page, so onLoadMore always pages on from the last reply.
        page = baseModel.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // The refresh layout's state tells whether this reply answers a refresh, a load-more or a
        // new search; only load-more appends.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
            // After appending, paging stops once all records are shown. A total of 25 with 25
            // items now loaded finishes with no more data, while 20 of 25 just ends this load.
            if (page.getTotalRecordCount() <= curriculumAdapter.getData().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // An idle state means a new search from the keyboard, history, hot words or reload, so
            // the previous results are replaced.
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onGetListFailure(BaseModel<Object> baseModel) {

        // An empty-data result is handled by state. On refresh or a new search, the list is
        // cleared and the empty page shows the server message. During load-more, it only means
        // there are no more pages, and the existing items stay.
        if (Constants.PAGE_DATA_EMPTY == baseModel.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (curriculumAdapter.getData().size() > 0) {
                    curriculumAdapter.getData().clear();
                    curriculumAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getResultInfo());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (curriculumAdapter.getData().size() > 0) {
                    curriculumAdapter.getData().clear();
                    curriculumAdapter.notifyDataSetChanged();
                }
                // Clearing page makes onLoadMore stop instead of requesting the next page of the
                // earlier search.
                page = null;
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getResultInfo());
            }
        } else {
            // Other failures end any running refresh or load-more as failed. With nothing shown,
            // the error page appears and its reload listener can retry; otherwise a toast reports
            // the message and the current list stays.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (curriculumAdapter.getData().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModel.getResultInfo());
            } else {
                showToast(baseModel.getResultInfo());
            }

        }
    }

    @Override
    public void onGetHotKeyword(BaseModel<List<String>> baseModel) {
        initHotKeyWord(baseModel);
    }


    @Override
    public String getKey() {
        return searchKey;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchKey.length() == 0) searchKey = "";
    }
}
