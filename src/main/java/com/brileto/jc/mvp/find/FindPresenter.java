/*
 * Loads the discovery screen's banner list and one page of articles from FindCovenant.Stores and
 * forwards each result to the view. Both requests count a reply as success only with result code 0
 * and a non-empty list. Every other outcome, including an empty list, goes to the matching view
 * failure callback as a fresh BaseModel of code and message. The two calls share no state and can
 * run in any order.
 */
package com.brileto.jc.mvp.find;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.entity.course_more.CourseMoreInfo;

import java.util.List;

/**
 * 功  能：发现
 */

public class FindPresenter extends BasePresenter<FindCovenant.View,
        FindCovenant.Stores> implements FindCovenant.Presenter {

    public FindPresenter(FindCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getBannerList() {
        // The banner Type is always the string "8"; callers cannot choose another.
        addSubscription(appStores.getBannerList("8"),
                new ApiCallback<BaseModel<List<CourseMoreInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<List<CourseMoreInfo>> model) {
                        if (model.getResultCode() == 0) {
                            if (model.getData() != null && model.getData().size() > 0) {
                                //发送列表数据给UI
                                mvpView.onGetBannerListSuccess(model);
                            } else {
                                // An empty banner list reaches the view through the same failure
                                // path as a server error, told apart only by the PAGE_DATA_EMPTY
                                // code.
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetBannerListFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

    @Override
    public void getArticleList(int pageIndex) {
        // Five articles per page; the page index is passed through unchanged.
        addSubscription(appStores.getArticleList(pageIndex, 5),
                new ApiCallback<BaseModel<BasePage<ArticleInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<ArticleInfo>> model) {
                        if (model.getResultCode() == 0) {
                            // Data, items and size are checked in that order, so a missing page or
                            // item list gives the empty-data failure instead of a
                            // NullPointerException. A page past the end, with zero items, also
                            // lands here.
                            if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size() > 0) {
                                //发送列表数据给UI
                                mvpView.onGetArticleListSuccess(model);
                            } else {
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetArticleListFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

}
