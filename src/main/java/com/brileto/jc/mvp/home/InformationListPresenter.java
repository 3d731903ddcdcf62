/*
 * Loads the news list one page of articles at a time and hands each page to the view. A reply
 * counts as success only with result code 0 and a page holding at least one item. An empty or
 * missing page becomes a PAGE_DATA_EMPTY failure, and any other code is passed on with its
 * message.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.ArticleInfo;

/**
 * 功  能：资讯
 */

public class InformationListPresenter extends BasePresenter<InformationListCovenant.View,
        InformationListCovenant.Stores> implements InformationListCovenant.Presenter {


    public InformationListPresenter(InformationListCovenant.View mvpView) {
        attachView(mvpView);
    }


    /**
     * 获取新闻列表
     */
    @Override
    public void getList(int pageIndex) {
        // Ten articles per page; the view's page index is sent unchanged.
        addSubscription(appStores.getList(pageIndex, 10),
                new ApiCallback<BaseModel<BasePage<ArticleInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<ArticleInfo>> model) {
                        if (model.getResultCode() == 0) {
                            // Null data, null items and zero items are tested in that order so
                            // each later call is safe, and all three give the same empty-data
                            // failure.
                            if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size() > 0) {
                                //发送列表数据给UI
                                mvpView.onGetListSuccess(model);
                            } else {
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
}
