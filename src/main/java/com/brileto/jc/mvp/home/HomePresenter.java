/*
 * Fetches the home screen's data and paged student works through HomeCovenant.Stores and passes
 * each reply to the view. The home request succeeds on any result code 0. The student-work request
 * also needs a non-empty item list. Other outcomes reach the view's failure callbacks as a new
 * BaseModel carrying only code and message.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.HomeInfo;
import com.brileto.jc.entity.StudentWorkInfo;

/**
 * 功  能：首页
 */

public class HomePresenter extends BasePresenter<HomeCovenant.View,
        HomeCovenant.Stores> implements HomeCovenant.Presenter {

    public HomePresenter(HomeCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getHomeData() {
        // The timespan is the current time in milliseconds as a decimal string, so calls made in
        // different milliseconds send different values.
        addSubscription(appStores.getHoemData(System.currentTimeMillis() + ""),
                new ApiCallback<BaseModel<HomeInfo>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<HomeInfo> model) {
                        // The data is not null-checked here: a code-0 reply with a null HomeInfo
                        // still goes to onGetHomeDataSuccess, so the view must handle a null
                        // HomeInfo.
                        if (model.getResultCode() == 0) {
                            //发送首页数据给UI
                            mvpView.onGetHomeDataSuccess(model);
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetHomeDataFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

    @Override
    public void getStudentWork(int pageIndex) {
        // Ten works per page; the page index is sent unchanged.
        addSubscription(appStores.getStudentWork(pageIndex, 10),
                new ApiCallback<BaseModel<BasePage<StudentWorkInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<StudentWorkInfo>> model) {
                        if (model.getResultCode() == 0) {
                            // A null page, a null item list or zero items all become a
                            // PAGE_DATA_EMPTY failure, as happens when the requested page lies
                            // past the last one.
                            if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size() > 0) {
                                //发送列表数据给UI
                                mvpView.onGetStudentWorkSuccess(model);
                            } else {
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetStudentWorkFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }
}
