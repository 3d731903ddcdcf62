/*
 * Loads both course lists through the one Stores call and sends each reply to the matching View
 * callback. A result code of 0 with at least one item goes to the success callback. An empty or
 * missing page, or any other code, becomes a failure model. The View is attached in the
 * constructor because every callback uses mvpView.
 */
package com.brileto.jc.mvp.classic_course;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.classic_course.ClassicCourseContentInfo;

public class ClassicCoursePresenter extends BasePresenter<ClassicCourseCovenant.View,ClassicCourseCovenant.Stores> implements  ClassicCourseCovenant.Presenter{

    public ClassicCoursePresenter(ClassicCourseCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getClassicOnlineCourseList() {
        // The online list sends isFine "1" with type "0"; the offline list below differs only by
        // sending type "1".
        addSubscription(appStores.getClassicCourseList("1","0"), new ApiCallback<BaseModel<BasePage<ClassicCourseContentInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<ClassicCourseContentInfo>> model) {
                if(model.getResultCode() == 0){
                    // The checks run left to right, so a null data or a null item list stops
                    // before size() is called. For example, a reply with code 0 and an items list
                    // of size 0 still ends in the failure callback.
                    if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size()>0){
                        mvpView.onGetClassicOnlineCourseListSuccess(model);
                    }else {
                        onFailure(Constants.PAGE_DATA_EMPTY,"暂无数据");
                    }
                }else {
                    onFailure(model.getResultCode(),model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                // The rejections above also call this, so every failure path in this class gives
                // the View a BaseModel that holds only the code and message.
                mvpView.onGetClassicOnlineCourseListFailure(new BaseModel<>(resultCode,resultInfo));
            }
        });

    }

    @Override
    public void getClassicOfflineCourseList() {

        addSubscription(appStores.getClassicCourseList("1","1"), new ApiCallback<BaseModel<BasePage<ClassicCourseContentInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<ClassicCourseContentInfo>> model) {
                if(model.getResultCode() == 0){
                    if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size()>0){
                        mvpView.onGetClassicOfflineCourseListSuccess(model);
                    }else {
                        onFailure(Constants.PAGE_DATA_EMPTY,"暂无数据");
                    }
                }else {
                    onFailure(model.getResultCode(),model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetClassicOfflineCourseListFailure(new BaseModel<>(resultCode,resultInfo));
            }
        });
    }
}
