/*
 * Requests one page of the user's courses, filtered by the state the view reports, and passes the
 * outcome to the view. Pages are fetched ten at a time. A response succeeds only with result code
 * 0 and at least one item; every other outcome is wrapped into a failure model with code and
 * message.
 */
package com.brileto.jc.mvp.study;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CourseInfo;

public class MyStudyPresenter extends BasePresenter<MyStudyCovenant.View, MyStudyCovenant.Stores>
        implements MyStudyCovenant.Presenter {
    public MyStudyPresenter(MyStudyCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getList(int pageIndex) {
        // Page size is fixed at 10, so pageIndex 3 with the view's current state asks for the
        // third block of ten courses.
        addSubscription(appStores.getList(mvpView.getQueryState(), pageIndex, 10),
                new ApiCallback<BaseModel<BasePage<CourseInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<CourseInfo>> model) {
                        if (model.getResultCode() == 0) {
                            // Missing data, a missing item list and an empty list all map to
                            // PAGE_DATA_EMPTY.
                            if (model.getData() != null && model.getData().getItems() != null
                                    && model.getData().getItems().size() > 0)
                                mvpView.onGetListSuccess(model);
                            else onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                        } else onFailure(model.getResultCode(), model.getResultInfo());
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetListFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }
}
