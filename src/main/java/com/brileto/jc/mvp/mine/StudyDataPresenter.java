/*
 * Loads study data on each call and hands it to the view, turning a non-zero result code or
 * missing data into the view's failure callback.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.StudyDataInfo;

import io.reactivex.Observable;

public class StudyDataPresenter extends BasePresenter<StudyDataCovenant.View,StudyDataCovenant.Stores> implements StudyDataCovenant.Presenter {

    public StudyDataPresenter(StudyDataCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getStudyInfo() {
        // The timespan field carries the current time in epoch milliseconds as text. Unlike
        // ProfilePresenter, no loading indicator is shown or hidden here.
        Observable<BaseModel<StudyDataInfo>> observable = appStores.getStudyInfo(System.currentTimeMillis()+"");
        addSubscription(observable, new ApiCallback<BaseModel<StudyDataInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<StudyDataInfo> model) {
                if (model.getResultCode() == 0) {
                    if (model.getData() != null) {
                        mvpView.onGetStudyInfoSuccess(model);
                    } else {
                        // Code 0 with null data counts as empty and goes through onFailure with
                        // PAGE_DATA_EMPTY.
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetStudyInfoFailure(new BaseModel(resultCode, resultInfo));
            }
        });
    }
}
