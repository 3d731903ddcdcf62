/*
 * Fetches one article by the ID the view supplies and reports the result back. A result code of 0
 * with non-null data reaches onGetArticleInfoSuccess. A null body becomes a PAGE_DATA_EMPTY
 * failure, and a non-zero code is passed on with the server's message; both go through
 * onGetArticleInfoFailure.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.ArticleInfo;

public class InformationDetailsPresenter extends BasePresenter<InformationDetailsCovenant.View,
        InformationDetailsCovenant.Stores> implements InformationDetailsCovenant.Presenter {


    public InformationDetailsPresenter(InformationDetailsCovenant.View mvpView) {
        attachView(mvpView);
    }


    /**
     * 获取文章详情
     */
    @Override
    public void getArticleInfo() {
        // The ID is not checked for blank before sending, so the view must have it set before
        // getArticleInfo is called.
        addSubscription(appStores.getArticleInfo(mvpView.getArticleId()),
                new ApiCallback<BaseModel<ArticleInfo>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<ArticleInfo> model) {
                        if (model.getResultCode() == 0) {
                            if (model.getData() != null) {
                                //发送信息给UI
                                mvpView.onGetArticleInfoSuccess(model);
                            } else {
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        // Failures carry only code and message; no article data is kept.
                        mvpView.onGetArticleInfoFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }
}
