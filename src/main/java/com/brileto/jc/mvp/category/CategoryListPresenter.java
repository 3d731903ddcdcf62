/*
 * Loads the child categories for the view's current category ID and reports the outcome to the
 * view attached in the constructor.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CategoryInfo;

import java.util.List;

public class CategoryListPresenter extends BasePresenter<CategoryListCovenant.View, CategoryListCovenant.Stores> implements CategoryListCovenant.Presenter {

    public CategoryListPresenter(CategoryListCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getChildCategoryList() {
        addSubscription(appStores.getChildCategoryList(mvpView.getCategoryId()), new ApiCallback<BaseModel<List<CategoryInfo>>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<List<CategoryInfo>> categoryInfoListBaseModel) {
                // There are three outcomes. Code 0 with at least one item goes to the success
                // callback. Code 0 with null or empty data becomes a failure with
                // Constants.PAGE_DATA_EMPTY and a fixed message. Any other code is forwarded with
                // the server's own code and message.
                if (categoryInfoListBaseModel.getResultCode() == 0) {
                    if (categoryInfoListBaseModel.getData() != null && categoryInfoListBaseModel.getData().size() > 0) {
                        mvpView.onGetChildCategoryListSuccess(categoryInfoListBaseModel);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "\u6682\u65e0\u6570\u636e");
                    }

                } else {
                    onFailure(categoryInfoListBaseModel.getResultCode(), categoryInfoListBaseModel.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Server errors and the empty case both end here, wrapped in a new BaseModel built
                // from the code and message alone.
                mvpView.onGetChildCategoryListFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
