/*
 * Runs course searches for the key the view holds and loads the hot-keyword list. When the key is
 * blank, the search returns early without a request. Otherwise it treats result code 0 with a
 * non-empty page as success and everything else as a failure for the view. The hot-keyword call
 * needs only code 0.
 */
package com.brileto.jc.mvp.home;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CourseInfo;

import java.util.List;

/**
 * 功  能：搜索
 */

public class SearchPresenter extends BasePresenter<SearchCovenant.View,
        SearchCovenant.Stores> implements SearchCovenant.Presenter {


    public SearchPresenter(SearchCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getList(int pageIndex) {
        // Null, empty or whitespace-only keys end the call silently, with no toast and no
        // callback, so the view gets no reply to such a search.
        if (StringUtils.isTrimEmpty(mvpView.getKey())) {
            return;
        }
        // Ten courses per page; the key and the page index are sent as the view gives them.
        addSubscription(appStores.getList(mvpView.getKey(), pageIndex, 10),
                new ApiCallback<BaseModel<BasePage<CourseInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<CourseInfo>> model) {
                        if (model.getResultCode() == 0) {
                            if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size() > 0) {
                                //发送列表数据给UI
                                mvpView.onGetListSuccess(model);
                            } else {
                                // A search with no matches, or a page past the end, reports
                                // PAGE_DATA_EMPTY.
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetListFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

    @Override
    public void getHotWordKey() {
        addSubscription(appStores.getHotKeyWord(),
                new ApiCallback<BaseModel<List<String>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<List<String>> model) {
                        // A null or empty keyword list still goes to onGetHotKeyword, so the view
                        // must handle that case.
                        if (model.getResultCode() == 0) {
                            //发送列表数据给UI
                            mvpView.onGetHotKeyword(model);
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetListFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }


}
