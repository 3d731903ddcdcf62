/*
 * Turns the two child-category requests into view callbacks. Each method reads its ID from the
 * attached view and subscribes to the matching Stores call through addSubscription. A result code
 * of 0 goes to the success callback, and anything else is forwarded to onFailure. onFailure wraps
 * the code and message in a new BaseModel for the view's failure callback. The view attached in
 * the constructor is the one both methods read from and report to.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;

import java.util.List;

public class CategoryChildPresenter extends BasePresenter<CategoryChildCovenant.View, CategoryChildCovenant.Stores> implements CategoryChildCovenant.Presenter {

    public CategoryChildPresenter(CategoryChildCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getChildCategory() {
        addSubscription(appStores.getChildCategoryList(mvpView.getCategoryId()), new ApiCallback<BaseModel<List<CategoryInfo>>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<List<CategoryInfo>> categoryInfoBaseModel) {
                // Only result code 0 counts as success here, and the category list is passed on
                // even if it is null or empty, unlike in getList below.
                if (categoryInfoBaseModel.getResultCode() == 0) {
                    mvpView.onGetChildCategorySuccess(categoryInfoBaseModel);
                } else {
                    onFailure(categoryInfoBaseModel.getResultCode(), categoryInfoBaseModel.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetChildCategoryFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getList(int page) {
        addSubscription(appStores.getList(mvpView.getClassId(),page, 10),
                new ApiCallback<BaseModel<BasePage<CourseInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(final BaseModel<BasePage<CourseInfo>> courseInfoListBaseModel) {
                        if (courseInfoListBaseModel.getResultCode() == 0) {
                            // A reply with code 0 but null data, null items or zero items is still
                            // sent to onFailure with Constants.PAGE_DATA_EMPTY and a fixed
                            // message. The view therefore gets an empty page through the same
                            // callback as an error.
                            if (courseInfoListBaseModel.getData() != null && courseInfoListBaseModel.getData().getItems() != null && courseInfoListBaseModel.getData().getItems().size() > 0) {
                                mvpView.onGetListSuccess(courseInfoListBaseModel);
                            } else {
                                onFailure(Constants.PAGE_DATA_EMPTY, "\u6682\u65e0\u6570\u636e");
                            }
                        } else {
                            onFailure(courseInfoListBaseModel.getResultCode(), courseInfoListBaseModel.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.onGetListFailure(new BaseModel<>(code, msg));
                    }
                });
    }


}
