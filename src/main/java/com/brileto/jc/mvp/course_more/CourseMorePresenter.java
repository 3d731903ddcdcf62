/*
 * Requests the course list for the View's type and reports the reply to the View. A non-zero
 * result code or missing data is turned into a failure model.
 */
package com.brileto.jc.mvp.course_more;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.course_more.CourseMoreInfo;

import java.util.List;

public class CourseMorePresenter extends BasePresenter<CourseMoreCovenant.View,CourseMoreCovenant.Stores> implements CourseMoreCovenant.Presenter{
    public CourseMorePresenter(CourseMoreCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getList() {
        // The type is read from the View on every call, so changing it there changes the next
        // request.
        addSubscription(appStores.getList(mvpView.getType()), new ApiCallback<BaseModel<List<CourseMoreInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<CourseMoreInfo>> model) {
                if(model.getResultCode() == 0){
                    // Only null data is rejected here. An empty list with code 0 still reaches
                    // CourseMoreSuccess, so the View must handle zero entries.
                    if (model.getData() != null ){
                        mvpView.CourseMoreSuccess(model);
                    }else {
                        onFailure(Constants.PAGE_DATA_EMPTY,"暂无数据");
                    }
                }else {
                    onFailure(model.getResultCode(),model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.CourseMoreFailure(new BaseModel<>(resultCode,resultInfo));
            }
        });
    }
}
